/*
 * Fetches one page of a user's messages after an access token arrives: onSuccess posts userCode,
 * pageSize and currentPage through api.client with callback as the receiver of the reply, and
 * token failures go directly to callback.onError.
 */
package app.dalnelio.api;

import net.rentarex.ResponseCallback;
import net.rentarex.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class UserMsgRequest implements StringCallback {

    public final UserApi api;
    public final String userCode;
    /**
     * Page size and page number are kept and sent as strings, so no numeric checking happens here;
     * the server gets the text as passed in.
     */
    public final String pageSize;
    public final String currentPage;
    public final ResponseCallback callback;

    public UserMsgRequest(UserApi api, String userCode, String pageSize, String currentPage, ResponseCallback callback) {
        this.api = api;
        this.userCode = userCode;
        this.pageSize = pageSize;
        this.currentPage = currentPage;
        this.callback = callback;
    }

    @Override
    public void onError(String errorInfo) {
        callback.onError(errorInfo);
    }

    @Override
    public void onSuccess(String token) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("userCode", userCode);
            jo.put("pageSize", pageSize);
            jo.put("currentPage", currentPage);
            api.client.postJson("https://www.service.example:8086/user/getUserMsg.do?accToken=" + token, jo, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
