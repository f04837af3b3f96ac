package com.caldalix.smart.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Does the host's part of a start: Robolectric has already run MyApplication.onCreate; this
 * opens the MAIN/LAUNCHER activity of the manifest, follows the activities and services it
 * starts, prints the screen reached and writes it as a PNG. Named so that surefire skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        StandIns.start();
        Application app = RuntimeEnvironment.getApplication();
        // This must come before any activity opens, so that the duplicate manifest receiver is
        // gone before a push can arrive twice.
        Host.oneReceiverPerClass(app);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // If the manifest declares no launcher activity, launcher is null and the next line
        // throws.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        // Opens the launcher activity, then each activity the current one starts, stopping at the
        // first that starts none.
        Activity screen = Host.follow(Host.open(launcher.activityInfo.name, main));
        // Services run only after the chain ends, so starts recorded by every screen along the way
        // are delivered.
        Host.runStartedServices(app);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen reached: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView(), "  ");
        // Robolectric lists every dialog ever shown, so isShowing filters out dismissed ones, here
        // and in writePng.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) {
                System.out.println("Dialog: " + dialog.getClass().getName());
                print(dialog.getWindow().getDecorView(), "  ");
            }
        }
        File png = new File(System.getProperty("screen.png", "target/screen.png"));
        writePng(screen, dialogs, png);
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only text views with text print a line, and the indent never deepens, so the output is a
        // flat list in layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + idName(view) + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    private static String idName(View view) {
        try {
            // getResourceEntryName throws a RuntimeException for ids that have no resource entry,
            // such as generated ones, and the catch turns that into no suffix.
            return view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static void writePng(Activity screen, List<Dialog> dialogs, File file) throws Exception {
        View decor = screen.getWindow().getDecorView();
        // createBitmap rejects a zero size, which a decor that was never laid out would give, so
        // each side is at least 1.
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : dialogs) {
            if (!dialog.isShowing()) {
                continue;
            }
            View view = dialog.getWindow().getDecorView();
            // Each showing dialog first darkens everything drawn so far with black at alpha 120 of
            // 255, so stacked dialogs dim the earlier ones too.
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            // Clamped to the screen; a zero width falls back to the screen width. For example, on
            // a 320 px screen a 0 px dialog starts with w = 320.
            int w = Math.min(view.getWidth() > 0 ? view.getWidth() : width, width);
            int h = Math.min(view.getHeight() > 0 ? view.getHeight() : height, height);
            // A dialog that was never laid out is measured with AT_MOST the screen size and laid
            // out at the origin, so draw has a size to use.
            if (view.getWidth() == 0) {
                view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                w = view.getMeasuredWidth();
                h = view.getMeasuredHeight();
            }
            canvas.save();
            // Centres the dialog: a 280 px dialog on a 320 px screen is shifted 20 px right.
            canvas.translate((width - w) / 2f, (height - h) / 2f);
            view.draw(canvas);
            canvas.restore();
        }
        // getAbsoluteFile gives a bare name such as screen.png a parent directory; without it
        // getParentFile would return null.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
