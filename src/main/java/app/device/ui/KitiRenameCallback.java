/*
 * Handles the reply to a rename sent by DeviceListFragment.renameKiti, holding the row and the new
 * name so it can apply or resend them. Every reply closes the loading dialog first. Error "100"
 * sends the same rename again, and other errors are toasted.
 */
package app.device.ui;

import android.widget.Toast;

import com.caldalix.common.util.ToastUtil;

import com.caldalix.smart.entity.PushllDevice;
import net.rentarex.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class KitiRenameCallback implements ResponseCallback {
    public final DeviceListFragment page;
    public final PushllDevice device;
    public final String kitiName;

    public KitiRenameCallback(DeviceListFragment page, PushllDevice device, String kitiName) {
        this.page = page;
        this.device = device;
        this.kitiName = kitiName;
    }

    @Override
    public void onError(String error) {
        page.hideLoading();
        if (error.equals("100")) {
            DeviceListFragment.renameKiti(page, device, kitiName);
        } else {
            ToastUtil.show(page.activity, error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onSuccess(JSONObject json) {
        page.hideLoading();
        try {
            String respCode = json.getString("respCode");
            String respMsg = json.getString("respMsg");
            if (respCode.equals("00")) {
                // The name is written into the row object only after respCode "00", and then the
                // adapter redraws all rows. respMsg is toasted in both cases.
                device.setKitiName(kitiName);
                page.adapter.notifyDataSetChanged();
            }
            ToastUtil.show(page.activity, respMsg, Toast.LENGTH_SHORT);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(page.activity, e.getMessage(), Toast.LENGTH_SHORT);
        }
    }

}
