package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;

/**
 * A plain list to pick one entry from. The caller fills listView's adapter; a tap closes the dialog
 * and hands the position to itemCallback.
 */
public class ListDialog extends Dialog {

    public interface ItemCallback {
        void onItemClick(ListDialog dialog, int position);
    }

    public String kitiCode;
    public String mboxCode;
    public final ListView listView;
    public ItemCallback itemCallback;

    public ListDialog(Context context) {
        super(context);
        listView = new ListView(context);
        setContentView(listView);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (itemCallback != null) {
                itemCallback.onItemClick(this, position);
            }
        });
    }
}
