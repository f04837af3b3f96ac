/*
 * IOException for a failed HTTP request that carries a message and no cause; the int-only
 * constructor builds the message from a status code such as 404.
 */
package app.resource;

import java.io.IOException;

public final class HttpException extends IOException {

    private static final long serialVersionUID = 1L;

    public HttpException(String message, int code) {
        super(message, null);
    }

    public HttpException(String message) {
        super(message, null);
    }

    public HttpException(int responseCode) {
        super("Http request failed with status code: " + responseCode, null);
    }

}
