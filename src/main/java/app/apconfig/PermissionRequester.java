/*
 * Drives a runtime permission request through EasyPermissions, preceded by the app's own
 * RationaleDialog listing the permission labels. requestPermissions stores the callback and either
 * reports a grant at once or shows that dialog. Accepting the dialog asks the system, through a
 * rationale or directly, under request code 400; declining it calls onCancel. The activity must
 * forward its results to onRequestPermissionsResult, which lets EasyPermissions call back
 * onPermissionsGranted or onPermissionsDenied on this object.
 */
package app.apconfig;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.dialog.RationaleDialog;
import com.caldalix.smart.R;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

public class PermissionRequester implements EasyPermissions.PermissionCallbacks {

    public final Activity activity;
    /**
     * Shown in the app's dialog and the library's rationale; replaced by setRationale.
     */
    public String rationale;
    /**
     * Display names shown in the dialog's list, in the order given.
     */
    public String[] permissionLabels;
    public String[] permissions;
    public interface PermissionCallback {
        void onGranted();

        void onCancel();
    }

    /**
     * Set on each requestPermissions call; the grant path reads it later.
     */
    public PermissionRequester.PermissionCallback callback;

    public PermissionRequester(
            Activity activity, String rationale, String[] permissionLabels, String[] permissions, SensesUtils.Listener listener) {
        this.activity = activity;
        this.rationale = rationale;
        this.permissionLabels = permissionLabels;
        this.permissions = permissions;
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denial is judged on the whole set: the settings dialog appears while any requested
        // permission is still missing, whichever ones perms names.
        if (!EasyPermissions.hasPermissions(this.activity, this.permissions)) {
            String title = this.activity.getString(R.string.permission_settings);
            String positiveButton = this.activity.getString(R.string.ok);
            String negativeButton = this.activity.getString(R.string.cancel);
            String rationale = this.rationale;
            // Each empty string falls back to the library's or the platform's default text.
            if (TextUtils.isEmpty(rationale)) rationale = this.activity.getString(pub.devrel.easypermissions.R.string.rationale_ask_again);
            if (TextUtils.isEmpty(title)) title = this.activity.getString(pub.devrel.easypermissions.R.string.title_settings_dialog);
            if (TextUtils.isEmpty(positiveButton)) positiveButton = this.activity.getString(android.R.string.ok);
            if (TextUtils.isEmpty(negativeButton)) negativeButton = this.activity.getString(android.R.string.cancel);
            // Uses request code 400, the same as the permission requests, so the settings result
            // comes back under the same code.
            // open the app settings screen through the library's holder activity
            new AppSettingsDialog.Builder(this.activity).setThemeResId(-1).setRationale(rationale).setTitle(title)
                    .setPositiveButton(positiveButton).setNegativeButton(negativeButton).setRequestCode(400).build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // onGranted fires only when this one result carries every requested permission, for
        // example 2 of 2. A partial grant such as 1 of 2 reaches onGranted never, and the denied
        // part goes to onPermissionsDenied.
        if (this.callback != null && perms.size() == this.permissions.length) this.callback.onGranted();
    }

    /** The activity hands its permission results on to here. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void setRationale(int rationaleRes) {
        // Replaces any rationale given to the constructor.
        this.rationale = this.activity.getString(rationaleRes);
    }

    /**
     * The labels keep the order of nameRes.
     */
    public void setPermissionNames(int[] nameRes) {
        String[] names = new String[nameRes.length];
        for (int i = 0; i < nameRes.length; i++) {
            names[i] = this.activity.getString(nameRes[i]);
        }
        this.permissionLabels = names;
    }

    public void requestPermissions(final PermissionCallback callback) {
        this.callback = callback;
        // If every permission is already held, the dialog is skipped and onGranted is called
        // straight away.
        if (!EasyPermissions.hasPermissions(this.activity, this.permissions)) {
            RationaleDialog dialog = new RationaleDialog(this.activity); //授权申请
            dialog.messageView.setText(this.rationale);
            dialog.labelList.setAdapter(dialog.new LabelAdapter(this.permissionLabels));
            dialog.resultListener = new RationaleDialog.ResultListener() {
                @Override
                public void onResult(boolean result) {
                    if (result) { //允许
                        // The library's host for this activity, through which the rationale and
                        // the system request go.
                        PermissionHelper<? extends Activity> permissionHost = PermissionHelper.newInstance(activity);
                        // A null rationale falls back to the library's text. An empty string is
                        // kept as it is.
                        String message = rationale == null
                                ? permissionHost.getContext().getString(pub.devrel.easypermissions.R.string.rationale_ask)
                                : rationale;
                        String positiveButton = permissionHost.getContext().getString(android.R.string.ok);
                        String negativeButton = permissionHost.getContext().getString(android.R.string.cancel);
                        String[] perms = permissions.clone();
                        // Checked again, because the permissions may have been granted while the
                        // dialog was open.
                        if (!EasyPermissions.hasPermissions(permissionHost.getContext(), perms.clone())) {
                            boolean shouldShowRationale = false;
                            for (String perm : perms) {
                                // A single permission needing an explanation is enough to show the
                                // library's rationale before the request.
                                if (permissionHost.shouldShowRequestPermissionRationale(perm)) {
                                    shouldShowRationale = true;
                                    break;
                                }
                            }
                            if (shouldShowRationale) {
                                // Same request code 400 as the settings dialog, so every result
                                // comes back under one code.
                                permissionHost.showRequestPermissionRationale(message, positiveButton, negativeButton, -1, 400, perms);
                                return;
                            }
                            permissionHost.directRequestPermissions(400, perms);
                            return;
                        }
                        // everything is already granted: report it as a granted result
                        int[] grantResults = new int[perms.length];
                        // Fed through EasyPermissions so this case also ends in
                        // onPermissionsGranted and its size check, rather than calling the
                        // callback directly.
                        for (int i = 0; i < perms.length; i++) {
                            grantResults[i] = PackageManager.PERMISSION_GRANTED;
                        }
                        EasyPermissions.onRequestPermissionsResult(400, perms, grantResults, PermissionRequester.this);
                    } else if (callback != null) { //不允许
                        // Declining the app's own dialog cancels without any system request.
                        callback.onCancel();
                    }
                }
            };
            dialog.show();
        } else if (callback != null) {
            callback.onGranted();
        }
    }
}
