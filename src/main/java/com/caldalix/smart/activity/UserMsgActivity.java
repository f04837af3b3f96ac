/*
 * Shows a paged, pull-to-refresh list of user messages. Messages that await a reply can be agreed
 * to or ignored, and monitor messages open the monitor page for their device. Requests go through
 * the access-token provider with callbacks bound to this activity, and their results arrive at the
 * WeakHandler as codes 10 to 13: 10 carries a JSON page of messages and 11 carries a failure
 * reason. The handler turns JSON into UserMsg objects in the shared msgs list, which the adapter
 * draws in one of two layouts. The handler, the click and refresh listeners and requestMessages
 * share page, pendingAction and msgs, and initData needs the views that initViews looks up.
 */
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
import com.caldalix.smart.R;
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

public class UserMsgActivity extends BaseTitleActivity {

    /**
     * The adapter is built on this same list, so adding to it or clearing it and then calling
     * notifyDataSetChanged is how the screen updates.
     */
    public ArrayList<UserMsg> msgs = new ArrayList<>();

    public String pageSize = "10";

    /**
     * One-based page index read by requestMessages. Load-more adds one before requesting, a
     * refresh or a reply reload sets it to 1, and a failed load takes one back off.
     */
    public int page = 1;

    /**
     * -1 means no reply is pending, 1 means agree was pressed and 2 means ignore was pressed. Code
     * 12 reads it to choose what to do next.
     */
    public int pendingAction = -1;

    public SwipeRefreshLayout refreshLayout;

    public RecyclerView recyclerView;

    public MultipleItemQuickAdapter adapter;

    public UserApi userApi;

