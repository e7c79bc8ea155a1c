/*
 * Runs the launch flow once, from the splash screen to the main screen, saving a PNG of each
 * screen under target and printing where it went. The splash must finish its setup, get the
 * phone-state permission result and show an ad before it launches the main activity.
 */
package com.ixronix.prophecy;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixronix.prophecy.main.ui.activity.MainActivity;
import com.ixronix.prophecy.main.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the app launched as a user would, against the stub server, up to its main screen.
 * Run it with: mvn -B -ntp test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("stub API server at " + server.getBaseUrl());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> splash.initDone);
        shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // No permission dialog runs here, so the result callback is called directly after the
        // grant.
        splash.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitUntil(() -> splash.adContainer != null && splash.adContainer.getChildCount() > 0);
        save(splash, 1);
        waitUntil(() -> splash.launched);
        MainActivity main = next(splash, MainActivity.class);
        waitUntil(() -> main.viewPager != null);
        save(main, 2);
        System.out.println("main screen tabs: " + main.viewPager.getAdapter().getCount());
    }

    public static void save(Activity activity, int step) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size and the native graphics mode makes draw
        // produce real pixels; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // For step 1 on the splash this writes target/start-1-SplashActivity.png, relative to the
        // working directory.
        File file = new File("target", "start-" + step + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " -> " + file);
    }
}
