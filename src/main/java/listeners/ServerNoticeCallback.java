/*
 * Decides whether to show server notices once a notice request answers. The reply is parsed into a
 * bean: when the server lists no notices, the acknowledged flag is cleared. Otherwise one dialog
 * joining all notice texts is shown unless the user already acknowledged them. The
 * "has_known_notice" preference and the activity's noticeShowing flag together keep the dialog
 * from reappearing, and all failures and errors are ignored.
 */
package listeners;

import android.app.Dialog;
import android.content.DialogInterface;

import com.caldalix.common.dialog.DialogFactory;
import com.caldalix.smart.R;
import com.caldalix.smart.activity.main.MainActivity;
import com.caldalix.smart.entity.ServerNoticeBean;

import app.apconfig.GsonHolder;
import app.apconfig.PreferenceHelper;

import net.rentarex.ResponseCallback;

import org.json.JSONObject;

public class ServerNoticeCallback implements ResponseCallback {
  public final MainActivity activity;

  public ServerNoticeCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(JSONObject response) {
    try {
      String json = response.toString();
      // Any failure from here on, including a parse error, is swallowed by the catch below and
      // leaves both flags unchanged.
      ServerNoticeBean bean = json == null ? null : GsonHolder.gson.fromJson(json, ServerNoticeBean.class);
      if ("00".equals(bean.getRespCode())) {
        if (bean.getData() == null || bean.getData().size() == 0) {
          // Clearing the flag on an empty list means notices published later are shown again, even
          // if earlier ones were acknowledged.
          PreferenceHelper.put("has_known_notice", false);
          return;
        }

        if (PreferenceHelper.getBoolean("has_known_notice", false)) {
          return;
        }

        // noticeShowing stops a second dialog from stacking while one is open. It is set after
        // show() and cleared only when the user taps "known".
        if (!activity.noticeShowing) {
          StringBuilder content = new StringBuilder();
          // Each notice text is followed by a blank line, so notices "A" and "B" give
          // "A\n\nB\n\n".
          for (ServerNoticeBean.DataBean data : bean.getData()) {
            content.append(data.getContent()).append("\n\n");
          }

          Dialog dialog = DialogFactory.newBuilder(activity)
              .setTitle(R.string.note)
              .setMessage(content.toString())
              .setCancelButton(R.string.known, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  activity.noticeShowing = false;
                  PreferenceHelper.put("has_known_notice", true);
                }
              })
              .createNoticeDialog(false);
          dialog.show();
          activity.noticeShowing = true;
        }
      }
    } catch (Exception e) {
    }

  }

  @Override
  public void onError(String error) {

  }
}
