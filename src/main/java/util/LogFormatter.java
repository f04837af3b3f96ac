package util;

/**
 * Joins the parts of a log tag.
 */
public final class LogFormatter {
    public static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
