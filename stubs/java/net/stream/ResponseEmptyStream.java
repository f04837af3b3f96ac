// Stand-in for the HTTP library's empty body stream (replies without a body); closing it closes the connection.
package net.stream;

import java.io.InputStream;

import net.HttpResponse;

public class ResponseEmptyStream extends InputStream {
    private final HttpResponse response;

    public ResponseEmptyStream(HttpResponse response) {
        this.response = response;
    }

    @Override
    public int read() {
        return -1;
    }

    @Override
    public void close() {
        response.close();
    }
}
