/*
 * Shares a device pair with another user's phone once an access token arrives. The region code,
 * kiti and mbox device codes and the phone number go as JSON through DeviceApi's client, with the
 * token in the URL. Token errors and the server reply both go to the caller's callback.
 */
package app.dalnelio.api;

import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedPushRequest
  implements StringCallback
{
  public final DeviceApi deviceApi;
  public final String regionCode;
  public final String kitiDeviceCode;
  public final String mboxDeviceCode;
  public final String sharedUserPhone;
  public final ResponseCallback callback;
  
  /**
   * Arguments are stored as given; a null one is not sent, since JSONObject.put with a null value
   * drops that key from the body.
   */
  public SharedPushRequest(DeviceApi deviceApi, String regionCode, String kitiDeviceCode, String mboxDeviceCode, String sharedUserPhone, ResponseCallback callback)
  {
    this.deviceApi = deviceApi;
    this.regionCode = regionCode;
    this.kitiDeviceCode = kitiDeviceCode;
    this.mboxDeviceCode = mboxDeviceCode;
    this.sharedUserPhone = sharedUserPhone;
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
      json.put("regionCode", regionCode);
      json.put("kitiDeviceCode", kitiDeviceCode);
      json.put("mboxDeviceCode", mboxDeviceCode);
      json.put("sharedUserPhone", sharedUserPhone);
      
      String url = "https://www.service.example:8086/device/sharedPushller.do?accToken=" + accessToken;
      deviceApi.client.postJson(url, json, callback);
    }
    catch (JSONException e)
    {
      // A JSON failure is only printed and the callback is not called.
      e.printStackTrace();
    }
  }
}
