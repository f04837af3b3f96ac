/*
 * Broadcast receiver that starts a server notice check when it receives the "action_on_foreground"
 * action. It asks the shared token provider for an access token, passing a NoticeRequest built
 * from the user API and a ServerNoticeCallback that decides whether to show the notices.
 */
package listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.dalnelio.api.AccessTokenProvider;
import app.dalnelio.api.NoticeRequest;
import app.dalnelio.api.UserApi;

import com.caldalix.smart.activity.main.MainActivity;

public class ForegroundReceiver extends BroadcastReceiver {

  public final MainActivity activity;

  public ForegroundReceiver(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    // Intents without an action are dropped here, which also keeps the equals call below from
    // running on null.
    if (action == null) {
      return;
    }

    if (action.equals("action_on_foreground")) {
      UserApi api = UserApi.UserApiHolder.instance;
      ServerNoticeCallback callback = new ServerNoticeCallback(activity);
      AccessTokenProvider.AccessTokenHolder.instance.getAccessToken(new NoticeRequest(api, callback));
    }
  }
}
