/*
 * Interprets the access-token answer by its respCode. Code 00 stores the token and its fetch time
 * for AccessTokenProvider's cache check and hands the token to the caller. Code 2001 restarts the
 * whole fetch, 5050 raises a UI event, and any other code reports respMsg as an error.
 */
package app.dalnelio.api;

import app.apconfig.PreferenceHelper;

import com.caldalix.common.log.LogUtils;
import com.caldalix.smart.entity.UIEvent;

import net.rentarex.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

public class AccessTokenResponseHandler
  implements ResponseCallback
{
  public final AccessTokenRequest request;
  
  public AccessTokenResponseHandler(AccessTokenRequest request)
  {
    this.request = request;
  }
  
  @Override
  public void onError(String error)
  {
    this.request.callback.onError(error);
  }
  
  @Override
  public void onSuccess(JSONObject response)
  {
    try
    {
      String responseCode = response.getString("respCode");
      // respMsg is read before the switch, so a response lacking it ends in the catch even when
      // the code is 00.
      String responseMessage = response.getString("respMsg");
      
      switch (responseCode)
      {
        case "2001":
          // the app token was rejected: drop it and request both tokens again
          LogUtils.getInstance().write("重新获取appToken->2");
          TokenCache.clearAppToken();
        
          request.provider.getAccessToken(request.callback);
          break;
        
        case "5050":
          // In this case neither success nor error reaches the caller's callback; only a UIEvent
          // with code 10 is posted.
          EventBus.getDefault().post(new UIEvent(10));
          break;
        
        case "00":
          JSONObject data = (JSONObject) response.get("data");
          String accessToken = data.getString("accToken");
          
          PreferenceHelper.putString("accToken", accessToken);
          // The fetch time saved here is what getAccessToken later compares against its
          // 7000-second window.
          PreferenceHelper.putLong("accTime", System.currentTimeMillis());
          
          request.callback.onSuccess(accessToken);
          break;
        
        default:
          request.callback.onError(responseMessage);
      }
    }
    catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
