package app.dalnelio.api;

import net.rentarex.RequestClient;
import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedPushCallback
  implements StringCallback
{
  public final DeviceApi deviceApi;
  public final String regionCode;
  public final String kitiDeviceCode;
  public final String mboxDeviceCode;
  public final String sharedUserPhone;
  public final ResponseCallback callback;
  
  public SharedPushCallback(DeviceApi paramDeviceApi, String regionCode, String kitiDeviceCode, String mboxDeviceCode, String sharedUserPhone, ResponseCallback paramCallback)
  {
    this.deviceApi = paramDeviceApi;
    this.regionCode = regionCode;
    this.kitiDeviceCode = kitiDeviceCode;
    this.mboxDeviceCode = mboxDeviceCode;
    this.sharedUserPhone = sharedUserPhone;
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
      localJSONObject.put("regionCode", regionCode);
      localJSONObject.put("kitiDeviceCode", kitiDeviceCode);
      localJSONObject.put("mboxDeviceCode", mboxDeviceCode);
      localJSONObject.put("sharedUserPhone", sharedUserPhone);
      
      String url = "https://www.service.example:8086/device/sharedPushller.do?accToken=" + paramString;
      RequestClient client = deviceApi.client;
      ResponseCallback callback = this.callback;
      
      client.postJson(url, localJSONObject, callback);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
}
