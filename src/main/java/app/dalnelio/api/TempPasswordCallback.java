package app.dalnelio.api;

import android.text.TextUtils;

import app.apconfig.DateFormats;

import java.util.List;

import net.rentarex.RequestClient;
import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TempPasswordCallback
  implements StringCallback
{
  public final DeviceApi deviceApi;
  public final String deviceCode;
  public final String pwdType;
  public final String startTime;
  public final String endTime;
  public final List weekDays;
  public final ResponseCallback callback;
  
  public TempPasswordCallback(DeviceApi paramDeviceApi, String deviceCode, String pwdType, String startTime, String endTime, List weekDays, ResponseCallback callback)
  {
    this.deviceApi = paramDeviceApi;
    this.deviceCode = deviceCode;
    this.pwdType = pwdType;
    this.startTime = startTime;
    this.endTime = endTime;
    this.weekDays = weekDays;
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
      localJSONObject.put("pwdType", pwdType);
      long l1;
      long l2;
      // times are sent as epoch milliseconds, or -1 when they cannot be parsed
      if (!TextUtils.isEmpty(startTime))
      {
        l1 = -1;
        try
        {
          l2 = DateFormats.defaultFormat.parse(startTime).getTime();
          l1 = l2;
        }
        catch (Exception localException2) {}
        localJSONObject.put("startTime", l1 + "");
      }
      if (!TextUtils.isEmpty(endTime))
      {
        l2 = -1;
        try
        {
          l1 = DateFormats.defaultFormat.parse(endTime).getTime();
          l2 = l1;
        }
        catch (Exception localException3) {}
        localJSONObject.put("endTime", l2 + "");
      }
      if (weekDays != null) {
        localJSONObject.put("custzWeekDays", new JSONArray(weekDays));
      }
      String str = "https://www.service.example:8086/device/addTempPwd.do?accToken=";
      str = str + paramString;
      RequestClient localRequestClient = deviceApi.client;
      ResponseCallback localCallback = callback;
      localRequestClient.postJson(str, localJSONObject, localCallback);
    }
    catch (JSONException localJSONException1)
    {
      localJSONException1.printStackTrace();
    }
  }
}
