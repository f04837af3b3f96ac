/*
 * Frames each screen. onCreate inflates a shared title bar and container, puts the page's layout
 * in the container, runs the hooks and joins the EventBus. onDestroy leaves the EventBus, hides
 * the loading UI and releases the page. Fields here hold state the pages share: the user's phone,
 * password and code read from UserInfo, the default device's codes, and a cache of found views.
 * Views given to setOnClick all report to onClick, which sends the back slot to onBackPressed and
 * the rest to onViewClick.
 */
package com.caldalix.smart.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.caldalix.common.dialog.DialogFactory;
import com.caldalix.common.dialog.LoadingDialog;
import com.caldalix.common.util.ActivityManager;
import com.caldalix.common.util.RegularUtils;
import com.caldalix.common.util.ToastUtil;
import com.caldalix.smart.R;
import com.caldalix.smart.entity.DeviceInfo;
import com.caldalix.smart.entity.PushllDevice;
import com.caldalix.smart.entity.UIEvent;
import com.caldalix.smart.entity.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.List;

import app.apconfig.LocaleHelper;
import app.apconfig.PermissionRequester;

/**
 * Base of every activity: a title bar (back button, title, right-hand views) above the page's
 * own layout, and the shared helpers.
 * Hooks, in the order onCreate runs them: getLayoutId, isTranslucentStatusBar, initViews,
 * initListeners, initData. Clicks on views given to setOnClick arrive in onViewClick; UIEvents
 * from the EventBus in onEvent (registered when the page overrides onEvent or sets useEventBus).
 * onDestroy runs releaseResources, and releaseWebView when isWebPage is set.
 */
public abstract class BaseTitleActivity extends AppCompatActivity implements View.OnClickListener {

    /** Gives the device list, or an error, to whoever asked for it. */
    public interface AccessCallback {
        void onDeviceList(List<PushllDevice> devices);

        void onError(String message);
    }

    /**
     * This page itself, set in onCreate.
     */
    public Activity context;
    /**
     * Created in onCreate; onRequestPermissionsResult forwards every result to it.
     */
    public PermissionRequester permissionRequester;

    public LinearLayout titleLayout;
    public TextView titleBar;
    public ImageView ivBack;
    public ViewGroup titleRightLayout;
    public ViewGroup container;
    public ProgressBar titleProgress;
    public LoadingDialog loadingDialog;

    /**
     * When true, showLoading shows the title bar's spinner instead of a dialog.
     */
    public boolean showTitleProgress;
    /**
     * When true, onDestroy also calls releaseWebView.
     */
    public boolean isWebPage;
    /**
     * A page may set this before onCreate registers; onCreate also sets it when the page overrides
     * onEvent.
     */
    public boolean useEventBus;

    /**
     * Overwritten from UserInfo in onCreate; the empty defaults hold only until then.
     */
    public String userPhone = "";
    public String userPwd = "";
    public String userCode = "";
    /**
     * Empty until loadDeviceNodes copies the default device's codes.
     */
    public String kitiNode = "";
    public String boxNode = "";

    private SparseArray<View> viewCache;

    public abstract int getLayoutId();

    public boolean isTranslucentStatusBar() {
        return false;
    }

    public void initViews() {
    }

    public void initListeners() {
    }

    public void initData() {
    }

    /** Runs once views, listeners and data are set up. */
    public void initAfterLayout() {
    }

    /**
     * Returning false makes onCreate hide the title bar after initData.
     */
    public boolean isTitleBarShown() {
        return true;
    }

    public void onViewClick(View v) {
    }

    public void releaseResources() {
    }

    public void releaseWebView() {
    }

