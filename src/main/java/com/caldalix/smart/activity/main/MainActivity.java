/*
 * Hosts the main screen: a ViewPager of five fragments (device list, records, temporary passwords,
 * door, settings) kept in step with a bottom navigation bar through selectTab. After a login
 * check, each resume derives a mode from kitiNode and boxNode in refreshState. applyMode turns
 * that mode into the flag fields and protectionMode, and refreshState then posts a UIEvent with
 * flag 19. requestDeviceList stores a holder in pendingCallback, then checks the app-unique id and
 * logs in again. runAccessCallback loads the device list and hands it to a callback such as
 * accessCallback. Failures end in showResultDialog, which hides the loading view.
 */
package com.caldalix.smart.activity.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ui.TabPagerAdapter;
import app.dalnelio.api.AccountApi;
import app.dalnelio.api.DeviceApi;

import cn.jpush.android.api.JPushInterface;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.caldalix.common.log.LogUtils;
import com.caldalix.common.util.GsonUtil;
import com.caldalix.common.util.NetUtil;
import com.caldalix.smart.R;
import com.caldalix.smart.activity.BaseTitleActivity;
import com.caldalix.smart.activity.ScanActivity;
import com.caldalix.smart.activity.UserMsgActivity;
import com.caldalix.smart.entity.DeviceInfo;
import com.caldalix.smart.entity.MsgManager;
import com.caldalix.smart.entity.PushllBean;
import com.caldalix.smart.entity.PushllDevice;
import com.caldalix.smart.entity.UIEvent;
import com.caldalix.smart.entity.UserInfo;
import com.caldalix.smart.receiver.JPushMsgReceiver;

import config.AppConfig;

import app.device.ui.DeviceListFragment;
import app.device.ui.DoorPage;
import app.device.ui.RecordFragment;
import app.device.ui.SettingsFragment;
import app.device.ui.TempPasswordFragment;

import listeners.AccessCallbackHolder;
import listeners.AlertRunnable;
import listeners.CacheClearTask;
import listeners.DialogClickListener;
import listeners.DismissListener;
import listeners.ForegroundReceiver;
import listeners.NoticeResponseCallback;
import listeners.WifiSettingsClickListener;

import navigation.NavigationListener;

