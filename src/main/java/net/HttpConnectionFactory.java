/*
 * Opens an HttpURLConnection for an HttpRequest. It applies the request's timeouts, turns off
 * automatic redirects, and for HTTPS installs the request's socket factory and hostname verifier
 * when they are set. The method and the body flag come from RequestMethod. A request with a body
 * streams in fixed-length mode, sized by its Content-Length header or zero if that is empty. Each
 * header's values are joined with "; " into one request property, then the connection is made and
 * wrapped in an HttpResponse.
 */
package net;

import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import net.base.ConnectionFactory;
import net.model.HttpHeaders;

import http.HttpRequest;
import http.RequestMethod;

public class HttpConnectionFactory implements ConnectionFactory {

    /**
     * The builder carries no settings, so every instance behaves the same.
     */
    public HttpConnectionFactory(Builder builder) {

    }

    public static class Builder {
        public Builder() {

        }
    }

    public HttpResponse open(HttpRequest request) throws IOException {
        URL url = new URL(request.getUrl().buildUrl(true));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(request.connectTimeout);
        connection.setReadTimeout(request.readTimeout);
        connection.setInstanceFollowRedirects(false);

        if (connection instanceof HttpsURLConnection) {
            SSLSocketFactory sslSocketFactory = request.sslSocketFactory;
            if (sslSocketFactory != null) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
            }

            HostnameVerifier hostnameVerifier = request.hostnameVerifier;
            if (hostnameVerifier != null) {
                ((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
            }
        }

        int method = request.method;
        connection.setRequestMethod(RequestMethod.name(method));
        connection.setDoInput(true);
        boolean hasBody = RequestMethod.allowBody(method);
        connection.setDoOutput(hasBody);

        HttpHeaders headers = request.headers;

        if (hasBody) {
            String length = headers.getFirst("Content-Length");

            if (TextUtils.isEmpty(length)) {
                length = "0";
            }

            // A non-numeric Content-Length throws NumberFormatException here, before any
            // connection is made.
            long size = Long.parseLong(length);

            // Sizes up to Integer.MAX_VALUE use the int overload; larger ones need the long
            // overload.
            if (size <= Integer.MAX_VALUE) {
                connection.setFixedLengthStreamingMode((int) size);
            } else {
                connection.setFixedLengthStreamingMode(size);
            }
        }

        // Requires at least one Connection value. Only the first is kept, replacing the others.
        String firstConnection = headers.get("Connection").get(0);
        headers.set("Connection", firstConnection);

        Map<String, String> headerMap = new LinkedHashMap<String, String>();

        Map<String, List<String>> headerListMap = headers.values;
        for (Map.Entry<String, List<String>> entry : headerListMap.entrySet()) {
            String name = entry.getKey();
            List<String> value = entry.getValue();
            // For example, values [a, b] become the single string "a; b".
            headerMap.put(name, TextUtils.join("; ", value));
        }

        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }

        connection.connect();
        return new HttpResponse(connection);
    }
}
