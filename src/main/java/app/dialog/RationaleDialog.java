package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caldalix.smart.R;

/**
 * Tells why permissions are needed and lists them before the system asks; the answer goes to
 * resultListener (true = allow).
 */
public class RationaleDialog extends Dialog {

    public interface ResultListener {
        void onResult(boolean result);
    }

    public final TextView messageView;
    public final ListView labelList;
    public ResultListener resultListener;

    public RationaleDialog(Activity activity) {
        super(activity, R.style.style_dialog);
        setContentView(R.layout.dialog_rationale);
        setCancelable(false);
        messageView = findViewById(R.id.tv_content);
        labelList = findViewById(R.id.listView);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> answer(true));
        findViewById(R.id.btn_cancel).setOnClickListener(v -> answer(false));
    }

    private void answer(boolean result) {
        dismiss();
        if (resultListener != null) {
            resultListener.onResult(result);
        }
    }

    /** One row per permission name. */
    public class LabelAdapter extends ArrayAdapter<String> {

        public LabelAdapter(String[] labels) {
            super(RationaleDialog.this.getContext(), android.R.layout.simple_list_item_1,
                    labels == null ? new String[0] : labels);
        }
    }
}
