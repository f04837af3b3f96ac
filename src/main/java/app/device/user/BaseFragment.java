/*
 * Supplies a base fragment that inflates a subclass layout, caches view lookups and holds back
 * data loading until the view exists and the page is visible. onCreateView inflates the layout,
 * registers for EventBus events, and runs initViews and then initListeners. onViewCreated and
 * setUserVisibleHint each set one flag and call tryLoadData. Only when both flags are set does
 * tryLoadData copy the user and device codes into fields and call loadData. onDestroyView
 * unregisters and calls release so subclasses can drop pending work.
 */
package app.device.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.caldalix.common.dialog.DialogFactory;
import com.caldalix.common.dialog.LoadingDialog;
import com.caldalix.common.util.ToastUtil;
import com.caldalix.smart.R;
import com.caldalix.smart.entity.DeviceInfo;
import com.caldalix.smart.entity.UIEvent;
import com.caldalix.smart.entity.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public Activity activity;
    public View rootView;
    /**
     * Maps view ids to views found under rootView; a new map is made in each onCreateView, so
     * views from an earlier layout are never returned.
     */
    public SparseArray<View> viewCache;
    public String userPhone = "";
    public String userCode = "";
    /**
     * Empty until loadUserAndDevice runs, so subclasses that test these codes for emptiness treat
     * the device as unbound before the first load.
     */
    public String deviceKitiCode = "";
    public String deviceMboxCode = "";

    public LoadingDialog loadingDialog;

    /**
     * These two flags together gate tryLoadData, and both are cleared after each load.
     */
    public boolean viewCreated;
    public boolean userVisible;

    public boolean dataLoaded = false;

    public BaseFragment() {
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends View> E findView(int id) {
        if (rootView != null) {
            E view = (E) viewCache.get(id);
            if (view == null) {
                view = rootView.findViewById(id);
                viewCache.put(id, view);
            }

            return view;

        } else {
            return null;
        }
    }


    public abstract int getLayoutId();

    public void initViews() {

    }

    public void initListeners() {

    }

    /**
     * Reads the UserInfo and DeviceInfo singletons each time it is called; defaultDevice must be
     * non-null or this throws. It also runs again when a UIEvent with flag 19 arrives.
     */
    public final void loadUserAndDevice() {

        userPhone = UserInfo.getInstance().getUserPhone();
        UserInfo.getInstance().getUserPwd();
        userCode = UserInfo.getInstance().getUserCode();

        deviceKitiCode = DeviceInfo.getInstance().defaultDevice.getKitiCode();
        DeviceInfo.getInstance().defaultDevice.getKitiName();
        deviceMboxCode = DeviceInfo.getInstance().defaultDevice.getmBoxCode();
    }

    public void loadData() {
    }

    /**
     * Both flags are cleared after loading. Becoming visible again does not reload until a new
     * view is created, or a page sets viewCreated again to reload when it is shown next.
     */
    public final void tryLoadData() {
        // Example: the view is created while the page is hidden, so onViewCreated sets viewCreated
        // and nothing loads. Later setUserVisibleHint(true) makes both flags true, the data loads
        // once, and both flags return to false.
        if (viewCreated && userVisible) {
            loadUserAndDevice();
            loadData();
            viewCreated = false;
            userVisible = false;
            dataLoaded = true;
        }

    }

    public void release() {
    }

    public void showLoading() {
        showLoadingMessage(getString(R.string.label_loading));
    }

    public void showLoadingMessage(CharSequence message) {
        // The dialog is built once and reused; setting the message before each show updates the
        // text on repeated calls.
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.newBuilder(getActivity()).createLoadingDialog();
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void showToast(int message) {
        // Uses the activity field, which is set in onCreateView, so calling this earlier throws
        // NullPointerException.
        ToastUtil.show(activity, activity.getString(message), Toast.LENGTH_SHORT);
    }

    public void showToastMessage(CharSequence message) {
        ToastUtil.show(activity, message, Toast.LENGTH_SHORT);
    }


    public void openActivity(Class<? extends Activity> activity, boolean isFinish) {
        // The parameter shadows the field, so this.activity is the host that starts the intent and
        // activity is the target class; the host finishes after the start only when isFinish is
        // true.
        Intent intent = new Intent(this.activity, activity);
        startActivity(intent);
        if (isFinish)
            this.activity.finish();
    }


    @Override
    public void onClick(View view) {
        // Subclasses override onViewClick instead, so any view given this fragment as its click
        // listener ends up there.
        onViewClick(view);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // The subscription follows the view's lifetime: onDestroyView unregisters it, so onEvent
        // only fires while the view exists.
        EventBus.getDefault().register(this);
        activity = getActivity();

        // Must be created before initViews, because findView reads it.
        viewCache = new SparseArray<>();
        initViews();
        initListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UIEvent event) {
        int flag = event.getFlag();

        // reload the cached user and device info
        if (flag == 19) {
            loadUserAndDevice();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated comes after onCreateView, so initViews has already prepared the views that
        // loadData uses.
        viewCreated = true;
        tryLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If this arrives before the view exists, userVisible stays true and the load happens
        // later from onViewCreated.
        if (isVisibleToUser) {
            userVisible = true;
            tryLoadData();
        } else
            userVisible = false;
    }

    public void onViewClick(View view) {

    }
}
