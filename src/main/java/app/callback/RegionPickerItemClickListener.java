/*
 * List item handler for the country-code bottom sheet. It closes the sheet, stores the chosen
 * index on the registration screen and shows that entry's dialing code with a leading plus sign.
 */
package app.callback;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.caldalix.smart.activity.RegisterForgetActivity;

public class RegionPickerItemClickListener implements AdapterView.OnItemClickListener {
    public final RegisterForgetActivity activity;
    public final BottomSheetDialog dialog;
    public RegionPickerItemClickListener(RegisterForgetActivity activity, BottomSheetDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        activity.countryIndex = position;
        // position indexes countryCodes directly, so the list must be in the same order as that
        // array; an entry of 86 shows as +86.
        activity.countryCodeText.setText(String.format("+%s", activity.countryCodes[position]));
    }
}