    /** Every screen runs in the language chosen in the settings (LanguageSettingActivity). */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context before onCreate, so resources and strings load in the chosen
        // locale.
        super.attachBaseContext(LocaleHelper.createLocaleContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        viewCache = new SparseArray<>();
        permissionRequester = new PermissionRequester(this, null, null, null, null);
        // The user's details are read once, when the page is created.
        userPhone = UserInfo.getInstance().getUserPhone();
        userPwd = UserInfo.getInstance().getUserPwd();
        userCode = UserInfo.getInstance().getUserCode();

        // The frame holds the title bar and container. The page's layout goes into container, so
        // calling setContentView again would drop the title bar.
        setContentView(R.layout.activity_base_title);
        titleLayout = findViewById(R.id.title_layout);
        titleBar = findViewById(R.id.title_text);
        ivBack = findViewById(R.id.left_image_btn);
        titleRightLayout = findViewById(R.id.title_right_layout);
        titleProgress = findViewById(R.id.title_progress);
        container = findViewById(R.id.container);
        LayoutInflater.from(this).inflate(getLayoutId(), container, true);
        // img_left is the back slot; onClick turns its clicks into onBackPressed.
        setOnClick(findViewById(R.id.img_left));
        if (isTranslucentStatusBar()) {
            setImmersiveStatusBar();
        }

        // The hooks run only after every frame view is bound, so each can use titleBar, container
        // and the page's own views.
        initViews();
        initListeners();
        initData();
        // Asked after initData, so a page can base its answer on state set in the hooks.
        if (!isTitleBarShown()) {
            hideTitleBar();
        }
        initAfterLayout();
        try {
            // getMethod returns the most-derived public onEvent. If a subclass declares it, the
            // page handles UIEvents and is registered. The |= keeps a true that the page already
            // set.
            useEventBus |= getClass().getMethod("onEvent", UIEvent.class).getDeclaringClass() != BaseTitleActivity.class;
        } catch (NoSuchMethodException ignored) {
        }
        // Registration comes last, so no event reaches a page before its hooks have run.
        if (useEventBus) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters first, so no event arrives while the page is releasing its resources.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Dismisses an open loading dialog so it doesn't outlive the page's window.
        hideLoading();
        releaseResources();
        if (isWebPage) {
            releaseWebView();
        }
        super.onDestroy();
    }

    /** Handles the events every page shares: 14 opens the Intent it carries, 10 goes to login. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UIEvent event) {
        // Every registered page receives each UIEvent, but only the foreground page acts, so an
        // event opens one screen rather than one per page.
        if (ActivityManager.getInstance().currentActivity() != this) {
            return;
        }
        // Flag 14 replaces this page with the screen in the carried Intent; if the data is not an
        // Intent, nothing happens.
        if (event.getFlag() == 14 && event.getData() instanceof Intent) {
            startActivity((Intent) event.getData());
            finish();
        } else if (event.getFlag() == 10) {
            toLogin();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the PermissionRequester made in onCreate gets the user's answer.
        permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_left) {
            onBackPressed();
        } else {
            onViewClick(v);
        }
    }

    /** setTitle shows the title in the page's own title bar. */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // titleBar is null until onCreate binds it.
        if (titleBar != null) {
            titleBar.setText(title);
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends View> E findView(int id) {
        // A stored null counts as absent, so an id that was not found is looked up again on the
        // next call. The cast is unchecked: asking for the wrong view type fails with
        // ClassCastException at the caller.
        E view = (E) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void setOnClick(View view) {
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    // ---- title bar ----

    public void setTitleText(int res) {
        // Needs titleBar bound by onCreate, so call it from initViews or later.
        titleBar.setText(res);
    }

    public void setTitleText(CharSequence text) {
        titleBar.setText(text);
    }

    public void hideTitleBar() {
        titleLayout.setVisibility(View.GONE);
    }

    public void hideBackButton() {
        // INVISIBLE keeps the button's space in the title bar.
        findViewById(R.id.img_left).setVisibility(View.INVISIBLE);
    }

    public void setLeftView(View view) {
        // Replaces whatever the slot holds. The slot keeps its listener from onCreate, so tapping
        // it still calls onBackPressed.
        ViewGroup left = findViewById(R.id.img_left);
        left.removeAllViews();
        left.addView(view);
    }

    public void setRightView(View view) {
        titleRightLayout.removeAllViews();
        addRightView(view);
    }

    public void addRightView(View view) {
        // The right layout is made visible on every add, whatever visibility it had.
        titleRightLayout.setVisibility(View.VISIBLE);
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view); // a view moved from another slot
        titleRightLayout.addView(view);
        // Clicks on the added view go to onViewClick.
        setOnClick(view);
    }

    /** Puts a view between the title bar and the page. */
    public void addHeaderView(View view) {
        ViewGroup root = (ViewGroup) container.getParent();
        // Inserting at container's index pushes the page down. Later headers go in just above the
        // page, below earlier ones.
        root.addView(view, root.indexOfChild(container));
    }

    /** Lets the page draw under the status bar; the title bar keeps clear of it. */
    public void setImmersiveStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // When the platform dimen is not found, the id is 0 and no margin is added. The cast
        // requires titleLayout's parent to be a LinearLayout.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        params.topMargin = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        titleLayout.setLayoutParams(params);
    }

    public void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    // ---- loading and messages ----

    public void showLoading() {
        showLoading(getString(R.string.label_loading));
    }

    public void showLoading(int res) {
        showLoading(getString(res));
    }

    /** A loading dialog, or the title bar's spinner when showTitleProgress is set. */
    public void showLoading(CharSequence message) {
        // In this mode the message is ignored; hideLoading clears either indicator.
        if (showTitleProgress) {
            titleProgress.setVisibility(View.VISIBLE);
            return;
        }
        // One dialog per page, created on first use and then reused.
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.newBuilder(this).createLoadingDialog();
        }
        // Skipped once the page is finishing, since its window is going away.
        if (!isFinishing()) {
            loadingDialog.show();
            loadingDialog.setMessage(message);
        }
    }

