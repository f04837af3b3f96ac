/*
 * Checks the settings tab of the main screen under Robolectric. settingsTab logs in, waits for a
 * default device and selects the settings item. settingsList finds the SettingsFragment's
 * RecyclerView among the manager's fragments, and tapRow looks up a row by its string resource in
 * the adapter's list and clicks its view holder. Tests then check the activity each row starts,
 * what the logout dialog clears, and that each language choice changes both the screens' locale
 * and the code MyApplication reports.
 */
package com.caldalix.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalix.smart.activity.AlbumActivity;
import com.caldalix.smart.activity.FirstActivity;
import com.caldalix.smart.activity.HelpActivity;
import com.caldalix.smart.activity.LanguageSettingActivity;
import com.caldalix.smart.activity.RegisterForgetActivity;
import com.caldalix.smart.activity.ScanActivity;
import com.caldalix.smart.activity.UserManageActivity;
import com.caldalix.smart.activity.main.MainActivity;
import com.caldalix.smart.entity.DeviceInfo;
import com.caldalix.smart.entity.SettingEntity;
import com.caldalix.smart.entity.UserInfo;
import com.caldalix.smart.run.AppSession;
import com.caldalix.smart.run.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.apconfig.PreferenceHelper;
import app.device.ui.SettingsFragment;
import app.ui.SettingAdapter;

import java.util.List;
import java.util.Locale;

/** Settings rows, logout, language: from login, MainActivity and the settings tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * A JUnit rule, built anew for each test instance.
     */
    @Rule
    public final AppSession session = new AppSession();

    /** Logs in, opens the main screen, waits for the device list and taps the settings tab. */
    public static MainActivity settingsTab(String phone) throws Exception {
        // DeviceInfo is a singleton, so a default device left from an earlier login would satisfy
        // the wait below at once.
        DeviceInfo.getInstance().clearDefault(); // left by an earlier test in this JVM
        Intent main = AccountTest.login(phone, "abc123");
        MainActivity activity = (MainActivity) Host.open(main.getComponent().getClassName(), main);
        // Either getKitiCode or getmBoxCode turning non-empty counts as the default device being
        // loaded.
        AccountTest.waitFor(() -> !DeviceInfo.getInstance().defaultDevice.getKitiCode().isEmpty()
                || !DeviceInfo.getInstance().defaultDevice.getmBoxCode().isEmpty());
        activity.bottomNavigation.setSelectedItemId(R.id.navigation_settings);
        // Ten rows is the full list; tapRow needs the adapter populated before it searches.
        AccountTest.waitFor(() -> settingsList(activity).getAdapter().getItemCount() == 10);
        return activity;
    }

    static RecyclerView settingsList(MainActivity activity) {
        // Searches every fragment instead of using a fixed index, so the tab's position does not
        // matter; AssertionError if no settings fragment exists.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingsFragment) {
                return fragment.getView().findViewById(R.id.info_list);
            }
        }
        throw new AssertionError("no settings tab");
    }

    /** Taps the settings row with this title and returns the screen it started, if any. */
    public static Intent tapRow(MainActivity activity, int title) {
        RecyclerView list = settingsList(activity);
        // Reads the adapter's own settings list and matches rows by getTxtId, the title's string
        // resource.
        List<SettingEntity> rows = ((SettingAdapter) list.getAdapter()).settings;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getTxtId() == title) {
                // Scrolling and then idling binds the row; without it the holder lookup can return
                // null for an off-screen row.
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                // Returns and removes the next started intent, or null when the click started
                // nothing, as with the quit row.
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + activity.getString(title));
    }

    @Test
    public void everyRowOpensItsPage() throws Exception {
        // Camera permission is granted before the Wi-Fi row opens the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = settingsTab("91230801");

        Intent scanner = tapRow(main, R.string.config_wifi);
        assertEquals(ScanActivity.class.getName(), scanner.getComponent().getClassName());
        // Type 2 is the same value that ScanTest.openScanner passes for any type other than 1.
        assertEquals(2, scanner.getIntExtra("type", 0));
        // Each pair is a row title and the activity class its intent must build; four rows share
        // HelpActivity.
        Object[][] rows = {{R.string.user_manager, UserManageActivity.class}, {R.string.photo_album, AlbumActivity.class},
                {R.string.account_setting, LanguageSettingActivity.class}, {R.string.help, HelpActivity.class},
                {R.string.about_us, HelpActivity.class}, {R.string.user_agreement, HelpActivity.class},
                {R.string.privacy_policy, HelpActivity.class}, {R.string.reset_pwd, RegisterForgetActivity.class}};
        for (Object[] row : rows) {
            Intent page = tapRow(main, (Integer) row[0]);
            // Opening each page checks that the intent builds a working activity, not just that it
            // names one.
            assertEquals(row[1], Host.open(page.getComponent().getClassName(), page).getClass());
        }
        // Quit starts nothing directly; it shows a confirmation dialog.
        assertEquals(null, tapRow(main, R.string.quit));
        assertTrue("logout asks first", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logoutClearsTheUserAndShowsTheWelcomeScreen() throws Exception {
        MainActivity main = settingsTab("91230802");
        tapRow(main, R.string.quit);

        // Clicking btn_confirm in the dialog carries out the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        AccountTest.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        assertEquals(FirstActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Both the in-memory UserInfo phone and the stored userPhone preference are emptied.
        assertEquals("", UserInfo.getInstance().getUserPhone());
        assertEquals("", PreferenceHelper.getString("userPhone", ""));
    }

    @Test
    public void chosenLanguageRunsTheScreensAndIsSentToTheServer() throws Exception {
        MainActivity main = settingsTab("91230803");
        Intent page = tapRow(main, R.string.account_setting);
        LanguageSettingActivity language = (LanguageSettingActivity) Host.open(page.getComponent().getClassName(), page);

        ListView list = language.findViewById(R.id.list);
        // Position 2 in the list selects English, as the assertions below show.
        shadowOf(list).performItemClick(2);

        assertEquals("en", PreferenceHelper.getString("current_language", ""));
        // Choosing a language starts a screen again, and opening it shows whether the locale was
        // applied.
        Intent mainAgain = shadowOf(language).getNextStartedActivity();
        Activity screen = Host.open(mainAgain.getComponent().getClassName(), mainAgain);
        assertEquals(Locale.ENGLISH, screen.getResources().getConfiguration().getLocales().get(0));
        assertEquals("en", MyApplication.instance.getLanguageCode());

        // Position 1 gives simplified Chinese with code cn; Host.follow opens whatever the
        // language screen started.
        shadowOf(list).performItemClick(1);
        screen = Host.follow(language);
        assertEquals(Locale.SIMPLIFIED_CHINESE, screen.getResources().getConfiguration().getLocales().get(0));
        assertEquals("cn", MyApplication.instance.getLanguageCode());
        // Position 0 gives code tc, and no screen is opened for it.
        shadowOf(list).performItemClick(0);
        assertEquals("tc", MyApplication.instance.getLanguageCode());
    }
}
