package com.caldalix.smart.activity;

import app.device.user.CaptureRecordFragment;

import com.caldalix.smart.R;

/**
 * Capture photo album of a mailbox, opened from the settings tab. The intent extras (mboxCode,
 * imgType) are the arguments of the CaptureRecordFragment it shows.
 */
public class AlbumActivity extends BaseTitleActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    public void initViews() {
        setTitleText(R.string.photo_album);
        CaptureRecordFragment fragment = new CaptureRecordFragment();
        fragment.setArguments(getIntent().getExtras());
        // The fragment loads once it is both created and visible.
        fragment.setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.album_container, fragment).commit();
    }
}
