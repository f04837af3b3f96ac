/*
 * Shows a centred notice in the notice_dialog style, with an optional top image, a title, a
 * message and cancel and confirm buttons; the back key and outside taps do not close it. The
 * constructor stores whether the top image appears. initView looks up the views, and initData then
 * fills the texts from the DialogFactory.Builder and sets visibility, so it needs initView to have
 * run first. Each button dismisses the dialog and then calls the builder's matching listener, if
 * one is set, with BUTTON_NEGATIVE or BUTTON_POSITIVE.
 */
package com.caldalix.common.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnebex.common.R;
import com.caldalix.common.util.DpUtil;

/**
 * 项目功能：通用对话框
 */
public class NoticeDialog extends BaseDialog {
    private TextView tv_title;
    private TextView tv_content;
    private Button btn_cancel;
    private Button btn_access;
    private ImageView iv_top;
    /**
     * Read in initData to show or hide iv_top, and only the constructor sets it, so it stays fixed
     * for the dialog's lifetime.
     */
    private boolean isShowTop;


    public NoticeDialog(DialogFactory.Builder builder, boolean isShowTop) {
        super(builder, R.style.notice_dialog);
        this.isShowTop = isShowTop;
    }

    public static NoticeDialog getInstance(DialogFactory.Builder builder, boolean isShowTop){
        return new NoticeDialog(builder, isShowTop);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_notice;
    }

    @Override
    public void initView() {
        iv_top = findViewById(R.id.iv_top);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_access = findViewById(R.id.btn_access);
    }

    @Override
    public void initData() {
        setTitle(builder.getTitle());
        setMessage(builder.getMessage());
        setCancelBtnTxt(builder.getCancelBtnTxt());
        setConfirmBtnTxt(builder.getConfirmBtnTxt());
        // The confirm button is shown only if the builder holds a confirm listener when initData
        // runs; adding one later through setConfirmButton does not change the button's visibility.
        if (builder.getOnConfirmListener() == null){
            btn_access.setVisibility(View.GONE);
        }else {
            btn_access.setVisibility(View.VISIBLE);
        }
        // GONE rather than INVISIBLE, so a hidden image takes no space in the layout.
        if (isShowTop){
            iv_top.setVisibility(View.VISIBLE);
        }else {
            iv_top.setVisibility(View.GONE);
        }
    }


    @Override
    public void initEvent() {
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (builder.getOnCancelListener() != null) {
                    dismiss();
                    builder.getOnCancelListener().onClick(NoticeDialog.this, BUTTON_NEGATIVE);
                } else {
                  dismiss();
                }
            }
        });
        btn_access.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The builder is read at click time, so whichever confirm listener it holds then
                // is called; without one the click only dismisses.
                if (builder.getOnConfirmListener() != null) {
                    dismiss();
                    builder.getOnConfirmListener().onClick(NoticeDialog.this, BUTTON_POSITIVE);
                } else {
                  dismiss();
                }
            }
        });
    }

    @Override
    public void initWindow(Window window) {
        window.setGravity(Gravity.CENTER);
        // Width is fixed at 320dp in pixels and height wraps the content; the back key and outside
        // taps are disabled below.
        window.getAttributes().width = DpUtil.dp2px(getContext(),320);
        window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null or empty title keeps the layout's text, while the int overload below applies its
        // resource unconditionally.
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
     * Only stores the listener on the builder; see initData for when the confirm button's
     * visibility is decided.
     */
    public void setConfirmButton(int id, DialogInterface.OnClickListener listener){
        builder.setConfirmButton(id, listener);
    }
    public void setConfirmListener(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setConfirmButton(text, listener);
    }

    /**
     * A null or empty message keeps the layout's text, while the resId overload sets it
     * unconditionally.
     */
    public void setMessage(CharSequence text){
        if (!TextUtils.isEmpty(text)) {
            tv_content.setText(text);
        }
    }

    public void setMessage(int resId){
        tv_content.setText(resId);
    }
}
