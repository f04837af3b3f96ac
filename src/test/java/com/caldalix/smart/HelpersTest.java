/*
 * Tests shared helpers and widgets against a RecyclerSlideActivity set up under Robolectric:
 * swipe-menu rows, the ClickFilter repeat guard, StreamUtil's string reading,
 * IndexSwipeRefreshLayout's drag intercept, WaveView's level over a loading time and ThreadUtil's
 * pool sizing. Each test builds its views from page; the looper-driven ones idle the main looper
 * so posted work and animations run before the checks.
 */
package com.caldalix.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.caldalix.common.listener.ClickFilter;
import com.caldalix.common.util.StreamUtil;
import com.caldalix.common.util.ThreadUtil;
import com.caldalix.common.widget.WaveView;
import com.caldalix.smart.activity.main.RecyclerSlideActivity;
import com.caldalix.smart.widget.IndexSwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The shared helpers and widgets. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * Set up fresh with each test instance; its list fills recyclerView.
     */
    private final RecyclerSlideActivity page = Robolectric.buildActivity(RecyclerSlideActivity.class).setup().get();

    @Test
    public void swipeListRowsOfferRemarkAndDelete() {
        // Idling lets the recycler lay out, so a view holder exists for position 3.
        shadowOf(Looper.getMainLooper()).idle();
        View row = page.recyclerView.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("item3", ((TextView) row.findViewById(R.id.title)).getText().toString());
        ViewGroup menu = row.findViewById(R.id.swipe_right);
        assertEquals(2, menu.getChildCount());
        // The second child of the right swipe menu is the delete action, with its label as its
        // first child.
        assertEquals("删除", ((TextView) ((ViewGroup) menu.getChildAt(1)).getChildAt(0)).getText().toString());

        menu.getChildAt(1).performClick();

        // Clicking delete on row 3 toasts "1, 3", matching the clicked menu child 1 and the row
        // position 3.
        assertEquals("1, 3", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clickFilterDropsARepeatWithinASecond() throws Exception {
        int[] clicks = {0};
        Button button = new Button(page);
        button.setOnClickListener(v -> clicks[0]++);
        ClickFilter.setFilter(button);

        // The second click comes well within a second of the first and is dropped.
        button.performClick();
        button.performClick();
        assertEquals(1, clicks[0]);
        // The filter reads the wall clock.
        Thread.sleep(1000);
        // Sleeping 1000 ms puts this click at least a second after the accepted one, so it passes.
        button.performClick();
        assertEquals(2, clicks[0]);
    }

    @Test
    public void clickFilterLeavesAViewWithoutClickListenerAlone() {
        Button button = new Button(page);
        button.setOnLongClickListener(v -> true);
        ClickFilter.setFilter(button);

        // performClick returns false because no click listener is set; the filter adds none.
        assertFalse(button.performClick());
    }

    @Test
    public void streamReadErrorGivesNull() {
        // A readable stream gives its text; a stream whose read throws IOException gives null
        // instead of the exception.
        assertEquals("door", StreamUtil.readString(new ByteArrayInputStream("door".getBytes(StandardCharsets.UTF_8))));
        assertNull(StreamUtil.readString(new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("closed");
            }
        }));
    }

    @Test
    public void swipeRefreshPullWhoseFirstMoveHasNoTravelStillRefreshes() {
        IndexSwipeRefreshLayout layout = new IndexSwipeRefreshLayout(page, null);
        layout.addView(new View(page));
        long now = SystemClock.uptimeMillis();
        // Down and the first move share the point (100, 100), so that move has no travel; the
        // second move goes 3 px right and 200 px down, which the layout must intercept as a pull.
        layout.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        layout.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 100, 0));

        assertTrue(layout.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 103, 300, 0)));
    }

    @Test
    public void waveRisesFromHalfToFullOverTheLoadingTime() {
        WaveView wave = new WaveView(page);
        // The wave starts at half level and rises to full over 4000 ms; after one idle it lies
        // strictly between 0.5 and 1.
        wave.startLoading(4000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wave.getWaveLevelRatio() > 0.5f && wave.getWaveLevelRatio() < 1f);

        // 5 s of looper time passes the 4 s loading time, so stopLoading finds the level at 1
        // within 0.001.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        wave.stopLoading();
        assertEquals(1f, wave.getWaveLevelRatio(), 0.001f);
    }

    @Test
    public void poolGrowsFrom2gToWifiAndStillRuns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ThreadUtil pool = ThreadUtil.getInstance();
        // An EDGE mobile network is a 2G type; the pool is sized for it first, then again for
        // Wi-Fi, and must still run a task afterwards.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true, NetworkInfo.State.CONNECTED));
        pool.allocatePoolSize(app);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        pool.allocatePoolSize(app);

        CountDownLatch ran = new CountDownLatch(1);
        pool.execute(ran::countDown);
        // The latch, counted down on a pool thread, shows the task ran within 5 s.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
