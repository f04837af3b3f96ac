// Stand-in for the HTTP library's reply: the body text read from the server.
package http;

public class Response<S, F> {
    public final S succeed;

    public Response(S succeed) {
        this.succeed = succeed;
    }
}
