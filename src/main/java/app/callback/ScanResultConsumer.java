/*
 * Value consumer bound to a scan screen, whose kind picks the reaction. Kind 0 treats the value as
 * decoded text, hides loading and passes the text to handleScanResult. Every other kind hides
 * loading and shows the parameter_error toast.
 */
package app.callback;

import com.caldalix.smart.R;
import com.caldalix.smart.activity.BaseScanActivity;
import com.caldalix.smart.activity.BaseTitleActivity;

import app.util.function.ValueConsumer;

public final class ScanResultConsumer implements ValueConsumer {

    public final int kind;

    public final BaseScanActivity activity;

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0: {
                BaseScanActivity activity = this.activity;
                // Kind 0 requires a String value; any other type throws ClassCastException here.
                String text = (String) value;
                activity.hideLoading();
                activity.handleScanResult(text);
                return;
            }
            default:
                break;
        }
        // Reached for every kind except 0, and the value is ignored.
        BaseTitleActivity activity = this.activity;
        activity.hideLoading();
        activity.showToast(R.string.parameter_error);
    }

    public ScanResultConsumer(BaseScanActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
