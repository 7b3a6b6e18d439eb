package com.ixvirel.yundian.push;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.TestEnv;
import com.ixvirel.yundian.mine.ui.CouponChargeActivity;
import com.ixvirel.yundian.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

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

    /** The WeChat app sends its pay answer to WXPayEntryActivity; returns the opened entry screen. */
    private static Activity wechatAnswers(Activity payer, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = TestEnv.app().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.flags = MMessageActV2.Args.INVALID_FLAGS;
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(TestEnv.app(), args));
        return TestEnv.follow(payer);
    }

    @Test
    public void couponChargeTakesWechatsAnswer() {
        TestEnv.install("com.tencent.mm");
        TestEnv.login("13800000002");
        Activity charge = TestEnv.open(CouponChargeActivity.class);
        ((EditText) charge.findViewById(R.id.value_edit)).setText("10");
        TestEnv.click(charge, R.id.confirm_tv);
        JsonObject payment = YundianBackend.table("payments").get(0).getAsJsonObject();
        assertEquals("1", payment.get("pay_type").getAsString());

        String[] toasts = {TestEnv.app().getString(R.string.toast_wechat_pay_err), TestEnv.app().getString(R.string.toast_wx_cancel)};
        int[] codes = {-1, -2};
        for (int i = 0; i < codes.length; i++) {
            assertTrue(wechatAnswers(charge, codes[i]).isFinishing());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            TestEnv.idleFor(800);
            assertFalse(charge.isFinishing());
        }
        assertTrue(wechatAnswers(charge, 0).isFinishing());
        assertEquals(TestEnv.app().getString(R.string.title_pay_success), ShadowToast.getTextOfLatestToast());
        TestEnv.idleFor(800);
        assertTrue(charge.isFinishing());
    }
}
