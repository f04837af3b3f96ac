/*
 * Fetches notices once an access token arrives, posting a fixed app type through UserApi's client,
 * not DeviceApi's, and handing the reply or the token error to the caller's callback.
 */
package app.dalnelio.api;

import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeRequest
  implements StringCallback
{
  public final UserApi userApi;
  public final ResponseCallback callback;
  
  public NoticeRequest(UserApi userApi, ResponseCallback callback)
  {
    this.userApi = userApi;
    this.callback = callback;
  }
  
  @Override
  public void onError(String msg)
  {
    callback.onError(msg);
  }
  
  @Override
  public void onSuccess(String accessToken)
  {
    try
    {
      JSONObject json = new JSONObject();
      // The app type is always the literal "03"; no caller input reaches the body.
      json.put("appType", "03");
      String url = "https://www.service.example:8086/notice.do?accToken=" + accessToken;
      userApi.client.postJson(url, json, callback);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
  }
}
