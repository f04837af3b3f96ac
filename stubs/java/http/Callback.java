// Stand-in for the HTTP library's reply callback; the library calls it on the Android main thread.
package http;

public abstract class Callback<S> {
    public abstract void onResponse(Response<S, String> response);

    public abstract void onException(Exception e);
}
