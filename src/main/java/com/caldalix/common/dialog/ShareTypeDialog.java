/*
 * Lets the user pick a share target from three radio options, a region code and a phone number,
 * then hands all three to an OnCheckedListener. initData loads the area_code string array and
 * preselects its second entry. Tapping the region label opens a bottom sheet list, and the index
 * of the tapped row becomes the new selection. showItem decides which options are visible and
 * which one is checked, and it must be called after initView because it touches the buttons.
 * Confirm does not close the dialog and leaves that to the listener, while cancel dismisses and
 * then calls the builder's cancel listener.
 */
package com.caldalix.common.dialog;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selnebex.common.R;
import com.caldalix.common.util.DpUtil;

/**
 * 项目功能：分享方式
 */
public class ShareTypeDialog extends BaseDialog {

    /**
     * These values are reported as index to OnCheckedListener: 0 for Kiti, 1 for Mbox and 2 for
     * both at once.
     */
    public static int SHARE_KITI = 0;
    public static int SHARE_MBOX = 1;
    /**同时分享*/
    public static int SHARE_ALL = 2;

    private TextView tv_select;
    /**
     * Index into areas for the selected region, kept in step with the tv_select label by initData
     * and selectArea.
     */
    private int codeIndex;
    private String[] areas;

    /**
     * Last reported share type; it starts at SHARE_KITI and keeps its previous value if no option
     * is checked when confirm is tapped.
     */
    private int shareIndex = 0;

    private EditText et_phone;


    private TextView titleTv;
    private RadioGroup radioGroup;
    private RadioButton shareAllButton, shareKitiButton, shareMboxButton;
    private Button cancelBtn;
    private Button confirmBtn;

    private ShareTypeDialog.OnCheckedListener onCheckedListener;

    public interface OnCheckedListener {
        void onChecked(ShareTypeDialog dialog, int index, String regionCode, String phone);
    }

    private ShareTypeDialog(DialogFactory.Builder builder) {
        super(builder);
    }

    public static ShareTypeDialog getInstance(DialogFactory.Builder builder) {
        return new ShareTypeDialog(builder);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_share_type;
    }

    @Override
    public void initView() {
        tv_select = findViewById(R.id.tv_select);
        et_phone = findViewById(R.id.et_phone);
        titleTv = findViewById(R.id.tv_title);
        radioGroup = findViewById(R.id.radioGroup);
        shareKitiButton = findViewById(R.id.rb_shareKiti);
        shareMboxButton = findViewById(R.id.rb_shareMbox);
        shareAllButton = findViewById(R.id.rb_shareAll);
        cancelBtn = findViewById(R.id.btn_cancel);
        confirmBtn = findViewById(R.id.btn_confirm);
    }

    @Override
    public void initData() {
        setDialogTitle(builder.getTitle());
        areas = getContext().getResources().getStringArray(R.array.area_code);
        // Defaults to the second entry, so area_code needs at least two items; the label shows the
        // entry with a leading plus, e.g. an entry 44 reads +44.
        codeIndex = 1;
        tv_select.setText(String.format("+%s", areas[1]));
    }

    @Override
    public void initEvent() {
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectArea();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.getOnCancelListener() != null) {
                    dismiss();
                    builder.getOnCancelListener().onClick(ShareTypeDialog.this, BUTTON_NEGATIVE);
                } else {
                    dismiss();
                }
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, confirm does nothing at all, not even dismiss.
                if (onCheckedListener != null) {
                    if (shareKitiButton.isChecked()){
                        shareIndex = ShareTypeDialog.SHARE_KITI;
                    }else if (shareMboxButton.isChecked()){
                        shareIndex = ShareTypeDialog.SHARE_MBOX;
                    }else if (shareAllButton.isChecked()){
                        shareIndex = ShareTypeDialog.SHARE_ALL;
                    }

                    // The dialog is passed so the listener can dismiss it; the region code is the
                    // raw array entry, without the plus sign.
                    onCheckedListener.onChecked(ShareTypeDialog.this, shareIndex, getRegionCode(), getPhone());
                }
            }
        });
    }

    @Override
    public void initWindow(Window window) {
        window.setGravity(Gravity.CENTER);
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        // Width is the screen width minus 80dp in pixels; with a 1080px screen and a density of 3
        // that is 1080 - 240 = 840px, and centring leaves equal side margins.
        window.getAttributes().width = width - DpUtil.dp2px(getContext(), 80);
        window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public ShareTypeDialog setDialogTitle(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            titleTv.setText(text);
        }
        return this;
    }

    public ShareTypeDialog setDialogTitle(int resId) {
        titleTv.setText(resId);
        return this;
    }

    /**
     * item is not a SHARE_ constant: 0 shows all three options and checks Kiti, 1 shows only Kiti,
     * and 2 shows only Mbox and checks it, while any other value changes nothing. So item 1 leads
     * to a reported index of SHARE_KITI, which is 0.
     */
    public ShareTypeDialog showItem(int item) {
        switch (item) {
            case 0:
                shareKitiButton.setVisibility(View.VISIBLE);
                shareMboxButton.setVisibility(View.VISIBLE);
                shareAllButton.setVisibility(View.VISIBLE);
                shareKitiButton.setChecked(true);
                break;
            case 1:
                shareKitiButton.setVisibility(View.VISIBLE);
                shareMboxButton.setVisibility(View.GONE);
                shareAllButton.setVisibility(View.GONE);
                shareKitiButton.setChecked(true);
                break;
            case 2:
                shareKitiButton.setVisibility(View.GONE);
                shareMboxButton.setVisibility(View.VISIBLE);
                shareAllButton.setVisibility(View.GONE);
                shareMboxButton.setChecked(true);
                break;
        }
        return this;
    }

    public ShareTypeDialog setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
        return this;
    }

    private void selectArea() {
        // A new sheet is built on every tap of the region label.
        final BottomSheetDialog areaDialog = new BottomSheetDialog(getContext());
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_area_select, null);
        ListView listView = view.findViewById(R.id.listView);
        areaDialog.setContentView(view);
        areaDialog.setCanceledOnTouchOutside(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                areaDialog.dismiss();
                // The row position is used directly as the array index, so the list rows must
                // follow the order of area_code.
                codeIndex = i;
                tv_select.setText(String.format("+%s", areas[codeIndex]));
            }
        });
        areaDialog.show();
    }

    public ShareTypeDialog setPhone(String phone) {
        et_phone.setText(phone);
        return this;
    }

    public String getPhone() {
        // Returns the field's text exactly as typed, which may be empty, since no format check is
        // made.
        return et_phone.getText().toString();
    }

    public String getRegionCode() {
        // Returns the array entry without the plus sign shown in the label.
        return areas[codeIndex];
    }

}
