/*
 * Click handler shared by the scan screens, with kind choosing the action. Kind 0 toggles the
 * torch on a BaseScanActivity and marks its flashlight icon. Kind 1 asks that activity for
 * permissions with a ScanPermissionCallback. Any other kind, such as the 2 set by the
 * CaptureActivity constructor, toggles the torch of that library screen and marks its flashlight
 * view if it has one.
 */
package app.callback;

import android.view.View;

import com.king.zxing.CaptureActivity;
import com.king.zxing.CameraScan;
import com.king.zxing.DefaultCameraScan;
import com.caldalix.smart.activity.BaseScanActivity;

public final class ScanViewClickListener implements View.OnClickListener {
    /**
     * 0 and 1 expect a BaseScanActivity target and 2 a CaptureActivity, because target is cast to
     * match the branch.
     */
    public final int kind;

    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                BaseScanActivity activity = ((BaseScanActivity) this.target);
                // While no scan controller exists the click does nothing.
                CameraScan controller = activity.captureManager;
                if (controller != null) {
                    // The current state is read and inverted: an enabled torch turns off and a
                    // disabled one turns on.
                    boolean on = ((DefaultCameraScan) controller).isTorchEnabled();
                    boolean enable = !on;
                    ((DefaultCameraScan) activity.captureManager).enableTorch(enable);
                    // The icon's selected state follows the new torch state, so the icon shows on
                    // or off.
                    activity.flashlightIcon.setSelected(enable);
                }
                return;
            }
            case 1: {
                BaseScanActivity activity = ((BaseScanActivity) this.target);
                // The result of the permission request is handled by ScanPermissionCallback.
                activity.permissionRequester.requestPermissions(new ScanPermissionCallback(activity));
                return;
            }
        }
        CaptureActivity activity = ((CaptureActivity) this.target);
        CameraScan controller = activity.getCameraScan();
        if (controller != null) {
            boolean on = ((DefaultCameraScan) controller).isTorchEnabled();
            boolean enable = !on;
            ((DefaultCameraScan) activity.getCameraScan()).enableTorch(enable);
            // findViewById returns null when the layout has no such view, hence the check below.
            View flashlight = activity.findViewById(activity.getFlashlightId());
            if (flashlight != null) {
                flashlight.setSelected(enable);
            }
        }
    }

    /**
     * Kind 2 routes clicks to the CaptureActivity branch at the end of onClick.
     */
    public ScanViewClickListener(CaptureActivity captureActivity) {
        kind = 2;
        target = captureActivity;
    }

    /**
     * Pass 0 for the torch toggle or 1 for the permission request.
     */
    public ScanViewClickListener(BaseScanActivity scanActivity, int kind) {
        this.kind = kind;
        target = scanActivity;
    }
}
