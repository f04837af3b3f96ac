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
  
  public void getAppToken(final StringCallback paramAppTokenRequest)
  {
    long l2 = PreferenceHelper.getLong("appTime", 0L);
    int i;
    if ((System.currentTimeMillis() - l2) / 1000L > 7000L) {
      i = 1;
    } else {
      i = 0;
    }
    if (i == 0)
    {
      String localObject1 = PreferenceHelper.getString("appToken", "");
      if (!TextUtils.isEmpty(localObject1))
      {
        paramAppTokenRequest.onSuccess(localObject1);
        return;
      }
      TokenCache.clearAppToken();
    }
    String str1 = String.valueOf(Math.abs(System.currentTimeMillis()));
    String str2 = String.valueOf(100000 + NONCE_RANDOM.nextInt(900000));
    // the signature is the SHA of timestamp, nonce and shared secret joined in sorted order
    String[] localObject1 = new String[] { str1, str2, "APP_SIGN_SECRET" };
    Arrays.sort(localObject1);
    String joined = localObject1[0] + localObject1[1] + localObject1[2];
    String str3 = ConvertUtil.shaEncrypt(joined);
    JSONObject localObject2 = new JSONObject();
    try
    {
      localObject2.put("timestamp", str1);
      localObject2.put("nonce", str2);
      localObject2.put("signature", str3);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    String url = "https://www.service.example:8086/token/getAppToken.do";
    RequestClient.ClientHolder.INSTANCE.postJson(url, localObject2, new ResponseCallback()
    {
      @Override
      public void onError(String paramAnonymousString)
      {
        paramAppTokenRequest.onError(paramAnonymousString);
      }
      
      @Override
      public void onSuccess(JSONObject paramAnonymousJSONObject)
      {
        try
        {
          String str1 = paramAnonymousJSONObject.getString("respCode");
          String localObject = paramAnonymousJSONObject.getString("respMsg");
          if (str1.equals("00"))
          {
            String appToken = ((JSONObject)paramAnonymousJSONObject.get("data")).getString("appToken");
            PreferenceHelper.putString("appToken", appToken);
            PreferenceHelper.putLong("appTime", System.currentTimeMillis());
            paramAppTokenRequest.onSuccess(appToken);
            return;
          }
          paramAppTokenRequest.onError(localObject);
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
