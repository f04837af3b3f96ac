// Stand-in for EspTouch's byte helper (Espressif library, not on Maven Central): text to UTF-8 bytes.
package app.util.codec;

import java.nio.charset.StandardCharsets;

public final class ByteCodec {
    public static byte[] getBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
