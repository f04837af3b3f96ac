/*
 * User-related calls that first fetch an access token and then post a JSON body to an endpoint
 * carrying it as accToken. The server answer and any token error both go to the caller's
 * ResponseCallback.
 */
package app.dalnelio.api;

import net.rentarex.RequestClient;
import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class UserApi {
  public RequestClient client = RequestClient.ClientHolder.INSTANCE;

  private UserApi() {}

  public void getDeviceUser(final String userCode, final String deviceCode, final String userType, final ResponseCallback callback) {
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
          // No field here is checked for emptiness; all three parameters are put as passed.
          json.put("userType", userType);
          
          String url = "https://www.service.example:8086/user/getDeviceUser.do?accToken=" + accessToken;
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
  
  public void remarkUser(final String userCode, final String deviceCode, final String deviceType, final String remarkCode, final String remarkName, final ResponseCallback callback)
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
          json.put("deviceType", deviceType);
          // remarkCode is sent under the key remarkUserCode, next to userCode, so the two
          // parameters must not be swapped.
          json.put("remarkUserCode", remarkCode);
          json.put("remarkName", remarkName);
          
          String url = "https://www.service.example:8086/user/remarkUser.do?accToken=" + accessToken;
          client.postJson(url, json, callback);
        }
        catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }
  
  public static class UserApiHolder
  {
    /**
     * Built when UserApiHolder is first loaded; UserApi's private constructor leaves this as the
     * only instance.
     */
    public static final UserApi instance = new UserApi();
    
    public UserApiHolder() {}
  }
}
