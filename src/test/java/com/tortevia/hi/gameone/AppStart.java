/*
 * Runs the app under Robolectric starting from the launch intent of the package, and captures each
 * screen it reaches. For each intent it builds and sets up the activity, then moves the main
 * looper's clock 500 ms and draws the decor view into a numbered PNG. It then moves the clock
 * another 2500 ms and takes whatever activity was started next. That order matters: if the PNG
 * were taken after the second wait, it could show a screen that is already leaving. The loop stops
 * when an activity starts nothing within its 3 s.
 */
package com.tortevia.hi.gameone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start (README): runs the app in Robolectric, its host here. It launches the activity that the
 * manifest names as launcher, lets the splash's 2.5 s pass, follows each activity that is started and
 * writes a PNG of every screen it reaches under target/screens. It is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws IOException {
        // Every media source reports a one-hour length, so the app's players find their sounds and
        // none runs out during these short waits.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        File screens = new File("target/screens");
        screens.mkdirs();
        // Files are numbered from 1 and named by class, for example "2-MainActivity.png" if the
        // second screen is the menu.
        for (int screen = 1; intent != null; screen++) {
            Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            // The first frames and posted layout work must run before drawing, or the decor view
            // could still have no size.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            File png = new File(screens, screen + "-" + activity.getClass().getSimpleName() + ".png");
            save(activity.getWindow().getDecorView(), png);
            System.out.println("screen " + screen + ": " + png.getPath());
            // This brings the total to 3 s after setup, past the splash's 2.5 s, so its start
            // request is recorded before it is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void save(View root, File png) throws IOException {
        // Bitmap.createBitmap throws on a zero width or height, so the view must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
