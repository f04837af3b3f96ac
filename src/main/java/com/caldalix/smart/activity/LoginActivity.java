/*
 * Phone-and-password login screen. Tapping login saves the phone number, and the password when
 * remember is checked, validates both and requires the agreement check box; it then sets a JPush
 * alias from the app's unique key instead of logging in directly. The request is sent only in
 * onEvent, when a UIEvent with flag 17 arrives, using the phone, password and appUnique stored in
 * fields at click time, and its result goes to LoginResponseCallback. initViews prefills the saved
 * credentials and builds the agreement sentence with two colored, underlined links.
 */
package com.caldalix.smart.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.caldalix.smart.R;
import com.caldalix.smart.entity.UIEvent;
import com.caldalix.smart.entity.UserInfo;
import com.caldalix.smart.receiver.JPushMsgReceiver;

import app.callback.LoginResponseCallback;

import app.dalnelio.api.AccountApi;

import app.apconfig.PreferenceHelper;

import widget.LinkSpan;

import config.AppConfig;

public class LoginActivity extends BaseTitleActivity {

    public EditText phoneInput;
    public EditText passwordInput;
    public TextView forgetPwdText;

    public LinearLayout rememberLayout;
    public Button loginButton;


    public CheckBox rememberCheck;
    public CheckBox agreeCheck;

    public TextView agreementText;


    public AccountApi accountApi;
    // unique app key, sent with the login and used as push alias
    public String appUnique;

    public boolean passwordVisible = false;
    public ImageButton btnEye;

    /**
     * Snapshot of the inputs taken on the login click; onEvent sends these values, not the live
     * text.
     */
    public String phone = "";
    public String password = "";


    /**
     * Taken from the flag 17 event data just before the login request.
     */
    public boolean aliasSet = false;

    @Override
    public void initData() {

        accountApi = AccountApi.AccountApiHolder.instance;

        permissionRequester.setRationale(R.string.phone_state_rationale);
        permissionRequester.setPermissionNames(new int[]{R.string.phone_state_permission});
        // READ_PHONE_STATE is requested as the screen opens, with the rationale and permission
        // name set above.
        permissionRequester.permissions = new String[]{"android.permission.READ_PHONE_STATE"};
        permissionRequester.requestPermissions(null);
    }

    @Override
    public void initListeners() {
        setOnClick(forgetPwdText);
        setOnClick(btnEye);
        setOnClick(loginButton);
        setOnClick(rememberLayout);
    }

