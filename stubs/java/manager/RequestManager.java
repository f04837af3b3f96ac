// Stand-in for the HTTP library's registry of running requests, which lets them be cancelled by tag.
package manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import http.HttpRequest;
import http.RequestCall;

public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    public final CallHolder callHolder = new CallHolder();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public static class CallHolder {
        public final Map<HttpRequest, RequestCall> map = new ConcurrentHashMap<>();
    }
}
