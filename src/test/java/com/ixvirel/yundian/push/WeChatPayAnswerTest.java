/*
 * Tests that the coupon charge screen handles each payment answer. After a charge made with WeChat
 * installed, error, cancel and success codes are fed in through TestEnv.wechatAnswers. Error and
 * cancel show their toasts and leave the charge screen open; success shows the success title and
 * closes it after a short delay.
 */
package com.ixvirel.yundian.push;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.TestEnv;
import com.ixvirel.yundian.mine.ui.CouponChargeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.YundianBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 14, job 3: WeChat's payment answer reaches the screen that paid (ChargePay's is in charge.ChargeFlowTest). */
@RunWith(RobolectricTestRunner.class)
public class WeChatPayAnswerTest {

    @Before
    public void setUp() {
        TestEnv.start();
        TestEnv.freshEventBus();
    }


    @Test
    public void couponChargeTakesWechatsAnswer() {
        // WeChat's package is marked installed before the screen opens, and the stored payment is
        // then expected to carry pay_type 1.
        TestEnv.install("com.tencent.mm");
        TestEnv.login("13800000002");
        Activity charge = TestEnv.open(CouponChargeActivity.class);
        ((EditText) charge.findViewById(R.id.value_edit)).setText("10");
        TestEnv.click(charge, R.id.confirm_tv);
        JsonObject payment = YundianBackend.table("payments").get(0).getAsJsonObject();
        assertEquals("1", payment.get("pay_type").getAsString());

        String[] toasts = {TestEnv.app().getString(R.string.toast_wechat_pay_err), TestEnv.app().getString(R.string.toast_wx_cancel)};
        // The codes -1 and -2 are paired by index with the error toast and the cancel toast.
        int[] codes = {-1, -2};
        for (int i = 0; i < codes.length; i++) {
            // The answering screen that wechatAnswers returns must finish on every code; the 800
            // ms idle then checks that the charge screen does not close later.
            assertTrue(TestEnv.wechatAnswers(charge, codes[i]).isFinishing());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            TestEnv.idleFor(800);
            assertFalse(charge.isFinishing());
        }
        assertTrue(TestEnv.wechatAnswers(charge, 0).isFinishing());
        assertEquals(TestEnv.app().getString(R.string.title_pay_success), ShadowToast.getTextOfLatestToast());
        TestEnv.idleFor(800);
        assertTrue(charge.isFinishing());
    }
}
