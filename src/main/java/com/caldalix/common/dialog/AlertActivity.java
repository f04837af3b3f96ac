/*
 * Shows a title and a message in a small centred activity that ignores the back key and closes
 * only through its close button. Callers use showAlert, which packs the two strings into the
 * launch intent. onCreate builds the views before filling them, and onNewIntent refills the same
 * views when a running instance receives another intent.
 */
package com.caldalix.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selnebex.common.R;
import com.caldalix.common.log.LogUtils;
import com.caldalix.common.util.DpUtil;

public class AlertActivity extends AppCompatActivity {

    private TextView tv_title;
    private TextView tv_content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert);
        initViews();
        initData(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData(intent);
    }

    /**
     * Missing extras come back as null, which TextView shows as empty text.
     */
    private void initData(Intent intent) {
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");

        tv_title.setText(title);
        tv_content.setText(content);
    }

    private void initViews() {
        // The window is 320dp wide after conversion to pixels, and its height follows the content.
        getWindow().setGravity(Gravity.CENTER);
        getWindow().getAttributes().width = DpUtil.dp2px(this, 320);
        getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;

        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public static void showAlert(Context context, String title, String content) {
        LogUtils.getInstance().write("AlertActivity->title = " + title + ", content = " + content);
        Intent intent = new Intent(context, AlertActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        // Starting an activity from a non-activity context, such as a service or the application,
        // requires FLAG_ACTIVITY_NEW_TASK. An activity context needs no flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // 禁止返回键,所以什么都不用干
    }

    @Override
    public void finish() {
        // Passing 0, 0 right after super.finish() removes the exit animation, so the alert
        // disappears at once.
        super.finish();
        overridePendingTransition(0, 0);
    }
}
