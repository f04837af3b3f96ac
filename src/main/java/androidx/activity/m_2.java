package androidx.activity;

/**
 * Joins two strings.
 */
public final class m_2 {
    public static String a(String first, String second) {
        return first + second;
    }
}