import net.rentarex.ResponseCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import app.apconfig.PermissionRequester;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import rx.functions.RxFunctions;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseTitleActivity {

    /**
     * The protection applyMode picks: DISABLE unless a case sets MAILBOX, LOCK or ALL from the
     * default device's kiti and box types.
     */
    public enum ProtectionMode {
        DISABLE,
        MAILBOX,
        LOCK,
        ALL
    }

    public ViewPager viewPager;
    public BottomNavigationView bottomNavigation;

    public ImageView msgIcon;

    public AccountApi accountApi;
    /**
     * Read from the launching intent in initViews; false opens on the settings tab (index 4) and
     * makes the first resume call refreshState instead of applyMode(-1).
     */
    public boolean isMainPage = true;
    /**
     * Cleared on the first onResume, so only that call can take the applyMode(-1) path; every
     * later resume calls refreshState(true).
     */
    public boolean firstResume = true;
    public boolean noticeShowing = false;
    public AccessCallbackHolder pendingCallback = null;
    /**
     * Receives the device list, logs its size, shows any pending call alert and then the list, and
     * closes the loading view. onError passes this same callback with action 2 to
     * showResultDialog.
     */
    public final AccessCallback accessCallback = new AccessCallback() {
        @Override
        public void onDeviceList(List<PushllDevice> devices) {
            LogUtils.getInstance().write("AccessCallback -> " + devices.size());
            // Skipped when the intent carries isLogin true; otherwise, and only with a network,
            // the push alias of type 2 is reset to the app-unique id.
            if (!getIntent().getBooleanExtra("isLogin", false)) {
                if (NetUtil.isNetworkAvailable(MainActivity.this)) {
                    JPushMsgReceiver.resetAndSetAlias(MainActivity.this, 2, UserInfo.getInstance().getAppUnique(MainActivity.this));
                }
            }

            checkCallAlert();

            // pendingCallback is set by requestDeviceList before this runs; null fails on reading
            // fragment.
            DeviceListFragment.showDeviceList(pendingCallback.fragment, devices);

            hideLoading();
        }

        @Override
        public void onError(String message) {
            showResultDialog(MainActivity.this, 2, message, null, MainActivity.this.accessCallback);
        }
    };

    /**
     * Without the isShow extra, the call alert appears only when MsgManager has a pending call
     * message. With it, an AlertRunnable built from the intent's title and content is posted 150
     * ms later on the decor view.
     */
    private void checkCallAlert() {
        if (!getIntent().getBooleanExtra("isShow", false)) {
            if (MsgManager.getInstance().mCallMsg) {
                AppConfig.showCallAlert(MainActivity.this);
                LogUtils.getInstance().write("MainActivity->checkCallAlert->hasCall = true");
            } else {
                LogUtils.getInstance().write("MainActivity->checkCallAlert->hasCall = false");
            }
        } else {
            String title = getIntent().getStringExtra("title");
            String content = getIntent().getStringExtra("content");
            LogUtils.getInstance().write("MainActivity->checkCallAlert->isShow = true, title = " + title + ", content = " + content);
            Runnable alertRunnable = new AlertRunnable(
                    MainActivity.this, title, content
            );
            getWindow().getDecorView().postDelayed(alertRunnable, 150);
        }
    }

    /**
     * Registered in initData only while null, so a second initData does not register it twice;
     * unregistered in onDestroy.
     */
    public BroadcastReceiver foregroundReceiver = null;

    /**
     * mailboxEnabled, hasDevice, menuEnabled and settingsEnabled are all rewritten by applyMode on
     * each refresh.
     */
    public boolean mailboxEnabled = false;
    public boolean hasDevice = false;
    public boolean menuEnabled = false;
    public boolean settingsEnabled = false;
    public ProtectionMode protectionMode = ProtectionMode.DISABLE;
    /**
     * Set by selectTab: recordPageActive is true only on tab 1, tempPasswordPageActive only on tab
     * 2.
     */
    public boolean recordPageActive = false;
    public boolean tempPasswordPageActive = false;

    /** Given to hideFragmentPage (through SettingsFragment.getPage): every page of the settings tab. */
    public static final int HIDE_ALL = -1;
    /** Request code of the pages the settings tab opens. */
    public static final int PAGE_REQUEST = 0x30;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.getInstance().write("MainActivity->onCreate");
    }

    @Override
    public void initData() {
        if (null == foregroundReceiver) {
            foregroundReceiver = new ForegroundReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_on_foreground");
            intentFilter.addAction("action_on_background");
            // Only the app itself (MyApplication) sends these, so other apps cannot reach it.
            ContextCompat.registerReceiver(this, foregroundReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        accountApi = AccountApi.AccountApiHolder.instance;
        // Asks for POST_NOTIFICATIONS (request code 1) only on Android 13 and later, and only when
        // JPush reports a value other than 1 for notifications.
        if (JPushInterface.isNotificationEnabled(this) != 1
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0x0001);
        }
    }

    @Override
    public void initListeners() {
        // Swiping to a page updates the bar, title and left button through selectTab.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        bottomNavigation.setOnNavigationItemSelectedListener(
                new NavigationListener(this));
    }

    @Override
    public void initViews() {
        titleBar.setTextSize(20);
        // The left title button carries the add icon instead of a back arrow; selectTab shows it
        // only on tab 0.
        showTitleProgress = true;
        ivBack.setImageResource(R.mipmap.icon_add);
        ivBack.setImageAlpha(255);
        setOnClick(ivBack);
        // msgIcon gets right_image_btn as its id, so onClick sends taps on it to UserMsgActivity.
        msgIcon = new ImageView(this);
        msgIcon.setId(R.id.right_image_btn);
        msgIcon.setImageResource(R.mipmap.icon_user_msg);
        addRightView(msgIcon);

        viewPager = findView(R.id.view_pager);
        bottomNavigation = findView(R.id.bottom_navigation);
        // The requester asks for the camera only; openScanner depends on this setup.
        permissionRequester.setRationale(R.string.permission_required);
        permissionRequester.setPermissionNames(new int[]{R.string.permission_deny});
        permissionRequester.permissions = new String[]{Manifest.permission.CAMERA};

        // 初始化 Fragment 列表
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new DeviceListFragment());
        fragments.add(new RecordFragment());
        fragments.add(new TempPasswordFragment());
        fragments.add(new DoorPage());
        fragments.add(new SettingsFragment());

        // 设置 ViewPager 适配器
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit of 5 keeps all five fragments alive (at most four are offscreen), so switching
        // tabs does not recreate them.
        viewPager.setOffscreenPageLimit(5);
        isMainPage = getIntent().getBooleanExtra("isMainPage", true);
        // Example: isMainPage false moves the pager to page 4 and marks settings in the bar.
        if (isMainPage) {
            selectTab(0);
        } else {
            viewPager.setCurrentItem(4);
            selectTab(4);
        }

        // 异步执行任务
        Observable.create(new CacheClearTask()).subscribeOn(Schedulers.io())
                .subscribe(RxFunctions.EMPTY_CONSUMER, RxFunctions.ERROR_CONSUMER, RxFunctions.EMPTY_ACTION, RxFunctions.EMPTY_CONSUMER);
    }

    /**
     * Positions 0 to 3 map to the mailbox, record, temp and doorcard items, and any other position
     * maps to settings. The title is taken from the menu item at the same index, so the menu order
     * must match the fragment order in initViews. Example: position 2 selects navigation_temp,
     * sets tempPasswordPageActive and hides the left button.
     */
    public final void selectTab(int position) {
        int selectItemId;
        if (position == 0) {
            selectItemId = R.id.navigation_mailbox;
        } else if (position == 1) {
            selectItemId = R.id.navigation_record;
        } else if (position == 2) {
            selectItemId = R.id.navigation_temp;
        } else if (position == 3) {
            selectItemId = R.id.navigation_doorcard;
        } else {
            selectItemId = R.id.navigation_settings;
        }
        recordPageActive = position == 1;
        tempPasswordPageActive = position == 2;
        if (position == 0) {
            ivBack.setVisibility(View.VISIBLE);
        } else {
            ivBack.setVisibility(View.GONE);
        }
        // 更新标题
        setTitleText(bottomNavigation.getMenu().getItem(position).getTitle());

        bottomNavigation.setSelectedItemId(selectItemId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_image_btn) {
            // Type 1 opens ScanActivity for adding a device.
            openScanner(1);
        } else if (v.getId() == R.id.right_image_btn) {
            openActivity(UserMsgActivity.class, false);
            // Opening the messages puts the icon back to the no-unread image.
            msgIcon.setImageResource(R.mipmap.icon_user_msg);
        }
    }

    /**
     * Runs only once the camera permission is granted. Type 1 starts ScanActivity to add a device
     * and type 2 to scan a locker, each with its own title; any other type, or a cancel, does
     * nothing.
     */
    public void openScanner(final int type) {
        permissionRequester.requestPermissions(new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                if (type == 1) {
                    Intent intent = new Intent(context, ScanActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("title", getString(R.string.add_device));
                    startActivity(intent);
                } else if (type == 2) {
                    Intent intent = new Intent(context, ScanActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("title", getString(R.string.scan_locker));
                    startActivity(intent);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(UserInfo.getInstance().getUserPhone())) {
            // 未登录，返回需要重新登录
            toLogin();
            return;
        }
        // Each resume sets the icon from MsgManager's normal-message flag, both turning it on and
        // clearing it.
        if (MsgManager.getInstance().mNormalMsg) {
            msgIcon.setImageResource(R.mipmap.icon_user_msg_has);
        } else {
            msgIcon.setImageResource(R.mipmap.icon_user_msg);
        }
        if (firstResume) {
            firstResume = false;
            if (isMainPage) {
                applyMode(-1);
            } else {
                refreshState(true);
            }
        } else {
            refreshState(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (foregroundReceiver != null) {
            unregisterReceiver(foregroundReceiver);
        }
        // With a pending call message, the app-wide ACTION_STOP_SOUND broadcast goes out, so the
        // call sound does not outlive this screen.
        if (MsgManager.getInstance().mCallMsg) {
            context.getApplicationContext().sendBroadcast(new Intent("ACTION_STOP_SOUND"));
            LogUtils.getInstance().write("MainActivity->onDestroy->hasCall = true");
        } else {
            LogUtils.getInstance().write("MainActivity->onDestroy->hasCall = false");
        }
    }

    @Override
    public void onBackPressed() {
        // Back keeps the activity: the task moves to the background instead of finishing.
        moveTaskToBack(true);
    }

    @Override
    public void onEvent(UIEvent event) {
        super.onEvent(event);
        // Flag 4 can only set the unread icon; clearing it happens in onResume and onClick.
        if (event.getFlag() == 4 && MsgManager.getInstance().mNormalMsg) {
            msgIcon.setImageResource(R.mipmap.icon_user_msg_has);
        }
    }

    /**
     * True when the default device's kiti type is 09, 17, 10, 14 or 15; defaultDevice must not be
     * null here.
     */
    public final boolean isKitiType() {
        return "09".equals(DeviceInfo.getInstance().defaultDevice.getKitiType()) ||
                "17".equals(DeviceInfo.getInstance().defaultDevice.getKitiType()) ||
                "10".equals(DeviceInfo.getInstance().defaultDevice.getKitiType()) ||
                "14".equals(DeviceInfo.getInstance().defaultDevice.getKitiType()) ||
                "15".equals(DeviceInfo.getInstance().defaultDevice.getKitiType());
    }

    /**
     * True for box type 12 or 13 of the default device.
     */
    public final boolean isBoxDevice() {
        return "12".equals(DeviceInfo.getInstance().defaultDevice.getmBoxType()) ||
                "13".equals(DeviceInfo.getInstance().defaultDevice.getmBoxType());
    }

    /**
     * Resets protectionMode to DISABLE, then sets the flags per mode. Example: mode 0 with a kiti
     * type that is also box type 12 turns mailbox, menu and settings on with MAILBOX. Mode 0 with
     * neither type gives LOCK. Mode 2 turns menu and settings off, and checks only the box type.
     * Any other mode turns all three flags off and needs no default device.
     */
    public final void applyMode(int mode) {
        protectionMode = ProtectionMode.DISABLE;
        switch (mode) {
            case 0:
                menuEnabled = true; settingsEnabled = true;
                if (isKitiType()) {
                    mailboxEnabled = true;
                    if (isBoxDevice()) {
                        protectionMode = ProtectionMode.MAILBOX;
                    }
                } else if (isBoxDevice()) {
                    mailboxEnabled = false;
                    protectionMode = ProtectionMode.ALL;
                } else {
                    mailboxEnabled = true;
                    protectionMode = ProtectionMode.LOCK;
                }
                break;
            case 1:
                menuEnabled = true; settingsEnabled = true;
                if (isKitiType()) {
                    mailboxEnabled = true;
                } else {
                    protectionMode = ProtectionMode.LOCK;
                    mailboxEnabled = false;
                }
                break;
            case 2:
                menuEnabled = false; settingsEnabled = false;
                if (isBoxDevice()) {
                    protectionMode = ProtectionMode.MAILBOX;
                    mailboxEnabled = false;
                } else {
                    mailboxEnabled = true;
                }
                break;
            default:
                menuEnabled = false; settingsEnabled = false;
                mailboxEnabled = false;
                break;
        }
        // Every mode except -1 counts as having a device, so a value such as 5 clears the flags
        // but still sets hasDevice.
        hasDevice = mode != -1;
    }

    public void refreshState(boolean refreshList) {
        // This must run first, because the mode is derived from the kitiNode and boxNode it fills.
        loadDeviceNodes();
        int mode;
        // Both nodes set gives mode 0, only kitiNode gives 1, only boxNode gives 2, and neither
        // gives -1.
        if (!TextUtils.isEmpty(kitiNode) && !TextUtils.isEmpty(boxNode)) {
            mode = 0;
        } else if (!TextUtils.isEmpty(kitiNode) && TextUtils.isEmpty(boxNode)) {
            mode = 1;
        } else if (TextUtils.isEmpty(kitiNode) && !TextUtils.isEmpty(boxNode)) {
            mode = 2;
        } else {
            mode = -1;
        }
        applyMode(mode);
        // Posted after applyMode, so the flags are already updated when the event with refreshList
        // goes out.
        EventBus.getDefault().post(new UIEvent(19, Boolean.valueOf(refreshList)));
    }

    /**
     * Stores holder for accessCallback.onDeviceList. respCode "00" proceeds to login, and any
     * other code returns to the login screen. JSON or network errors show the result dialog with
     * action 0 and no callback.
     */
    public void requestDeviceList(AccessCallbackHolder holder) {
        // The loading view stays open until accessCallback.onDeviceList or showResultDialog hides
        // it.
        showLoading(R.string.load_data_info);
        pendingCallback = holder;
        final String appUnique = UserInfo.getInstance().getAppUnique(context);
        accountApi.checkAppUnique(userCode, appUnique, new ResponseCallback() {

            @Override
            public void onSuccess(final JSONObject response) {
                try {
                    if (response.getString("respCode").equals("00")) {
                        // The new login reuses the appUnique just checked, with the stored
                        // userPhone and userPwd.
                        accountApi.login(userPhone, userPwd, appUnique, new NoticeResponseCallback(MainActivity.this, appUnique));
                    } else {
                        toLogin();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showResultDialog(MainActivity.this, 0, e.getMessage(), null, null);
                }
            }

            @Override
            public void onError(String errorMsg) {
                showResultDialog(MainActivity.this, 0, errorMsg, null, null);
            }
        });
    }

    /** Opens a page of the settings tab. */
    public void showFragmentPage(Intent page) {
        startActivityForResult(page, PAGE_REQUEST);
    }

    /** Closes the pages the settings tab opened earlier; a null page stands for all of them. */
    public void hideFragmentPage(Intent page) {
        // finishActivity(PAGE_REQUEST) closes every activity still open that was started with that
        // request code, such as those from showFragmentPage.
        finishActivity(PAGE_REQUEST);
    }

    /**
     * Loads the device list of the account (user/devices.do) and hands it, or the error, to
     * callback.
     */
    public void runAccessCallback(final AccessCallback callback) {
        // Only respCode 00 counts as success: the whole JSON is parsed into a PushllBean with
        // Gson, and DeviceInfo.handleDevice's list goes to onDeviceList. Any other code sends
        // respMsg to onError. A missing key throws JSONException, and its message goes to onError
        // instead.
        DeviceApi.DeviceApiHolder.instance.getUserDevices(userCode, new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                try {
                    if ("00".equals(json.getString("respCode"))) {
                        PushllBean bean = GsonUtil.toObj(json.toString(), PushllBean.class);
                        callback.onDeviceList(DeviceInfo.getInstance().handleDevice(bean));
                    } else {
                        callback.onError(json.getString("respMsg"));
                    }
                } catch (JSONException e) {
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onError(String errorMsg) {
                callback.onError(errorMsg);
            }
        });
    }

    /**
     * Hides the loading view first, then shows a dialog that cannot be cancelled, whose message is
     * the get_msg_failed text followed by result. action, tag and callback go unchanged to the
     * positive button's DialogClickListener; the negative button uses DismissListener.
     */
    public static void showResultDialog(MainActivity activity, int action, String result, String tag, final AccessCallback callback) {
        activity.hideLoading();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_tips);
        builder.setMessage(activity.getString(R.string.get_msg_failed) + result);
        builder.setCancelable(false);
        builder.setNegativeButton(
                R.string.search_btn,
                new DismissListener(activity));
        builder.setPositiveButton(
                R.string.confirm_btn,
                new DialogClickListener(activity, action, tag, callback));
        // A null listener here only creates the button; its real listener is set after show(),
        // because getButton has no button before the dialog is shown.
        builder.setNeutralButton(R.string.set_network, null);
        AlertDialog dialog = builder.create();
        dialog.show();
        // 中性按钮点击后不关闭对话框
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new WifiSettingsClickListener(activity));
    }
}
