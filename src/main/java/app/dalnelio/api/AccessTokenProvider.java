package app.dalnelio.api;

import android.text.TextUtils;

import app.apconfig.PreferenceHelper;

import com.caldalix.smart.entity.UserInfo;

import net.rentarex.StringCallback;

public class AccessTokenProvider
{
  public AccessTokenProvider(AccessTokenRequest paramAccessTokenRequest) {}
  
  public void getAccessToken(StringCallback callback)
  {
    long l2 = PreferenceHelper.getLong("accTime", 0L);
    // a cached token is reused while it is at most 7000 seconds old
    if ((System.currentTimeMillis() - l2) / 1000L <= 7000L)
    {
      String str = PreferenceHelper.getString("accToken", "");
      if (!TextUtils.isEmpty(str))
      {
        callback.onSuccess(str);
        return;
      }
      TokenCache.clearAccessToken();
    }
    String str = UserInfo.getInstance().getUserCode();
    String str1 = UserInfo.getInstance().getUserPwd();
    AccessTokenRequest localAccessTokenRequest = new AccessTokenRequest(this, str, str1, callback);
    AppTokenProvider.AppTokenHolder.instance.getAppToken(localAccessTokenRequest);
  }
  
  public static class AccessTokenHolder
  {
    public static final AccessTokenProvider instance = new AccessTokenProvider(null);
  }
}
