/*
 * A fixed-size centred box showing the builder's message. Neither the back key nor an outside
 * touch can close it, so the calling code must dismiss it when its work ends. The message is
 * copied from the builder on first show.
 */
package com.caldalix.common.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.selnebex.common.R;
import com.caldalix.common.util.DpUtil;

/**
 * 带进度条(圆形)的对话框
 */
public class LoadingDialog extends BaseDialog{

    private TextView content;

    private LoadingDialog(DialogFactory.Builder builder) {
        super(builder);
    }

    public static LoadingDialog getInstance(DialogFactory.Builder builder){
        return new LoadingDialog(builder);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_loading;
    }

    @Override
    public void initData() {
        setMessage(builder.getMessage());
    }

    @Override
    public void initView() {
        content= findViewById(R.id.tv_content);
    }

    @Override
    public void initWindow(Window window) {
        window.setGravity(Gravity.CENTER);
        // The size is fixed at 150 by 110 dp rather than following the message.
        window.getAttributes().width= DpUtil.dp2px(getContext(),150);
        window.getAttributes().height= DpUtil.dp2px(getContext(),110);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(CharSequence message) {
        // Empty or null text keeps the layout's own message.
        if (!TextUtils.isEmpty(message)) {
            content.setText(message);
        }
    }

    public void setMessage(int res) {
        content.setText(res);
    }
}
