/*
 * Exercises adding a device by QR code under Robolectric with native graphics, so real bitmaps can
 * be drawn, compressed and decoded. ready and phoneOnWifi put the phone into a connected Wi-Fi
 * state with permissions and a location provider. openScanner, wifiDetails, configure and setUp
 * are static steps that chain from screen to screen through Host.next, each opening the activity
 * the previous screen started. Gallery and NamedFiles are content providers whose queries return
 * fixed one-row cursors, registered by authority only in the tests that need them. waitLong drives
 * the main looper against the wall clock for the slower device exchanges.
 */
package com.caldalix.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.caldalix.smart.activity.DeviceTypeActivity;
import com.caldalix.smart.activity.ImageCropActivity;
import com.caldalix.smart.activity.MBoxWifiConfigActivity;
import com.caldalix.smart.activity.MBoxWifiConnectActivity;
import com.caldalix.smart.activity.MBoxWifiConfigDeviceResetActivity;
import com.caldalix.smart.activity.ScanActivity;
import com.caldalix.smart.activity.main.MainActivity;
import com.caldalix.smart.run.AppSession;
import com.caldalix.smart.run.Host;
import com.caldalix.smart.run.ReadOnlyProvider;
import com.caldalix.smart.run.StandIns;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.Clock;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.apconfig.PreferenceHelper;
import image.ImageDecoder;

