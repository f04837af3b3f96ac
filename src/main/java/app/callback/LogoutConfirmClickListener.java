/*
 * Confirm-button handler that logs the user out through the application singleton, then opens
 * FirstActivity with an isLogout extra set to true.
 */
package app.callback;

import android.content.DialogInterface;
import android.content.Intent;

import com.caldalix.smart.MyApplication;
import com.caldalix.smart.activity.BaseTitleActivity;
import com.caldalix.smart.activity.FirstActivity;

public class LogoutConfirmClickListener implements DialogInterface.OnClickListener {
    public final BaseTitleActivity activity;
    public LogoutConfirmClickListener(BaseTitleActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Logout runs first, so the login information is already cleared when FirstActivity is
        // launched.
        MyApplication.instance.logout(true, "askUser(询问用户下一步操作)");
        Intent intent = new Intent(activity.context, FirstActivity.class);
        intent.putExtra("isLogout", true);
        activity.openActivity(intent);
    }
}
