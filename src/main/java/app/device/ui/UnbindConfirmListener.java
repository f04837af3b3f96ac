/*
 * Confirm handler of the unpair dialog for a paired row. It reads both codes from the row, shows a
 * loading message and sends UnbindMboxKiti through MboxApi's access-token source. UnbindCallback
 * takes the reply and reloads the list on success.
 */
package app.device.ui;

import android.content.DialogInterface;

import app.dalnelio.api.MboxApi;
import app.dalnelio.api.UnbindMboxKiti;
import com.caldalix.smart.R;
import com.caldalix.smart.entity.PushllDevice;

public class UnbindConfirmListener implements DialogInterface.OnClickListener {

    public final DeviceListFragment page;
    public final PushllDevice device;

    public UnbindConfirmListener(DeviceListFragment page, PushllDevice device) {
        this.page = page;
        this.device = device;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String mboxCode = device.getmBoxCode();
        String kitiCode = device.getKitiCode();
        page.showLoadingMessage(page.getString(R.string.unbinding_toast));
        MboxApi api = MboxApi.MboxApiHolder.instance;
        api.accessTokens.getAccessToken(new UnbindMboxKiti(api, mboxCode, kitiCode, new UnbindCallback(page)));
    }
}
