/*
 * Builds the settings menu as a fixed list of ten entries and routes each tap by entry type. Most
 * entries first call hideFragmentPage and then show a new page object built on this fragment; the
 * Wi-Fi entry opens the scanner, and logout asks for confirmation first. initViews creates the
 * list and adapter, loadData fills them and initListeners attaches the tap handler, so both
 * loadData and initListeners need initViews to have run.
 */
package app.device.ui;

import android.content.Intent;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.user.BaseFragment;
import app.ui.SettingAdapter;
import com.caldalix.common.dialog.DialogFactory;
import com.caldalix.smart.R;
import com.caldalix.smart.activity.main.MainActivity;
import com.caldalix.smart.entity.SettingEntity;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends BaseFragment {

    public SettingAdapter adapter;
    /**
     * Created once in initViews and handed to SettingAdapter. loadData fills it and then calls
     * notifyDataSetChanged.
     */
    public List<SettingEntity> settings;

    public static final int DEFAULT_TYPE = 0;

    /**
     * Static so the anonymous listener can reach MainActivity through the fragment. The cast
     * expects the host context to be MainActivity.
     */
    public static MainActivity getMainActivity(SettingsFragment fragment) {
        return (MainActivity) fragment.getContext();
    }

    /**
     * The page hideFragmentPage is to close; MainActivity.HIDE_ALL stands for every page this tab
     * opened, given as null.
     */
    public final Intent getPage(int which) {
        // Returns null for every argument, so each hideFragmentPage call below passes null.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void loadData() {
        // Rows show in the order they are added. Each one pairs an icon selector, a label string
        // and the EntityType that onSettingClick switches on. The language type carries the
        // account_setting label and opens AccountPage.
        settings.add(new SettingEntity(R.drawable.setting_configure_selector, R.string.config_wifi, SettingEntity.EntityType.configure_wifi));
        settings.add(new SettingEntity(R.drawable.setting_user_manage_selector, R.string.user_manager, SettingEntity.EntityType.user_manage));
        settings.add(new SettingEntity(R.drawable.setting_album_selector, R.string.photo_album, SettingEntity.EntityType.album));
        settings.add(new SettingEntity(R.drawable.setting_language_selector, R.string.account_setting, SettingEntity.EntityType.language));
        settings.add(new SettingEntity(R.drawable.setting_help_selector, R.string.help, SettingEntity.EntityType.help));
        settings.add(new SettingEntity(R.drawable.setting_about_selector, R.string.about_us, SettingEntity.EntityType.about_us));
        settings.add(new SettingEntity(R.drawable.setting_user_agreement_selector, R.string.user_agreement, SettingEntity.EntityType.user_agreement));
        settings.add(new SettingEntity(R.drawable.setting_sis_policy_selector, R.string.privacy_policy, SettingEntity.EntityType.privacy_policy));
        settings.add(new SettingEntity(R.drawable.setting_reset_pwd_selector, R.string.reset_pwd, SettingEntity.EntityType.reset_pwd));
        settings.add(new SettingEntity(R.drawable.setting_logout_selector, R.string.quit, SettingEntity.EntityType.logout));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initViews() {
        RecyclerView recyclerView = (RecyclerView) findView(R.id.info_list);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        settings = new ArrayList<>();
        adapter = new SettingAdapter(getContext(), settings);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        // The adapter reports only the tapped entry's type, and MainActivity is looked up again on
        // each tap.
        adapter.listener = new SettingAdapter.OnSettingClickListener() {
            @Override
            public void onSettingClick(SettingEntity.EntityType settingType) {
                MainActivity mainActivity = getMainActivity(SettingsFragment.this);
                switch (settingType) {
                    // Every page entry takes the same two steps, hideFragmentPage and then
                    // showFragmentPage with a new page built on this fragment, so each tap creates
                    // a fresh page object.
                    case about_us:
                        mainActivity.hideFragmentPage(getPage(MainActivity.HIDE_ALL));
                        mainActivity.showFragmentPage(new AboutUsPage(SettingsFragment.this));
                        break;
                    case language:
                        mainActivity.hideFragmentPage(getPage(MainActivity.HIDE_ALL));
                        mainActivity.showFragmentPage(new AccountPage(SettingsFragment.this));
                        break;
                    case help:
                        mainActivity.hideFragmentPage(getPage(MainActivity.HIDE_ALL));
                        mainActivity.showFragmentPage(new HelpPage(SettingsFragment.this));
                        break;
                    case album:
                        mainActivity.hideFragmentPage(getPage(MainActivity.HIDE_ALL));
                        mainActivity.showFragmentPage(new AlbumPage(SettingsFragment.this));
                        break;
                    case user_manage:
                        mainActivity.hideFragmentPage(getPage(MainActivity.HIDE_ALL));
                        mainActivity.showFragmentPage(new ProfilePage(SettingsFragment.this));
                        break;
                    case configure_wifi:
                        // The Wi-Fi entry goes straight to the scanner with 0x02 and hides no page
                        // first; the device list's add button passes 0x01.
                        mainActivity.openScanner(0x02);
                        break;
                    case user_agreement:
                        mainActivity.hideFragmentPage(getPage(MainActivity.HIDE_ALL));
                        mainActivity.showFragmentPage(new UserAgreementPage(SettingsFragment.this));
                        break;
                    case privacy_policy:
                        mainActivity.hideFragmentPage(getPage(MainActivity.HIDE_ALL));
                        mainActivity.showFragmentPage(new PrivacyPolicyPage(SettingsFragment.this));
                        break;
                    case reset_pwd:
                        mainActivity.hideFragmentPage(getPage(MainActivity.HIDE_ALL));
                        mainActivity.showFragmentPage(new ResetPwdPage(SettingsFragment.this));
                        break;
                    case logout:
                        // Logout only opens a confirmation dialog here; SettingsClickListener
                        // sends the request once the user confirms.
                        DialogFactory.newBuilder(getContext())
                                .setMessage(R.string.quit)
                                .setConfirmButton(null, new SettingsClickListener(SettingsFragment.this))
                                .createAlertDialog(true)
                                .show();
                        break;
                }
            }
        };
    }

}
