/*
 * Walks the app from launch as far as it goes unaided, printing and saving screens rather than
 * asserting. It resolves the launcher activity from the manifest and opens it, then repeats show,
 * wait and follow for at most ten screens. The walk stops when a screen starts nothing and has no
 * enter_view to press.
 */
package com.ixvirel.yundian;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: the backend stand-in behind Constants.baseUrl, then the app as a phone starts
 * it (the Application, then the manifest's launcher activity), following the screens it opens by
 * itself (a first launch's guide is entered), each printed and left as a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        TestEnv.start();
        System.out.println("backend stand-in at " + com.ixvirel.yundian.common.util.Constants.baseUrl);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(TestEnv.app().getPackageName());
        // get(0) takes the first launcher match; with none, the test fails here with an index
        // error.
        ResolveInfo launcher = TestEnv.app().getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(TestEnv.app(), launcher.activityInfo.name);
        Activity screen = TestEnv.open(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch);
        // The limit of ten steps ends the walk even if screens keep starting one another.
        for (int step = 0; screen != null && step < 10; step++) {
            show(screen, step);
            // Two seconds of looper time lets delayed starts run before checking for a new screen;
            // LaunchTest needs 1500 ms for the splash.
            TestEnv.idleFor(2000);
            // enter_view is pressed only when idling started nothing, as on the first-launch
            // guide. A screen without that view ends the walk.
            if (shadowOf(TestEnv.app()).peekNextStartedActivity() == null) {
                View enter = screen.findViewById(R.id.enter_view);
                if (enter == null) break;
                enter.performClick();
                TestEnv.idle();
            }
            // peek leaves the intent queued so follow can take it; with nothing queued, this
            // screen is the last.
            screen = shadowOf(TestEnv.app()).peekNextStartedActivity() == null ? null : TestEnv.follow(screen);
        }
    }

    private static void show(Activity screen, int step) throws Exception {
        System.out.println("screen: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        // Uses the decor view's laid-out size, which the Config qualifiers fix. A zero width or
        // height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, step + "-" + screen.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
