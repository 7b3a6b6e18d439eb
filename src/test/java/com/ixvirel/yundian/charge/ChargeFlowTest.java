/*
 * Runs the charge flow end to end against YundianBackend. The map's scan button opens ScanActivity
 * and a decoded text is fed to its scanner view. The scanner's result is handed back to the map by
 * hand, and the screen the map opens next is checked together with the backend's tables. prepare
 * and the helpers are package-visible statics shared by the tests below.
 */
package com.ixvirel.yundian.charge;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.TestEnv;
import com.ixvirel.yundian.charge.ui.ChargeActivity;
import com.ixvirel.yundian.charge.ui.ChargePayActivity;
import com.ixvirel.yundian.charge.ui.DynamicPassChargeActivity;
import com.ixvirel.yundian.charge.ui.IsUseActivity;
import com.ixvirel.yundian.charge.ui.PassChargeActivity;
import com.ixvirel.yundian.charge.ui.ScanActivity;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.others.ui.BeforeLoginActivity;
import com.ixvirel.yundian.others.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import backend.YundianBackend;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import static com.ixvirel.yundian.TestEnv.install;
import static com.ixvirel.yundian.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scan, pay, the charge screens and the in-use screen (issue 8: jobs 1, 2, 3, 5, 6 and the scan's branches). */
@RunWith(RobolectricTestRunner.class)
public class ChargeFlowTest {
    /**
     * Tests append a device id to this prefix. A text that has both another host and di in place
     * of id is refused.
     */
    static final String QR = "http://charge-app.example/ysytest?id=";

    @Before
    public void setUp() {
        prepare();
    }

    static void prepare() {
        TestEnv.start();
        TestEnv.freshEventBus();
        shadowOf(TestEnv.app()).grantPermissions(Manifest.permission.CAMERA);
        // Every media source reports a 1000 ms length with no preparation delay, so the charge
        // screen's sound can start and finish while idling.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // animations off, as the system setting does: else idling plays the charge wave's hour-long animation
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ReflectionHelpers.ClassParameter.from(float.class, 0f));
    }

    static MainActivity main(String phone) {
        // Logs in first so MainActivity opens with a stored session.
        TestEnv.login(phone);
        return TestEnv.open(MainActivity.class);
    }

    /** charge_img, the camera reads the text, the result goes back to the map; returns what the map opened next, or null. */
    static Activity scan(MainActivity main, String text) {
        TestEnv.click(main, R.id.charge_img);
        // The text is fed to the scanner view as if decoded from a frame; the scanner must then
        // finish.
        ScanActivity scan = (ScanActivity) TestEnv.follow(main);
        ((ZXingView) scan.findViewById(R.id.zxing_view)).onPostParseData(text);
        assertTrue(scan.isFinishing());
        // The finished scanner's result is delivered to the map by hand, with its code and data.
        // The intent names ScanActivity so that receiveResult can match it to the map's request.
        shadowOf(main).receiveResult(new Intent(main, ScanActivity.class),
                shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        TestEnv.idle();
        // peek comes first, so null means the map started nothing, as for a refused code.
        return shadowOf(TestEnv.app()).peekNextStartedActivity() == null ? null : TestEnv.follow(main);
    }

    static boolean shown(Activity a, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both read as hidden, and a missing id throws.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String toast(int id) {
        return TestEnv.app().getString(id);
    }

    static JsonObject device(String id) {
        // Searches the devices table by device_id; an unknown id fails with the id as the message.
        for (com.google.gson.JsonElement e : YundianBackend.table("devices")) {
            if (e.getAsJsonObject().get("device_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new AssertionError(id);
    }

    /** Whether the charge screen's sound was started (it may have played to its end already). */
    static boolean played(Activity chargeScreen) {
        // mediaPlayer is read reflectively from the screen. STARTED and PLAYBACK_COMPLETED both
        // count, since the 1000 ms clip set in prepare can end during idling.
        ShadowMediaPlayer.State state = shadowOf((MediaPlayer) ReflectionHelpers.getField(chargeScreen, "mediaPlayer")).getState();
        return state == ShadowMediaPlayer.State.STARTED || state == ShadowMediaPlayer.State.PLAYBACK_COMPLETED;
    }

    /** Scans a free device, pays with the preselected coupons and returns the charge screen. */
    static Activity payWithCoupons(MainActivity main, String id) {
        Activity pay = scan(main, QR + id);
        TestEnv.click(pay, R.id.pat_tv);
        assertTrue(pay.isFinishing());
        return TestEnv.follow(pay);
    }

    @Test
    public void scanAFreeDeviceAndPayWithCoupons() {
        MainActivity main = main("13800000001");
        Activity pay = scan(main, QR + "YD0000000001");
        assertEquals(ChargePayActivity.class, pay.getClass());
        assertEquals("万达广场店", text(pay, R.id.name_tv));
        assertEquals("安徽省合肥市包河区马鞍山路130号万达广场", text(pay, R.id.address_tv));
        assertTrue(shown(pay, R.id.coupon_ll));

        TestEnv.click(pay, R.id.pat_tv);
        assertEquals(toast(R.string.title_pay_success), ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        Activity charge = TestEnv.follow(pay);
        assertEquals(ChargeActivity.class, charge.getClass());
        assertTrue(played(charge));
        // After payment, the backend records user 10001 on the scanned device.
        assertEquals("10001", device("YD0000000001").get("user_id").getAsString());
        assertEquals("48", YundianBackend.table("users").get(0).getAsJsonObject().get("coupon").getAsString());
        charge.finish();
    }

    @Test
    public void aWrongQrCodeIsRefused() {
        MainActivity main = main("13800000001");
        assertNull(scan(main, "http://other.example/ysytest?di=YD0000000001"));
        assertEquals(toast(R.string.toast_device_id_err), ShadowToast.getTextOfLatestToast());

        TestEnv.click(main, R.id.charge_img);
        Activity scanner = TestEnv.follow(main);
        scanner.onBackPressed(); // the system's back sets no result: code 0 with no data
        // Code 0 with no data handed back to the map must open nothing.
        shadowOf(main).receiveResult(new Intent(main, ScanActivity.class), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        TestEnv.idle();
        assertNull(shadowOf(TestEnv.app()).peekNextStartedActivity());
    }

    @Test
    public void anExpiredSessionLogsOutOnScan() {
        MainActivity main = main("13800000001");
        // The reset takes the backend back to its seed, dropping the session login created. The
        // next request is therefore refused, and the app clears the stored session and returns to
        // sign-in.
        YundianBackend.reset();
        assertEquals(BeforeLoginActivity.class, scan(main, QR + "YD0000000001").getClass());
        // Default x proves the key holds an empty string rather than being missing.
        assertEquals("", TestEnv.prefs().getString(Constants.sessionIdKey, "x"));
    }

    @Test
    public void aFreeDeviceStartsFromTheFreeCard() {
        MainActivity main = main("13800000001");
        Activity pay = scan(main, QR + "YD0000000004");
        assertTrue(shown(pay, R.id.free_cdv));
        assertFalse(shown(pay, R.id.pay_ll));
        TestEnv.click(pay, R.id.free_cdv);
        Activity charge = TestEnv.follow(pay);
        assertEquals(ChargeActivity.class, charge.getClass());
        assertEquals("10001", device("YD0000000004").get("user_id").getAsString());
        charge.finish();
    }


    @Test
    public void withoutThePayAppsNothingIsPaid() {
        // This account shows no coupon row. With neither pay app installed, the first press with
        // the default choice reports WeChat missing; after choosing Alipay, it reports Alipay
        // missing. No payment row is written.
        MainActivity main = main("13800000003");
        Activity pay = scan(main, QR + "YD0000000001");
        assertFalse(shown(pay, R.id.coupon_ll));
        TestEnv.click(pay, R.id.pat_tv);
        assertEquals(toast(R.string.toast_no_weixin), ShadowToast.getTextOfLatestToast());
        TestEnv.click(pay, R.id.ali_ll);
        TestEnv.click(pay, R.id.pat_tv);
        assertEquals(toast(R.string.toast_no_ali), ShadowToast.getTextOfLatestToast());
        assertEquals(0, YundianBackend.table("payments").size());
    }

    @Test
    public void payByAlipayOrWechat() throws InterruptedException {
        // Installing both packages makes the app's lookups succeed, so it goes on to the pay SDKs
        // instead of the missing-app toasts.
        install("com.eg.android.AlipayGphone");
        install("com.tencent.mm");
        MainActivity main = main("13800000003");
        Activity pay = scan(main, QR + "YD0000000001");
        TestEnv.click(pay, R.id.ali_ll);
        TestEnv.click(pay, R.id.pat_tv);
        // The Alipay attempt answers asynchronously; the loop sleeps and idles until a toast
        // appears, for at most five seconds.
        for (long end = System.currentTimeMillis() + 5000; ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            TestEnv.idle();
        }
        assertEquals(toast(R.string.toast_wx_cancel), ShadowToast.getTextOfLatestToast());
        // Rows are appended in order: pay_type 2 for the Alipay attempt here and 1 for the WeChat
        // one below.
        assertEquals("2", YundianBackend.table("payments").get(0).getAsJsonObject().get("pay_type").getAsString());

        TestEnv.click(pay, R.id.wechat_ll);
        TestEnv.click(pay, R.id.pat_tv);
        assertEquals("1", YundianBackend.table("payments").get(1).getAsJsonObject().get("pay_type").getAsString());
        // errCode -1 and -2 each finish the entry screen with a toast but leave the pay screen
        // open; only 0 finishes it and leads on to the charge screen.
        assertTrue(TestEnv.wechatAnswers(pay, -1).isFinishing());
        assertEquals(toast(R.string.toast_wechat_pay_err), ShadowToast.getTextOfLatestToast());
        assertTrue(TestEnv.wechatAnswers(pay, -2).isFinishing());
        assertEquals(toast(R.string.toast_wx_cancel), ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertTrue(TestEnv.wechatAnswers(pay, 0).isFinishing());
        assertTrue(pay.isFinishing());
        Activity charge = TestEnv.follow(pay);
        assertEquals(ChargeActivity.class, charge.getClass());
        charge.finish();
    }

    @Test
    public void scanningMyRunningChargeReopensItsScreenByIdLength() {
        String session = TestEnv.login("13800000001");
        // The three ids are 12, 13 and 10 characters long. Each is posted with pay_type 3, and the
        // scans below show ChargeActivity, PassChargeActivity and DynamicPassChargeActivity in
        // that order.
        for (String id : new String[]{"YD0000000001", "YD00000000002", "YD00000003"}) {
            TestEnv.post("yundian/app-charge-pay", "session_id=" + session + "&device_id=" + id + "&pay_type=3");
        }
        // Opened after the posts, so all three charges already exist on the backend when the map
        // starts.
        MainActivity main = TestEnv.open(MainActivity.class);
        Activity charge = scan(main, QR + "YD0000000001");
        assertEquals(ChargeActivity.class, charge.getClass());
        charge.finish();
        assertEquals(PassChargeActivity.class, scan(main, QR + "YD00000000002").getClass());
        assertEquals(DynamicPassChargeActivity.class, scan(main, QR + "YD00000003").getClass());
    }

    @Test
    public void aDeviceInUseByAnotherShowsWhoUsesIt() throws InterruptedException {
        MainActivity main = main("13800000001");
        Activity isUse = scan(main, QR + "YD0000000005");
        assertEquals(IsUseActivity.class, isUse.getClass());
        assertEquals("小王", text(isUse, R.id.name_tv));
        // Either 29 or 30 minutes with any seconds passes, leaving room for time to pass during
        // the test; the actual text is the failure message.
        assertTrue(text(isUse, R.id.left_time_tv), text(isUse, R.id.left_time_tv).matches("00:(29|30):\\d\\d"));
        ImageView head = isUse.findViewById(R.id.head_img);
        // The avatar loads asynchronously; the loop sleeps and idles until a drawable is set, for
        // at most five seconds.
        for (long end = System.currentTimeMillis() + 5000; head.getDrawable() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            TestEnv.idle();
        }
        assertNotNull(head.getDrawable());
    }
}
