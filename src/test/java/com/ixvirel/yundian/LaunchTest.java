/*
 * Checks where the splash screen leads: the welcome guide on a first launch, sign-in once the
 * guide has been passed, and the map when a session is stored. Each test begins with
 * TestEnv.start, so the backend starts from its seed tables.
 */
package com.ixvirel.yundian;

import android.app.Activity;

import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.others.ui.BeforeLoginActivity;
import com.ixvirel.yundian.others.ui.MainActivity;
import com.ixvirel.yundian.others.ui.SplashActivity;
import com.ixvirel.yundian.others.ui.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        TestEnv.start();
    }

    private Activity launch() {
        Activity splash = TestEnv.open(SplashActivity.class);
        // 1.5 s of looper time lets whatever the splash posts within that span run; after that the
        // splash must be finishing.
        TestEnv.idleFor(1500);
        assertTrue(splash.isFinishing());
        return TestEnv.follow(splash);
    }

    @Test
    public void firstLaunchShowsTheGuideThenSignIn() {
        Activity welcome = launch();
        assertEquals(WelcomeActivity.class, welcome.getClass());
        TestEnv.click(welcome, R.id.enter_view);
        // Reading with default true proves the flag was written as false, not merely left absent.
        assertFalse(TestEnv.prefs().getBoolean(Constants.isFirstKey, true));
        assertEquals(BeforeLoginActivity.class, TestEnv.follow(welcome).getClass());

        // A second launch in the same test reads the stored flag and skips the guide.
        assertEquals(BeforeLoginActivity.class, launch().getClass());
    }

    @Test
    public void launchWithAStoredSessionOpensTheMap() {
        TestEnv.login("13900000001");
        assertEquals(MainActivity.class, launch().getClass());
    }
}