/** Scan a device QR code: gallery picture, crop, decode, routing by type; and the helpers that add a device from the start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {
    /** The seeded account that adds the stand-in devices. */
    public static final String PHONE = "91231001";
    public static final String SSID = "HomeNet";

    @Rule
    public final AppSession session = new AppSession();

    /**
     * Runs before each test, so the services and the Wi-Fi state are in place before any screen
     * opens.
     */
    @Before
    public void standIns() throws Exception {
        ready(SSID);
    }

    /** The stand-ins run, the privacy terms were agreed to, the phone is on Wi-Fi ssid. */
    public static void ready(String ssid) throws Exception {
        StandIns.start();
        // The isAgreePrivate preference is set to true before any screen is opened.
        PreferenceHelper.putBoolean("isAgreePrivate", true);
        phoneOnWifi(ssid);
    }

    /** The phone's part: joined to ssid on this machine, a network location, every permission these screens ask for. */
    public static void phoneOnWifi(String ssid) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting every permission up front keeps the screens from stopping at a runtime
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        WifiManager wifi = app.getSystemService(WifiManager.class);
        // WifiInfo has no public constructor, so the shadow's factory builds one and the shadow
        // setters fill it in.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("a0:b1:c2:d3:e4:f5");
        shadowOf(info).setMacAddress("02:00:00:00:00:10");
        // The address comes from the system property stub.address and falls back to loopback, so
        // the phone appears to be on this machine.
        shadowOf(info).setInetAddress(InetAddress.getByName(System.getProperty("stub.address", "127.0.0.1")));
        shadowOf(wifi).setConnectionInfo(info);
        // A single scan result with the same SSID and a WPA2 capability string makes the joined
        // network also appear in the scan list.
        ScanResult network = new ScanResult();
        network.SSID = ssid;
        network.capabilities = "[WPA2-PSK-CCMP][ESS]";
        shadowOf(wifi).setScanResults(Collections.singletonList(network));
        // The DhcpInfo fields are packed int addresses, set directly and handed to the shadow
        // WifiManager.
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100000a;
        dhcp.ipAddress = 0x1400000a;
        dhcp.netmask = 0x00ffffff;
        dhcp.dns1 = 0x0100000a;
        shadowOf(wifi).setDhcpInfo(dhcp);
        // Registers a connected NetworkInfo under TYPE_WIFI, so connectivity checks see Wi-Fi as
        // up.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The network provider is enabled so that the location given later by simulateLocation in
        // configure can reach the app.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /** Logs in, then the device list's add button (type 1) or the settings' Wi-Fi configuration row (type 2) opens the scanner. */
    public static ScanActivity openScanner(int type) throws Exception {
        // Each call logs in again with PHONE and opens a new MainActivity.
        Intent intent = AccountTest.login(PHONE, "abc123");
        MainActivity main = (MainActivity) Host.open(intent.getComponent().getClassName(), intent);
        // Type 1 goes through the device list's add button. Any other value calls openScanner(2),
        // so a value such as 3 also opens the scanner with type 2.
        if (type == 1) {
            main.findViewById(R.id.left_image_btn).performClick();
        } else {
            main.openScanner(2);
        }
        // Host.next opens the activity that main started, here expected to be the scanner.
        return (ScanActivity) Host.next(main);
    }

    /** The camera reads qr; the device type screen's next opens the Wi-Fi details. */
    public static MBoxWifiConnectActivity wifiDetails(int type, String qr) throws Exception {
        ScanActivity scan = openScanner(type);
        // The result goes straight to the scan callback without the camera; raw bytes and result
        // points are null.
        scan.onScanResultCallback(new Result(qr, null, null, BarcodeFormat.QR_CODE));
        DeviceTypeActivity deviceType = (DeviceTypeActivity) Host.next(scan);
        deviceType.nextButton.performClick();
        return (MBoxWifiConnectActivity) Host.next(deviceType);
    }

    /** Enters the password, gives a location, agrees on the reset guide and on the set-up screen (next is the test's). */
    public static MBoxWifiConfigActivity configure(MBoxWifiConnectActivity connect, String password) throws Exception {
        connect.passwordEdit.setText(password);
        connect.connectButton.performClick();
        // The connect click leaves work queued, and idling runs it before the location fix
        // arrives.
        shadowOf(Looper.getMainLooper()).idle();
        // A network-provider fix is simulated, and the wait below ends once the connect screen has
        // started its next activity.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLongitude(113.95);
        here.setLatitude(22.54);
        shadowOf(connect.getApplicationContext().getSystemService(LocationManager.class)).simulateLocation(here);
        AccountTest.waitFor(() -> shadowOf(connect).peekNextStartedActivity() != null);
        MBoxWifiConfigDeviceResetActivity reset = (MBoxWifiConfigDeviceResetActivity) Host.next(connect);
        // On both the reset guide and the set-up screen the agree layout is clicked before next.
        // configure stops before set-up's next, so the caller presses it.
        reset.agreeLayout.performClick();
        reset.nextButton.performClick();
        MBoxWifiConfigActivity config = (MBoxWifiConfigActivity) Host.next(reset);
        config.agreeLayout.performClick();
        return config;
    }

    /** Sets up a device from the start (configure, then next) and waits for the screen it opens; the intent of that screen. */
    public static Intent setUp(int type, String qr, String password) throws Exception {
        MBoxWifiConfigActivity config = configure(wifiDetails(type, qr), password);
        config.nextButton.performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, unlike the peek in
        // the wait, so a second call would return a later start or null.
        waitLong(() -> shadowOf(config).peekNextStartedActivity() != null);
        return shadowOf(config).getNextStartedActivity();
    }

    /** Runs the main looper with its clock kept in step with real time (the device exchanges run on that clock), until done or 90 s. */
    public static void waitLong(BooleanSupplier done) throws Exception {
        // Frames (the loading dialogs' timeout animations) follow the clock instead of running it ahead.
        ShadowChoreographer.setPaused(true);
        // Each pass sleeps 20 ms, then advances the looper by exactly the wall time since the last
        // pass, so delayed tasks fire near their real time; a pass that took 23 ms idles for 23
        // ms. The loop ends when done holds or 90 000 ms have passed. On timeout it returns
        // silently, leaving the caller's next check to fail.
        long last = Clock.systemUTC().millis(), end = last + 90_000;
        while (!done.getAsBoolean() && last < end) {
            Thread.sleep(20);
            long now = Clock.systemUTC().millis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        }
        // Frames resume and the looper is idled, so work queued by the last pass runs before the
        // caller checks.
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone's gallery: one picture, at the path its DATA column gives. */
    public static class Gallery extends ReadOnlyProvider {
        /**
         * Set by galleryHolds; query dereferences it, so it must be set before the provider is
         * queried.
         */
        static File picture;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns one row whatever the URI, projection or selection, with only the
            // DATA column holding the picture's path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picture.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports PNG, so readers treat it as an image.
            return "image/png";
        }
    }

    /** Another app's files: each has a name, none a file path. */
    public static class NamedFiles extends ReadOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only DISPLAY_NAME exists; a reader asking for DATA finds no such column, which is
            // the case this provider exercises.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"qrcode.png"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }
    }

    /** Picks uri in the album of the add-device scanner; the intent of the screen that opens. */
    static Intent picked(String uri) throws Exception {
        // Uses the type 1 scanner; the album button starts a picker, whose result is fed back with
        // uri as its data.
        ScanActivity scan = openScanner(1);
        scan.albumButton.performClick();
        // getNextStartedActivity takes the picker intent off the queue, so the following call
        // returns whatever the result started.
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
        return shadowOf(scan).getNextStartedActivity();
    }

    /** Puts a picture of the QR code of text into the gallery. */
    static void galleryHolds(String text) throws Exception {
        // Renders a 400 by 400 matrix at one pixel per cell: black for set bits, white for the
        // rest.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // Each call makes a new temp file, and Gallery.picture points at the newest one.
        Gallery.picture = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(Gallery.picture)) {
            // PNG is lossless, and the quality argument has no effect for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    @Test
    public void galleryPictureIsCroppedDecodedAndOpensTheDeviceType() throws Exception {
        // The payload is made of newline-separated fields; its first field comes back below as
        // deviceType.
        galleryHolds("04\nAA000001\n01\n10000\n1");
        ScanActivity scan = openScanner(1);

        scan.albumButton.performClick();
        Intent pick = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The media URI is returned to scan as the picker's choice, and scan answers by starting
        // the crop screen for a result.
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // peek keeps the crop intent queued so Host.next can still open it; the intent is kept so
        // the crop's result can be routed back.
        Intent cropIntent = shadowOf(scan).peekNextStartedActivityForResult().intent;
        ImageCropActivity crop = (ImageCropActivity) Host.next(scan);
        crop.confirmButton.performClick();
        assertTrue(crop.isFinishing());
        // The finished crop's result is not delivered to scan by itself here, so its code and data
        // are passed across by hand.
        shadowOf(scan).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // Decoding does not finish within the click, so the test waits until scan starts the next
        // screen.
        AccountTest.waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);

        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(DeviceTypeActivity.class.getName(), next.getComponent().getClassName());
        // This payload gives type 105, marks the device new and leaves provinceCode empty.
        assertEquals(105, next.getIntExtra("type", 0));
        assertEquals("04", next.getStringExtra("deviceType"));
        assertTrue(next.getBooleanExtra("isNewDevice", false));
        assertEquals("", next.getStringExtra("provinceCode"));
    }

    @Test
    public void aPickedFileThatIsNoPictureDecodesToNothing() throws Exception {
        File text = File.createTempFile("note", ".png");
        Files.write(text.toPath(), "not a picture".getBytes());
        // A .png name with text bytes makes decodeFile return null rather than throw.
        assertNull(ImageDecoder.decodeFile(text.getPath()));
    }

    @Test
    public void payloadRoutesByTypeAndActionAndUnknownCodesAreRefused() throws Exception {
        ScanActivity add = openScanner(1);
        // Each case holds the payload, type extra, deviceType, provinceCode and colorType. For
        // example 02 gives 103 with province 44 from the fourth field, and 12 also carries white
        // from the sixth field.
        String[][] cases = {{"02\nA\nB\n44", "103", "03", "44", ""}, {"13\nA\nB\n10000\nC", "105", "13", "", ""},
                {"12\nA\nB\n44\nC\nwhite", "107", "12", "44", "white"}, {"17", "109", "17", "", ""}};
        for (String[] c : cases) {
            add.handleScanResult(c[0]);
            // getNextStartedActivity empties the queue on each pass, so each case sees only its
            // own start.
            Intent next = shadowOf(add).getNextStartedActivity();
            assertEquals(c[0], Integer.parseInt(c[1]), next.getIntExtra("type", 0));
            assertEquals(c[2], next.getStringExtra("deviceType"));
            assertEquals(c[3], next.getStringExtra("provinceCode"));
            assertEquals(c[4], next.getStringExtra("colorType"));
        }
        // An unknown first field starts nothing and shows the invalid-code toast.
        add.handleScanResult("99\nA\nB\n44");
        assertEquals(null, shadowOf(add).getNextStartedActivity());
        assertEquals(add.getString(R.string.invalid_qr_code_info), ShadowToast.getTextOfLatestToast());

        // The type 2 scanner routes differently: 03 gives type 102, while 06 starts nothing and
        // shows a dialog instead.
        ScanActivity reconfigure = openScanner(2);
        reconfigure.handleScanResult("03");
        assertEquals(102, shadowOf(reconfigure).getNextStartedActivity().getIntExtra("type", 0));
        reconfigure.handleScanResult("06\nA");
        assertEquals(null, shadowOf(reconfigure).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDownloadsPictureGivenByItsMediaStoreIdIsCropped() throws Exception {
        galleryHolds("04\nAA000001\n01\n10000\n1");
        // The phone's Downloads, a documents provider.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName downloads = new ComponentName("com.android.providers.downloads", "DownloadStorageProvider");
        packages.addProviderIfNotPresent(downloads).authority = "com.android.providers.downloads.documents";
        packages.addIntentFilterForProvider(downloads, new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));

        // The document id msf:1 carries the picture's MediaStore id, which the test expects to
        // resolve through Gallery's DATA column.
        Intent crop = picked("content://com.android.providers.downloads.documents/document/msf:1");

        // The crop intent's path extra is the gallery file's own path.
        assertEquals(Gallery.picture.getPath(), crop.getStringExtra("path"));
    }

    @Test
    public void aPickedFileWithoutAPathOpensTheCropScreenEmpty() throws Exception {
        // files.example is served by NamedFiles, which gives a name but no DATA column.
        Robolectric.setupContentProvider(NamedFiles.class, "files.example");

        Intent crop = picked("content://files.example/picture/1");

        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen still opens, just without a path extra.
        assertNull(crop.getStringExtra("path"));
    }
}
