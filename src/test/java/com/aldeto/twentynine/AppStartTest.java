/*
 * Finds the launcher activity through the package manager's launch intent and brings it up under
 * Robolectric with native graphics. It then draws the window to a 1080x1920 bitmap, writes it as a
 * PNG and checks that a null promo image is not cached. Last, it runs the activity through the
 * rest of its lifecycle.
 */
package com.aldeto.twentynine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: the manifest's launcher activity is created, resumed and paused, and a PNG of
 * its window is written to target/start.png (README: "Start the app").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherActivityStartsAndShowsItsWindow() throws Exception {
        // The launch intent comes from the manifest's launcher entry, so a null here means the
        // package declares no launcher activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.aldeto.twentynine");
        assertNotNull(launch);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible, so the window exists before it
        // is measured.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();

        View window = controller.get().getWindow().getDecorView();
        // Measure and lay out at exactly 1080x1920 so that draw fills a bitmap of the same size.
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A zero-length file would mean compress wrote nothing.
        assertTrue(png.length() > 0);

        // A promo image download that failed hands on null: nothing is cached.
        HomeActivity home = (HomeActivity) controller.get();
        // PromoImageLoader is an inner class, so it is created on this activity instance. The cast
        // needs the launcher to be HomeActivity.
        home.new PromoImageLoader().onBitmapLoaded(null);
        assertFalse(home.getSharedPreferences("enter", 0).getBoolean("isPromoImageSaved", false));

        // Runs the remaining lifecycle steps so that the activity's pause, stop and destroy code
        // also executes.
        controller.pause().stop().destroy();
    }
}
