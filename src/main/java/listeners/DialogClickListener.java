/*
 * Handles a dialog button tap by running one of three follow-ups on the main activity, chosen by
 * the action code given at construction. Which button was pressed is ignored.
 */
package listeners;

import android.content.DialogInterface;

import com.caldalix.smart.R;
import com.caldalix.smart.activity.BaseTitleActivity;
import com.caldalix.smart.activity.main.MainActivity;

/**
 * 描述：用户点击对话框某个选项后
 */

public class DialogClickListener implements DialogInterface.OnClickListener {

  public final MainActivity activity;
  public final int action;
  public final String param;
  public final BaseTitleActivity.AccessCallback callback;

  public DialogClickListener(MainActivity activity, int action, String param, BaseTitleActivity.AccessCallback callback) {
    this.activity = activity;
    this.action = action;
    this.param = param;
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Action 2 shows loading and runs the given access callback. Action 1 shows loading and logs
    // in again with param, reporting through a NoticeResponseCallback. Action 0 requests the
    // device list with the activity's pending callback. Any other code does nothing.
    switch (action) {
      case 2:
        activity.showLoading(activity.getString(R.string.start_locate));
        activity.runAccessCallback(callback);
        break;

      case 1:
        activity.showLoading(activity.getString(R.string.start_locate));
        activity.accountApi.login(activity.userPhone, activity.userPwd, param,
            new NoticeResponseCallback(activity, param));
        break;

      case 0:
        activity.requestDeviceList(activity.pendingCallback);
        break;
      default:
        break;
    }
  }
}