    /**
     * Every result hides the loading indicator first, whatever its code.
     */
    public WeakHandler handler = new WeakHandler((msg) -> {

        hideLoading();

        // A running refresh means this result belongs to page 1, so the old list is dropped before
        // new items are added. This clearing happens for any code that arrives while refreshing,
        // not only for 10.
        if (refreshLayout.isRefreshing()){

            refreshLayout.setRefreshing(false);

            msgs.clear();
            adapter.notifyDataSetChanged();
        }

        switch (msg.what){

            case 10:

                JSONArray respMsgs = (JSONArray) msg.obj;

                // An empty page with items already shown means there is nothing more, so load-more
                // is ended. An empty first page goes to the else branch, where the loop adds
                // nothing and load-more is simply marked complete.
                if (respMsgs.length() == 0 && msgs.size() > 0){

                    adapter.loadMoreEnd();

                }else {

                    for (int i = 0; i < respMsgs.length(); i ++) {

                        // A message that fails to parse is logged and skipped, and the rest of the
                        // page is still added.
                        try {

                            JSONObject jsonMsg = (JSONObject) respMsgs.get(i);

                            String msgCode = JsonUtil.getString(jsonMsg,"msgCode");
                            String msgResp = JsonUtil.getString(jsonMsg,"msgResp");
                            String msgTime = JsonUtil.getString(jsonMsg, "msgTime");
                            String msgType = JsonUtil.getString(jsonMsg,"msgType");
                            String message = JsonUtil.getString(jsonMsg,"message");

                            // msgParam arrives as a JSON string inside the message, so it is
                            // parsed a second time; a bad string throws and skips the item.
                            JSONObject paramJson = new JSONObject(JsonUtil.getString(jsonMsg, "msgParam"));

                            UserMsg userMsg = new UserMsg();

                            UserMsg.MsgParam msgParam = new UserMsg.MsgParam();

                            msgParam.setUserName(JsonUtil.getString(paramJson, "userName"));
                            msgParam.setDeviceName(JsonUtil.getString(paramJson, "deviceName"));
                            msgParam.setOpenTime(JsonUtil.getString(paramJson, "openTime"));
                            msgParam.setLoginTime(JsonUtil.getString(paramJson, "loginTime"));
                            msgParam.setKitiCode(JsonUtil.getString(paramJson, "kitiCode"));
                            msgParam.setKitiName(JsonUtil.getString(paramJson, "kitiName"));
                            msgParam.setMboxCode(JsonUtil.getString(paramJson, "mboxCode"));
                            msgParam.setMboxName(JsonUtil.getString(paramJson, "mboxName"));

                            msgParam.setDeviceType(JsonUtil.getString(paramJson, "deviceType"));
                            msgParam.setDeviceCode(JsonUtil.getString(paramJson, "deviceCode"));
                            userMsg.setMsgParam(msgParam);

                            // A response of "01" gives the layout with buttons, and any other
                            // value gives the view-only layout.
                            userMsg.setItemType(msgResp.equals("01") ? MultipleItemQuickAdapter.TYPE_HANDLE : MultipleItemQuickAdapter.TYPE_VIEW);

                            // monitor messages that are still valid can be handled
                            if (("19".equals(msgType) || "20".equals(msgType))
                                    && DateUtil.isMsgValid(msgTime))
                                userMsg.setItemType(MultipleItemQuickAdapter.TYPE_HANDLE);

                            userMsg.setMsgType(msgType);
                            userMsg.setMsgCode(msgCode);
                            userMsg.setMsgResp(msgResp);
                            userMsg.setMsgTime(msgTime);
                            userMsg.setMessage(message);

                            msgs.add(userMsg);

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

                // Stepping back lets the next load-more ask for the same page again, and the page
                // never drops below 1. For example, a failure on page 3 leaves page at 2, and the
                // next load-more asks for 3 again.
                page = page > 1 ? page - 1 : page;

                adapter.loadMoreFail();

                break;

            case 12:

                String replyMessage = (String) msg.obj;

                showToast(replyMessage);

                // After agree, the screen goes to the main activity. Otherwise the list is
                // reloaded from page 1 with the refresh indicator on, so the result goes through
                // the clearing path above.
                if (pendingAction == 1){

                    openActivity(MainActivity.class, false);

                }else {

                    page = 1;
                    msgs.clear();
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(true);
                    requestMessages(UserMsgActivity.this);
                }

                break;

            case 13:

                showToast((String) msg.obj);

                // Clearing it stops a later code 12 from acting on an agree that did not go
                // through.
                pendingAction = -1;

                break;
        }

        return true;
    });

    @Override
    public void initData() {

        userApi = UserApi.UserApiHolder.instance;

        adapter = new MultipleItemQuickAdapter(msgs);
        adapter.setEnableLoadMore(true);
        // The page is moved forward before the request because requestMessages reads page when it
        // is called.
        adapter.setOnLoadMoreListener(() -> {

            page += 1;

            requestMessages(UserMsgActivity.this);

        }, recyclerView);
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {

            // This guard keeps get(position) from running on an empty list after a clear.
            if (msgs.size() == 0) return;

            UserMsg msg = msgs.get(position);

            String msgCode = msg.getMsgCode();

            // Only messages that are not of type 19 or 20 send a reply, using the message code
            // with "01" for agree or "02" for ignore. Types 19 and 20 skip this and open the
            // monitor page for any child click.
            if (!"19".equals(msg.getMsgType()) && !"20".equals(msg.getMsgType())){

                switch (view.getId()){
                    case R.id.btn_msg_agree:

                        // Set before the request, because code 12 reads it when the reply comes
                        // back.
                        pendingAction = 1;

                        showLoading();

                        AccessTokenProvider.AccessTokenHolder.instance.getAccessToken(new ReplyPushMsgRequest(userApi, msgCode, "01", new UserMsgCallback(UserMsgActivity.this)));

                        break;
                    case R.id.btn_msg_ignore:

                        pendingAction = 2;

                        showLoading();
                        AccessTokenProvider.AccessTokenHolder.instance.getAccessToken(new ReplyPushMsgRequest(userApi, msgCode, "02", new UserMsgCallback(UserMsgActivity.this)));
                        break;
                }

                return;
            }

            // monitor messages open the monitor page for the device
            UserMsg.MsgParam msgParam = msg.getMsgParam();
            // The device type and code come from the message's nested parameters, under the extra
            // keys the monitor screen is given.
            Intent intent = new Intent(UserMsgActivity.this, MonitorActivity.class);
            intent.putExtra("mDeviceType", msgParam.getDeviceType());
            intent.putExtra("mLockCode", msgParam.getDeviceCode());
            startActivity(intent);

        });
        recyclerView.setAdapter(adapter);

        // The first load is put on the view's message queue, and the refresh indicator is turned
        // on so that the result replaces the list.
        refreshLayout.post(() -> {

            refreshLayout.setRefreshing(true);
            requestMessages(UserMsgActivity.this);
        });
    }

    @Override
    public void initListeners() {

        useEventBus = true;

        // Resetting page before requestMessages makes the refresh ask for the first page, and the
        // same UIEvent as in initViews is posted again.
        refreshLayout.setOnRefreshListener(() -> {

            page = 1;
            EventBus.getDefault().post(new UIEvent(6, Integer.valueOf(1)));
            requestMessages(UserMsgActivity.this);
        });
    }

    @Override
    public void initViews() {

        setTitleText(R.string.msg);

        recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getApplicationContext()));
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.refresh_scheme));

        // The same broadcast is sent in onNewIntent, so it goes out both when the screen is
        // created and when an existing instance gets a new intent.
        EventBus.getDefault().post(new UIEvent(6, Integer.valueOf(1)));

        context.getApplicationContext().sendBroadcast(new Intent("ACTION_WARNING_STOP"));
    }

    /**
     * Static and given the activity, it reads page, pageSize and userCode at call time, so callers
     * must update page before calling it.
     */
    public static void requestMessages(UserMsgActivity activity) {

        String pageIndex = String.valueOf(activity.page);

        AccessTokenProvider.AccessTokenHolder.instance.getAccessToken(new UserMsgRequest(activity.userApi, activity.userCode, activity.pageSize, pageIndex, new UserMsgListCallback(activity)));
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_user_msg;
    }

    /**
     * Same root check as the back icon in onViewClick: a root activity opens MainActivity instead
     * of just finishing and leaving no screen behind.
     */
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

        // Dropping queued handler messages keeps late results from touching views after release.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewClick(View v) {

        switch (v.getId()) {
            case R.id.iv_msg_back:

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
     * Picks the layout from each UserMsg's item type, set while parsing, and fills it in convert.
     */
    public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter{

        static final int TYPE_VIEW = 1;

        static final int TYPE_HANDLE = 2;

        public MultipleItemQuickAdapter(List data) {
            super(data);
            addItemType(TYPE_VIEW, R.layout.item_msg_view);
            addItemType(TYPE_HANDLE, R.layout.item_msg_handle);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {

            // Items come from msgs, so each one is a UserMsg.
            UserMsg msg = (UserMsg) item;

            UserMsg.MsgParam msgParam = msg.getMsgParam();

            helper.setText(R.id.tv_msg_time, msg.getMsgTime());

            switch (helper.getItemViewType()){
                case TYPE_VIEW:

                    // Known message types fill a string template with fields from msgParam. Types
                    // 07 and 12 share template_1, and unknown types show the raw message as HTML.
                    switch (msg.getMsgType()){
                        case "01":
                            helper.setText(R.id.tv_content, getString(R.string.txt_6));
                            break;

                        case "02":

                            HtmlTextUtil.setHtmlText(getString(R.string.template_3), new Object[]{msgParam.getUserName(), msgParam.getOpenTime()}, helper, R.id.tv_content);
                            break;
                        case "03":
                            HtmlTextUtil.setHtmlText(getString(R.string.template_4), new Object[]{msgParam.getDeviceName()}, helper, R.id.tv_content);
                            break;
                        case "04":
                            HtmlTextUtil.setHtmlText(getString(R.string.template_5), new Object[]{msgParam.getDeviceName()}, helper, R.id.tv_content);
                            break;
                        case "05":
                            HtmlTextUtil.setHtmlText(getString(R.string.template_6), new Object[]{msgParam.getDeviceName()}, helper, R.id.tv_content);
                            break;
                        case "06":
                            helper.setText(R.id.tv_content, getString(R.string.txt_7));
                            break;
                        case "07":

                            HtmlTextUtil.setHtmlText(getString(R.string.template_1), new Object[]{msgParam.getUserName(), msgParam.getDeviceName()}, helper, R.id.tv_content);

                            break;
                        case "08":
                            HtmlTextUtil.setHtmlText(getString(R.string.template_7), new Object[]{msgParam.getDeviceName()}, helper, R.id.tv_content);
                            break;
                        case "09":

                            HtmlTextUtil.setHtmlText(getString(R.string.template_8), new Object[]{msgParam.getUserName(), msgParam.getLoginTime()}, helper, R.id.tv_content);

                            break;
                        case "11":

                            HtmlTextUtil.setHtmlText(getString(R.string.template_9), new Object[]{msgParam.getDeviceName()}, helper, R.id.tv_content);

                            break;
                        case "12":

                            HtmlTextUtil.setHtmlText(getString(R.string.template_1), new Object[]{msgParam.getUserName(), msgParam.getDeviceName()}, helper, R.id.tv_content);
                            break;

                        case "13":

                            HtmlTextUtil.setHtmlText(getString(R.string.template_2), new Object[]{msgParam.getUserName(), msgParam.getKitiName(), msgParam.getMboxName()}, helper, R.id.tv_content);
                            break;

                        case "14":

                            HtmlTextUtil.setHtmlText(getString(R.string.template_10), new Object[]{msgParam.getDeviceName()}, helper, R.id.tv_content);
                            break;

                        // Uses the server's message text, or a fixed placeholder when that text is
                        // empty.
                        default:

                            String messageText = msg.getMessage();
                            if (TextUtils.isEmpty(messageText)){
                                messageText = getString(R.string.msg_not_format);
                            }
                            helper.setText(R.id.tv_content, Html.fromHtml(messageText));

                            break;
                    }

                    break;
                case TYPE_HANDLE:

                    // Rows are recycled, so both buttons are made visible and given default labels
                    // on each bind. Without this, the hidden agree button or relabelled ignore
                    // button from an earlier 11, 19 or 20 row would carry over.
                    helper.setVisible(R.id.btn_msg_agree, true);
                    helper.setVisible(R.id.btn_msg_ignore, true);
                    helper.setText(R.id.btn_msg_agree, R.string.agree);
                    helper.setText(R.id.btn_msg_ignore, R.string.ignore);
                    helper.addOnClickListener(R.id.btn_msg_agree);
                    helper.addOnClickListener(R.id.btn_msg_ignore);

                    switch (msg.getMsgType()){

                        case "07":

                            HtmlTextUtil.setHtmlText(getString(R.string.template_1), new Object[]{msgParam.getUserName(), msgParam.getDeviceName()}, helper, R.id.tv_content);

                            break;

                        case "11":

                            // Formats template_9 directly with String.format instead of through
                            // HtmlTextUtil. This message only offers a never-remind button.
                            helper.setText(R.id.tv_content, Html.fromHtml(String.format(getString(R.string.template_9), msgParam.getDeviceName())));
                            helper.setVisible(R.id.btn_msg_agree, false);
                            helper.setText(R.id.btn_msg_ignore, R.string.never_remind);
                            break;

                        case "12":

                            HtmlTextUtil.setHtmlText(getString(R.string.template_1), new Object[]{msgParam.getUserName(), msgParam.getDeviceName()}, helper, R.id.tv_content);
                            break;

                        case "13":

                            HtmlTextUtil.setHtmlText(getString(R.string.template_2), new Object[]{msgParam.getUserName(), msgParam.getKitiName(), msgParam.getMboxName()}, helper, R.id.tv_content);

                            break;
                        // Monitor messages hide agree and relabel the other button; the click
                        // listener sends either button to the monitor page.
                        case "19":
                        case "20":

                            helper.setVisible(R.id.btn_msg_agree, false);
                            helper.setText(R.id.btn_msg_ignore, R.string.ahead_to_watch);

                            // falls through to show the message text
                        default:
                            String messageText = msg.getMessage();
                            if (TextUtils.isEmpty(messageText)){
                                messageText = getString(R.string.msg_not_format);
                            }

                            helper.setText(R.id.tv_content, Html.fromHtml(messageText));
                            break;
                    }

                    break;
            }
        }
    }
}
