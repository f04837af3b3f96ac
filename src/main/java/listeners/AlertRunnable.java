/*
 * Wraps a call that shows an alert with a fixed title and message over the main activity, as a
 * Runnable that can be posted to a thread or handler and run later.
 */
package listeners;

import com.caldalix.common.dialog.AlertActivity;
import com.caldalix.smart.activity.main.MainActivity;

public class AlertRunnable implements Runnable {

  public final MainActivity activity;
  public final String title;
  public final String message;

  public AlertRunnable(MainActivity activity, String title, String message) {
    this.activity = activity;
    this.title = title;
    this.message = message;
  }

  @Override
  public void run() {
    AlertActivity.showAlert(activity, title, message);
  }
}
