/*
 * Supplies an access token to a StringCallback. While the stored token is fresh it is reused.
 * Otherwise an app token is obtained first, and AccessTokenRequest exchanges it, together with the
 * current user's code and password, for a new access token. AccessTokenResponseHandler then stores
 * that token and reports it to the callback.
 */
package app.dalnelio.api;

import android.text.TextUtils;

import app.apconfig.PreferenceHelper;

import com.caldalix.smart.entity.UserInfo;

import net.rentarex.StringCallback;

public class AccessTokenProvider
{
  private AccessTokenProvider() {}
  
  public void getAccessToken(StringCallback callback)
  {
    // A missing accTime reads as 0, so the elapsed time is huge and a new token is always
    // requested.
    long accTime = PreferenceHelper.getLong("accTime", 0L);
    // a cached token is reused while it is at most 7000 seconds old
    if ((System.currentTimeMillis() - accTime) / 1000L <= 7000L)
    {
      String cachedToken = PreferenceHelper.getString("accToken", "");
      if (!TextUtils.isEmpty(cachedToken))
      {
        callback.onSuccess(cachedToken);
        return;
      }
      // An empty cached token inside the fresh window is cleared before a new one is fetched.
      TokenCache.clearAccessToken();
    }
    String userCode = UserInfo.getInstance().getUserCode();
    String password = UserInfo.getInstance().getUserPwd();
    AccessTokenRequest request = new AccessTokenRequest(this, userCode, password, callback);
    AppTokenProvider.AppTokenHolder.instance.getAppToken(request);
  }
  
  public static class AccessTokenHolder
  {
    public static final AccessTokenProvider instance = new AccessTokenProvider();
  }
}
