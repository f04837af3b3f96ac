// Stand-in for the HTTP library's request body: its type, its length and its bytes.
package http;

import java.io.IOException;
import java.io.OutputStream;

public interface RequestBody {
    String contentType();

    long length();

    void writeTo(OutputStream out) throws IOException;
}
