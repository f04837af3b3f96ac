/*
 * Fills the temporary password list from the server reply after a pull-to-refresh.
 */
package app.callback;

import android.widget.Toast;

import com.google.gson.Gson;
import com.caldalix.smart.activity.TempPwdBrowserActivity;
import com.caldalix.smart.entity.TempPwdEntity;

import com.caldalix.common.util.ToastUtil;

import app.apconfig.GsonHolder;

import net.rentarex.ResponseCallback;

import org.json.JSONObject;

public class TempPwdListCallback implements ResponseCallback {

    public final TempPwdBrowserActivity activity;

    public TempPwdListCallback(TempPwdBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        // The refresh spinner stops first on both success and error, so it never stays spinning.
        activity.refreshLayout.setRefreshing(false);
        String text = json.toString();
        Gson gson = GsonHolder.gson;
        // The whole reply is mapped onto TempPwdEntity with the shared Gson instance.
        TempPwdEntity response = text == null ? null : gson.fromJson(text, TempPwdEntity.class);
        if("00".equals(response.getRespCode())){
            // On "00" the list is replaced, not merged: a list of 3 followed by a reply of 2
            // leaves 2, and the adapter then redraws.
            activity.dataList.clear();
            activity.dataList.addAll(response.getData());
            activity.adapter.notifyDataSetChanged();
        }else{
            activity.showToast(response.getRespMsg());
        }
    }

    @Override
    public void onError(String message) {
        activity.refreshLayout.setRefreshing(false);
        ToastUtil.show(activity.context, message, Toast.LENGTH_SHORT);
    }

}