    @Override
    public void initViews() {
        setTitleText(R.string.login_page_login);

        // Extra label added to the right side of the title bar; no click listener is registered
        // for it here.
        TextView latestPasswordText = new TextView(this);
        //latest password
        latestPasswordText.setText(R.string.menu_latest_notify_password);
        latestPasswordText.setTextColor(Color.WHITE);
        latestPasswordText.setTextSize(16);
        titleRightLayout.setVisibility(View.VISIBLE);
        titleRightLayout.addView(latestPasswordText);


        // find view
        phoneInput = findView(R.id.login_phone);
        passwordInput = findView(R.id.login_password);
        forgetPwdText = findView(R.id.login_forget_password);
        btnEye = findView(R.id.btn_eye);
        loginButton = findView(R.id.btn_login);

        rememberLayout = findView(R.id.login_remember_pwd_layout);
        rememberCheck = findView(R.id.login_remember_check);
        agreeCheck = findView(R.id.login_agree_check);

        agreementText = findView(R.id.tv_agreement);



        //set current phone number in input
        // read username and password from SharePreference
        String localPhone = PreferenceHelper.getString("localPhone", "");
        phoneInput.setText(localPhone);
        // Puts the cursor at the end of the prefilled number.
        phoneInput.setSelection(phoneInput.getText().length());
        //set read password
        String localPwd = PreferenceHelper.getString("localPwd", "");
        // A saved password exists only if remember was checked on the last login click, so its
        // presence also restores the check box.
        if (!TextUtils.isEmpty(localPwd)) {
            passwordInput.setText(localPwd);
            passwordInput.setSelection(passwordInput.getText().length());
            rememberCheck.setChecked(true);
        }


        //set link click  movement method
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(Color.TRANSPARENT);

        String userAgreementWord = getString(R.string.forget_password_text);

        String provisionWord = getString(R.string.word_provision);
        String agreementWord = getString(R.string.agreement_text);

        int linkColor = ContextCompat.getColor(this, R.color.colorPrimary);

        SpannableStringBuilder style = new SpannableStringBuilder(agreementWord);
        // Both words must occur in agreement_text; otherwise indexOf returns -1 and setSpan
        // rejects the negative start.
        int userAgreementStart = agreementWord.indexOf(userAgreementWord);
        int userAgreementEnd = userAgreementStart + userAgreementWord.length();
        // set color
        style.setSpan(new ForegroundColorSpan(linkColor), userAgreementStart, userAgreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int provisionStart = agreementWord.indexOf(provisionWord);
        int provisionEnd = provisionStart + provisionWord.length();
        style.setSpan(new ForegroundColorSpan(linkColor), provisionStart, provisionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new UnderlineSpan(), userAgreementStart, userAgreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new UnderlineSpan(), provisionStart, provisionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Each link span covers the same range as the color and underline spans and carries a URL
        // built by AppConfig.buildUrl from a string resource.
        style.setSpan(new LinkSpan(getString(R.string.forget_password_text), AppConfig.buildUrl(getString(R.string.url_agreement))), userAgreementStart, userAgreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new LinkSpan(getString(R.string.word_provision), AppConfig.buildUrl(getString(R.string.url_privacy_policy))), provisionStart, provisionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(style);


    }


    @Override
    public void onEvent(UIEvent event) {
        super.onEvent(event);
        switch (event.getFlag()) {
            // The login request is actually sent here, after the alias step started from the
            // click.
            case 17:


                aliasSet = (Boolean) event.getData();
                accountApi.login(phone, password, appUnique, new LoginResponseCallback(LoginActivity.this));
                break;
        }
    }


    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                String phone = phoneInput.getText().toString().trim();
                String pwd = passwordInput.getText().toString().trim();
                //set phone number to SharePreference
                PreferenceHelper.put("localPhone", phone);

                if (rememberCheck.isChecked()) {
                    PreferenceHelper.put("localPwd", pwd);
                } else {
                    PreferenceHelper.put("localPwd", "");

                }

                // valid phone
                if (!isPhoneValid(phone)) {
                    return;
                }

                //valid pwd
                if (!isPasswordValid(pwd)) {
                    return;
                }

                //whether agree app promise

                if (agreeCheck.isChecked()) {
                    appUnique = UserInfo.getInstance().getAppUnique(context);
                    // The local phone variable shadows the field, hence this.phone; the inputs are
                    // read again here.
                    this.phone = phoneInput.getText().toString().trim();
                    this.password = passwordInput.getText().toString().trim();
                    showLoading(R.string.signing_in);

                    // set Jpush notify id
                    JPushMsgReceiver.resetAndSetAlias(this, 3, appUnique);
                } else {
                    showToast(R.string.not_read_agreement);
                }
                break;
            case R.id.btn_eye:
                if (!passwordVisible) {
                    // HideReturnsTransformationMethod shows the password as plain text;
                    // PasswordTransformationMethod masks it again.
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    btnEye.setImageResource(R.drawable.btn_eye_open);
                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    btnEye.setImageResource(R.drawable.btn_eye_close);
                }
                passwordVisible = !passwordVisible;
                // Puts the cursor back at the end after the switch.
                passwordInput.setSelection(passwordInput.getText().length());
                break;

            case R.id.login_remember_pwd_layout:
                // Tapping anywhere in the row toggles the check box, not just the box itself.
                rememberCheck.setChecked(!rememberCheck.isChecked());
                break;
            case R.id.login_register:
                openActivityWithExtra(RegisterForgetActivity.class, "type", 0, false);
                break;
            case R.id.login_forget_password:
                openActivityWithExtra(RegisterForgetActivity.class, "type", 1, false);
                break;


        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }


}
