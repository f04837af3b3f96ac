package app.dalnelio.api;

import net.rentarex.RequestClient;
import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceNameCallback
  implements StringCallback
{
  public final DeviceApi deviceApi;
  public final String deviceCode;
  public final String userCode;
  public final String deviceName;
  public final ResponseCallback callback;
  
  public DeviceNameCallback(DeviceApi paramDeviceApi, String userCode, String deviceCode, String deviceName, ResponseCallback paramCallback)
  {
    this.deviceApi = paramDeviceApi;
    this.userCode = userCode;
    this.deviceCode = deviceCode;
    this.deviceName = deviceName;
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
      localJSONObject.put("userCode", userCode);
      localJSONObject.put("deviceCode", deviceCode);
      localJSONObject.put("deviceName", deviceName);
      
      String str = "https://www.service.example:8086/device/updateDevName.do?accToken=";
      str = str + paramString;
      RequestClient localRequestClient = deviceApi.client;
      ResponseCallback localDeviceNameCallback = callback;
      localRequestClient.postJson(str, localJSONObject, localDeviceNameCallback);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
}
