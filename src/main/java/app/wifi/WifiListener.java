package app.wifi;

/**
 * The owner of a smart-config run, told of its result; WifiConfigDialogListener holds the screen.
 */
public interface WifiListener {
}
