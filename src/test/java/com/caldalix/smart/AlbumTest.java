/*
 * Tests the capture album. Captures are uploaded through MboxApi as the mailbox would send them.
 * The settings tab opens the album, which loads a first page of ten records and fetches more when
 * scrolled. Tapping a record opens ShowPhotoActivity, where a long press offers to save the
 * picture into Gallery, a ContentProvider registered under the MediaStore authority. Further tests
 * cover a refresh that returns no records and a save with no image.
 */
package com.caldalix.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalix.smart.activity.AlbumActivity;
import com.caldalix.smart.activity.ShowPhotoActivity;
import com.caldalix.smart.activity.main.MainActivity;
import com.caldalix.smart.run.AppSession;
import com.caldalix.smart.run.Host;

import net.rentarex.ResponseCallback;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.callback.ShowPhotoSaveCallback;
import app.dalnelio.api.MboxApi;
import app.device.user.CaptureRecordFragment;

/** Capture album: the settings tab's album, a photo, zoom and save. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    @Rule
    public final AppSession session = new AppSession();

    /** The mailbox takes pictures as on a call: uploaded through the app's own request. */
    static void capture(String mboxCode, int count) throws Exception {
        // One 16 by 16 JPEG file is used for every upload; only its being a valid image matters.
        File file = File.createTempFile("capture", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AtomicInteger saved = new AtomicInteger();
        for (int i = 0; i < count; i++) {
            // All uploads are started before any is waited on. Each success bumps the counter, and
            // errors are ignored, so a failed upload shows up only as the wait below running out.
            MboxApi.MboxApiHolder.instance.saveCaptureImage(mboxCode, file, new ResponseCallback() {
                @Override
                public void onSuccess(JSONObject reply) {
                    saved.incrementAndGet();
                }

                @Override
                public void onError(String message) {
                }
            });
        }
        // waitFor does not fail by itself, so a shortfall surfaces in the later assertions.
        AccountTest.waitFor(() -> saved.get() == count);
    }

    /** The phone's picture gallery, as the host would give it: each picture a file. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so the test can reach the saved file from outside the provider instance that
         * Robolectric creates.
         */
        static final Map<Uri, File> pictures = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row's id is the map size plus one, so the first insert under uri gives
            // uri/1, backed by a new empty temp file.
            Uri picture = ContentUris.withAppendedId(uri, pictures.size() + 1);
            try {
                pictures.put(picture, File.createTempFile("gallery", ".jpg"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return picture;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Anything the app writes through this descriptor lands in that picture's temp file,
            // which the test later checks is non-empty.
            return ParcelFileDescriptor.open(pictures.get(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns null, so this provider lists no pictures.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return pictures.remove(uri) != null ? 1 : 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one changed row without storing anything.
            return 1;
        }
    }

    /**
     * The album list is the CaptureRecordFragment held in album_container.
     */
    static CaptureRecordFragment album(AlbumActivity activity) {
        return (CaptureRecordFragment) activity.getSupportFragmentManager().findFragmentById(R.id.album_container);
    }

    /**
     * Scrolling to the position and waiting for its holder makes the RecyclerView lay that row
     * out. Scrolling to the last loaded row is also what makes the album fetch its next page.
     */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        AccountTest.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void albumShowsCapturesPageByPageAndSavesAPhoto() throws Exception {
        // The provider is registered before anything tries to save into MediaStore.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        MainActivity main = SettingsTest.settingsTab("91230801");
        // Twelve captures are more than the first page of ten, so a second page exists to be
        // fetched.
        capture("A8000002", 12);
        Intent page = SettingsTest.tapRow(main, R.string.photo_album);
        AlbumActivity activity = (AlbumActivity) Host.open(page.getComponent().getClassName(), page);
        CaptureRecordFragment album = album(activity);
        AccountTest.waitFor(() -> album.records.size() == 10);
        assertEquals(10, album.records.size());

        // Row 9 is the last of the first page, and reaching it should trigger the next request.
        row(album.recyclerView, 9);
        AccountTest.waitFor(() -> album.records.size() > 10);
        assertTrue("the next page", album.records.size() > 10);
        ImageView image = row(album.recyclerView, 0).itemView.findViewById(R.id.capture_img);
        AccountTest.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        assertTrue("the image is shown", image.getDrawable() instanceof BitmapDrawable);

        // Tapping row 0 must start ShowPhotoActivity with that record's image url.
        row(album.recyclerView, 0).itemView.performClick();
        Intent photo = shadowOf(activity).getNextStartedActivity();
        assertEquals(album.records.get(0).getImgUrl(), photo.getStringExtra("url"));
        ShowPhotoActivity show = (ShowPhotoActivity) Host.open(photo.getComponent().getClassName(), photo);
        // Storage permissions are granted before the save is asked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Checks that the photo view takes a 2x zoom before the save is tried.
        show.photoView.setScale(2f);
        assertEquals("zoom", 2f, show.photoView.getScale(), 0.01f);
        long now = SystemClock.uptimeMillis();
        show.photoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // held: a long press
        show.photoView.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 50, 50, 0));
        // Clicking entry 0 of the popup list must lead to the save-successful toast awaited below.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ll_window)).performItemClick(0);

        AccountTest.waitFor(() -> show.getString(R.string.save_successful).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(show.getString(R.string.save_successful), ShadowToast.getTextOfLatestToast());
        // The first file in the gallery map must now hold the saved image's bytes.
        File saved = Gallery.pictures.values().iterator().next();
        assertTrue("in the phone's gallery", saved.length() > 0);
    }

    @Test
    public void anEmptyRefreshEmptiesTheShownAlbum() throws Exception {
        // The login result is not checked; the album below is opened directly by intent for
        // mailbox A8000002.
        AccountTest.login("91230801", "abc123");
        capture("A8000002", 1);
        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class,
                new Intent().putExtra("mboxCode", "A8000002").putExtra("imgType", 0)).setup().get();
        CaptureRecordFragment album = album(activity);
        AccountTest.waitFor(() -> album.recyclerView.getChildCount() > 0);

        album.mboxCode = "A8000001"; // a lock: it takes no pictures
        // Page 1 with the refresh indicator on asks for a fresh first page, so the empty reply
        // must clear the rows already shown.
        album.page = 1;
        album.refreshLayout.setRefreshing(true);
        CaptureRecordFragment.requestRecords(album);
        // The refresh indicator turning off marks the reply as handled.
        AccountTest.waitFor(() -> !album.refreshLayout.isRefreshing());

        assertEquals(0, album.recyclerView.getChildCount());
    }

    @Test
    public void aPhotoThatIsNotThereIsNotSaved() {
        // An empty url gives the activity no picture to load.
        ShowPhotoActivity show = Robolectric.buildActivity(ShowPhotoActivity.class, new Intent().putExtra("url", "")).setup().get();

        // A null resource is handed straight to the save callback, which must answer with the
        // download-failed toast.
        new ShowPhotoSaveCallback(show).onResourceReady(null, null);

        assertEquals(show.getString(R.string.down_img_failed), ShadowToast.getTextOfLatestToast());
    }
}
