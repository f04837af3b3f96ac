// Stand-in for the HTTP library's form parameters: text fields and files, sent as multipart/form-data.
package http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Params implements RequestBody {
    private final List<String> names;
    private final List<Object> values;
    private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");

    private Params(Builder builder) {
        names = new ArrayList<>(builder.names);
        values = new ArrayList<>(builder.values);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String contentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public long length() {
        long length = 0;
        for (int i = 0; i < names.size(); i++) {
            length += partHead(i).length + 2;
            Object value = values.get(i);
            length += value instanceof File ? ((File) value).length() : value.toString().getBytes(StandardCharsets.UTF_8).length;
        }
        return length + ("--" + boundary + "--\r\n").length();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (int i = 0; i < names.size(); i++) {
            out.write(partHead(i));
            Object value = values.get(i);
            if (value instanceof File) {
                try (InputStream in = new FileInputStream((File) value)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            } else {
                out.write(value.toString().getBytes(StandardCharsets.UTF_8));
            }
            out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.US_ASCII));
    }

    private byte[] partHead(int i) {
        Object value = values.get(i);
        String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + names.get(i) + "\"";
        if (value instanceof File) {
            String type = URLConnection.guessContentTypeFromName(((File) value).getName());
            head += "; filename=\"" + ((File) value).getName() + "\"\r\nContent-Type: " + (type != null ? type : "application/octet-stream");
        } else {
            head += "\r\nContent-Type: text/plain; charset=utf-8";
        }
        return (head + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
    }

    public static class Builder {
        private final List<String> names = new ArrayList<>();
        private final List<Object> values = new ArrayList<>();

        public Builder add(String name, CharSequence value) {
            names.add(name);
            values.add(value == null ? "" : value.toString());
            return this;
        }

        public Builder add(Params params) {
            names.addAll(params.names);
            values.addAll(params.values);
            return this;
        }

        public Builder file(String name, File file) {
            names.add(name);
            values.add(file);
            return this;
        }

        public boolean isEmpty() {
            return names.isEmpty();
        }

        public Params build() {
            return new Params(this);
        }
    }
}
