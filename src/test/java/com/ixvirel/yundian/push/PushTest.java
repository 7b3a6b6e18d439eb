/*
 * Tests of push handling: which screen opening a notification starts, how the main screen routes a
 * notice type, and how the push alias is set, deleted and retried. A notification is simulated by
 * broadcasting the opened-notification intent with a JSON extra and then taking the next activity
 * the app started. topTask fakes the running task so the receiver can tell whether the main screen
 * is on top. Alias results are read from the last RECEIVE_MESSAGE broadcast, and setUp resets the
 * event bus before each test.
 */
package com.ixvirel.yundian.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.TestEnv;
import com.ixvirel.yundian.common.util.AliasManager;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.mine.ui.CouponActivity;
import com.ixvirel.yundian.mine.ui.CouponWithdrawActivity;
import com.ixvirel.yundian.mine.ui.MineAcivity;
import com.ixvirel.yundian.mine.ui.NoticeDetailActivity;
import com.ixvirel.yundian.mine.ui.PurchaseActivity;
import com.ixvirel.yundian.mine.ui.WithdrawActivity;
import com.ixvirel.yundian.others.YundianJPushMessageReceiver;
import com.ixvirel.yundian.others.ui.MainActivity;
import com.ixvirel.yundian.others.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import cn.jpush.android.api.JPushMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 14, jobs 1 and 2: opening a push notification, the push alias. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Indexed by notice type minus one: type 1 opens the notice detail, 2 withdraw, 3 coupon
     * withdraw, 4 coupons and 5 purchase.
     */
    private static final Class<?>[] SCREENS = {NoticeDetailActivity.class, WithdrawActivity.class,
            CouponWithdrawActivity.class, CouponActivity.class, PurchaseActivity.class};

    @Before
    public void setUp() {
        TestEnv.start();
        TestEnv.freshEventBus();
    }

    /** The user opens a notification: JPush's NOTIFICATION_OPENED broadcast with its extra. */
    private static Intent openNotification(int type) {
        String pkg = TestEnv.app().getPackageName();
        // Sent to the app's own package with its package as category; the extra always carries
        // notice_id 2, whatever the type.
        TestEnv.app().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(pkg).setPackage(pkg)
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":" + type + ",\"notice_id\":\"2\"}"));
        TestEnv.idle();
        // Null when the receiver started nothing, which is how type 6 is checked.
        return shadowOf(TestEnv.app()).getNextStartedActivity();
    }

    private static void topTask(Class<? extends Activity> top) {
        // The splash screen is the task's base and the given screen its top; the first test sets
        // no task at all and expects the route that starts the app from the splash screen.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(TestEnv.app(), SplashActivity.class);
        task.topActivity = new ComponentName(TestEnv.app(), top);
        ActivityManager manager = (ActivityManager) TestEnv.app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(task));
    }

    @Test
    public void aNotificationOpenedWhileTheAppIsClosedGoesThroughSplashAndTheMap() {
        TestEnv.login("13800000002");
        Intent splash = openNotification(1);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK restarts the whole task at the splash screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, splash.getFlags());
        Activity first = TestEnv.open(SplashActivity.class, splash);
        // The splash screen moves on after 1500 ms, and the main screen forwards to the notice
        // after another 500 ms.
        TestEnv.idleFor(1500);
        Activity main = TestEnv.follow(first);
        assertEquals(MainActivity.class, main.getClass());
        TestEnv.idleFor(500);
        Activity notice = TestEnv.follow(main);
        assertEquals(NoticeDetailActivity.class, notice.getClass());
        assertEquals("2", notice.getIntent().getStringExtra("notice_id"));

        // running, but another screen on top: the task restarts at the splash screen too
        topTask(MineAcivity.class);
        Intent again = openNotification(4);
        assertEquals(SplashActivity.class.getName(), again.getComponent().getClassName());
        // The notice type goes along to the splash screen in the noticeTypeKey extra so it can be
        // routed once start-up is done.
        assertEquals(4, again.getIntExtra(Constants.noticeTypeKey, 0));
    }

    @Test
    public void eachTypeOpensItsScreenFromTheMapOrFromTheReceiver() {
        TestEnv.login("13800000002");
        // With the main screen on top, the receiver opens the target screen itself instead of
        // restarting the task.
        topTask(MainActivity.class);
        for (int type = 1; type <= 5; type++) {
            Intent direct = openNotification(type);
            assertEquals(SCREENS[type - 1].getName(), direct.getComponent().getClassName());

            // The second route: the main screen, started with the type extra, forwards to the same
            // screen after a short delay.
            MainActivity main = TestEnv.open(MainActivity.class, new Intent(TestEnv.app(), MainActivity.class)
                    .putExtra(Constants.noticeTypeKey, type).putExtra("notice_id", "2"));
            TestEnv.idleFor(500);
            Intent routed = shadowOf(TestEnv.app()).getNextStartedActivity();
            assertEquals(SCREENS[type - 1].getName(), routed.getComponent().getClassName());
            for (Intent opened : new Intent[] {direct, routed}) {
                // Only the notice detail gets notice_id, and only the two withdraw screens open
                // with showHistoryKey set to 1.
                assertEquals(type == 1 ? "2" : null, opened.getStringExtra("notice_id"));
                assertEquals(type == 2 || type == 3 ? 1 : 0, opened.getIntExtra(Constants.showHistoryKey, 0));
            }
            main.finish();
        }
        // A type past 5 starts nothing.
        assertNull(openNotification(6));
    }

    private static Intent lastAliasAnswer() {
        // Keeps the latest matching broadcast; null when none was sent, as for an agent below.
        Intent last = null;
        for (Intent sent : shadowOf(TestEnv.app()).getBroadcastIntents()) {
            if ("cn.jpush.android.intent.RECEIVE_MESSAGE".equals(sent.getAction())) last = sent;
        }
        return last;
    }

    @Test
    public void theAliasIsSetForAPlainUserAndDeletedOnLogout() {
        TestEnv.login("13800000002");
        MainActivity main = TestEnv.open(MainActivity.class);
        // Opening the main screen sets the flag to 1 and stores a sequence equal to AliasManager's
        // counter; the alias itself is the user's id, 10002 here.
        assertEquals(1, TestEnv.prefs().getInt(Constants.aliasSettedKey, 0));
        int sequence = TestEnv.prefs().getInt(Constants.aliasSequenceKey, 0);
        assertEquals(AliasManager.aliasSequence, sequence);
        assertEquals("10002", lastAliasAnswer().getStringExtra("alias"));

        TestEnv.click(main, R.id.head_img);
        Activity mine = TestEnv.follow(main);
        TestEnv.click(mine, R.id.logout_tv);
        TestEnv.confirmDialog();
        // Logout clears the flag and sends an operation with no alias that reuses the same
        // sequence number.
        assertEquals(0, TestEnv.prefs().getInt(Constants.aliasSettedKey, 1));
        assertNull(lastAliasAnswer().getStringExtra("alias"));
        assertEquals(sequence, lastAliasAnswer().getIntExtra("sequence", 0));
    }

    @Test
    public void anAgentGetsNoAliasAndAFailedSetIsRetriedAMinuteLater() {
        TestEnv.login("13800000002");
        // With agentGradeKey set to 1 the user counts as an agent, and opening the main screen
        // sends no alias broadcast.
        TestEnv.prefs().edit().putInt(Constants.agentGradeKey, 1).commit();
        TestEnv.open(MainActivity.class);
        assertNull(lastAliasAnswer());

        // For both result codes the flag is reset and the result is given to the receiver
        // directly; the alias must not be set again at 59 s, and must be by 60 s.
        for (int code : new int[] {6002, 6014}) {
            TestEnv.prefs().edit().putInt(Constants.aliasSettedKey, 0).commit();
            new YundianJPushMessageReceiver().onAliasOperatorResult(TestEnv.app(), new JPushMessage("10002", code, 7));
            TestEnv.idleFor(59000);
            assertEquals(0, TestEnv.prefs().getInt(Constants.aliasSettedKey, 0));
            TestEnv.idleFor(1000);
            assertEquals(1, TestEnv.prefs().getInt(Constants.aliasSettedKey, 0));
            assertEquals("10002", lastAliasAnswer().getStringExtra("alias"));
        }
    }
}
