/*
 * Receives the path of a captured image and starts its upload from the monitor screen with a fresh
 * retry budget.
 */
package app.callback;

import com.caldalix.smart.activity.MonitorActivity;

import app.util.function.ValueConsumer;

public class MonitorCaptureConsumer implements ValueConsumer<String> {

    public final MonitorActivity activity;

    public MonitorCaptureConsumer(MonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(String path) {
        // Sets 3 upload attempts; MonitorUploadCallback decrements uploadAttemptsLeft after each failed one.
        activity.uploadAttemptsLeft = 3;
        // The true flag is carried unchanged into every retry made by MonitorUploadCallback.
        MonitorActivity.uploadCaptureImage(activity, path, true);
    }
}
