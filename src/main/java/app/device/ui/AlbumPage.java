package app.device.ui;

import android.content.Intent;

import com.caldalix.smart.activity.AlbumActivity;

/**
 * Settings page with the capture photos of the default mailbox.
 */
public class AlbumPage extends Intent {

    public AlbumPage(SettingsFragment fragment) {
        super(fragment.getContext(), AlbumActivity.class);
        putExtra("mboxCode", fragment.deviceMboxCode);
        putExtra("imgType", 0);
    }
}
