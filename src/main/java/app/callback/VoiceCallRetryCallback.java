/*
 * Uploads the captured image again when the server rejects it or the request fails, up to a limit
 * shared on the activity.
 */
package app.callback;

import android.widget.Toast;

import com.caldalix.smart.activity.VoiceCallActivity;

import com.caldalix.common.util.ToastUtil;

import java.io.File;

import net.rentarex.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceCallRetryCallback implements ResponseCallback {

    public final VoiceCallActivity activity;
    public final File file;

    public VoiceCallRetryCallback(VoiceCallActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            String respCode = json.getString("respCode");
            String respMsg = json.getString("respMsg");
            // Only a reply other than "00" retries. A successful upload does nothing further.
            if (!respCode.equals("00")){
                 // Pre-decrement: with captureRetryCount at 3, retries run while it drops to 2 and
                 // 1, and at 0 the server message is shown, which gives two retries after the
                 // first upload.
                 if (--activity.captureRetryCount > 0) {
                     activity.mboxApi.saveCaptureImage(activity.mboxCode, file, new VoiceCallRetryCallback(activity, file));
                 }else{
                     activity.showToast(respMsg);
                 }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        // Transport errors use the same shared counter, so rejections and errors together use up
        // one budget.
        if (--activity.captureRetryCount > 0) {
            activity.mboxApi.saveCaptureImage(activity.mboxCode, file, new VoiceCallRetryCallback(activity, file));
        }else{
            ToastUtil.show(activity.context, message, Toast.LENGTH_SHORT);
        }
    }

}
