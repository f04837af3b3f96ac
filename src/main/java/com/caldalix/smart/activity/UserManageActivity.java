/*
 * Lets the user share the default device's lock with another phone number. Two tabs list users,
 * and tapping the container opens the contact picker. initViews works out shareMode from which of
 * the default device's kiti and mbox codes are set and bound, and sets up the contacts permission.
 * onViewClick requests that permission and starts the picker, and onActivityResult cleans the
 * picked number and opens a share-type dialog whose choice goes to shareDevices, addKitiUser or
 * addMboxUser. Each of those shows loading and hands a request with a callback holding this
 * activity to an access-token provider, and refreshUsers reloads the tabs that already hold data.
 */
package com.caldalix.smart.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.caldalix.common.dialog.DialogFactory;
import com.caldalix.common.dialog.ShareTypeDialog;
import com.caldalix.common.util.AppUtil;
import com.caldalix.common.util.DpUtil;
import com.caldalix.smart.R;
import com.caldalix.smart.entity.DeviceInfo;
import com.caldalix.smart.entity.PushllDevice;
import com.caldalix.smart.entity.UIEvent;
import com.sbingo.guide.GuideView;

import org.greenrobot.eventbus.EventBus;

import app.ui.TabPagerAdapter;
import app.dalnelio.api.AccessTokenProvider;
import app.dalnelio.api.AddBleUserRequest;
import app.dalnelio.api.DeviceApi;
import app.dalnelio.api.MboxApi;
import app.dalnelio.api.SharedPushRequest;
import app.dalnelio.api.SharedUser;
import app.dalnelio.api.UserApi;
import app.callback.GuideStepListener;
import app.callback.UserManageRefreshCallback;
import app.callback.UserManageUpdateCallback;
import app.device.user.UserListFragment;
import app.device.user.UserManageFragment;
import app.apconfig.PermissionRequester;

import java.util.ArrayList;

/**
 * 开锁用户管理
 */

