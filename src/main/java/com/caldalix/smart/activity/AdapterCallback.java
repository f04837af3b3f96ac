/*
 * Answers each long press from TempPwdAdapter with a bottom sheet holding a single delete item.
 * The chosen item goes to TempPwdConfirmListener, which is built from this callback, the row
 * position and the password. The activity is kept as the dialog context.
 */
package com.caldalix.smart.activity;

import com.caldalix.common.dialog.DialogFactory;
import com.caldalix.smart.R;

import app.ui.TempPwdAdapter;

public class AdapterCallback implements TempPwdAdapter.PasswordActionListener {
    /**
     * Public, so code that holds this callback, such as the confirm listener it is passed to, can
     * read the hosting activity.
     */
    public final TempPwdBrowserActivity activity;

    public AdapterCallback(TempPwdBrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * A long press offers to delete the password; TempPwdConfirmListener asks again before it does.
     */
    @Override
    public void onPasswordAction(int position, String password) {
        DialogFactory.newBuilder(activity)
                .createBottomSheetDialog()
                .setItems(new String[]{activity.getString(R.string.delete)})
                .setItemSelectedListener(new TempPwdConfirmListener(this, position, password))
                .show();
    }

}
