package app.dalnelio.api;

import net.rentarex.RequestClient;
import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeTokenCallback
  implements StringCallback
{
  public final UserApi userApi;
  public final ResponseCallback callback;
  
  public NoticeTokenCallback(UserApi paramUserApi, ResponseCallback paramCallback)
  {
    this.userApi = paramUserApi;
    this.callback = paramCallback;
  }
  
  @Override
  public void onError(String paramString)
  {
    callback.onError(paramString);
  }
  
  @Override
  public void onSuccess(String paramString)
  {
    try
    {
      JSONObject localJSONObject = new JSONObject();
      String str = "03";
      localJSONObject.put("appType", str);
      str = "https://www.service.example:8086/notice.do?accToken=";
      str = str + paramString;
      RequestClient localRequestClient = userApi.client;
      ResponseCallback localCallback = callback;
      localRequestClient.postJson(str, localJSONObject, localCallback);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
}
