// Stand-in for the HTTP library's connection factory interface; net.HttpConnectionFactory implements it.
package net.base;

import java.io.IOException;

import http.HttpRequest;
import net.HttpResponse;

public interface ConnectionFactory {
    HttpResponse open(HttpRequest request) throws IOException;
}
