/*
 * Renames a device once an access token arrives: the token from onSuccess goes into the request
 * URL, and the user code, device code and new name go in the JSON body posted through DeviceApi's
 * client. The reply and any token error go to the caller's callback.
 */
package app.dalnelio.api;

import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceNameRequest
  implements StringCallback
{
  public final DeviceApi deviceApi;
  public final String deviceCode;
  public final String userCode;
  public final String deviceName;
  public final ResponseCallback callback;
  
  /**
   * userCode comes before deviceCode here, the reverse of the field order, so callers must pass
   * them in this order.
   */
  public DeviceNameRequest(DeviceApi deviceApi, String userCode, String deviceCode, String deviceName, ResponseCallback callback)
  {
    this.deviceApi = deviceApi;
    this.userCode = userCode;
    this.deviceCode = deviceCode;
    this.deviceName = deviceName;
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
      json.put("userCode", userCode);
      json.put("deviceCode", deviceCode);
      json.put("deviceName", deviceName);
      
      String url = "https://www.service.example:8086/device/updateDevName.do?accToken=" + accessToken;
      deviceApi.client.postJson(url, json, callback);
    }
    catch (JSONException e)
    {
      // A JSON failure is only printed and the callback is not called.
      e.printStackTrace();
    }
  }
}
