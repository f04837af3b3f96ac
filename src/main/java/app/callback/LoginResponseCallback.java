/*
 * Handles the server's reply to a login request. On code "00" it stores the phone, password and
 * returned user code on the activity and in the UserInfo singleton, starts the socket service,
 * sets the push alias if it has not been set yet, posts a UI event and opens the main screen
 * marked as a login. Any other code shows the server's message. A transport error hides the
 * loading view and toasts the error text.
 */
package app.callback;

import android.content.Intent;
import android.widget.Toast;

import com.caldalix.common.log.LogUtils;
import com.caldalix.common.util.AppUtil;
import com.caldalix.smart.activity.LoginActivity;
import com.caldalix.smart.activity.main.MainActivity;
import com.caldalix.smart.entity.UIEvent;
import com.caldalix.smart.entity.UserInfo;
import com.caldalix.smart.receiver.JPushMsgReceiver;
import com.caldalix.smart.service.SocketService;

import app.dalnelio.api.TokenCache;
import com.caldalix.common.util.ToastUtil;

import net.rentarex.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

public class LoginResponseCallback implements ResponseCallback {

    public final LoginActivity activity;

    public LoginResponseCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        // The loading view is hidden before parsing, so it is gone on every path, including a
        // parse failure.
        activity.hideLoading();
        try {
            String respCode = json.getString("respCode");
            String respMsg = json.getString("respMsg");
            if(respCode.equals("00")){
                // On success, "data" must be a JSON object that holds "userCode"; getString throws
                // JSONException if the field is absent.
                JSONObject data = (JSONObject) json.get("data");
                String userCode = data.getString("userCode");
                // The old access token is dropped before the new user is stored, so the next
                // request fetches a token for this login.
                TokenCache.clearAccessToken();
                //保存当前的登录用户，用户存储用户相关信息
                activity.userPhone = activity.phone;
                activity.userPwd = activity.password;
                activity.userCode = userCode;
                UserInfo.getInstance().setUserPhone(activity.phone).setUserPwd(activity.password).setUserCode(userCode);
                //启动服务
                AppUtil.startService(activity.context, SocketService.class);
                //判断极光推送是否设置了别名
                if (!activity.aliasSet) {
                    // The alias is set only while aliasSet is false. Otherwise a log line is
                    // written.
                    JPushMsgReceiver.resetAndSetAlias(activity, 2, activity.appUnique);
                } else {
                    LogUtils.getInstance().write("已经设置极光推送别名，不再设置");
                }
                EventBus.getDefault().post(new UIEvent(6, 3));
                Intent intent = new Intent(activity.context, MainActivity.class);
                intent.putExtra("isLogin", true);
                // The "isLogin" extra tells MainActivity that it was opened straight from a login.
                activity.openActivity(intent);
            } else {
                activity.showToast(respMsg);
            }
        } catch (JSONException e) {
            // A malformed reply is only printed; the user gets no toast and stays on the login
            // screen.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        activity.hideLoading();
        ToastUtil.show(activity.context, message, Toast.LENGTH_SHORT);
    }

}
