package com.caldalix.smart.activity;

import app.ui.TempPwdAdapter;

public class AdapterCallback implements TempPwdAdapter.PasswordActionListener {
    public final TempPwdBrowserActivity activity;

    public AdapterCallback(TempPwdBrowserActivity activity) {
        this.activity = activity;
    }

}
