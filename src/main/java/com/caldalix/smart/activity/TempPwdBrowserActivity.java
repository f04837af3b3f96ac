/*
 * Lists the temporary passwords of a device behind a password check. initViews sets up an empty
 * list and adapter. initData then shows a non-cancelable dialog: cancel finishes the screen, and
 * an entry equal to the stored account password dismisses it and starts loading. loadTempPwdList
 * turns on the refresh spinner, gets an access token, and lets FindTempPwd query DeviceApi for
 * kitiNode, with the result going to TempPwdListCallback. Swipe-to-refresh repeats the same load,
 * and long presses on rows reach AdapterCallback.
 */
package com.caldalix.smart.activity;

import android.content.DialogInterface;
import android.text.InputType;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dalnelio.api.AccessTokenProvider;
import app.dalnelio.api.DeviceApi;
import app.dalnelio.api.FindTempPwd;

import app.callback.TempPwdListCallback;

import com.caldalix.common.dialog.DialogFactory;
import com.caldalix.common.dialog.InputDialog;
import com.caldalix.smart.R;
import com.caldalix.smart.entity.TempPwdEntity;
import com.caldalix.smart.entity.UserInfo;

import app.ui.TempPwdAdapter;

import java.util.ArrayList;
import java.util.List;

public class TempPwdBrowserActivity extends BaseTitleActivity {
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    /**
     * The same list object is handed to the adapter, so filling it in place and notifying the
     * adapter updates the rows.
     */
    public List<TempPwdEntity.DataBean> dataList;
    public TempPwdAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_temp_pwd_browser;
    }

    @Override
    public void initListeners() {
        refreshLayout.setOnRefreshListener(() ->
                loadTempPwdList(this));
        // Needs the adapter built in initViews; the listener is assigned directly on its public
        // field.
        adapter.listener = new AdapterCallback(this);
    }

    @Override
    public void initViews() {
        loadDeviceNodes();
        setTitleText(R.string.temp_pwd);
        refreshLayout = findView(R.id.sw_layout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.blue_02));
        recyclerView = findView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        dataList = new ArrayList<>();
        adapter = new TempPwdAdapter(this, dataList);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initData() {
        DialogFactory.newBuilder(context)
                .setCancelButton(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .createInputDialog()
                .setDialogTitle(R.string.confirm_pwd)
                .setHint(R.string.login_hint_pwd)
                .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .isCancelable(false)
                .setOnInputListener(new InputDialog.OnInputListener() {
                    @Override
                    public void onInput(InputDialog dialog, String pwd) {
                        // Compared exactly and untrimmed against the stored password. A wrong
                        // entry keeps the dialog open and shows a toast.
                        if (pwd.equals(UserInfo.getInstance().getUserPwd())) {
                            dialog.dismiss();
                            loadTempPwdList(TempPwdBrowserActivity.this);
                        } else {
                            showToast(R.string.phone_pwd_error);
                        }
                    }
                })
                .show();
    }

    /**
     * Static and given the activity, so the refresh listener and the dialog share one path. The
     * spinner is switched on here before the token request starts.
     */
    public static void loadTempPwdList(TempPwdBrowserActivity activity) {
        activity.refreshLayout.setRefreshing(true);
        AccessTokenProvider.AccessTokenHolder.instance.getAccessToken(
                new FindTempPwd(
                        DeviceApi.DeviceApiHolder.instance,
                        activity.kitiNode,
                        new TempPwdListCallback(activity)));
    }
}
