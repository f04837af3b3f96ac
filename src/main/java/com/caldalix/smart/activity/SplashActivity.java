/*
 * Routes the launch and then closes itself. When it is not the task root it just finishes and
 * opens nothing. Otherwise it opens FirstActivity when no phone number is stored, and MainActivity
 * when one is, then finishes.
 */
package com.caldalix.smart.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.caldalix.common.log.LogUtils;
import com.caldalix.smart.R;
import com.caldalix.smart.activity.main.MainActivity;
import com.caldalix.smart.entity.UserInfo;

public class SplashActivity extends BaseTitleActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {
        hideTitleBar();
        boolean taskRoot = isTaskRoot();
        if (!taskRoot) {
            LogUtils.getInstance().write("SplashActivity->isn't task root");
            finish();
        } else {
            LogUtils.getInstance().write("SplashActivity->is task root");
        }
        // 判断当前activity是否是在根任务中
        if (!taskRoot) {
            // finish() does not end this method, so this return is what stops routing when the
            // activity is not the task root.
            return;
        }
        LogUtils.getInstance().write("SplashActivity->onCreate");
        String phone = UserInfo.getInstance().getUserPhone();
        if (TextUtils.isEmpty(phone)) {
            startActivity(new Intent(this, FirstActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public void releaseResources() {
        LogUtils.getInstance().write("SplashActivity->onDestroy");
    }
}