public class UserManageActivity extends BaseTitleActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ImageView helpImage; // 帮助
    /**
     * Read from the default device in initViews and sent by the kiti, special-type and combined
     * shares.
     */
    public String kitiCode;
    public String mboxCode;
    /**
     * Set in initViews: 0 when both codes are set and bound but differ, 1 when only the kiti side
     * qualifies or both qualify with equal codes, 2 when only the mbox side qualifies; passed to
     * the share dialog's showItem.
     */
    public int shareMode = INITIAL_FLAG; // 开锁的多种方式：蓝牙、Mbox、蓝牙和Mbox
    private static final int INITIAL_FLAG = -1; // 没有已绑定的设备可分享

    /**
     * Static entry used for kiti-only shares of certain types and for combined shares. Loading is
     * shown here, and the outcome is left to UserManageRefreshCallback.
     */
    public static void shareDevices(UserManageActivity activity, String regionCode, String phone, String kitiCode,
                                    String mboxCode) {
        activity.showLoading();
        // The whole request, including its callback, is given to the token provider instead of
        // being sent from here.
        DeviceApi deviceApi = DeviceApi.DeviceApiHolder.instance;
        UserManageRefreshCallback callback = new UserManageRefreshCallback(activity);
        AccessTokenProvider.AccessTokenHolder.instance.getAccessToken(
                new SharedPushRequest(deviceApi, regionCode, kitiCode, mboxCode, phone, callback));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_usermanage;
    }

    @Override
    public void initListeners() {
        setOnClick(findView(R.id.rl_container));
        // This fires only on selection changes, so opening the activity on the first tab shows no
        // guide; moving to the second tab shows the once-per-version guide.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 1) { // 第二页：显示帮助引导
                    showGuide(true);
                    showView(helpImage);
                } else {
                    // Any other tab sets helpImage back as the title bar's right view.
                    setRightView(helpImage);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The guide to the shared users, ringing the help icon. With showOnce it shows once per app
     * version (the first time the tab is opened); the help icon shows it again.
     */
    public void showGuide(boolean showOnce) {
        // Inflated with a null parent, so the layout gets explicit match-parent params on the next
        // line.
        View guideLayout = LayoutInflater.from(this).inflate(R.layout.guide_user_list, null);
        guideLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        // Offsets of 22dp and 20dp place the guide layout relative to helpImage, converted to
        // pixels for the current screen density.
        int offsetX = DpUtil.dp2px(this, 22);
        int offsetY = DpUtil.dp2px(this, 20);
        // The app version name goes to both the builder and the view; with showOnce it is what
        // ties the shown-once record to the version.
        GuideView.Builder builder = new GuideView.Builder(this, AppUtil.getVersionName(this));
        GuideStepListener listener = new GuideStepListener(this, builder);
        GuideView guideView = new GuideView(builder.context);
        guideView.setTargetView(helpImage);
        guideView.setCustomGuideView(guideLayout);
        guideView.setDirection(GuideView.Direction.LEFT_BOTTOM);
        guideView.setShape(GuideView.Shape.CIRCULAR);
        guideView.setVersionName(builder.versionName);
        guideView.setOffsetX(offsetX);
        guideView.setOffsetY(offsetY);
        guideView.setClickListener(listener);
        guideView.setShowOnce(showOnce);
        // A single guide step is queued; the listener receives the builder, and show() starts the
        // guide.
        builder.guideViews.add(guideView);
        builder.show();
    }

    /** Reloads the lock users and the shared users, after a share. */
    public void refreshUsers() {
        // Only fragments whose dataLoaded flag is set are reloaded; a fragment that has not loaded
        // yet is skipped.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserManageFragment && ((UserManageFragment) fragment).dataLoaded) {
                UserManageFragment.requestUsers((UserManageFragment) fragment);
            } else if (fragment instanceof UserListFragment && ((UserListFragment) fragment).dataLoaded) {
                UserListFragment.loadUsers((UserListFragment) fragment);
            }
        }
    }

    @Override
    public void initViews() {
        setTitle(R.string.user_manage_title);
        helpImage = new ImageView(this);
        helpImage.setImageResource(R.drawable.icon_help);
        helpImage.setId(R.id.right_image_btn);
        setRightView(helpImage);
        tabLayout = findView(R.id.tablayout);
        // The first child of TabLayout is cast to LinearLayout as the strip holding the tab views,
        // so dividers with 15dp padding are drawn between the two tabs.
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        tabStrip.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.slide_item_divider));
        tabStrip.setDividerPadding(DpUtil.dp2px(this, 15));
        viewPager = findView(R.id.viewpager);
        // Linking before setAdapter works because TabLayout rebuilds its tabs when the pager's
        // adapter is set.
        tabLayout.setupWithViewPager(viewPager); // 关联tablayout和viewpager
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new UserManageFragment());
        fragmentList.add(new UserListFragment());
        // Titles pair with fragmentList by index: UserManageFragment is position 0 and
        // UserListFragment is position 1, which is the tab the selection listener checks for.
        String[] tabTitles = new String[]{getResources().getString(R.string.user_manage_title_1),
                getResources().getString(R.string.user_manage_title_2)};
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(),
                tabTitles, fragmentList);
        viewPager.setAdapter(adapter);
        // 初始化开锁方式
        kitiCode = DeviceInfo.getInstance().defaultDevice.getKitiCode();
        mboxCode = DeviceInfo.getInstance().defaultDevice.getmBoxCode();
        boolean isKitiBind = DeviceInfo.getInstance().defaultDevice.isKitiBind().equals("01");
        boolean isMboxBind = DeviceInfo.getInstance().defaultDevice.ismBoxBind().equals("01");
        // Example: kitiCode "K1" and mboxCode "K1", both flags "01", give 1; different codes give
        // 0; only the mbox side bound gives 2; nothing bound gives -1.
        if (!TextUtils.isEmpty(kitiCode) && !TextUtils.isEmpty(mboxCode) && isKitiBind && isMboxBind) {
            if (kitiCode.equals(mboxCode))
                shareMode = 1;
            else
                shareMode = 0;
        } else if (!TextUtils.isEmpty(kitiCode) && isKitiBind) {
            shareMode = 1;
        } else if (!TextUtils.isEmpty(mboxCode) && isMboxBind) {
            shareMode = 2;
        } else {
            shareMode = INITIAL_FLAG;
        }
        // These must be set before onViewClick calls requestPermissions, the only permission
        // request in this class.
        permissionRequester.setRationale(R.string.permission_title_contact);
        permissionRequester.setPermissionNames(new int[]{R.string.permission_contact});
        permissionRequester.permissions = new String[]{Manifest.permission.READ_CONTACTS};
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.rl_container:
                // With nothing bound there is nothing to share, so the picker is not opened; a
                // UIEvent is posted on the default EventBus for its subscribers instead.
                if (shareMode == INITIAL_FLAG) {
                    showToast(R.string.sharemode_none);
                    EventBus.getDefault().post(new UIEvent(13));
                } else {
                    // Request code 111 links this pick to the matching case in onActivityResult;
                    // cancelling the permission does nothing.
                    permissionRequester.requestPermissions(new PermissionRequester.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_PICK);
                            intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                            startActivityForResult(intent, 111);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                break;
            case R.id.right_image_btn:
                // The help icon passes false, so the guide appears every time, unlike the tab
                // switch.
                showGuide(false);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111:
                // A cancelled pick returns no intent or no URI and is ignored.
                if (data == null)
                    return;

                if (data.getData() == null)
                    return;

                Uri uri = data.getData();
                ContentResolver contentResolver = context.getContentResolver();
                // Only the NUMBER column is requested, so column index 0 below is the number.
                Cursor cursor = contentResolver.query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                        null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // Spaces and hyphens go first so each country code is contiguous, then every
                    // listed code is removed wherever it occurs: "+86 138-0013-8000" becomes
                    // "+8613800138000", then "13800138000".
                    String phone = cursor.getString(0)
                            .replace(" ", "")
                            .replace("-", "")
                            .replace("+852", "")    // 中国香港
                            .replace("+853", "")    // 中国澳门
                            .replace("+886", "")    // 中国台湾省
                            .replace("+86", "")     // 中国大陆
                            .replace("+60", "")     // 马来西亚
                            .replace("+66", "")     // 泰国
                            .replace("+855", "")    // 柬埔寨
                            .replace("+84", "")     // 越南
                            .replace("+65", "");    // 新加坡
                    cursor.close();
                    // An entry holding only separators and a listed code ends up empty here.
                    if (TextUtils.isEmpty(phone)) {
                        showToast(R.string.share_phone_none);
                        return;
                    }
                    // shareMode decides which share options the dialog offers for the cleaned
                    // number.
                    DialogFactory.newBuilder(context)
                            .createShareTypeDialog()
                            .setPhone(phone)
                            .showItem(shareMode)
                            .setOnCheckedListener(new ShareTypeDialog.OnCheckedListener() {
                                @Override
                                public void onChecked(ShareTypeDialog dialog, int type, String regionCode, String phone) {
                                    // This phone parameter shadows the picked number, so the value
                                    // the dialog passes back is what gets shared; an empty one
                                    // keeps the dialog open with a toast.
                                    if (TextUtils.isEmpty(phone)) {
                                        showToast(R.string.phone_number_null);
                                    } else {
                                        dialog.dismiss();
                                        if (type == ShareTypeDialog.SHARE_KITI) {
                                            PushllDevice device = DeviceInfo.getInstance().defaultDevice;
                                            // For these kiti types the share goes through
                                            // shareDevices with the kiti code passed as both
                                            // codes. Every other kiti type uses addKitiUser.
                                            if ("09".equals(device.getKitiType()) ||
                                                "17".equals(device.getKitiType()) ||
                                                "10".equals(device.getKitiType()) ||
                                                "14".equals(device.getKitiType()) ||
                                                "15".equals(device.getKitiType())) {
                                                shareDevices(UserManageActivity.this, regionCode, phone, kitiCode, kitiCode);
                                            } else {
                                                addKitiUser(regionCode, phone);
                                            }
                                        } else if (type == ShareTypeDialog.SHARE_MBOX) {
                                            addMboxUser(regionCode, phone);
                                        } else if (type == ShareTypeDialog.SHARE_ALL) {
                                            // SHARE_ALL sends both codes, while the special kiti
                                            // branch above passes kitiCode twice.
                                            shareDevices(UserManageActivity.this, regionCode, phone, kitiCode, mboxCode);
                                        }
                                    }
                                }
                            }).show();
                }
                break;
        }
    }

    /**
     * Adds the phone as a kiti user with userCode and kitiCode, fetching the token through the
     * shared AccessTokenHolder; UserManageRefreshCallback receives the result.
     */
    private void addKitiUser(final String regionCode, final String phone) {
        showLoading();
        UserApi userApi = UserApi.UserApiHolder.instance;
        AccessTokenProvider.AccessTokenHolder.instance.getAccessToken(new AddBleUserRequest(userApi, regionCode, userCode, kitiCode,
                phone, new UserManageRefreshCallback(UserManageActivity.this)));
    }

    /**
     * Unlike the kiti path, the token comes from MboxApi's own accessTokens provider and the
     * result goes to UserManageUpdateCallback instead of the refresh callback.
     */
    private void addMboxUser(final String regionCode, final String phone) {
        showLoading();
        MboxApi mboxApi = MboxApi.MboxApiHolder.instance;
        mboxApi.accessTokens.getAccessToken(new SharedUser(mboxApi, regionCode, mboxCode, phone,
                new UserManageUpdateCallback(UserManageActivity.this)));
    }

}
