/*
 * Drives the app's real launch path under Robolectric with native graphics. start looks up the
 * manifest's launcher activity and builds it. It then advances the main looper so the splash's
 * delayed step runs, renders the splash, and finally builds and renders whatever activity the
 * splash started. launch turns an Intent's component class name into an activity class and runs it
 * through setup(), which is create, start, resume and visible. save draws the window's decor view
 * into an ARGB bitmap and writes it out as a PNG.
 */
package com.sh.sdkdemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start, not a test: launches the app from the manifest's launcher intent under Robolectric,
 * lets the splash run into the activity it starts and saves a picture of each screen as
 * target/splash.png and target/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // Two seconds of looper time lets the splash start its next activity, as AppTest also
        // checks. With less time, getNextStartedActivity gives null and launch fails on it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        save(splash, "target/splash.png");
        save(launch(shadowOf(splash).getNextStartedActivity()), "target/main.png");
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // This needs an explicit component; an intent without one fails here with a
        // NullPointerException.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void save(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a width or height of zero, so this relies on the decor view
        // having been laid out by setup().
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // The quality value 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + path);
    }
}
