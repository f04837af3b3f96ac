/*
 * Lists the users of the current device, with pull-to-refresh and per-row swipe menus for
 * remarking and deleting. loadData and pulls call requestUsers, which sends the userCode and
 * deviceKitiCode that BaseFragment loaded. UserListCallback and UserManageRemarkCallback post
 * their results to handler, which rebuilds users or shows toasts. The menu creator, the menu
 * listener and the input listener all hold this fragment and use its adapter, userApi and codes. A
 * successful remark reloads the whole list.
 */
package app.device.user;

import androidx.core.content.ContextCompat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dalnelio.api.UserApi;

import com.caldalix.common.util.HandlerUtil;
import com.caldalix.common.util.JsonUtil;
import com.caldalix.common.util.WeakHandler;
import com.caldalix.smart.R;
import com.caldalix.smart.adapter.QuickUserAdapter;
import com.caldalix.smart.entity.DeviceInfo;
import com.caldalix.smart.entity.UIEvent;
import com.caldalix.smart.entity.User;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserManageFragment extends BaseFragment {


    public SwipeRefreshLayout refreshLayout;
    public SwipeRecyclerView recyclerView;

    /**
     * The same list is given to QuickUserAdapter, so the handler changes its contents in place and
     * then notifies the adapter.
     */
    public final List<User> users = new ArrayList<>();

    public QuickUserAdapter
            adapter;

    public UserApi userApi;

    public UserManageFragment() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_manage;
    }

    @Override
    public void onViewClick(View view) {

    }


    @Override
    public void initViews() {
        refreshLayout = findView(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorPrimary));

        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // The creator adds remark at menu index 0 and delete at index 1, and the click listener
        // dispatches on those same indexes.
        UserSwipeMenuCreator userSwipeMenuCreator = new UserSwipeMenuCreator(this);
        recyclerView.setSwipeMenuCreator(userSwipeMenuCreator);

        UserMenuClickListener clickListener = new UserMenuClickListener(this);
        recyclerView.setOnItemMenuClickListener(clickListener);

        userApi = UserApi.UserApiHolder.instance;
        adapter = new QuickUserAdapter(users, false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // Posting queues the start behind the view's pending work. Turning the spinner on shows
        // the first load the same way a pull does.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                requestUsers(UserManageFragment.this);
            }
        });

    }

    @Override
    public void initListeners() {

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestUsers(UserManageFragment.this);
            }
        });
    }

    @Override
    public void release() {
        // Drops queued replies so none is handled after the view is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    public final WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message ends whatever wait was shown, whether the loading dialog from a remark
            // request or the refresh spinner from a list load.
            hideLoading();
            if (refreshLayout.isRefreshing())
                refreshLayout.setRefreshing(false);

            int what = msg.what;
            switch (what) {

                case 200: {

                    // Clearing before parsing makes each success replace the whole list; an empty
                    // array empties it.
                    users.clear();

                    JSONArray array = (JSONArray) msg.obj;
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            JSONObject object = (JSONObject) array.get(i);
                            String phone = JsonUtil.getString(object, "phone");
                            String userCode = JsonUtil.getString(object, "userCode");
                            String userName = JsonUtil.getString(object, "userName");
                            String remarkName = JsonUtil.getString(object, "remarkName");
                            String type = JsonUtil.getString(object, "type");
                            String isCare = JsonUtil.getString(object, "isCare");
                            String status = JsonUtil.getString(object, "status");
                            // status is kept as sent. "01" is the value UserStatusCallback sets
                            // after a delete and the one UserMenuClickListener checks to block
                            // actions on the row.
                            User user = new User()
                                    .setPhone(phone)
                                    .setUserCode(userCode)
                                    .setUserName(userName)
                                    .setRemarkName(remarkName)
                                    .setType(type)
                                    .setIsCare(isCare)
                                    .setStatus(status);
                            users.add(user);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    adapter.notifyDataSetChanged();

                    break;
                }

                case 201: {
                    String message = (String) msg.obj;
                    showToastMessage(message);
                    break;
                }

                // A remark succeeded: after the toast, the list is fetched again so the new remark
                // name appears.
                case 204: {
                    String message = (String) msg.obj;
                    showToastMessage(message);

                    requestUsers(UserManageFragment.this);
                    break;
                }

                // A remark failed or the request errored; the toast shows the text, and the list
                // is left as it is.
                case 205: {
                    String message = (String) msg.obj;
                    showToastMessage(message);
                    break;
                }
            }

            return true;
        }
    });

    public static void requestUsers(UserManageFragment fragment) {

        // With no device code, no request is sent; the 201 message still stops the spinner. A
        // device type of -1 also posts UIEvent 13 to subscribers.
        if (TextUtils.isEmpty(fragment.deviceKitiCode)) {
            HandlerUtil.sendMessage(fragment.handler, 201, "");

            if (DeviceInfo.getInstance().defaultDevice.getDeviceType() == -1)
                EventBus.getDefault().post(new UIEvent(13));

        } else {
            // Each reply, or the "100" retry in UserListCallback, arrives through
            // UserListCallback.
            fragment.userApi.getDeviceUser(fragment.userCode, fragment.deviceKitiCode, "02", new UserListCallback(fragment));
        }
    }
}
