/*
 * Checks the two agreement pages and both logout routes. Tapping an agreement link is followed
 * into the protocol screen, and the WebView's last loaded asset URL is compared. Logout from Mine
 * must delete the JPush alias with the sequence it was set with, empty the stored session and
 * alias flag, and start the sign-in screen on a cleared task. A stale session does the same
 * without a tap, and the sign-in screen then shows the logout message.
 */
package com.ixvirel.yundian.signin;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.TestEnv;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.mine.ui.BecomeAgentActivity;
import com.ixvirel.yundian.mine.ui.MineAcivity;
import com.ixvirel.yundian.others.ui.BeforeLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The agreements, the logout from Mine and the logout a "1005" answer forces. */
@RunWith(RobolectricTestRunner.class)
public class AgreementAndLogoutTest {

    @Before
    public void setUp() {
        TestEnv.start();
        TestEnv.freshEventBus();
    }

    static String shownPage(Activity from) {
        // follow builds the screen started from the given one; getLastLoadedUrl then gives the
        // page its WebView loaded.
        Activity protocol = TestEnv.follow(from);
        return shadowOf((WebView) protocol.findViewById(R.id.protocol_web)).getLastLoadedUrl();
    }

    @Test
    public void agreementsShowTheirPages() {
        Activity before = TestEnv.open(BeforeLoginActivity.class);
        TestEnv.click(before, R.id.protocol_tv);
        assertEquals("file:///android_asset/html/protocol.html", shownPage(before));

        // The agent agreement needs a signed-in user, so the second half logs in first.
        TestEnv.login("13800000004");
        Activity agent = TestEnv.open(BecomeAgentActivity.class);
        TestEnv.click(agent, R.id.protocol_tv);
        assertEquals("file:///android_asset/html/crownProtocol.html", shownPage(agent));
    }

    @Test
    public void logoutFromMineDeletesTheAliasAndClearsTheSession() {
        TestEnv.login("13800000004");
        // The alias is set with sequence 7 so the deletion broadcast can be matched by that
        // number, and aliasSettedKey is seen going from 1 to 0.
        JPushInterface.setAlias(TestEnv.app(), 7, "10004");
        TestEnv.idle();
        assertEquals(1, TestEnv.prefs().getInt(Constants.aliasSettedKey, 0));
        Activity mine = TestEnv.open(MineAcivity.class);
        TestEnv.click(mine, R.id.logout_tv);
        TestEnv.confirmDialog();

        // The last broadcast is the deletion: it carries the same sequence and no alias extra.
        Intent deleted = shadowOf(TestEnv.app()).getBroadcastIntents().get(shadowOf(TestEnv.app()).getBroadcastIntents().size() - 1);
        assertEquals(7, deleted.getIntExtra("sequence", 0));
        assertEquals(null, deleted.getStringExtra("alias"));
        // The default x means an empty string can only come from the app writing it, not from a
        // missing key.
        assertEquals("", TestEnv.prefs().getString(Constants.sessionIdKey, "x"));
        assertEquals(0, TestEnv.prefs().getInt(Constants.aliasSettedKey, 1));
        Intent next = shadowOf(TestEnv.app()).getNextStartedActivity();
        assertEquals(BeforeLoginActivity.class.getName(), next.getComponent().getClassName());
        // Both flags must be set exactly, so the sign-in screen starts on a fresh task and back
        // cannot return to Mine.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void anInvalidSessionLogsOutWithTheLogoutMessage() {
        // A session the backend does not know gets the 1005 answer when Mine loads, which logs out
        // without any tap.
        TestEnv.prefs().edit().putString(Constants.sessionIdKey, "stale").commit();
        Activity mine = TestEnv.open(MineAcivity.class);
        Intent next = shadowOf(TestEnv.app()).getNextStartedActivity();
        assertEquals(BeforeLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", TestEnv.prefs().getString(Constants.sessionIdKey, "x"));
        // Opening the sign-in screen with the intent Mine started is where the logout message must
        // appear.
        TestEnv.open(BeforeLoginActivity.class, next);
        assertEquals(mine.getString(R.string.toast_logout), TestEnv.dialogMessage());
    }
}
