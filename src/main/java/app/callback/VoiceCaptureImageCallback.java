/*
 * Handles the reply to a capture-image query during a voice call. The first record in data is kept
 * only if its capture date falls within 10 seconds after lastActivityTime. The first record kept
 * is loaded with Glide into both photoView and thumbView. Later records are appended only when
 * their URL differs from the first one. While no record has been kept, or when the reply, parsing
 * or request fails, postStatusRefresh is called so the query can run again.
 */
package app.callback;

import com.caldalix.common.log.LogUtils;
import com.caldalix.common.util.DateUtil;
import com.caldalix.smart.R;
import com.caldalix.smart.activity.VoiceCallActivity;
import com.caldalix.smart.entity.CaptureRecord;

import com.bumptech.glide.Glide;

import net.rentarex.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通话-获取抓拍图片
 */
public class VoiceCaptureImageCallback implements ResponseCallback {

    public final VoiceCallActivity activity;

    public VoiceCaptureImageCallback(VoiceCallActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            // The whole reply is logged before it is read.
            String msg = "VoiceCallActivity->getCaptureImg->success->jsonObject = " + json.toString();
            LogUtils.getInstance().write(msg);
            String respCode = json.getString("respCode");
            // A missing or non-array data field throws here and goes to the catch like any other
            // parse failure.
            JSONArray data = json.getJSONArray("data");
            if (respCode.equals("00") && data != null && data.length() != 0) {
                // Only the first element is examined; the rest of the array is ignored.
                JSONObject record = (JSONObject) data.get(0);
                CaptureRecord captureRecord = new CaptureRecord();
                captureRecord.setImgUrl(record.getString("imgURL"));
                captureRecord.setCaptureDate(record.getString("captureDate"));
                // DateUtil converts the capture date text to milliseconds so it can be compared
                // with lastActivityTime.
                long captureTime = DateUtil.dateStr2Long(captureRecord.getCaptureDate());
                long timeOffset = captureTime - activity.lastActivityTime;
                // Example: lastActivityTime 1000000 and a capture at 1006000 give an offset of
                // 6000, which is kept; a capture at 1012000 gives 12000 and is dropped, as is any
                // negative offset.
                if (timeOffset >= 0 && timeOffset <= 10000L) {
                    if (activity.captureRecords.size() > 0) {
                        // Duplicates are checked only against the first stored record, not against
                        // the whole list.
                        if (!activity.captureRecords.get(0).getImgUrl().equals(captureRecord.getImgUrl())) {
                            activity.captureRecords.add(captureRecord);
                        }
                    } else {
                        // Only the first accepted record updates the images; later additions leave
                        // both views unchanged.
                        activity.captureRecords.add(captureRecord);
                        //获取到第一条抓拍图片
                        Glide.with(activity)
                                .load(captureRecord.getImgUrl())
                                .centerCrop()
                                .placeholder(R.drawable.img_none2)
                                .into(activity.photoView);
                        //通话抓拍图像
                        Glide.with(activity)
                                .load(activity.captureRecords.get(0).getImgUrl())
                                .centerCrop()
                                .placeholder(R.drawable.img_none2)
                                .into(activity.thumbView);
                    }
                }
                // While nothing has been kept the refresh keeps being posted; once a record is
                // stored, this branch stops posting.
                if (activity.captureRecords.size() < 1) {
                    VoiceCallActivity.postStatusRefresh(activity);
                }
            } else {
                // Non-"00" codes and empty arrays also schedule another refresh.
                VoiceCallActivity.postStatusRefresh(activity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            String msg = "VoiceCallActivity->getCaptureImg->error";
            LogUtils.getInstance().write(msg);
            // A parse failure still schedules a refresh, so the polling goes on.
            VoiceCallActivity.postStatusRefresh(activity);
        }
    }

    @Override
    public void onError(String err) {
        // The failure is logged with its error text before the refresh is posted.
        String msg = "VoiceCallActivity->getCaptureImg->failed: error = " + err;
        LogUtils.getInstance().write(msg);
        // 如果查询失败，只有延迟刷新
        VoiceCallActivity.postStatusRefresh(activity);
    }
}
