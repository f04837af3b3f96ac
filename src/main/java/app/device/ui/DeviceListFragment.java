/*
 * Shows the user's devices in a swipeable list, keeps one row marked as the default, and starts
 * the server calls that rename, pair, unpair, remove or re-default a device. Most replies arrive
 * in separate callback classes that hold this fragment and call back into its static helpers:
 * loadDevices, showDeviceList, removeDevice, updateDeviceConfig and renameKiti. The devices list
 * is only changed in place, and each change is followed by notifyDataSetChanged and
 * notifyMainActivity. initViews must run before initListeners, because initListeners attaches
 * listeners to the button, refresh layout and adapter that initViews creates.
 */
package app.device.ui;

import android.widget.Toast;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.device.user.BaseFragment;
import app.dalnelio.api.MboxBindRequest;
import app.dalnelio.api.UnBind;
import app.dalnelio.api.DeviceApi;
import app.dalnelio.api.MboxApi;
import app.dalnelio.api.AccessTokenProvider;
import app.dalnelio.api.DeviceNameRequest;
import app.ui.DeviceAdapter;
import com.caldalix.common.dialog.DialogFactory;
import com.caldalix.common.dialog.InputDialog;
import com.caldalix.common.util.KeyboardUtil;
import com.caldalix.common.util.Tools;
import com.caldalix.common.util.ToastUtil;
import com.caldalix.smart.R;
import com.caldalix.smart.activity.main.MainActivity;
import com.caldalix.smart.entity.DeviceInfo;
import com.caldalix.smart.entity.PushllDevice;
import com.caldalix.smart.entity.UIEvent;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import dialog.DeviceModeDialog;
import listeners.AccessCallbackHolder;
import menu.DeviceSwipeMenuCreator;
import net.rentarex.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceListFragment extends BaseFragment {

    public Button addButton;
    public LinearLayout emptyView;
    public SwipeRefreshLayout refreshLayout;
    public SwipeRecyclerView recyclerView;

    public DeviceAdapter adapter;
    /**
     * Created once in initViews and passed to DeviceAdapter. Later code clears, fills or shrinks
     * it but never replaces it, and its indexes are the positions that the swipe menu and the
     * remove callbacks pass around.
     */
    public List<PushllDevice> devices;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_list;
    }

    @Override
    public void loadData() {
        // The first load goes through MainActivity.requestDeviceList, with this fragment wrapped
        // in an AccessCallbackHolder, not through loadDevices.
        getMainActivity().requestDeviceList(new AccessCallbackHolder(this));
    }

    @Override
    public void initViews() {
        refreshLayout = (SwipeRefreshLayout) findView(R.id.refresh);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.text_light_blue));

        emptyView = (LinearLayout) findView(R.id.empty);
        addButton = (Button) findView(R.id.add_device);

        recyclerView = (SwipeRecyclerView) findView(R.id.info_list);
        // DeviceSwipeMenuCreator builds the swipe menus, and button taps go to
        // DeviceMenuClickListener, which finds the tapped row in the adapter by position.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DeviceSwipeMenuCreator menuCreator = new DeviceSwipeMenuCreator(this);
        recyclerView.setSwipeMenuCreator(menuCreator);
        recyclerView.setOnItemMenuClickListener(new DeviceMenuClickListener(this));

        devices = new ArrayList<>();
        adapter = new DeviceAdapter(getContext(), devices);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMainActivity().openScanner(0x01);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh is the only reload that shows errors and respMsg to the user.
                loadDevices(DeviceListFragment.this, true);
            }
        });

        // Both callbacks make the tapped row the default with isShowMsg true. The user then sees a
        // loading dialog, a toast and, on success, a reloaded list. position and boxType are not
        // used.
        adapter.listener = new DeviceAdapter.OnDeviceActionListener() {
            @Override
            public void onDeviceAction(int position, PushllDevice device) {
                setDefaultDevice(true, device);
            }

            @Override
            public void onDeviceClick(boolean boxType, PushllDevice device) {
                setDefaultDevice(true, device);
            }
        };
    }

    /**
     * Asks for a name of at most 18 characters. Empty text, and text that Tools.isEmoji flags,
     * each show their own toast and skip the dismiss call. Any other text hides the keyboard, goes
     * to renameKiti and dismisses the dialog.
     */
    public final void showRenameDialog(PushllDevice device) {
        DialogFactory.newBuilder(activity)
                .createInputDialog()
                .setDialogTitle(R.string.set_device_name)
                .setHint(R.string.device_name)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .setMaxLength(18)
                .setOnInputListener(new InputDialog.OnInputListener() {
                    @Override
                    public void onInput(InputDialog dialog, String text) {
                        if (TextUtils.isEmpty(text)) {
                            ToastUtil.show(activity, activity.getString(R.string.device_toast), Toast.LENGTH_SHORT);
                        } else if (Tools.isEmoji(text)) {
                            ToastUtil.show(activity, activity.getString(R.string.no_input), Toast.LENGTH_SHORT);
                        } else {
                            KeyboardUtil.getInstance().hideSoftInput(activity);
                            renameKiti(DeviceListFragment.this, device, text);
                            dialog.dismiss();
                        }
                    }
                })
                .show();
    }

    /**
     * type only picks the message, 0 to 3; any other value leaves messageId at 0. What confirm
     * sends depends on device.getDeviceType() alone: 4 sends the mbox code, 3 the kiti code and 5
     * both, each through updateDeviceConfig with the given position. Other device types send
     * nothing.
     */
    public final void showModeDialog(int position, PushllDevice device, int type) {
        int messageId = 0;
        switch (type) {
            case 0:
                messageId = R.string.wlan_default_msg;
                break;
            case 1:
                messageId = R.string.wlan_kiti_msg;
                break;
            case 2:
                messageId = R.string.wlan_mbox_msg;
                break;
            case 3:
                messageId = R.string.wlan_kiti_mbox_msg;
                break;
        }
        DialogFactory.newBuilder(activity).setMessage(messageId).setConfirmButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A device built by DeviceModeListener carries the user's choice in its type.
                // Choosing mbox only on a paired row therefore sends an empty kiti code.
                switch (device.getDeviceType()) {
                    case 4:
                        updateDeviceConfig(DeviceListFragment.this, position, "", device.getmBoxCode());
                        break;
                    case 3:
                        updateDeviceConfig(DeviceListFragment.this, position, device.getKitiCode(), "");
                        break;
                    case 5:
                        updateDeviceConfig(DeviceListFragment.this, position, device.getKitiCode(), device.getmBoxCode());
                        break;
                }
            }
        }).createAlertDialog(true).show();
    }

    /**
     * Sends an UnBind. DeviceRemoveCallback works out the removal type from which codes are
     * non-empty and removes the row at position.
     */
    public static void updateDeviceConfig(DeviceListFragment page, int position, String kitiCode, String mboxCode) {
        // DeviceRemoveCallback closes this loading dialog on every reply. On error "100" it calls
        // this method again with the same arguments.
        page.showLoading();
        DeviceApi api = DeviceApi.DeviceApiHolder.instance;
        AccessTokenProvider.AccessTokenHolder.instance.getAccessToken(new UnBind(api, page.userCode, kitiCode, mboxCode,
                new DeviceRemoveCallback(page, kitiCode, mboxCode, position)));
    }

    /** MainActivity posts event 19 with true when it is back in front (after a device was added, say): the list is loaded again. */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UIEvent event) {
        super.onEvent(event);
        // Boolean.TRUE.equals makes null or non-Boolean event data count as false rather than
        // throw.
        if (event.getFlag() == 19 && Boolean.TRUE.equals(event.getData())) {
            loadDevices(this, false);
        }
    }

    /**
     * 加载设备列表
     */
    public static void loadDevices(DeviceListFragment page, boolean isShowMessage) {
        // No loading dialog is opened; the refresh spinner is the only progress shown.
        // DeviceListCallback always stops it, so callers that want it visible switch it on first,
        // as BindCallback and UnbindCallback do.
        DeviceApi.DeviceApiHolder.instance.getUserDevices(page.userCode, new DeviceListCallback(page, isShowMessage));
    }

    /**
     * 更新设备列表
     */
    public static void showDeviceList(DeviceListFragment page, List<PushllDevice> deviceList) {
        // An empty reply clears DeviceInfo's default and shows the empty view. Otherwise, if no
        // row is already marked, the first row becomes the default. Example: kiti-only row A and
        // mbox-only row B, both with flags "00", leave hasDevice false, so setDefaultDevice(false,
        // A) marks A locally and tells the server.
        page.devices.clear();
        int size = deviceList.size();
        if (size == 0) {
            DeviceInfo.getInstance().clearDefault();
            page.adapter.notifyDataSetChanged();
            page.notifyMainActivity();
            page.showEmptyState(false);
        } else {
            page.showEmptyState(true);
            // 判断是否有默认显示的设备，没有则将第一个设备设为默认
            boolean hasDevice = false;
            for (int i = 0; i < deviceList.size(); i++) {
                PushllDevice device = deviceList.get(i);
                page.devices.add(device);
                // Type 4 rows are judged by their mbox flag, and types 3 and 5 by their kiti flag.
                // Rows of any other type never count as the default.
                switch (device.getDeviceType()) {
                    case 4:
                        if (device.ismBoxDefault().equals("01")) {
                            hasDevice = true;
                        }
                        break;
                    case 5:
                    case 3:
                        if (device.isKitiDefault().equals("01")) {
                            hasDevice = true;
                        }
                        break;
                }
            }
            // The default is set before notifyDataSetChanged, so the redraw already shows the new
            // flags.
            if (!hasDevice) {
                page.setDefaultDevice(false, page.devices.get(0));
            }
            page.adapter.notifyDataSetChanged();
            page.notifyMainActivity();
        }
    }

    /**
     * 删除或解绑后更新列表，type 为 3（kiti）、4（mbox）或 5（两者）
     */
    public static void removeDevice(DeviceListFragment page, int position, int type) {
        // Only the local list changes here; the server has already agreed in DeviceRemoveCallback.
        // For itemType 1, types 3 and 4 remove the row and type 5 returns at once. For itemType 2,
        // types 3 and 4 strip one half with deleteKiti or deleteMBox and keep the row, while type
        // 5 removes it. Any other itemType changes nothing.
        int itemType = page.devices.get(position).getItemType();
        if (itemType == 1) {
            boolean isDefault;
            if (type == 3) {
                isDefault = "01".equals(page.devices.get(position).isKitiDefault());
            } else if (type == 4) {
                isDefault = "01".equals(page.devices.get(position).ismBoxDefault());
            } else {
                return;
            }
            page.devices.remove(position);
            // An emptied list clears DeviceInfo's default and shows the empty view. Otherwise a
            // removed default passes to the new first row: removing default row 0 of three makes
            // the former row 1 the default.
            if (page.devices.size() == 0) {
                DeviceInfo.getInstance().clearDefault();
                page.showEmptyState(false);
            } else if (isDefault) {
                page.setDefaultDevice(false, page.devices.get(0));
            }
            page.adapter.notifyDataSetChanged();
            page.notifyMainActivity();
        } else if (itemType == 2) {
            // kiti 与 mbox 配对的条目
            boolean isDefault = "01".equals(page.devices.get(position).isKitiDefault());
            if (type == 3) {
                page.devices.get(position).deleteKiti();
                if (isDefault) {
                    page.setDefaultDevice(false, page.devices.get(0));
                }
                page.adapter.notifyDataSetChanged();
                page.notifyMainActivity();
            } else if (type == 4) {
                page.devices.get(position).deleteMBox();
                // The kiti stays on the row: when it was the default, it stays the default.
                if (isDefault) {
                    page.setDefaultDevice(false, page.devices.get(position));
                }
                page.adapter.notifyDataSetChanged();
                page.notifyMainActivity();
            } else if (type == 5) {
                page.devices.remove(position);
                if (page.devices.size() == 0) {
                    DeviceInfo.getInstance().clearDefault();
                    page.showEmptyState(false);
                } else if (isDefault) {
                    page.setDefaultDevice(false, page.devices.get(0));
                }
                page.adapter.notifyDataSetChanged();
                page.notifyMainActivity();
            }
        }
    }

    /**
     * Shows a loading message and sends an MboxBindRequest through MboxApi's own access-token
     * source. BindCallback closes the message and reloads the list after a success.
     */
    public static void pairDevices(DeviceListFragment page, String mboxDeviceCode, String kitiDeviceCode) {
        page.showLoadingMessage(page.getString(R.string.pairing_devices));
        MboxApi api = MboxApi.MboxApiHolder.instance;
        api.accessTokens.getAccessToken(new MboxBindRequest(api, mboxDeviceCode, kitiDeviceCode, new BindCallback(page)));
    }

    /**
     * Marks device locally first. Every row's two flags are reset to "00", then one flag on device
     * becomes "01" according to its type (kiti for 3 and 5, mbox for 4). DeviceInfo saves the
     * device and the server gets that kiti or mbox code. isShowMsg true, used for taps, adds the
     * loading dialog, the toasts and a reload on success. false, used by showDeviceList and
     * removeDevice, keeps toasts off. The local flags stay as set whatever the server answers.
     */
    public final void setDefaultDevice(final boolean isShowMsg, final PushllDevice device) {
        if (isShowMsg) {
            showLoading();
        }

        // The row that was the default before loses its badge, so that one row is marked.
        for (PushllDevice row : devices) {
            row.setKitiDefault("00").setmBoxDefault("00");
        }
        String deviceCode = "";
        switch (device.getDeviceType()) {
            case 5:
                device.setKitiDefault("01");
                device.setmBoxDefault("00");
                deviceCode = device.getKitiCode();
                break;
            case 3:
                device.setKitiDefault("01");
                device.setmBoxDefault("00");
                deviceCode = device.getKitiCode();
                break;
            case 4:
                device.setKitiDefault("00");
                device.setmBoxDefault("01");
                deviceCode = device.getmBoxCode();
                break;
        }
        DeviceInfo.getInstance().saveDefault(device);

        DeviceApi.DeviceApiHolder.instance.updateDefaultDevice("01", userCode, deviceCode, new ResponseCallback() {
            @Override
            public void onError(String error) {
                hideLoading();
                if (isShowMsg) {
                    ToastUtil.show(activity, error, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onSuccess(JSONObject json) {
                hideLoading();
                try {
                    String respCode = json.getString("respCode");
                    String respMsg = json.getString("respMsg");
                    if (respCode.equals("00")) {
                        // Home设备变化，重新加载数据
                        if (isShowMsg) {
                            // The reload passes false, so only this method's own toast reports the
                            // result.
                            loadDevices(DeviceListFragment.this, false);
                            ToastUtil.show(activity, respMsg, Toast.LENGTH_SHORT);
                        }
                    } else {
                        if (isShowMsg) {
                            ToastUtil.show(activity, respMsg, Toast.LENGTH_SHORT);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (isShowMsg) {
                        ToastUtil.show(activity, e.getMessage(), Toast.LENGTH_SHORT);
                    }
                }
            }
        });
    }

    /**
     * The argument says whether there are devices. true shows refreshLayout and hides emptyView,
     * false does the reverse, so the two are never visible together.
     */
    public final void showEmptyState(boolean hasDevice) {
        if (hasDevice) {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public final void notifyMainActivity() {
        getMainActivity().refreshState(false);
    }

    public final void chooseDevice(PushllDevice device) {
        // DeviceInfo.formatDevice picks candidate rows by this device's type; with no candidates a
        // toast is shown and no dialog opens. A chosen mbox is paired with this device's kiti
        // code, and a chosen kiti with its mbox code. pairDevices always takes the mbox code
        // first.
        List<PushllDevice> candidates = DeviceInfo.formatDevice(devices, device.getDeviceType());
        if (candidates.size() == 0) {
            showToast(R.string.noDevice);
            return;
        }
        DeviceModeDialog dialog = new DeviceModeDialog(getContext());
        dialog.setDevices(device.getDeviceType(), candidates);
        dialog.selectListener = new DeviceModeDialog.OnDeviceSelectListener() {
            @Override
            public void onMboxSelected(int pos, String mBoxCode) {
                pairDevices(DeviceListFragment.this, mBoxCode, device.getKitiCode());
            }

            @Override
            public void onKitiSelected(int pos, String kitiCode) {
                pairDevices(DeviceListFragment.this, device.getmBoxCode(), kitiCode);
            }
        };
        dialog.show();
    }

    /**
     * Sends the new name for the device's kiti code. KitiRenameCallback closes the loading dialog,
     * sets the row's name on success and repeats this call on error "100".
     */
    public static void renameKiti(DeviceListFragment page, PushllDevice device, String name) {
        page.showLoading();
        DeviceApi api = DeviceApi.DeviceApiHolder.instance;
        AccessTokenProvider.AccessTokenHolder.instance.getAccessToken(new DeviceNameRequest(api, page.userCode, device.getKitiCode(), name,
                new KitiRenameCallback(page, device, name)));
    }

    public final MainActivity getMainActivity() {
        return (MainActivity) getContext();
    }
}
