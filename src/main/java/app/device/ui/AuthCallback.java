package app.device.ui;

import com.caldalix.smart.activity.main.MainActivity;

import dialog.ListDialog;

/**
 * Opens the entry picked in the door page's list: item 0 is the lock, item 1 the mailbox.
 */
public class AuthCallback implements ListDialog.ItemCallback {
    public final DoorPage page;

    public AuthCallback(DoorPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(ListDialog dialog, int position) {
        if (position == 0) {
            page.openDoor(dialog.kitiCode, MainActivity.ProtectionMode.LOCK);
        } else {
            page.openDoor(dialog.mboxCode, MainActivity.ProtectionMode.MAILBOX);
        }
    }
}
