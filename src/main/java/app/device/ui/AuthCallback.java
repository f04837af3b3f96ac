package app.device.ui;

import dialog.ListDialog;

/**
 * Holds the DoorPage for list dialog item callbacks; it declares no methods itself.
 */
public class AuthCallback implements ListDialog.ItemCallback {
    public final DoorPage page;

    public AuthCallback(DoorPage page) {
        this.page = page;
    }
}
