/*
 * Sends a device's position with the phone's time zone once an access token arrives, posting JSON
 * through DeviceApi's client with the token in the URL and passing token errors and the reply to
 * the caller's callback.
 */
package app.dalnelio.api;

import java.text.DateFormat;

import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class DevicePositionRequest
  implements StringCallback
{
  public final DeviceApi deviceApi;
  public final String position;
  public final String deviceCode;
  public final ResponseCallback callback;
  
  public DevicePositionRequest(DeviceApi deviceApi, String deviceCode, String position, ResponseCallback callback)
  {
    this.deviceApi = deviceApi;
    this.deviceCode = deviceCode;
    this.position = position;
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
      json.put("deviceCode", deviceCode);
      json.put("position", position);
      
      // The formatter takes the default time zone, so its ID reports the phone's zone at the
      // moment of sending, not the device's.
      DateFormat dateFormat = DateFormat.getDateTimeInstance();
      String timezone = dateFormat.getTimeZone().getID();
      json.put("timeZone", timezone);
      
      String url = "https://www.service.example:8086/device/position.do?accToken=" + accessToken;
      deviceApi.client.postJson(url, json, callback);
    }
    catch (JSONException e)
    {
      // A JSON failure is only printed and the callback is not called.
      e.printStackTrace();
    }
  }
}
