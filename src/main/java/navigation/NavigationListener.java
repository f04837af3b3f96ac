package navigation;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.caldalix.smart.R;
import com.caldalix.smart.activity.main.MainActivity;

/**
 * Moves the main pager to the page of the tapped bottom navigation item. The pager's page change
 * then updates the bar and the title through MainActivity.selectTab.
 */
public class NavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final MainActivity activity;

    public NavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.navigation_mailbox) {
            activity.viewPager.setCurrentItem(0);
        } else if (id == R.id.navigation_record) {
            activity.viewPager.setCurrentItem(1);
        } else if (id == R.id.navigation_temp) {
            activity.viewPager.setCurrentItem(2);
        } else if (id == R.id.navigation_doorcard) {
            activity.viewPager.setCurrentItem(3);
        } else if (id == R.id.navigation_settings) {
            activity.viewPager.setCurrentItem(4);
        } else {
            return false;
        }
        return true;
    }
}
