// Stand-in for the HTTP library's URL type: the address a request is sent to.
package http;

public class Url {
    private final String text;

    public Url(Builder builder) {
        text = builder.text;
    }

    /** The address as text; with encode, characters that may not stand in a URL are percent-encoded. */
    public String buildUrl(boolean encode) {
        if (!encode) {
            return text;
        }
        try {
            return new java.net.URI(text).toASCIIString();
        } catch (Exception notLegal) {
            // falls through to quoting the parts
        }
        try {
            java.net.URL url = new java.net.URL(text);
            return new java.net.URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef()).toASCIIString();
        } catch (Exception e) {
            return text;
        }
    }

    public static class Builder {
        private final String text;

        public Builder(String url) {
            text = url;
        }
    }
}
