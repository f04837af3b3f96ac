// Stand-in for the HTTP library's request methods, numbered 1 GET .. 8 TRACE as the request's method field holds them.
package http;

public final class RequestMethod {
    private static final String[] NAMES = {"GET", "POST", "PUT", "DELETE", "HEAD", "PATCH", "OPTIONS", "TRACE"};

    private RequestMethod() {
    }

    public static String name(int method) {
        return NAMES[method - 1];
    }

    /** POST, PUT, DELETE and PATCH send a body. */
    public static boolean allowBody(int method) {
        return method == 2 || method == 3 || method == 4 || method == 6;
    }
}
