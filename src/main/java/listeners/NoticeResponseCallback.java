/*
 * Handles the reply to a login request. Code "00" runs the activity's stored access callback, and
 * "5001" sends the user to the login screen. Any other code, a transport error or malformed JSON
 * shows a result dialog titled with the given text.
 */
package listeners;

import com.caldalix.smart.activity.main.MainActivity;

import net.rentarex.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeResponseCallback implements ResponseCallback {

  public final MainActivity activity;
  public final String title;

  public NoticeResponseCallback(MainActivity activity, String title) {
    this.activity = activity;
    this.title = title;
  }

  @Override
  public void onError(String message) {
    MainActivity.showResultDialog(activity, 1, message, title, null);
  }

  @Override
  public void onSuccess(JSONObject response) {
    try {
      // Both fields are read before branching, so a reply missing respMsg ends in the
      // JSONException branch even when respCode is "00".
      String respCode = response.getString("respCode");
      String respMsg = response.getString("respMsg");
      switch (respCode) {
        case "00":
          activity.runAccessCallback(activity.accessCallback);
          break;
        case "5001":
          activity.toLogin();
          break;
        default:
          MainActivity.showResultDialog(activity, 1, respMsg, title, null);
          break;
      }
    } catch (JSONException e) {
      e.printStackTrace();
      MainActivity.showResultDialog(activity, 1, e.getMessage(), title, null);
    }
  }
}
