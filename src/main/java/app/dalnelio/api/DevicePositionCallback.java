package app.dalnelio.api;

import java.text.DateFormat;

import net.rentarex.RequestClient;
import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class DevicePositionCallback
  implements StringCallback
{
  public final DeviceApi deviceApi;
  public final String position;
  public final String deviceCode;
  public final ResponseCallback callback;
  
  public DevicePositionCallback(DeviceApi paramDeviceApi, String deviceCode, String position, ResponseCallback callback)
  {
    this.deviceApi = paramDeviceApi;
    this.deviceCode = deviceCode;
    this.position = position;
    this.callback = callback;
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
      localJSONObject.put("deviceCode", deviceCode);
      localJSONObject.put("position", position);
      
      DateFormat localDateFormat = DateFormat.getDateTimeInstance();
      String timezone = localDateFormat.getTimeZone().getID();
      localJSONObject.put("timeZone", timezone);
      
      String str = "https://www.service.example:8086/device/position.do?accToken=";
      str = str + paramString;
      RequestClient localRequestClient = deviceApi.client;
      ResponseCallback localDevicePositionCallback = callback;
      localRequestClient.postJson(str, localJSONObject, localDevicePositionCallback);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
}
