/*
 * Shows a device's door-access records in a pull-to-refresh list that pages in more rows as the
 * user scrolls. A refresh or load-more calls loadRecords, which passes a DoorRecord request to the
 * access-token provider. RecordLoadCallback posts the reply to the weak handler as what 200
 * (records array) or 201 (message). The handler fills the shared records list and tells the
 * adapter whether paging ended, completed or failed. pageIndex is moved before each request and
 * stepped back when a later page fails, and event 19 with false clears the list and reloads from
 * page 1.
 */
package app.device.ui;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dalnelio.api.DeviceApi;
import app.dalnelio.api.DoorRecord;
import app.dalnelio.api.AccessTokenProvider;
import app.device.user.BaseFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caldalix.common.util.HandlerUtil;
import com.caldalix.common.util.JsonUtil;
import com.caldalix.common.util.WeakHandler;
import com.caldalix.common.util.ToastUtil;
import com.caldalix.smart.R;
import com.caldalix.smart.activity.main.MainActivity;
import com.caldalix.smart.adapter.QuickRecordAdapter;
import com.caldalix.smart.entity.DeviceInfo;
import com.caldalix.smart.entity.Record;
import com.caldalix.smart.entity.UIEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public QuickRecordAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public DeviceApi apiClient;
    /**
     * The adapter is built on this very list, and the field is final, so rows are only cleared and
     * appended, never swapped for a new list.
     */
    public final ArrayList<Record> records = new ArrayList<>();
    /**
     * Scratch map reused for each page and keyed by openTime, so two rows with the same time keep
     * only the later row, at the first one's insertion position.
     */
    public final LinkedHashMap<String, Record> recordsByTime = new LinkedHashMap<>();
    /**
     * Page number sent with each request as text; refresh resets it to 1 and load-more raises it.
     */
    public int pageIndex = 1;  // 当前页索引,起始为1

    public final WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // A pull-to-refresh is answered first: the spinner stops and the old rows are dropped,
            // so the reply, success or error, replaces the list rather than appending to it.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
                records.clear();
            }
            switch (msg.what) {
                case 200: {
                    JSONArray result = (JSONArray) msg.obj;
                    // An empty page after rows are shown means the end was reached and pageIndex
                    // is left as is; an empty first page falls through and shows an empty list.
                    if (result.length() == 0 && records.size() > 0) {
                        adapter.loadMoreEnd();
                        return true;
                    }
                    recordsByTime.clear();
                    // Rows are read in order; a JSONException on one row skips only that row and
                    // the rest still load.
                    for (int i = 0; i < result.length(); i++) {
                        try {
                            JSONObject record = (JSONObject) result.get(i);
                            String userCode = JsonUtil.getString(record, "userCode");
                            String userPhone = JsonUtil.getString(record, "userPhone");
                            String remarkName = JsonUtil.getString(record, "remarkName");
                            String deviceCode = JsonUtil.getString(record, "deviceCode");
                            String eventType = JsonUtil.getString(record, "type");
                            String openTime = JsonUtil.getString(record, "openTime");
                            Record item = new Record();
                            item.setUserCode(userCode);
                            item.setUserPhone(userPhone);
                            item.setRemarkName(remarkName);
                            item.setDeviceCode(deviceCode);
                            item.setType(eventType);
                            item.setOpenTime(openTime);
                            recordsByTime.put(openTime, item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Appends the page's de-duplicated rows after any rows already shown. Example:
                    // rows timed A, B, A give A (the second row's data) then B.
                    for (Map.Entry<String, Record> entry : recordsByTime.entrySet()) {
                        records.add(entry.getValue());
                    }
                    adapter.notifyDataSetChanged();
                    // loadMoreComplete lets the adapter request the next page again when the user
                    // scrolls to the bottom.
                    adapter.loadMoreComplete();
                    break;
                }
                case 201: {
                    String errorMsg = (String) msg.obj;
                    ToastUtil.show(activity, errorMsg, Toast.LENGTH_SHORT);
                    // A failed refresh has cleared the records above.
                    adapter.notifyDataSetChanged();
                    // Only a failed later page undoes the increment made in onLoadMoreRequested.
                    // Example: loading page 3 fails, pageIndex drops back to 2, and the next
                    // load-more asks for 3 again; a failed first page stays at 1.
                    if (pageIndex > 1) {
                        --pageIndex; // 如果error，就减去1
                        adapter.loadMoreFail();
                    }
                    break;
                }
            }
            return true;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.fragment_record;
    }

    @Override
    public void initViews() {
        refreshLayout = (SwipeRefreshLayout) findView(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.refresh_scheme));
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        DividerItemDecoration divider = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.record_divider);
        if (drawable != null) {
            divider.setDrawable(drawable);
        }
        recyclerView.addItemDecoration(divider);
        // Must be set before any loadRecords call, since every request is built with this client.
        apiClient = DeviceApi.DeviceApiHolder.instance;
        // Adapter and fragment share the records list, so each change to it is followed by
        // notifyDataSetChanged to keep the rows in step.
        adapter = new QuickRecordAdapter(this, records);
        adapter.setEnableLoadMore(true);        // 先使能，后面再设置是否加载更多
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // Posted to the refresh layout's queue, so the spinner and the request start after this
        // call returns.
        this.refreshLayout.post(new RecordRefreshTask(this));
    }

    @Override
    public void initListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;  // 下拉刷新相当于刷新原页面或第一页
                loadRecords(RecordFragment.this);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request; the 201 branch steps it back if this page fails.
                ++pageIndex;
                loadRecords(RecordFragment.this);
            }
        }, recyclerView);
    }

    @Override
    public void release() {
        // Drops pending 200 and 201 messages so a late reply is not applied after release.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onEvent(UIEvent event) {
        super.onEvent(event);
        // Event 19 with data true is ignored; with false it clears the rows and restarts from page
        // 1, but only after this tab has loaded data once.
        if (event.getFlag() == 19) {
            if (!dataLoaded) {
                return;
            }
            if ((Boolean) event.getData()) {
                return;
            }
            // 清除数据
            records.clear();
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            // getContext must be a MainActivity here or the cast throws; a visible tab reloads at
            // once.
            if (((MainActivity) getContext()).recordPageActive) {
                this.refreshLayout.post(new RecordRefreshTask(this));
            } else {
                // Reloads when the tab is shown next (BaseFragment.tryLoadData).
                viewCreated = true;
            }
        }
    }

    /**
     * 加载门禁记录
     */
    public static void loadRecords(RecordFragment fragment) {
        // With no lock code, the no-device text goes through the same 201 path, so a running
        // spinner or load-more still ends; device type -1 also posts event 13.
        if (TextUtils.isEmpty(fragment.deviceKitiCode)) {
            HandlerUtil.sendMessage(fragment.handler, 201, fragment.getString(R.string.no_device));
            if (DeviceInfo.getInstance().defaultDevice.getDeviceType() == -1) {
                EventBus.getDefault().post(new UIEvent(13));
            }
            return;
        }
        // The page number travels as text in a DoorRecord request given to getAccessToken; its
        // reply returns through RecordLoadCallback to the handler.
        String currentPageStr = String.valueOf(fragment.pageIndex);
        // 调用API查询门禁记录
        AccessTokenProvider.AccessTokenHolder.instance.getAccessToken(new DoorRecord(fragment.apiClient, fragment.userCode, fragment.deviceKitiCode, "10", currentPageStr, 2, new RecordLoadCallback(fragment)));
    }
}
