/*
 * Carries the user code, password and caller's callback across the app-token step. As the
 * StringCallback given to AppTokenProvider, it turns a received app token into the access-token
 * request and passes app-token errors straight to the caller.
 */
package app.dalnelio.api;

import com.caldalix.common.util.MD5Util;

import net.rentarex.RequestClient;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessTokenRequest
  implements StringCallback
{
  public final AccessTokenProvider provider;
  public final String userCode;
  public final String password;
  public final StringCallback callback;
  
  public AccessTokenRequest(AccessTokenProvider provider, String userCode, String password, StringCallback callback)
  {
    this.provider = provider;
    this.userCode = userCode;
    this.password = password;
    this.callback = callback;
  }
  
  @Override
  public void onError(String msg)
  {
    callback.onError(msg);
  }
  
  @Override
  public void onSuccess(String appToken)
  {
    JSONObject json = new JSONObject();
    try
    {
      json.put("userCode", userCode);
      // The password is sent only as its MD5 digest.
      json.put("password", MD5Util.stringToMD5(password));
      json.put("appToken", appToken);
    }
    catch (JSONException e) {
      e.printStackTrace();
    }
    
    String url = "https://www.service.example:8086/token/getAccToken.do";
    // The handler keeps this request so it can reach the provider and the caller's callback when
    // the answer arrives.
    RequestClient.ClientHolder.INSTANCE.postJson(url, json, new AccessTokenResponseHandler(this));
  }
}
