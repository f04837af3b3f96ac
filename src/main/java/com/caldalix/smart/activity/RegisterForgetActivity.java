/*
 * Serves both registration and password reset on one layout, with the mode read from the "type"
 * intent extra. Every click on send-code or submit first reads and trims all four text fields.
 * Send-code checks the phone and requests an SMS. Submit runs phone, password and code checks in
 * order and stops at the first failure, then calls register or resetPassword on the shared
 * AccountApi. One CountDownTimer, created on the first code request, locks the send button for 60
 * seconds after a successful send, and releaseResources cancels it.
 */
package com.caldalix.smart.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.dalnelio.api.AccountApi;

import app.callback.RegionPickerItemClickListener;
import app.callback.RegisterForgetSendCodeCallback;
import app.callback.RegisterForgetSubmitCallback;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.caldalix.common.util.RegularUtils;
import com.caldalix.common.util.Tools;
import com.caldalix.common.util.ToastUtil;
import com.caldalix.smart.R;
import com.caldalix.smart.entity.UserInfo;

import config.AppConfig;

import net.rentarex.ResponseCallback;

import widget.LinkSpan;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterForgetActivity extends BaseTitleActivity {
    /**
     * 0 means register and 1 means reset. Any other value keeps the layout's default title and
     * button, and send-code and submit then do nothing after validation.
     */
    public int actionType = 0;
    /**
     * True while both password fields show plain text; the eye button flips it after swapping the
     * transformation.
     */
    public boolean passwordVisible = false;

    public TextView countryCodeText;
    public EditText phoneEdit;
    public EditText passwordEdit;
    public EditText confirmPasswordEdit;
    public EditText codeEdit;
    public Button sendCodeButton;
    public Button submitButton;
    public ImageButton passwordToggleButton;
    public CheckBox agreeCheckBox;
    public TextView agreementText;

    /**
     * Loaded in initData; countryIndex picks the entry shown after "+" and sent as the region with
     * both SMS and register requests.
     */
    public String[] countryCodes;
    public int countryIndex;
    public AccountApi accountApi;

    /**
     * Null until the first code request, then reused for every later request; releaseResources
     * cancels it and sets it back to null.
     */
    public CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_forget;
    }

    @Override
    public void initListeners() {
        setOnClick(countryCodeText);
        setOnClick(sendCodeButton);
        setOnClick(submitButton);
        setOnClick(passwordToggleButton);

        // In register mode the submit button follows the agreement checkbox. Reset mode enables
        // the button in initViews and hides the agreement container instead.
        agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> submitButton.setEnabled(isChecked));
    }

    @Override
    public void initViews() {
        countryCodeText = findView(R.id.region_text);
        phoneEdit = findView(R.id.phone_edit);
        passwordEdit = findView(R.id.password_edit);
        confirmPasswordEdit = findView(R.id.confirm_password_edit);
        codeEdit = findView(R.id.code_edit);
        sendCodeButton = findView(R.id.refresh_vercode_btn);
        submitButton = findView(R.id.submit_button);
        passwordToggleButton = findView(R.id.img_pwd_visible);
        agreeCheckBox = findView(R.id.agree_checkbox);
        agreementText = findView(R.id.agreement_textview);
        // A missing extra defaults to 0, so the screen opens in register mode.
        actionType = getIntent().getIntExtra("type", 0);
        if (actionType == 0) {
            setTitleText(R.string.title_register);
            submitButton.setText(R.string.regist_immediately);
        } else if (actionType == 1) {
            setTitleText(R.string.title_forgot);
            submitButton.setText(R.string.reset);
            submitButton.setEnabled(true);
            findView(R.id.argument_container).setVisibility(View.GONE);
        }
        // A phone number already stored for the user is filled in and locked, so requests can only
        // go to that number.
        String phone = UserInfo.getInstance().getUserPhone();
        if (!TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
            phoneEdit.setEnabled(false);
        }
        // LinkMovementMethod is what lets the LinkSpan ranges below receive taps; the transparent
        // highlight hides the pressed background.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(Color.TRANSPARENT);
        String privacyPolicy = getString(R.string.privacy_policy);
        String disclaimer = getString(R.string.disclaimer);
        String agreementStr = getString(R.string.arguments);
        int color = ContextCompat.getColor(this, R.color.blue_02);
        SpannableStringBuilder style = new SpannableStringBuilder(agreementStr);
        int privacyPolicyStart = agreementStr.indexOf(privacyPolicy);
        int privacyPolicyEnd = privacyPolicyStart + privacyPolicy.length();
        int disclaimerStart = agreementStr.indexOf(disclaimer);
        int disclaimerEnd = disclaimerStart + disclaimer.length();

        // Color, underline and link spans cover the same ranges; EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at a range edge outside the span.
        style.setSpan(new ForegroundColorSpan(color), privacyPolicyStart, privacyPolicyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置文字颜色
        style.setSpan(new ForegroundColorSpan(color), disclaimerStart, disclaimerEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置文字颜色
        style.setSpan(new UnderlineSpan(), privacyPolicyStart, privacyPolicyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new UnderlineSpan(), disclaimerStart, disclaimerEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each link gets its label and a full URL that AppConfig.buildUrl builds from a path
        // string resource.
        style.setSpan(new LinkSpan(getString(R.string.privacy_policy), AppConfig.buildUrl(getString(R.string.privacy_policy_url))), privacyPolicyStart, privacyPolicyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置点击事件
        style.setSpan(new LinkSpan(getString(R.string.disclaimer), AppConfig.buildUrl(getString(R.string.disclaimer_url))), disclaimerStart, disclaimerEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置点击事件

        agreementText.setText(style);
    }

    @Override
    public void initData() {
        // Starts on the second entry, so R.array.country_codes needs at least two items or the
        // lookup below throws.
        countryIndex = 1;
        countryCodes = getResources().getStringArray(R.array.country_codes);
        countryCodeText.setText(String.format("+%s", countryCodes[countryIndex]));
        accountApi = AccountApi.AccountApiHolder.instance;
    }

    @Override
    public void releaseResources() {
        // Cancelling stops onTick from writing to the button after the screen is released.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onViewClick(View v) {
        // Passwords are trimmed before they are compared and sent, so leading and trailing spaces
        // never reach the server.
        String phone = phoneEdit.getText().toString().trim();
        String pwd = passwordEdit.getText().toString().trim();
        String pwdAgain = confirmPasswordEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.refresh_vercode_btn:
                // Nothing is sent unless the phone passes. The SMS type string depends on the mode
                // and goes with the selected country code.
                if (isPhoneValid(phone)) {
                    if (actionType == 0) {
                        requestVerifyCode(phone, "04", countryCodes[countryIndex]);
                    } else if (actionType == 1) {
                        requestVerifyCode(phone, "05", countryCodes[countryIndex]);
                    }
                }
                break;
            case R.id.submit_button:
                // Checks are chained: the password pair is examined only if the phone passes, and
                // the code only if the password passes. Each failure shows one toast and stops
                // there.
                boolean phoneOk = isPhoneValid(phone);
                boolean passwordOk = false;
                if (phoneOk) {
                    // Order matters. Empty comes first, then mismatch, emoji and format, so only
                    // the first problem found is reported.
                    if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdAgain)) {
                        showToast(R.string.pwd_cannot_be_empty);
                    } else if (!pwd.equals(pwdAgain)) {
                        showToast(R.string.confirm_pwd_error);
                    } else if (Tools.isEmoji(pwd)) {
                        showToast(R.string.not_support_emij);
                    } else if (RegularUtils.isPwd(pwd)) {
                        passwordOk = true;
                    } else {
                        showToast(R.string.pwd_format_error1_len);
                    }
                }
                if (passwordOk) {
                    boolean captchaOk = false;
                    if (TextUtils.isEmpty(code)) {
                        showToast(R.string.captcha_empty);
                    } else if (Tools.isEmoji(code)) {
                        showToast(R.string.not_support_emij);
                    } else {
                        captchaOk = true;
                    }
                    if (captchaOk) {
                        if (actionType == 0) {
                            // Only registration sends the region; the reset call below takes no
                            // country code.
                            String region = countryCodes[countryIndex];
                            showLoading();
                            accountApi.register(phone, pwd, code, region, new RegisterForgetSubmitCallback(this));
                        } else if (actionType == 1) {
                            // Reset repeats the phone check and adds isPasswordValid before
                            // calling the API. Register relies on the checks above only.
                            if (isPhoneValid(phone) && isPasswordValid(pwd)) {
                                showLoading();
                                // The reset result is handled by RegisterForgetSendCodeCallback,
                                // while register uses RegisterForgetSubmitCallback.
                                accountApi.resetPassword(phone, pwd, code, new RegisterForgetSendCodeCallback(this));
                            }
                        }
                    }
                }
                break;
            case R.id.region_text:
                // A new sheet is inflated on every tap. Row clicks go to
                // RegionPickerItemClickListener together with this dialog.
                BottomSheetDialog dialog = new BottomSheetDialog(this);
                View sheetView = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_layout, null);
                ListView listView = sheetView.findViewById(R.id.listView);
                dialog.setContentView(sheetView);
                dialog.setCanceledOnTouchOutside(true);
                listView.setOnItemClickListener(new RegionPickerItemClickListener(this, dialog));
                dialog.show();
                break;
            case R.id.img_pwd_visible:
                // 处理密码可见性切换的逻辑
                if (!passwordVisible) {
                    // HideReturnsTransformationMethod shows the characters as typed. Both fields
                    // are switched together so they always match.
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordToggleButton.setImageResource(R.drawable.ic_eye_on);
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordToggleButton.setImageResource(R.drawable.ic_eye_off);
                }
                passwordVisible = !passwordVisible;
                // 保持光标位置
                passwordEdit.setSelection(passwordEdit.getText().length());
                // Both fields had their transformation replaced, so both have their cursor moved
                // back to the end of the text.
                confirmPasswordEdit.setSelection(confirmPasswordEdit.getText().length());
                break;
        }
    }

    /**
     * Shows a loading state, builds the 60-second timer on first use, then sends the SMS request.
     * The button is locked and the timer started only when the server answers with respCode "00".
     * The server message is toasted whether or not the send worked.
     */
    public final void requestVerifyCode(final String phone, final String smsType, String region) {
        showLoading(R.string.obtain_verify_code);
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds remain, rounded down by integer division: 42500 ms shows "42
                    // 秒".
                    sendCodeButton.setText((millisUntilFinished / 1000) + " 秒");
                }

                @Override
                public void onFinish() {
                    // Runs once the 60 seconds end, enabling the button again so another code can
                    // be requested.
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setText(R.string.reacquire);
                }
            };
        }
        accountApi.sendSms(phone, smsType, region, new ResponseCallback() {
            @Override
            public void onError(String error) {
                // On failure the button stays enabled and the timer is not started, so the user
                // can retry at once.
                hideLoading();
                ToastUtil.show(context, error, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(JSONObject obj) {
                try {
                    // hideLoading runs before parsing, so the loading state clears even when a key
                    // is missing.
                    hideLoading();
                    // getString throws JSONException when "respCode" or "respMsg" is absent; the
                    // catch below toasts the exception message.
                    String respCode = obj.getString("respCode");
                    String respMsg = obj.getString("respMsg");
                    if ("00".equals(respCode)) {
                        sendCodeButton.setEnabled(false);
                        countDownTimer.start();
                    }
                    showToast(respMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(e.getMessage());
                }
            }
        });
    }
}
