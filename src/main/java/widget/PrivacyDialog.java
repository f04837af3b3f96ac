/*
 * Builds a consent dialog whose text carries two links, one for the user agreement and one for the
 * privacy policy. Each link opens its page through LinkSpan, with the address made by
 * AppConfig.buildUrl. Neither button leaves the dialog open: confirm dismisses it before running
 * the callback, and cancel dismisses it and then finishes the owning activity.
 */
package widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.caldalix.smart.MyApplication;
import com.caldalix.smart.R;

import app.apconfig.PreferenceHelper;
import config.AppConfig;

/**
 * The privacy consent asked on first start. Agree stores isAgreePrivate, turns push on and runs
 * the callback; disagree closes the screen.
 */
public class PrivacyDialog extends Dialog {

    public final Activity activity;
    public final Runnable agreeCallback;

    public PrivacyDialog(Activity activity, Runnable agreeCallback) {
        super(activity, R.style.style_dialog);
        this.activity = activity;
        this.agreeCallback = agreeCallback;
        setContentView(R.layout.dialog_privacy);
        // Back and outside touches are both off, so only one of the two buttons can close the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView content = findViewById(R.id.tv_content);
        String text = activity.getString(R.string.txt_privacy);
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // Each phrase is searched for in the full text. A phrase that is not found stays plain
        // text and raises no error.
        link(style, text, activity.getString(R.string.user_agreement), activity.getString(R.string.url_agreement));
        link(style, text, activity.getString(R.string.privacy_policy), activity.getString(R.string.url_privacy_policy));
        content.setText(style);
        // Without LinkMovementMethod the TextView would not pass taps to the spans, and
        // LinkSpan.onClick would never run.
        content.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is stored, push and auth are started, and the dialog is dismissed, all
                // before the callback runs, so the callback always finds the dialog closed.
                PreferenceHelper.putBoolean("isAgreePrivate", true);
                MyApplication.instance.initPushAndAuth();
                dismiss();
                agreeCallback.run();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                PrivacyDialog.this.activity.finish();
            }
        });
    }

    private static void link(SpannableStringBuilder style, String text, String word, String page) {
        // Only the first occurrence is linked. For example, a phrase of 4 characters found at
        // index 10 is linked over the range 10 to 14.
        int start = text.indexOf(word);
        if (start >= 0) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
            style.setSpan(new LinkSpan(word, AppConfig.buildUrl(page)), start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
