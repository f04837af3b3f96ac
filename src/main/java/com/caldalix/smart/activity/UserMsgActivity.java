package com.caldalix.smart.activity;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldalix.common.util.DateUtil;
import com.caldalix.common.util.JsonUtil;
import com.caldalix.common.util.WeakHandler;
import com.caldalix.smart.activity.main.MainActivity;
import com.caldalix.smart.widget.MyLinearLayoutManager;
import com.caldalix.smart.entity.UIEvent;
import com.caldalix.smart.entity.UserMsg;

import app.callback.HtmlTextUtil;
import app.callback.UserMsgCallback;
import app.callback.UserMsgListCallback;

import app.dalnelio.api.ReplyPushMsgRequest;
import app.dalnelio.api.AccessTokenProvider;
import app.dalnelio.api.UserApi;
import app.dalnelio.api.UserMsgRequest;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen that lists the user's messages a page at a time. Each row is either view-only or has two
 * reply buttons, and replies and page loads both report back through the handler below.
 */
public class UserMsgActivity extends BaseTitleActivity {

    public ArrayList<UserMsg> msgs = new ArrayList<>();

    public String pageSize = "10";

    public int page = 1;

    public int pendingAction = -1;

    public SwipeRefreshLayout refreshLayout;

    public RecyclerView recyclerView;

    public MultipleItemQuickAdapter adapter;

    public UserApi msgModel;

