/*
 * Asks the server for the users of a device pair once an access token arrives: the kiti and mbox
 * codes go in a JSON body posted through DeviceApi's client with the token in the URL, and both
 * token errors and the reply go to the caller's callback.
 */
package app.dalnelio.api;

import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUsersRequest
  implements StringCallback
{
  public final DeviceApi deviceApi;
  public final String kitiCode;
  public final String mboxCode;
  public final ResponseCallback callback;
  
  public DeviceUsersRequest(DeviceApi deviceApi, String kitiCode, String mboxCode, ResponseCallback callback)
  {
    this.deviceApi = deviceApi;
    this.kitiCode = kitiCode;
    this.mboxCode = mboxCode;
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
      json.put("kitiCode", kitiCode);
      json.put("mboxCode", mboxCode);
      
      String url = "https://www.service.example:8086/device/users.do?accToken=" + accessToken;
      deviceApi.client.postJson(url, json, callback);
    }
    catch (JSONException e)
    {
      // A JSON failure is only printed and the callback is not called.
      e.printStackTrace();
    }
  }
}
