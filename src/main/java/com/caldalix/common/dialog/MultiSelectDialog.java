/*
 * Shows a centred dialog with a title, a radio group and two buttons, taking its texts from the
 * shared DialogFactory.Builder; the back key and outside taps do not close it. initView looks up
 * the views, initData copies the builder's title and button texts into them, and initEvent wires
 * the buttons, so initData and initEvent need initView to have run first. Cancel dismisses and
 * then calls the builder's cancel listener with BUTTON_NEGATIVE. Confirm dismisses and reports the
 * checked option as a position from 0 to 2 to the OnSelectChangeListener set on this dialog.
 */
package com.caldalix.common.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnebex.common.R;
import com.caldalix.common.util.DpUtil;

/**
 * 项目功能：通用对话框
 */
public class MultiSelectDialog extends BaseDialog {
    private TextView tv_title;
    private RadioGroup radioGroup;
    private Button btn_cancel;
    private Button btn_access;

    /**
     * Receives the confirm result; when it is null, confirm only dismisses the dialog.
     */
    private OnSelectChangeListener listener;

    public interface OnSelectChangeListener {
        void onSelect(RadioGroup group, int position);
    }


    public MultiSelectDialog(DialogFactory.Builder builder) {
        super(builder);
    }

    public static MultiSelectDialog getInstance(DialogFactory.Builder builder){
        return new MultiSelectDialog(builder);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_multi_select;
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        radioGroup = findViewById(R.id.radioGroup);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_access = findViewById(R.id.btn_access);
    }

    @Override
    public void initData() {
        setTitle(builder.getTitle());
        setCancelBtnTxt(builder.getCancelBtnTxt());
        setConfirmBtnTxt(builder.getConfirmBtnTxt());
    }


    @Override
    public void initEvent() {
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed in both branches; when a cancel listener exists it runs
                // after the dismissal.
                if (builder.getOnCancelListener() != null) {
                    dismiss();
                    builder.getOnCancelListener().onClick(MultiSelectDialog.this, BUTTON_NEGATIVE);
                } else {
                  dismiss();
                }
            }
        });
        btn_access.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    dismiss();
                    // The checked id is mapped to a position: radio_1 gives 0, radio_2 gives 1,
                    // and any other id, including -1 when nothing is checked, gives 2.
                    int id = radioGroup.getCheckedRadioButtonId();
                    int position;
                    if (id == R.id.radio_1){
                        position = 0;
                    }else if (id == R.id.radio_2){
                        position = 1;
                    }else {
                        position = 2;
                    }
                    listener.onSelect(radioGroup, position);
                } else {
                   dismiss();
                }
            }
        });
    }

    @Override
    public void initWindow(Window window) {
        window.setGravity(Gravity.CENTER);
        // Width is fixed at 320dp converted to pixels, while height follows the content.
        window.getAttributes().width = DpUtil.dp2px(getContext(),320);
        window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Neither the back key nor a tap outside closes it, so the user closes it through the
        // buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null or empty title leaves the layout's text unchanged, while the int overload below
        // sets its resource without any check.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
    }

    @Override
    public void setTitle(int resId) {
        tv_title.setText(resId);
    }

    public void setCancelBtnTxt(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            btn_cancel.setText(text);
        }
    }

    public void setCancelBtnTxt(int resId) {
        btn_cancel.setText(resId);
    }

    public void setConfirmBtnTxt(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            btn_access.setText(text);
        }
    }

    public void setConfirmBtnTxt(int resId) {
        btn_access.setText(resId);
    }

    /**
     * Passes the resource and listener to the builder; the button's visible text is changed here
     * only through setConfirmBtnTxt.
     */
    public void setConfirmButton(int id, DialogInterface.OnClickListener listener) {
        builder.setConfirmButton(id, listener);
    }

    public void setConfirmListener(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setConfirmButton(text, listener);
    }

    /**
     * Returns this so it can be chained after getInstance, and it must be set before confirm is
     * tapped to receive the result.
     */
    public MultiSelectDialog setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.listener = listener;
        return this;
    }
}