    public void hideLoading() {
        // Hides both indicators, whichever showLoading used, so it can be called when nothing is
        // shown.
        titleProgress.setVisibility(View.GONE);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(int res) {
        ToastUtil.show(this, getString(res), Toast.LENGTH_SHORT);
    }

    public void showToast(CharSequence message) {
        ToastUtil.show(this, message, Toast.LENGTH_SHORT);
    }

    /**
     * Info toasts are plain short toasts; warnings use the error layout instead.
     */
    public void showInfoToast(int res) {
        showToast(res);
    }

    public void showSuccessToast(int res) {
        ToastUtil.showWithLayout(this, getString(res), R.layout.toast_success);
    }

    public void showWarnToast(int res) {
        showErrorMessage(getString(res));
    }

    public void showErrorMessage(String message) {
        ToastUtil.showWithLayout(this, message, R.layout.toast_error);
    }

    public void showSuccessMessage(String message) {
        ToastUtil.showWithLayout(this, message, R.layout.toast_success);
    }

    // ---- checks ----

    public boolean isPhoneValid(String phone) {
        // Each check shows its reason as a toast and returns false, so callers only stop on false.
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.phone_number_null);
            return false;
        }
        return true;
    }

    public boolean isPasswordValid(String password) {
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.pwd_cannot_be_empty);
            return false;
        }
        // "abc12" fails here: 5 characters is below the minimum of 6.
        if (!RegularUtils.isPwd(password)) {
            showToast(R.string.pwd_format_error1_len);
            return false;
        }
        return true;
    }

    // ---- navigation ----

    public void openActivity(Class<? extends Activity> cls, boolean isFinish) {
        // isFinish closes this page after starting the next, so Back doesn't return here.
        startActivity(new Intent(this, cls));
        if (isFinish) {
            finish();
        }
    }

    public void openActivity(Intent intent) {
        startActivity(intent);
    }

    public void openActivityWithExtra(Class<? extends Activity> cls, String key, Serializable value, boolean isFinish) {
        startActivity(new Intent(this, cls).putExtra(key, value));
        if (isFinish) {
            finish();
        }
    }

    /** Back to the welcome screen, leaving no other page open. */
    public void toLogin() {
        Intent intent = new Intent(this, FirstActivity.class);
        // NEW_TASK with CLEAR_TASK ends the whole task before FirstActivity starts, so Back cannot
        // reach an earlier page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /** Reads the lock and mailbox codes of the default device into kitiNode and boxNode. */
    public void loadDeviceNodes() {
        // Requires DeviceInfo to hold a default device; a null one throws NullPointerException
        // here.
        PushllDevice device = DeviceInfo.getInstance().defaultDevice;
        kitiNode = device.getKitiCode();
        boxNode = device.getmBoxCode();
    }
}