    /**
     * Result codes: 10 is a page of messages, 11 is a failed page load, 12 is a successful reply,
     * and 13 is a failed reply.
     */
    public WeakHandler handler = new WeakHandler((msg) -> {

        hideLoading();

        // A refresh in progress means this response is page 1, so the old rows are dropped here
        // rather than when the refresh starts. That way the old list stays on screen until new
        // data arrives.
        if (refreshLayout.isRefreshing()){

            refreshLayout.setRefreshing(false);

            msgs.clear();
            adapter.notifyDataSetChanged();
        }

        switch (msg.what){

            case 10:

                JSONArray respMsgs = (JSONArray) msg.obj;

                // An empty page only ends load-more when rows already exist. An empty first page
                // goes on to the else branch, which still notifies the adapter so the list shows
                // empty.
                if (respMsgs.length() == 0 && msgs.size() > 0){

                    adapter.loadMoreEnd();

                }else {

                    for (int i = 0; i < respMsgs.length(); i ++) {

                        // Each entry is parsed on its own, so one malformed entry is skipped
                        // without losing the rest of the page.
                        try {

                            JSONObject jsonMsg = (JSONObject) respMsgs.get(i);

                            String msgCode = JsonUtil.getString(jsonMsg,"msgCode");
                            String msgResp = JsonUtil.getString(jsonMsg,"msgResp");
                            String msgTime = JsonUtil.getString(jsonMsg, "msgTime");
                            String msgType = JsonUtil.getString(jsonMsg,"msgType");
                            String message = JsonUtil.getString(jsonMsg,"message");

                            // msgParam arrives as a JSON string inside the entry and is parsed a
                            // second time here.
                            JSONObject contentJsonObj = new JSONObject(JsonUtil.getString(jsonMsg, "msgParam"));

                            UserMsg netUserMsg = new UserMsg();

                            UserMsg.MsgParam msgContent = new UserMsg.MsgParam();

                            msgContent.setUserName(JsonUtil.getString(contentJsonObj, "userName"));
                            msgContent.setDeviceName(JsonUtil.getString(contentJsonObj, "deviceName"));
                            msgContent.setOpenTime(JsonUtil.getString(contentJsonObj, "openTime"));
                            msgContent.setLoginTime(JsonUtil.getString(contentJsonObj, "loginTime"));
                            msgContent.setKitiCode(JsonUtil.getString(contentJsonObj, "kitiCode"));
                            msgContent.setKitiName(JsonUtil.getString(contentJsonObj, "kitiName"));
                            msgContent.setMboxCode(JsonUtil.getString(contentJsonObj, "mboxCode"));
                            msgContent.setMboxName(JsonUtil.getString(contentJsonObj, "mboxName"));

                            msgContent.setDeviceType(JsonUtil.getString(contentJsonObj, "deviceType"));
                            msgContent.setDeviceCode(JsonUtil.getString(contentJsonObj, "deviceCode"));
                            netUserMsg.setMsgParam(msgContent);

                            // msgResp "01" gives a row with reply buttons and anything else a
                            // read-only row. Monitor messages may override this just below.
                            netUserMsg.setItemType(msgResp.equals("01") ? MultipleItemQuickAdapter.TYPE_HANDLE : MultipleItemQuickAdapter.TYPE_VIEW);

                            // monitor messages that are still valid can be handled
                            if (("19".equals(msgType) || "20".equals(msgType))
                                    && DateUtil.isMsgValid(msgTime))
                                netUserMsg.setItemType(MultipleItemQuickAdapter.TYPE_HANDLE);

                            netUserMsg.setMsgType(msgType);
                            netUserMsg.setMsgCode(msgCode);
                            netUserMsg.setMsgResp(msgResp);
                            netUserMsg.setMsgTime(msgTime);
                            netUserMsg.setMessage(message);

                            msgs.add(netUserMsg);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();
                }

                break;

            case 11:

                String reason = (String) msg.obj;

                showToast(reason);

                // Step back the page that load-more advanced, so the next attempt asks for the
                // same page again; page never drops below 1. Example: loading page 3 fails, page
                // goes back to 2, and the next load-more asks for 3 again.
                page = page > 1 ? page - 1 : page;

                adapter.loadMoreFail();

                break;

            case 12:

                String mReason = (String) msg.obj;

                showToast(mReason);

                // pendingAction 1 means the reply was "01", which leaves for the main screen. Any
                // other value reloads the list from page 1, and setting refreshing first makes the
                // response replace the rows.
                if (pendingAction == 1){

                    openActivity(MainActivity.class, false);

                }else {

                    page = 1;
                    msgs.clear();
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(true);
                    UserMsgActivity.this.requestMessages(UserMsgActivity.this);
                }

                break;

            case 13:

                showToast((String) msg.obj);

                // A failed reply clears the pending choice so a later success is not treated as a
                // reply "01".
                pendingAction = -1;

                break;
        }

        return true;
    });

    @Override
    public void initData() {

        msgModel = UserApi.UserApiHolder.instance;

        adapter = new MultipleItemQuickAdapter(msgs);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(() -> {

            // The page is advanced before the request and rolled back in the failure case of the
            // handler.
            page += 1;

            UserMsgActivity.this.requestMessages(UserMsgActivity.this);

        }, recyclerView);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {

            // Guards against a click arriving while the list is empty.
            if (msgs.size() == 0) return;

            UserMsg msg = msgs.get(position);

            String msgCode = msg.getMsgCode();

            // For ordinary messages the two buttons send reply "01" or "02" for the message code.
            // pendingAction records which one was sent so the success handler knows what to do
            // next.
            if (!"19".equals(msg.getMsgType()) && !"20".equals(msg.getMsgType())){

                switch (view.getId()){
                    case 2131296370:

                        pendingAction = 1;

                        UserMsgActivity.this.showLoading();

                        AccessTokenProvider.AccessTokenHolder.instance.getAccessToken(new ReplyPushMsgRequest(msgModel, msgCode, "01", new UserMsgCallback(UserMsgActivity.this)));

                        break;
                    case 2131296382:

                        pendingAction = 2;

                        UserMsgActivity.this.showLoading();
                        AccessTokenProvider.AccessTokenHolder.instance.getAccessToken(new ReplyPushMsgRequest(msgModel, msgCode, "02", new UserMsgCallback(UserMsgActivity.this)));
                        break;
                }

                // Returning here keeps ordinary messages off the monitor path below.
                return;
            }

            // monitor messages open the monitor page for the device
            UserMsg.MsgParam msgParam = msg.getMsgParam();
            Intent intent = new Intent(UserMsgActivity.this, MonitorActivity.class);
            intent.putExtra("mDeviceType", msgParam.getDeviceType());
            intent.putExtra("mLockCode", msgParam.getDeviceCode());
            UserMsgActivity.this.startActivity(intent);

        });
        recyclerView.setAdapter(adapter);

        // Posted so it runs once the view is attached. Setting refreshing before the request makes
        // the first response take the list-clearing branch in the handler.
        refreshLayout.post(() -> {

            refreshLayout.setRefreshing(true);
            UserMsgActivity.this.requestMessages(UserMsgActivity.this);
        });
    }

    @Override
    public void initListeners() {

        useEventBus = true;

        refreshLayout.setOnRefreshListener(() -> {

            // Pull-to-refresh restarts at page 1. The old rows are cleared when the response
            // arrives, because the layout is still refreshing then.
            page = 1;
            EventBus.getDefault().post(new UIEvent(6, Integer.valueOf(1)));
            UserMsgActivity.this.requestMessages(UserMsgActivity.this);
        });
    }

    @Override
    public void initViews() {

        setTitleText(2131756017);

        recyclerView = (RecyclerView) findView(2131296789);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getApplicationContext()));
        refreshLayout = findViewById(2131296864);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, 2131099703));

        EventBus.getDefault().post(new UIEvent(6, Integer.valueOf(1)));

        context.getApplicationContext().sendBroadcast(new Intent("ACTION_WARNING_STOP"));
    }

    /**
     * The page number is read when the call is made and sent as a string together with the fixed
     * page size of 10.
     */
    public static void requestMessages(UserMsgActivity activity) {

        String pageIndex = String.valueOf(activity.page);

        AccessTokenProvider.AccessTokenHolder.instance.getAccessToken(new UserMsgRequest(activity.msgModel, activity.userCode, activity.pageSize, pageIndex, new UserMsgListCallback(activity)));
    }

    @Override
    public int getLayoutId() {

        return 2131492915;
    }

    @Override
    public void onBackPressed() {

        if (isTaskRoot()){

            // 当前是任务栈中第一个Activity
            openActivity(MainActivity.class, true);

        }else {

            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        //停止报警
        context.getApplicationContext().sendBroadcast(new Intent("ACTION_WARNING_STOP"));
    }

    @Override
    public void releaseResources() {

        // Drops any queued results so the handler does not touch views after release.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewClick(View v) {

        switch (v.getId()) {
            case 2131296577:

                //1.如果是任务栈中的根Activity，返回时跳转MainActivity或关闭当前Activity
                if (isTaskRoot()){

                    openActivity(MainActivity.class, true);

                }else {
                    finish();
                }

                break;
        }
    }

    /**
     * An inner class so binding can use the activity's getString. The two row types map to two row
     * layouts.
     */
    public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter{

        static final int TYPE_VIEW = 1;

        static final int TYPE_HANDLE = 2;

        public MultipleItemQuickAdapter(List data) {
            super(data);
            addItemType(TYPE_VIEW, 2131492969);
            addItemType(TYPE_HANDLE, 2131492968);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {

            UserMsg msg = (UserMsg) item;

            UserMsg.MsgParam msgContent = msg.getMsgParam();

            // Every row shows the message time, whatever its type.
            helper.setText(2131296964, msg.getMsgTime());

            switch (helper.getItemViewType()){
                case TYPE_VIEW:

                    String msgTp = msg.getMsgType();
                    switch (msgTp){
                        case "01":
                            helper.setText(2131296949, getString(2131756267));
                            break;

                        case "02":
                            String userName = msgContent.getUserName();
                            String openTime = msgContent.getOpenTime();

                            HtmlTextUtil.setHtmlText(getString(2131756237), new Object[]{userName, openTime}, helper, 2131296949);
                            break;
                        case "03":
                            String devN = msgContent.getDeviceName();
                            HtmlTextUtil.setHtmlText(getString(2131756238), new Object[]{devN}, helper, 2131296949);
                            break;
                        case "04":
                            String deviceN = msgContent.getDeviceName();
                            HtmlTextUtil.setHtmlText(getString(2131756239), new Object[]{deviceN}, helper, 2131296949);
                            break;
                        case "05":
                            String devNickName = msgContent.getDeviceName();
                            HtmlTextUtil.setHtmlText(getString(2131756240), new Object[]{devNickName}, helper, 2131296949);
                            break;
                        case "06":
                            helper.setText(2131296949, getString(2131756268));
                            break;
                        case "07":
                            String userNameByMainLock = msgContent.getUserName();
                            String deviceNameByMainLock = msgContent.getDeviceName();

                            HtmlTextUtil.setHtmlText(getString(2131756228), new Object[]{userNameByMainLock, deviceNameByMainLock}, helper, 2131296949);

                            break;
                        case "08":
                            String devPriName = msgContent.getDeviceName();
                            HtmlTextUtil.setHtmlText(getString(2131756241), new Object[]{devPriName}, helper, 2131296949);
                            break;
                        case "09":

                            String userNM = msgContent.getUserName();
                            String loginTime = msgContent.getLoginTime();

                            HtmlTextUtil.setHtmlText(getString(2131756242), new Object[]{userNM, loginTime}, helper, 2131296949);

                            break;
                        case "11":

                            String devFirLogInt = msgContent.getDeviceName();

                            HtmlTextUtil.setHtmlText(getString(2131756243), new Object[]{devFirLogInt}, helper, 2131296949);

                            break;
                        case "12":

                            String userLongLocked = msgContent.getUserName();
                            String devLongLocked = msgContent.getDeviceName();

                            // Type 12 uses the same template and arguments as type 07.
                            HtmlTextUtil.setHtmlText(getString(2131756228), new Object[]{userLongLocked, devLongLocked}, helper, 2131296949);
                            break;

                        case "13":
                            String userNameDab = msgContent.getUserName();
                            String kitiNameDab = msgContent.getKitiName();
                            String mboxNameDab = msgContent.getMboxName();

                            HtmlTextUtil.setHtmlText(getString(2131756236), new Object[]{userNameDab, kitiNameDab, mboxNameDab}, helper, 2131296949);
                            break;

                        case "14":
                            String lockDevName = msgContent.getDeviceName();

                            HtmlTextUtil.setHtmlText(getString(2131756229), new Object[]{lockDevName}, helper, 2131296949);
                            break;

                        default:

                            // Unknown types show the server's message text as HTML, or a fixed
                            // string when that text is empty.
                            String msgCon = msg.getMessage();
                            if (TextUtils.isEmpty(msgCon)){
                                msgCon = getString(2131756018);
                            }
                            helper.setText(2131296949, Html.fromHtml(msgCon));

                            break;
                    }

                    break;
                case TYPE_HANDLE:

                    // Views are recycled and types 11, 19 and 20 hide or relabel buttons. Both
                    // buttons are therefore reset to visible with default labels on every bind.
                    helper.setVisible(2131296370, true);
                    helper.setVisible(2131296382, true);
                    helper.setText(2131296370, 2131755332);
                    helper.setText(2131296382, 2131755913);
                    helper.addOnClickListener(2131296370);
                    helper.addOnClickListener(2131296382);

                    switch (msg.getMsgType()){

                        case "07":

                            String userName = msgContent.getUserName();
                            String deviceName = msgContent.getDeviceName();

                            HtmlTextUtil.setHtmlText(getString(2131756228), new Object[]{userName, deviceName}, helper, 2131296949);

                            break;

                        case "11":
                            String faultDevName = msgContent.getDeviceName();

                            // Type 11 formats its template directly instead of going through
                            // HtmlTextUtil. It leaves only the second button, with its own label.
                            helper.setText(2131296949, Html.fromHtml(String.format(getString(2131756243), faultDevName)));
                            helper.setVisible(2131296370, false);
                            helper.setText(2131296382, 2131756062);
                            break;

                        case "12":
                            String alarmUser = msgContent.getUserName();
                            String alarmDevice = msgContent.getDeviceName();

                            HtmlTextUtil.setHtmlText(getString(2131756228), new Object[]{alarmUser, alarmDevice}, helper, 2131296949);
                            break;

                        case "13":
                            String mboxN = msgContent.getMboxName();
                            String userN = msgContent.getUserName();
                            String kitiN = msgContent.getKitiName();

                            HtmlTextUtil.setHtmlText(getString(2131756236), new Object[]{userN, kitiN, mboxN}, helper, 2131296949);

                            break;
                        case "19":
                        case "20":

                            // Monitor rows keep a single relabeled button, which opens the monitor
                            // screen in the click handler.
                            helper.setVisible(2131296370, false);
                            helper.setText(2131296382, 2131755334);

                            // falls through to show the message text
                        default:
                            String msgCon = msg.getMessage();
                            if (TextUtils.isEmpty(msgCon)){
                                msgCon = getString(2131756018);
                            }

                            helper.setText(2131296949, Html.fromHtml(msgCon));
                            break;
                    }

                    break;
            }
        }
    }
}
