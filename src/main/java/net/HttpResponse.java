/*
 * Wraps an open HttpURLConnection and hands out its body stream. It uses the error stream for
 * status 400 and above and an empty stream when no body is expected. It wraps the stream in gzip
 * decoding when Content-Encoding mentions gzip. Closing disconnects the connection.
 */
package net;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

import net.stream.ResponseEmptyStream;
import net.stream.ResponseStream;

public class HttpResponse implements Closeable {

    public HttpURLConnection connection;

    public HttpResponse(HttpURLConnection connection) {
        this.connection = connection;
    }

    public static InputStream decodeStream(String contentEncoding, InputStream inputStream) throws IOException {
        // This is a substring match, so "x-gzip" also turns on decompression.
        if (!TextUtils.isEmpty(contentEncoding) && contentEncoding.contains("gzip")) {
            return new GZIPInputStream(inputStream);
        }

        return inputStream;
    }

    public InputStream getInputStream() throws IOException {
        int responseCode = connection.getResponseCode();
        // No body is expected for HEAD, codes up to 100, 204, 205 or any 3xx; 200 and 404 both get
        // one.
        boolean needsInputStream = "HEAD".equalsIgnoreCase(connection.getRequestMethod()) ? false : responseCode > 100 && responseCode != 204 && responseCode != 205 && (responseCode < 300 || responseCode >= 400);

        if (!needsInputStream) {
            return new ResponseEmptyStream(this);
        }

        if (responseCode >= 400) {
            InputStream errorStream = connection.getErrorStream();
            return decodeStream(connection.getContentEncoding(), new ResponseStream(this, errorStream));
        }

        InputStream stream = connection.getInputStream();
        return decodeStream(connection.getContentEncoding(), new ResponseStream(this, stream));
    }

    @Override
    public void close() {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
