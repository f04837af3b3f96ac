package app.apconfig;

/** Holds the listener type that PermissionRequester's constructor takes (and does not use). */
public class SensesUtils {

    public interface Listener {
    }
}
