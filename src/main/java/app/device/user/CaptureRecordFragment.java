/*
 * Shows a paged list of captured images for one device, with pull-to-refresh and load-more.
 * loadData reads the device code from the arguments and starts the first request. requestRecords
 * sends the current page, and CaptureRecordCallback turns the reply into a handler message.
 * handleMessage then updates the records list that the adapter also displays. page is shared
 * state: a refresh resets it to 1, load-more raises it before requesting, and a failed load-more
 * lowers it again.
 */
package app.device.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dalnelio.api.MboxApi;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldalix.common.util.HandlerUtil;
import com.caldalix.common.util.WeakHandler;
import com.caldalix.smart.R;
import com.caldalix.smart.activity.ShowPhotoActivity;
import com.caldalix.smart.entity.CaptureRecord;
import com.caldalix.smart.entity.DeviceInfo;
import com.caldalix.smart.widget.MyLinearLayoutManager;
import com.caldalix.smart.entity.UIEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaptureRecordFragment extends BaseFragment {

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public String mboxCode;

    public CaptureRecordAdapter adapter;

    /**
     * This same list is handed to the adapter in CaptureRecordAdapter's constructor, so adding or
     * clearing here changes what the adapter shows; each change is followed by a notify call.
     */
    public ArrayList<CaptureRecord> records = new ArrayList<>();

    public MboxApi recordApi;

    /**
     * The API takes the page size and number as strings; page counts from 1.
     */
    public String pageSize = "10";
    public int page = 1;

    public CaptureRecordFragment() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_capture_record;
    }

    @Override
    public void initListeners() {

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull turns the spinner on, so the reply to this page-1 request replaces the
                // list instead of appending to it.
                page = 1;
                requestRecords(CaptureRecordFragment.this);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: after pages 1 and 2 have loaded, this sets page to 3 and requests it;
                // if that fails, the 201 case sets page back to 2, so the next attempt asks for
                // page 3 again.
                page++;
                requestRecords(CaptureRecordFragment.this);
            }
        }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps while the list is empty; position is used directly as an index into
                // records.
                if (records.size() > 0) {
                    String imgUrl = records.get(position).getImgUrl();
                    Activity activity = getActivity();
                    Intent intent = new Intent(activity, ShowPhotoActivity.class);
                    intent.putExtra("url", imgUrl);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(2130771997, 2130771998);
                }
            }
        });
    }

    @Override
    public void initViews() {

        // initViews runs before initListeners, so refreshLayout, recyclerView and adapter exist
        // when the listeners attach.
        refreshLayout = findView(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorPrimary));

        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        recordApi = MboxApi.MboxApiHolder.instance;
        adapter = new CaptureRecordAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With load-more enabled, the adapter calls onLoadMoreRequested when the list end is
        // reached.
        adapter.setEnableLoadMore(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {

        // The fragment must be created with arguments carrying mboxCode; with no arguments, bundle
        // is null and the next call throws.
        Bundle bundle = getArguments();
        bundle.getInt("imgType");
        mboxCode = bundle.getString("mboxCode");

        // Posting queues this behind the view's pending work. Turning the spinner on also marks
        // the coming reply as a first load, so handleMessage clears the list before adding to it.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                requestRecords(CaptureRecordFragment.this);
            }
        });
    }

    @Override
    public void release() {
        // Drops queued replies so none is handled after the view is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs on the handler's thread and applies the callback's messages: 200 with a JSONArray of
     * records, 201 with a String to show.
     */
    public WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Only a refresh or the first load turns the spinner on. Clearing only in that case
            // lets load-more pages append to the list; an empty or failed reply leaves it empty.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
                records.clear();
                adapter.notifyDataSetChanged();
            }

            int what = msg.what;
            switch (what) {

                case 200: {
                    JSONArray array = (JSONArray) msg.obj;
                    // An empty page ends load-more only when rows are already shown; an empty
                    // first page leaves the list empty with no end marker.
                    if (array.length() == 0) {
                        if (records.size() > 0)
                            adapter.loadMoreEnd();
                    } else {
                        // Each entry needs imgURL and captureDate; an entry missing either is
                        // skipped and the rest are still added.
                        for (int i = 0; i < array.length(); i++) {
                            try {
                                JSONObject object = (JSONObject) array.get(i);
                                String imgUrl = object.getString("imgURL");
                                String captureDate = object.getString("captureDate");
                                CaptureRecord record = new CaptureRecord()
                                        .setImgUrl(imgUrl)
                                        .setCaptureDate(captureDate);

                                records.add(record);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        adapter.notifyDataSetChanged();
                        // Completing the load-more lets the adapter ask for the next page when the
                        // end is reached again.
                        adapter.loadMoreComplete();
                    }

                    break;
                }

                case 201: {
                    String message = (String) msg.obj;
                    showToastMessage(message);
                    // page above 1 means the failed request was a load-more; a failed first page
                    // leaves page at 1.
                    if (page > 1) {
                        page--;
                        adapter.loadMoreFail();
                    }
                    break;
                }
            }

            return true;
        }
    });

    public static void requestRecords(CaptureRecordFragment fragment) {
        // With no device code, no request is sent and a 201 message with the unbound text stops
        // the spinner. A device type of -1 also posts UIEvent 13 to subscribers.
        if (TextUtils.isEmpty(fragment.mboxCode)) {
            HandlerUtil.sendMessage(fragment.handler, 201, fragment.getString(R.string.device_unbinded));

            if (DeviceInfo.getInstance().defaultDevice.getDeviceType() == -1)
                EventBus.getDefault().post(new UIEvent(13));

        } else {
            // page is read when the request is sent, so callers change it before calling.
            String page = String.valueOf(fragment.page);
            fragment.recordApi.captureRecord(fragment.mboxCode, fragment.pageSize, page, new CaptureRecordCallback(fragment));
        }
    }

    /**
     * Reads the fragment's records list, so it must be built after that field is initialised.
     */
    public class CaptureRecordAdapter extends BaseQuickAdapter<CaptureRecord, BaseViewHolder> {

        public CaptureRecordAdapter() {
            super(R.layout.item_capture_record, records);
        }

        @Override
        public void convert(BaseViewHolder helper, CaptureRecord item) {
            // Binds one row: the capture time text and the image, with a placeholder shown until
            // the image loads.
            helper.setText(R.id.capture_time, item.getCaptureDate());
            ImageView imageView = helper.getView(R.id.capture_img);

            // image request bound to this fragment
            Glide.with(CaptureRecordFragment.this).load(item.getImgUrl()).centerCrop()
                    .placeholder(R.drawable.ic_default_img).into(imageView);
        }
    }

}
