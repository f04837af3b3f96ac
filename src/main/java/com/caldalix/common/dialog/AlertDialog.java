/*
 * A confirm dialog with a title, a message and a confirm button, plus a cancel button that is
 * optional and chosen at construction. Text and listeners come from the shared
 * DialogFactory.Builder. BaseDialog's constructor inflates the layout and calls initWindow and
 * then initView. On first show, initData copies the builder's text into the views and initEvent
 * wires the buttons. Each button dismisses the dialog before it calls its builder listener, if one
 * is set.
 */
package com.caldalix.common.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selnebex.common.R;
import com.caldalix.common.util.DpUtil;

/**
 * 取消、确认的对话框
 */
public class AlertDialog extends BaseDialog {

    /**
     * These view fields are set in initView while BaseDialog's constructor runs, so they must keep
     * no initializer: one would reset them to null after super returns.
     */
    private TextView titleTv;
    private TextView contentTv;
    private Button cancelBtn,confirmBtn;//要修改按钮的话,在这里添加
    private boolean isCancelBtnShow;

    public AlertDialog(DialogFactory.Builder builder, boolean isShowCancelBtn) {
        super(builder);
        // Assigned after super returns. That is still in time, because the flag is first read in
        // initEvent at show time.
        isCancelBtnShow = isShowCancelBtn;
    }

    public static AlertDialog getInstance(DialogFactory.Builder builder, boolean isShownCancelBtn) {
        return new AlertDialog(builder, isShownCancelBtn);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_cancel_confirm;
    }

    @Override
    public void initData() {
        // Runs on first show, so a non-empty builder value overwrites any text passed to the
        // setters below before the show. Null or empty values leave the layout's text.
        setTitle(builder.getTitle());
        setMessage(builder.getMessage());
        setCancelBtnTxt(builder.getCancelBtnTxt());
        setConfirmBtnTxt(builder.getConfirmBtnTxt());

    }

    @Override
    public void initEvent() {
        if(isCancelBtnShow){
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (builder.getOnCancelListener() != null) {
                        dismiss();
                        builder.getOnCancelListener().onClick(AlertDialog.this, DialogInterface.BUTTON_NEGATIVE);
                    } else {
                        dismiss();
                    }
                }
            });
        }else{
            cancelBtn.setVisibility(View.GONE);
        }
        // 设置了确定按钮,需要点击后dismiss
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (builder.getOnConfirmListener() != null) {
                    dismiss();
                    builder.getOnConfirmListener().onClick(AlertDialog.this, DialogInterface.BUTTON_POSITIVE);
                } else {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void initView() {
        titleTv = findViewById(R.id.tv_title);
        contentTv = findViewById(R.id.tv_content);
        cancelBtn = findViewById(R.id.btn_cancel);
        confirmBtn = findViewById(R.id.btn_confirm);
    }

    @Override
    public void initWindow(Window window) {
        // Lets the dialog appear over the lock screen. Width is the screen width minus 80dp: on a
        // 1080-pixel screen where 80dp is 240 pixels, the dialog is 840 pixels wide.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.setGravity(Gravity.CENTER);
        window.getAttributes().width = getContext().getResources().getDisplayMetrics().widthPixels - DpUtil.dp2px(getContext(), 80);
        window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Neither the back key nor an outside touch closes it, so the user must press a button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setCancelBtnTxt(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            cancelBtn.setText(text);
        }
    }

    public void setConfirmBtnTxt(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            confirmBtn.setText(text);
        }
    }

    /**
     * Writes only to the builder. The listener is read at click time, so it applies whenever it is
     * set. The text is copied only by initData, so it shows only if this is called before the
     * first show.
     */
    public void setConfirmButton(int resId, DialogInterface.OnClickListener listener) {
        builder.setConfirmButton(resId, listener);
    }

    public void setConfirmListener(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setConfirmButton(text, listener);
    }

    public void setMessage(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            contentTv.setText(message);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
    }

    public void setCancelBtnTxt(int res) {
        cancelBtn.setText(res);
    }

    public void setConfirmBtnTxt(int res) {
        confirmBtn.setText(res);
    }

    public void setMessage(int res) {
        contentTv.setText(res);
    }

    @Override
    public void setTitle(int res) {
        titleTv.setText(res);
    }
}
