/*
 * Holds the guide activity and presents it as a ConfigTarget for an AP configuration session; it
 * adds no behaviour of its own.
 */
package app.callback;

import com.caldalix.smart.activity.APModeGuideActivity;

import app.apconfig.ApConfigSession;

public class APModeGuideListener implements ApConfigSession.ConfigTarget {

    public final APModeGuideActivity activity;

    public APModeGuideListener(APModeGuideActivity activity) {
        this.activity = activity;
    }
}
