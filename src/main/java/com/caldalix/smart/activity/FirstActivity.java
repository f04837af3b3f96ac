/*
 * Landing screen with login and register buttons that also carries out a pending logout. On
 * creation, initData gates the logout step behind the privacy dialog: until the "isAgreePrivate"
 * preference is true, the step is handed to the dialog as its callback; otherwise it runs at once.
 * Intents delivered later through onNewIntent repeat the same logout check without that gate. Both
 * paths log out the phone number saved under "localPhone" and report the result to
 * FirstActivityLogoutCallback.
 */
package com.caldalix.smart.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.callback.FirstActivityLogoutCallback;
import app.dalnelio.api.AccountApi;

import com.caldalix.common.dialog.DialogFactory;
import com.caldalix.common.log.LogUtils;
import com.caldalix.smart.R;
import com.caldalix.smart.entity.MsgManager;
import com.caldalix.smart.entity.UIEvent;

import app.apconfig.PreferenceHelper;

import widget.PrivacyDialog;

import org.greenrobot.eventbus.EventBus;

public class FirstActivity extends BaseTitleActivity {

    public Button loginButton;
    public Button registerButton;

    @Override
    public void initData() {
        // whether logout
        Runnable agreeCallback = new Runnable() {
            @Override
            public void run() {
                Intent intent = getIntent();
                // The extra defaults to false, so an ordinary launch never triggers a logout.
                boolean isLogout = intent.getBooleanExtra("isLogout", false);
                LogUtils.getInstance().write("FirstActivity->initData->isLogout:" + isLogout);
                if (isLogout) {
                    // The empty default is sent when no phone number was ever stored.
                    String phone = PreferenceHelper.getString("localPhone", "");
                    AccountApi.AccountApiHolder.instance.logout(phone, new FirstActivityLogoutCallback(FirstActivity.this));
                }
            }
        };

        // not agree yet show privacy
        if (!PreferenceHelper.getBoolean("isAgreePrivate", false)) {
            // The logout step is not run here; it goes to the dialog as agreeCallback.
            PrivacyDialog dialog = new PrivacyDialog(this, agreeCallback);
            dialog.show();
        } else {
            agreeCallback.run();
        }
    }

    @Override
    public void initListeners() {
        setOnClick(loginButton);
        setOnClick(registerButton);
    }

    @Override
    public void initViews() {
        hideBackButton();
        // init view
        loginButton = findView(R.id.btn_login);
        registerButton = findView(R.id.btn_register);
        // version text
        TextView versionTextView = findView(R.id.log_version);
        // The version label is fixed in code and shows as "v1.2.0".
        versionTextView.setText(String.format("v%s", "1.2.0"));

        // When the shared MsgManager flag is set, an alert with its mAlert text is shown, and its
        // confirm button posts UIEvent(6, 3) on the default EventBus.
        if (MsgManager.getInstance().mAccountMsg) {
            DialogFactory.newBuilder(context)
                    .setMessage(MsgManager.getInstance().mAlert)
                    .setConfirmButton(null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EventBus.getDefault().post(new UIEvent(6, Integer.valueOf(3)));
                        }
                    }).createAlertDialog(false).show();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Reads the extra from the intent passed in; unlike initData, this path does not check the
        // privacy agreement first.
        boolean isLogout = intent.getBooleanExtra("isLogout", false);
        LogUtils.getInstance().write("FirstActivity->onNewIntent->isLogout:" + isLogout);
        if (isLogout) {
            String phone = PreferenceHelper.getString("localPhone", "");
            AccountApi.AccountApiHolder.instance.logout(phone, new FirstActivityLogoutCallback(FirstActivity.this));
        }
    }


    @Override
    public void onViewClick(View v) {
        // The login and register buttons each open their own screen; other ids are ignored.
        switch (v.getId()) {
            case R.id.btn_login:
                openActivity(LoginActivity.class, false);
                break;
            case R.id.btn_register:
                openActivity(RegisterForgetActivity.class, false);
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_first;
    }


}
