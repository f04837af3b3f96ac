/*
 * Builds and posts the add-temporary-password request once an access token arrives. onSuccess
 * receives the token, packs the device code, password type, optional start and end dates and
 * optional weekdays into JSON, and posts it through the DeviceApi's client with the token in the
 * URL. The caller's callback receives both the server reply and any token error.
 */
package app.dalnelio.api;

import android.text.TextUtils;

import app.apconfig.DateFormats;

import java.util.List;

import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddTempPwdRequest
  implements StringCallback
{
  public final DeviceApi deviceApi;
  public final String deviceCode;
  public final String pwdType;
  public final String startTime;
  public final String endTime;
  public final List weekDays;
  public final ResponseCallback callback;
  
  public AddTempPwdRequest(DeviceApi deviceApi, String deviceCode, String pwdType, String startTime, String endTime, List weekDays, ResponseCallback callback)
  {
    this.deviceApi = deviceApi;
    this.deviceCode = deviceCode;
    this.pwdType = pwdType;
    this.startTime = startTime;
    this.endTime = endTime;
    this.weekDays = weekDays;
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
      json.put("pwdType", pwdType);
      long startMillis;
      long endMillis;
      // times are sent as epoch milliseconds, or -1 when they cannot be parsed
      if (!TextUtils.isEmpty(startTime))
      {
        // An empty or null start time leaves the key out entirely; only non-empty text sends a
        // value.
        startMillis = -1;
        try
        {
          // The shared formatter parses in the default time zone, so a date becomes local midnight
          // of that day and the sent value depends on the phone's zone.
          startMillis = DateFormats.dateFormat.parse(startTime).getTime();
        }
        catch (Exception ignored) {}
        // The millisecond value is sent as a string, not as a JSON number.
        json.put("startTime", startMillis + "");
      }
      if (!TextUtils.isEmpty(endTime))
      {
        endMillis = -1;
        try
        {
          endMillis = DateFormats.dateFormat.parse(endTime).getTime();
        }
        catch (Exception ignored) {}
        json.put("endTime", endMillis + "");
      }
      if (weekDays != null) {
        // The list becomes a JSON array under custzWeekDays; a null list omits the key.
        json.put("custzWeekDays", new JSONArray(weekDays));
      }
      String url = "https://www.service.example:8086/device/addTempPwd.do?accToken=" + accessToken;
      // The caller's callback receives the HTTP reply directly, with no handling here.
      deviceApi.client.postJson(url, json, callback);
    }
    catch (JSONException e)
    {
      // A JSON failure is only printed, so the callback is never called.
      e.printStackTrace();
    }
  }
}
