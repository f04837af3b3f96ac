/*
 * Shows the users of the current device or devices in a swipe list and keeps it in step with the
 * server. loadUsers picks a request from the device codes that are set, and every callback reports
 * through the weak handler with a code. 200 carries the filled list; 201, 205 and 207 carry error
 * text to toast; 204 and 206 toast and reload. Views must exist before loadData runs, since the
 * first load is posted to the refresh layout, and release drops pending messages.
 */
package app.device.user;

import android.os.Handler;
import org.greenrobot.eventbus.EventBus;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldalix.common.util.HandlerUtil;
import com.caldalix.common.util.WeakHandler;
import com.caldalix.smart.R;
import com.caldalix.smart.adapter.QuickUserAdapter;
import com.caldalix.smart.entity.DeviceInfo;
import com.caldalix.smart.entity.UIEvent;
import com.caldalix.smart.entity.User;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.dalnelio.api.DeviceApi;
import app.dalnelio.api.DeviceUsersRequest;
import app.dalnelio.api.MboxApi;
import app.dalnelio.api.MboxUsers;
import app.dalnelio.api.RemoveUser;
import app.dalnelio.api.AccessTokenProvider;
import app.dalnelio.api.UserApi;
import net.rentarex.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserListFragment extends BaseFragment {

    public SwipeRefreshLayout refreshLayout;
    public SwipeRecyclerView recyclerView;
    public QuickUserAdapter adapter;
    /**
     * This is the shared list: the adapter is built on this object, and the user callbacks clear
     * and refill it in place before sending it as message 200.
     */
    public List<User> users = new ArrayList<>();
    public UserApi userApi;
    public DeviceApi kitiApi;
    public MboxApi mboxApi;
    public static final int UNSET = 0;
    public final WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message, whatever its code, hides the loading indicator and stops the refresh
            // spinner before acting.
            hideLoading();
            if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
            switch (msg.what) {
                case 200:
                    //noinspection unchecked
                    users = (List<User>) msg.obj;
                    adapter.notifyDataSetChanged();
                    break;
                case 201:
                case 205:
                case 207:
                    showToastMessage((String) msg.obj);
                    break;
                // remark or delete succeeded: reload the list
                case 204:
                case 206:
                    showToastMessage((String) msg.obj);
                    loadUsers(UserListFragment.this);
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    @Override
    public void initViews() {
        refreshLayout = (SwipeRefreshLayout) findView(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.refresh_scheme));
        recyclerView = (SwipeRecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter receives the users list object itself, which is why that list is refilled in
        // place rather than replaced.
        adapter = new QuickUserAdapter(users, true);
        SwipeMenuCreator menuCreator = new SwipeMenuCreatorImpl(this);
        recyclerView.setSwipeMenuCreator(menuCreator);
        MenuItemClickListener menuClickListener = new MenuItemClickListener(this);
        recyclerView.setOnItemMenuClickListener(menuClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        userApi = UserApi.UserApiHolder.instance;
        kitiApi = DeviceApi.DeviceApiHolder.instance;
        mboxApi = MboxApi.MboxApiHolder.instance;
        // View.post runs this on the main thread once the layout is attached. The APIs above are
        // assigned first so that loadUsers finds them.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                loadUsers(UserListFragment.this);
            }
        });
    }

    @Override
    public void initListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadUsers(UserListFragment.this);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_list;
    }

    @Override
    public void onViewClick(View view) {
    }

    @Override
    public void release() {
        // Clearing all pending messages stops queued results from reaching the views after
        // release.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Chooses one request from the two device codes. Both set and different gives one merged
     * request for kiti and mbox users; both set and equal, or only the kiti code set, asks userApi
     * for kiti users with "01". Only the mbox code set asks for mbox users, and neither set posts
     * a 201 with empty text. The method is static so that callbacks can rerun it with the fragment
     * they hold.
     */
    public static void loadUsers(UserListFragment fragment) {
        if (!TextUtils.isEmpty(fragment.deviceKitiCode) &&
                !TextUtils.isEmpty(fragment.deviceMboxCode)) {
            if (!fragment.deviceKitiCode.equals(fragment.deviceMboxCode)) {
                AccessTokenProvider.AccessTokenHolder.instance.getAccessToken(new DeviceUsersRequest(fragment.kitiApi,
                        fragment.deviceKitiCode,
                        fragment.deviceMboxCode,
                        new MergedUsersCallback(fragment)));
            } else {
                fragment.userApi.getDeviceUser(fragment.userCode,
                        fragment.deviceKitiCode,
                        "01",
                        new KitiUsersCallback(fragment));
            }
        } else if (!TextUtils.isEmpty(fragment.deviceKitiCode)) {
            fragment.userApi.getDeviceUser(fragment.userCode,
                    fragment.deviceKitiCode,
                    "01",
                    new KitiUsersCallback(fragment));
        } else if (!TextUtils.isEmpty(fragment.deviceMboxCode)) {
            fragment.mboxApi.accessTokens.getAccessToken(new MboxUsers(fragment.mboxApi,
                    fragment.deviceMboxCode,
                    new MboxUsersCallback(fragment)));
        } else {
            HandlerUtil.sendMessage(fragment.handler,
                    201, "");
            // With no device codes and a default device type of -1, a UIEvent is also posted on
            // the default EventBus.
            if (DeviceInfo.getInstance().defaultDevice.getDeviceType() == -1) {
                EventBus.getDefault().post(new UIEvent(13));
            }
        }
    }

    public final void removeMboxUser(User user) {
        // Removes the user from the mbox named by the user's own mbox code, not the fragment's,
        // through a token-wrapped RemoveUser request. A "00" reply sends 206, which reloads the
        // list; any other reply or error sends 207.
        mboxApi.accessTokens.getAccessToken(new RemoveUser(mboxApi,
                user.getMboxCode(),
                user.getUserCode(),
                new ResponseCallback() {
                    @Override
                    public void onError(String errorMsg) {
                        HandlerUtil.sendMessage(handler,
                                207, errorMsg);
                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        try {
                            String code = json.getString("respCode");
                            String message = json.getString("respMsg");
                            if (code.equals("00")) {
                                HandlerUtil.sendMessage(handler,
                                        206, message);
                            } else {
                                HandlerUtil.sendMessage(handler,
                                        207, message);
                            }
                        } catch (JSONException e) {
                            // A reply without respCode or respMsg ends here and sends no message.
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
