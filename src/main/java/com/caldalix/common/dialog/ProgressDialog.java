/*
 * Shows a progress bar with a message, either as a blocking prompt or as a cancelable dialog in
 * the bottom_dialog style, as chosen in getInstance. Progress, max and a timed loading state are
 * handed to CBProgressBar. initData shows the builder's message and then resets the bar to max 100
 * and progress 0. Loading ends at once through stopLoading(), or, when a listener is given, one
 * second later through a Handler that dismisses the dialog and then calls OnStopListener.
 */
package com.caldalix.common.dialog;

import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selnebex.common.R;
import com.caldalix.common.log.LogUtils;
import com.caldalix.common.widget.CBProgressBar;

/**
 * 项目功能：加载进度dialog
 */
public class ProgressDialog extends BaseDialog {

    private TextView content;
    private CBProgressBar progressBar;

    /**
     * true gives the default theme and a dialog that the back key and outside taps cannot close;
     * false gives bottom_dialog and lets both close it.
     */
    public static ProgressDialog getInstance(DialogFactory.Builder builder, boolean isPromptLoading){
        if (isPromptLoading)
            return new ProgressDialog(builder);
        else
            return new ProgressDialog(builder, R.style.bottom_dialog);
    }

    private ProgressDialog(DialogFactory.Builder builder){
        super(builder);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private ProgressDialog(DialogFactory.Builder builder, int theme){
        super(builder, theme);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_progress;
    }

    @Override
    public void initView() {
        progressBar = findViewById(R.id.progress);
        content = findViewById(R.id.tv_content);
    }

    @Override
    public void initData() {
        setMessage(builder.getMessage());
        // Max is set before progress so that the check in setProgress compares against 100.
        setMax(100);
        setProgress(0f);
    }

    @Override
    public void initWindow(Window window) {
        window.setGravity(Gravity.CENTER);
        window.getAttributes().width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public void setMessage(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            content.setText(message);
        }
    }

    /**
     * 参数用于设置进度
     */
    public void setProgress(float progress){
        // Values up to and including max are accepted, so with max 100, 100f passes and 100.5f
        // throws; no lower bound is checked here.
        if (progress > progressBar.getMax()) {
            throw new RuntimeException("progress is large than max");
        } else {
            progressBar.setProgress(progress);
        }
    }

    /***
     * 设置最大加载进度
     * @param max 最大加载进度
     */
    public void setMax(int max){
        progressBar.setMax(max);
    }


    public void setMessage(int resId){
        content.setText(resId);
    }

    /***
     * 设置持续加载状态
     * @param delay 休息时长
     * @param run   休息结束，后需执行的任务
     */
    public ProgressDialog startLoading(long delay, Runnable run){
        // Returns this so it can be chained after getInstance.
        progressBar.startLoading(delay, run);
        return this;
    }

    /***
     * 取消持续加载状态并关闭对话框
     */
    public void stopLoading(){
        // Stops the bar and closes the dialog immediately, with no delay and no callback.
        LogUtils.getInstance().write("ProgressDialog->stopLoading");
        progressBar.stopLoading();
        dismiss();
    }

    /**
     * 停止加载,延迟一秒关闭对话框并且执行监听接口
     */
    public void stopLoading(final OnStopListener onStopListener) {
        // With a null listener nothing happens: the bar keeps loading and the dialog stays open.
        if (onStopListener != null){
            progressBar.stopLoading();
            // A Handler made with no arguments binds to the calling thread's Looper, so this must
            // run on a thread that has one, normally the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The dialog is dismissed before onStop is called, 1000 ms after the bar was
                    // stopped.
                    dismiss();
                    onStopListener.onStop();
                }
            }, 1000);
        }
    }

    public interface OnStopListener {
        void onStop();
    }

    /***
     * 获取最大加载进度
     * @return int, 最大加载进度
     */
    public int getMax(){
        return progressBar.getMax();
    }

    /***
     * 获取当前加载进度
     * @return float, 当前加载进度
     */
    public float getProgress(){
        return progressBar.getProgress();
    }
}
