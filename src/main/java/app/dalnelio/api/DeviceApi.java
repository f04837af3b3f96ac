/*
 * Device operations against the server. Each method first obtains an access token from
 * AccessTokenProvider, then builds a JSON body and posts it to an endpoint whose query carries
 * that token. The caller's ResponseCallback is handed straight to RequestClient, so it receives
 * the raw server answer, including non-success respCodes. Token failures arrive through the same
 * callback's onError.
 */
package app.dalnelio.api;

import android.text.TextUtils;

import com.caldalix.common.util.MD5Util;

import java.text.DateFormat;

import net.rentarex.RequestClient;
import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceApi {
  /**
   * This field is public and mutable. bindDevice, getUserDevices and updateDefaultDevice post
   * through it, while remoteOpenDoor uses the shared instance directly.
   */
  public RequestClient client = RequestClient.ClientHolder.INSTANCE;

  private DeviceApi() {}

  public void bindDevice(final String userCode, final String deviceCode, final String snCode, final String deviceType, final String provinceCode, final String coordinate, final String deviceModel, final ResponseCallback callback) {
    AccessTokenProvider.AccessTokenHolder.instance.getAccessToken(new StringCallback()
    {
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

          // SNCode, deviceType and provinceCode are sent only when non-empty; coordinate and
          // deviceModel are put as given.
          if (!TextUtils.isEmpty(snCode))
            json.put("SNCode", snCode);

          if (!TextUtils.isEmpty(deviceType))
            json.put("deviceType", deviceType);

          if (!TextUtils.isEmpty(provinceCode)) {
            json.put("provinceCode", provinceCode);
          }

          json.put("coordinate", coordinate);
          json.put("deviceModel", deviceModel);

          // The zone comes from a default DateFormat, i.e. the device's default zone ID such as
          // Europe/Berlin, not a numeric offset.
          DateFormat dateFormat = DateFormat.getDateTimeInstance();
          String timezone = dateFormat.getTimeZone().getID();
          json.put("timeZone", timezone);

          String url = "https://www.service.example:8086/device/bind.do?accToken=" + accessToken;
          client.postJson(url, json, callback);

        } catch (JSONException e) {
          // A JSONException here only prints its trace; the callback is not called, so the caller
          // gets no answer.
          e.printStackTrace();
        }
      }
    });
  }
  
  public void getUserDevices(final String userCode, final ResponseCallback callback) {
    AccessTokenProvider.AccessTokenHolder.instance.getAccessToken(new StringCallback()
    {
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
          
          String url = "https://www.service.example:8086/user/devices.do?accToken=" + accessToken;
          // The client field is read only when the token arrives, so replacing it before then
          // changes which client posts.
          client.postJson(url, json, callback);
        }
        catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }
  
  public void remoteOpenDoor(final boolean isDevice, final String userCode, final String deviceCode, final ResponseCallback callback)
  {
    AccessTokenProvider.AccessTokenHolder.instance.getAccessToken(new StringCallback()
    {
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
          // The door password is always the MD5 digest of a fixed literal, independent of the
          // method's parameters.
          json.put("openDoorPwd", MD5Util.stringToMD5("1111"));
          
          String urlPrefix = "https://www.service.example:8086/";
          // true picks the device path and false the mbox path; both share the prefix and the
          // token query.
          String urlSuffix = isDevice ? "device/remoteOpenDoor.do?accToken=" : "mbox/remoteOpenDoor.do?accToken=";
          
          String url = urlPrefix + urlSuffix + accessToken;
          RequestClient.ClientHolder.INSTANCE.postJson(url, json, callback);
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
    });
  }
  
  public void updateDefaultDevice(final String defaultType, final String userCode, final String deviceCode, final ResponseCallback callback)
  {
    AccessTokenProvider.AccessTokenHolder.instance.getAccessToken(new StringCallback()
    {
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
          // All three values are sent as given, with none of the empty checks that bindDevice
          // applies.
          json.put("defaultType", defaultType);
          json.put("userCode", userCode);
          json.put("deviceCode", deviceCode);
          
          String url = "https://www.service.example:8086/user/updateUserDefaultDev.do?accToken=" + accessToken;
          client.postJson(url, json, callback);
        }
        catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * The constructor is private, so DeviceApiHolder.instance is the only DeviceApi that exists.
   */
  public static class DeviceApiHolder
  {
    public static final DeviceApi instance = new DeviceApi();
  }
}
