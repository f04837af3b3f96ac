package com.caldalix.smart.entity;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

import app.apconfig.PreferenceHelper;

/**
 * The logged-in user. Each value is kept in the preferences (userPhone, userPassword, userCode),
 * from which MyApplication restores it at start.
 */
public class UserInfo {

    private static final UserInfo INSTANCE = new UserInfo();

    private String userPhone = "";
    private String userPwd = "";
    private String userCode = "";

    private UserInfo() {
    }

    public static UserInfo getInstance() {
        return INSTANCE;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public String getUserCode() {
        return userCode;
    }

    public UserInfo setUserPhone(String userPhone) {
        this.userPhone = userPhone == null ? "" : userPhone;
        PreferenceHelper.putString("userPhone", this.userPhone);
        return this;
    }

    public UserInfo setUserPwd(String userPwd) {
        this.userPwd = userPwd == null ? "" : userPwd;
        PreferenceHelper.putString("userPassword", this.userPwd);
        return this;
    }

    public UserInfo setUserCode(String userCode) {
        this.userCode = userCode == null ? "" : userCode;
        PreferenceHelper.putString("userCode", this.userCode);
        return this;
    }

    public void clearUserInfo() {
        setUserPhone("").setUserPwd("").setUserCode("");
    }

    /**
     * The key of this installation: made once, then kept in the preferences. The server checks it
     * at login and the push alias is set to it.
     */
    public String getAppUnique(Context context) {
        String appUnique = PreferenceHelper.getString("appUnique", "");
        if (TextUtils.isEmpty(appUnique)) {
            appUnique = UUID.randomUUID().toString().replace("-", "");
            PreferenceHelper.putString("appUnique", appUnique);
        }
        return appUnique;
    }
}
