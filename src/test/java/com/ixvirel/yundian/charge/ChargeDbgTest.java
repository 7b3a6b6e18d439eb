package com.ixvirel.yundian.charge;

import android.app.Activity;
import android.os.SystemClock;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.TestEnv;
import com.ixvirel.yundian.charge.ui.ChargeActivity;
import com.ixvirel.yundian.charge.ui.IsUseActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ChargeDbgTest {
    @Test
    public void dbg() {
        TestEnv.start();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        String session = TestEnv.login("13800000001");
        System.out.println("PAY " + TestEnv.post("yundian/app-charge-pay", "session_id=" + session + "&device_id=YD0000000001&pay_type=3"));
        System.out.println("CLOCK " + SystemClock.uptimeMillis() + " " + System.currentTimeMillis());
        Activity charge = ChargeScreensTest.openFor(ChargeActivity.class, "YD0000000001");
        System.out.println("CLOCK " + SystemClock.uptimeMillis() + " " + System.currentTimeMillis());
        System.out.println("FORM " + backend.YundianBackend.lastForm("yundian/app-get-device-status"));
        System.out.println("TEXT " + ChargeFlowTest.text(charge, R.id.left_time_tv) + " shown " + ChargeFlowTest.shown(charge, R.id.left_time_tv) + " end " + ChargeFlowTest.shown(charge, R.id.end_tv) + " toast " + ShadowToast.getTextOfLatestToast());
        Activity isUse = ChargeScreensTest.openFor(IsUseActivity.class, "YD0000000001");
        System.out.println("CLOCK " + SystemClock.uptimeMillis() + " " + System.currentTimeMillis());
        System.out.println("TEXT " + ChargeFlowTest.text(isUse, R.id.left_time_tv) + " shown " + ChargeFlowTest.shown(isUse, R.id.left_time_tv) + " end " + ChargeFlowTest.shown(isUse, R.id.end_tv) + " toast " + ShadowToast.getTextOfLatestToast());
    }
}
