package app.dalnelio.api;

import net.rentarex.RequestClient;
import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUsersCallback
  implements StringCallback
{
  public final DeviceApi deviceApi;
  public final String kitiCode;
  public final String mboxCode;
  public final ResponseCallback callback;
  
  public DeviceUsersCallback(DeviceApi paramDeviceApi, String kitiCode, String mboxCode, ResponseCallback paramCallback)
  {
    this.deviceApi = paramDeviceApi;
    this.kitiCode = kitiCode;
    this.mboxCode = mboxCode;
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
      localJSONObject.put("kitiCode", kitiCode);
      localJSONObject.put("mboxCode", mboxCode);
      
      String str = "https://www.service.example:8086/device/users.do?accToken=";
      str = str + paramString;
      RequestClient localRequestClient = deviceApi.client;
      ResponseCallback localCallback = callback;
      localRequestClient.postJson(str, localJSONObject, localCallback);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
}
