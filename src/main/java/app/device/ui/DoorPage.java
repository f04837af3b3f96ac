/*
 * Fragment screen with an open button and three spinning views that sends a remote door-open
 * request for the current protection mode. A click reads the mode from MainActivity and then
 * either confirms and opens directly, or offers a ListDialog to choose between the two device
 * codes. openDoor shows a progress dialog started with a TimeoutTask, disables the buttons and
 * issues the request with a DoorCallback. Whichever of the callback or the timeout runs first
 * re-enables the buttons and stops the dialog through the shared progressDialog field.
 */
package app.device.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;

import app.dalnelio.api.DeviceApi;
import com.caldalix.common.dialog.DialogFactory;
import com.caldalix.common.dialog.ProgressDialog;
import com.caldalix.common.log.LogUtils;
import com.caldalix.smart.R;
import com.caldalix.smart.activity.main.MainActivity;
import com.caldalix.smart.activity.main.MainActivity.ProtectionMode;
import dialog.ListDialog;
import app.device.user.BaseFragment;

public class DoorPage extends BaseFragment {
    public View openButton;
    public View[] spinners;
    /**
     * Set while a request is pending and nulled by dismissProgress; null means there is no
     * progress dialog to stop.
     */
    public ProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.page_door;
    }

    @Override
    public void initViews() {
        openButton = findView(R.id.open);
    }

    @Override
    public void initListeners() {
        openButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // ids and durations are matched by index, so spinner1 turns once every 1500 ms and the
        // other two once every 2000 ms.
        int[] ids = new int[]{R.id.spinner1, R.id.spinner2, R.id.spinner3};
        long[] durations = new long[]{1500, 2000, 2000};

        spinners = new View[3];

        RotateAnimation[] anims = new RotateAnimation[3];
        for (int i = 0; i < anims.length; i++) {
            // A full turn about the view's own centre (0.5 of its width and height), kept linear
            // so the repeat has no easing pause at the seam.
            RotateAnimation animation = new RotateAnimation(0, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator interpolator = new LinearInterpolator();
            animation.setInterpolator(interpolator);

            animation.setDuration(durations[i]);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setFillAfter(false);

            spinners[i] = findView(ids[i]);
            spinners[i].startAnimation(animation);
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.open:
                // getContext is cast to MainActivity, so this page must be hosted by that
                // activity.
                ProtectionMode lockType = ((MainActivity) getContext()).protectionMode;
                // The mode is told apart by its position in ProtectionMode
                switch (lockType.ordinal()) {
                    // Ordinal 1 opens with the mbox code and ordinal 2 with the kiti code; ordinal
                    // 0 or any other value matches no case and the click does nothing.
                    case 1:
                        openDoor(deviceMboxCode, lockType);
                        break;

                    case 2:
                        openDoor(deviceKitiCode, lockType);
                        break;

                    case 3:
                        Context context = getContext();

                        // Ordinal 3 lets the user choose: the dialog holds both codes, and an
                        // AuthCallback built on this page receives the chosen row.
                        final ListDialog dialog = new ListDialog(context);
                        String kitiCode = deviceKitiCode;
                        String mboxCode = deviceMboxCode;
                        dialog.kitiCode = kitiCode;
                        dialog.mboxCode = mboxCode;
                        String kitiLabel = dialog.getContext().getString(R.string.activity_manage_door_auth_1);
                        String mboxLabel = dialog.getContext().getString(R.string.activity_manage_door_auth_2);
                        // Rows read label-CODE, so a code "ab12" shows as "<label>-AB12";
                        // toUpperCase throws NullPointerException if either code is null.
                        String[] items = new String[]{
                                String.format("%s-%s", kitiLabel, kitiCode.toUpperCase()),
                                String.format("%s-%s", mboxLabel, mboxCode.toUpperCase())
                        };
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                                dialog.getContext(), android.R.layout.simple_list_item_1, items);

                        dialog.listView.setAdapter(adapter);
                        dialog.itemCallback = new AuthCallback(this);
                        dialog.show();
                        break;
                }
                break;
        }
    }

    @Override
    public void release() {
        // spinners is only set in loadData, so calling release before loadData skips the loop.
        if (spinners != null) {
            for (View spinner : spinners) {
                spinner.clearAnimation();
            }
        }
    }

    /**
     * Static and null-tolerant so both DoorCallback and TimeoutTask can call it; nulling the field
     * makes a second call a no-op.
     */
    public static void dismissProgress(DoorPage page) {
        ProgressDialog progressDialog = page.progressDialog;
        if (progressDialog != null) {
            progressDialog.stopLoading();
            page.progressDialog = null;
        }
    }

    public final void setButtonsEnabled(boolean enabled) {
        // openButton must already have been found by initViews.
        openButton.setEnabled(enabled);
        if (spinners != null) {
            for (View spinner : spinners) {
                spinner.setEnabled(enabled);
            }
        }
    }

    public final void openDoor(final String code, final ProtectionMode lockType) {
        // Only LOCK gets the lock prompt; every other mode gets the magnetism wording, and isLock
        // below is false for them.
        int messageId = lockType == ProtectionMode.LOCK
                ? R.string.activity_manage_door_lock_msg
                : R.string.activity_manage_door_magnetism_msg;

        DialogFactory.newBuilder(activity)
                .setMessage(messageId)
                .setConfirmButton(null, (dialog, which) -> {
                    LogUtils.getInstance().write("MainActivity->openDoor: OpenLockType = " + lockType);

                    final boolean isLock = lockType == ProtectionMode.LOCK;
                    // Stored in the field before the request starts so that the callback or the
                    // timeout can find the dialog and stop it.
                    progressDialog = DialogFactory.newBuilder(activity)
                            .setMessage(R.string.activity_manage_door_opening_msg)
                            .createProgressDialog(true);
                    progressDialog.show();

                    progressDialog.startLoading(40000, new TimeoutTask(this, isLock));

                    // The buttons stay disabled until a reply or the timeout re-enables them,
                    // which blocks a second request in the meantime.
                    setButtonsEnabled(false);

                    DeviceApi.DeviceApiHolder.instance.remoteOpenDoor(isLock, userCode, code, new DoorCallback(this, isLock));
                })
                .createAlertDialog(true)
                .show();
    }

}
