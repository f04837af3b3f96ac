/*
 * Supplies the app token that access-token requests need. The stored token is reused while it is
 * at most 7000 seconds old; otherwise a new one is requested with a signed timestamp and nonce. A
 * successful answer is stored with its fetch time under appToken and appTime, and both outcomes go
 * to the given callback.
 */
package app.dalnelio.api;

import android.text.TextUtils;

import app.apconfig.PreferenceHelper;

import com.caldalix.common.util.ConvertUtil;

import java.security.SecureRandom;
import java.util.Arrays;

import net.rentarex.RequestClient;
import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class AppTokenProvider
{
  private static final SecureRandom NONCE_RANDOM = new SecureRandom();
  
  public void getAppToken(final StringCallback callback)
  {
    long appTime = PreferenceHelper.getLong("appTime", 0L);
    // Integer division truncates, so 7000999 ms elapsed still counts as 7000 seconds and the
    // cached token is used. A missing appTime of 0 always forces a request.
    if ((System.currentTimeMillis() - appTime) / 1000L <= 7000L)
    {
      String cachedToken = PreferenceHelper.getString("appToken", "");
      if (!TextUtils.isEmpty(cachedToken))
      {
        callback.onSuccess(cachedToken);
        return;
      }
      TokenCache.clearAppToken();
    }
    String timestamp = String.valueOf(Math.abs(System.currentTimeMillis()));
    // Six-digit nonce in the range 100000 to 999999.
    String nonce = String.valueOf(100000 + NONCE_RANDOM.nextInt(900000));
    // the signature is the SHA of timestamp, nonce and shared secret joined in sorted order
    String[] parts = new String[] { timestamp, nonce, "APP_SIGN_SECRET" };
    // Sorting is lexicographic. With timestamp 1234567890123 and nonce 654321, the timestamp comes
    // first because '1' < '6'. The literal starts with a letter, so it always sorts after both
    // digit strings.
    Arrays.sort(parts);
    String joined = parts[0] + parts[1] + parts[2];
    String signature = ConvertUtil.shaEncrypt(joined);
    JSONObject json = new JSONObject();
    try
    {
      json.put("timestamp", timestamp);
      json.put("nonce", nonce);
      json.put("signature", signature);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    String url = "https://www.service.example:8086/token/getAppToken.do";
    RequestClient.ClientHolder.INSTANCE.postJson(url, json, new ResponseCallback()
    {
      @Override
      public void onError(String msg)
      {
        callback.onError(msg);
      }
      
      @Override
      public void onSuccess(JSONObject response)
      {
        try
        {
          String respCode = response.getString("respCode");
          String respMsg = response.getString("respMsg");
          // Any code other than 00 is passed back as respMsg, and the stored token and time are
          // left untouched.
          if (respCode.equals("00"))
          {
            String appToken = ((JSONObject)response.get("data")).getString("appToken");
            PreferenceHelper.putString("appToken", appToken);
            PreferenceHelper.putLong("appTime", System.currentTimeMillis());
            callback.onSuccess(appToken);
            return;
          }
          callback.onError(respMsg);
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
    });
  }
  
  public static class AppTokenHolder
  {
    public static final AppTokenProvider instance = new AppTokenProvider();
  }
}
