// Stand-in for the HTTP library's body stream: reads the reply and closes the connection when closed.
package net.stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import net.HttpResponse;

public class ResponseStream extends FilterInputStream {
    private final HttpResponse response;

    public ResponseStream(HttpResponse response, InputStream stream) {
        super(stream);
        this.response = response;
    }

    @Override
    public void close() throws IOException {
        try {
            super.close();
        } finally {
            response.close();
        }
    }
}
