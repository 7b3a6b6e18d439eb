/*
 * Tests the agent purchase screen reached from Mine, and the agent certificate. Submitting needs
 * the product loaded, the agreement ticked, and a recommender code that exists or is skipped
 * through a popup; it then opens the order confirmation and, from there, the payment screen. The
 * purchase test goes as far as Alipay: with its package installed, the payment ends with the
 * cancel message, and the order the backend stored keeps the recommender, the amount and status 0.
 */
package com.ixvirel.yundian.store;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.TestEnv;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.mine.ui.BecomeAgentActivity;
import com.ixvirel.yundian.mine.ui.ConfirmOrderActivity;
import com.ixvirel.yundian.mine.ui.MineAcivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.YundianBackend;

import static com.ixvirel.yundian.TestEnv.dialogMessage;
import static com.ixvirel.yundian.TestEnv.popup;
import static com.ixvirel.yundian.TestEnv.text;
import static com.ixvirel.yundian.store.BuyProductTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 and 4: becoming an agent (or upgrading), and the agent certificate. */
@RunWith(RobolectricTestRunner.class)
public class AgentTest {

    @Before
    public void setUp() {
        TestEnv.start();
    }

    private static Activity fromMine(int id) {
        // Opens Mine, taps the given entry and follows the screen it starts.
        Activity mine = TestEnv.open(MineAcivity.class);
        TestEnv.click(mine, id);
        return TestEnv.follow(mine);
    }

    @Test
    public void submittingBeforeTheProductLoadsOpensNoOrder() {
        TestEnv.login("13900000031");
        // The product request is refused once, so submitting has nothing to order: no screen
        // starts and the http error toast shows.
        YundianBackend.refuseNext("yundian/buy-device-show", "1");
        Activity agent = TestEnv.open(BecomeAgentActivity.class, new Intent(TestEnv.app(), BecomeAgentActivity.class).putExtra("type", 2));
        TestEnv.click(agent, R.id.submit_tv);
        assertNull(shadowOf(TestEnv.app()).getNextStartedActivity());
        assertEquals(agent.getString(R.string.info_http_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void becomeAnAgentWithARecommender() {
        String session = TestEnv.login("13900000031");
        // The address is added beforehand so the confirmation screen has a consignee to show.
        TestEnv.post("yundian/add-address", "session_id=" + session
                + "&consignee=李四&phone=13900000031&province=安徽省&city=合肥市&area=蜀山区&detail_address=长江西路1号");
        Activity agent = fromMine(R.id.mine_get_crown_cdv);
        // The hint popup comes after a delay, so the looper runs 600 ms before it is read.
        TestEnv.idleFor(600);
        assertEquals("购买后即成为皇冠代理", text(popup(), R.id.text));
        ((EditText) agent.findViewById(R.id.push_edit)).setText("10001");
        // 10001 is an existing user, so the code is accepted and ends up in the order as one_from.
        TestEnv.click(agent, R.id.submit_tv);

        Activity confirm = TestEnv.follow(agent);
        assertEquals("李四", text(confirm, R.id.name_tv));
        assertEquals("合计￥2980", text(confirm, R.id.pay_value_tv));
        TestEnv.click(confirm, R.id.submit_tv);
        Activity pay = TestEnv.follow(confirm);
        assertEquals("2980元", text(pay, R.id.value_tv));
        // The payment screen shows no coupon section for this purchase.
        assertEquals(View.GONE, pay.findViewById(R.id.coupon_cdv).getVisibility());

        // Alipay only counts as installed once a package with its name is added to the shadow
        // package manager.
        shadowOf(pay.getPackageManager()).installPackage(packageInfo("com.eg.android.AlipayGphone"));
        TestEnv.click(pay, R.id.ali_cdv);
        TestEnv.click(pay, R.id.confirm_tv);
        String cancelled = pay.getString(R.string.toast_wx_cancel);
        // Idles until the cancel toast appears or five seconds pass; the assertion after the loop
        // fails on timeout.
        for (long end = System.currentTimeMillis() + 5000; !cancelled.equals(ShadowToast.getTextOfLatestToast())
                && System.currentTimeMillis() < end; ) {
            TestEnv.idle();
        }
        assertEquals(cancelled, ShadowToast.getTextOfLatestToast());
        // The order exists before payment and keeps recommender 10001, amount 2980 and status 0
        // even though the payment was cancelled.
        JsonObject order = YundianBackend.table("orders").get(0).getAsJsonObject();
        assertEquals("10001", order.get("one_from").getAsString());
        assertEquals("2980", order.get("money").getAsString());
        assertEquals("0", order.get("status").getAsString());
        // The agent screen stays open after a cancelled payment.
        assertFalse(agent.isFinishing());
    }

    private static android.content.pm.PackageInfo packageInfo(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        return info;
    }

    @Test
    public void agreementAndRecommenderChecks() {
        TestEnv.login("13900000032");
        Activity agent = fromMine(R.id.mine_get_crown_cdv);
        // check_ll unticks the agreement for the first submit and ticks it again before the
        // second.
        TestEnv.click(agent, R.id.check_ll);
        TestEnv.click(agent, R.id.submit_tv);
        assertEquals(agent.getString(R.string.toast_protocol), dialogMessage());

        TestEnv.click(agent, R.id.check_ll);
        ((EditText) agent.findViewById(R.id.push_edit)).setText("99999");
        TestEnv.click(agent, R.id.submit_tv);
        // An unknown code is refused by the server and shown in a popup, and no screen starts.
        assertEquals("推荐码不存在", text(popup(), R.id.msg_tv));
        assertEquals(null, shadowOf(TestEnv.app()).getNextStartedActivity());

        ((EditText) agent.findViewById(R.id.push_edit)).setText("");
        TestEnv.click(agent, R.id.submit_tv);
        // An empty code asks for confirmation; confirming goes on without a code, so the order
        // intent has no pushIdKey.
        assertEquals(agent.getString(R.string.info_no_push), text(popup(), R.id.msg_tv));
        tap(popup().findViewById(R.id.confirm_tv));
        Activity confirm = TestEnv.follow(agent);
        assertEquals(ConfirmOrderActivity.class, confirm.getClass());
        assertFalse(confirm.getIntent().hasExtra(Constants.pushIdKey));
    }

    @Test
    public void upgradeGoesStraightToTheOrder() {
        TestEnv.login("13800000002");
        Activity agent = fromMine(R.id.upgrade_img);
        assertEquals(BecomeAgentActivity.class, agent.getClass());
        // An upgrading user has no recommender field and goes straight to the order.
        assertEquals(View.GONE, agent.findViewById(R.id.push_cdv).getVisibility());
        TestEnv.click(agent, R.id.submit_tv);
        Activity confirm = TestEnv.follow(agent);
        assertEquals("皇冠代理套餐", text(confirm, R.id.good_name_tv));
    }

    @Test
    public void theAgentCertificate() {
        TestEnv.login("13800000003");
        Activity certificate = fromMine(R.id.certificate_ll);
        // Every certificate field comes from the signed-in user's record in the backend.
        assertEquals("小李", text(certificate, R.id.name_tv));
        assertEquals("皇冠", text(certificate, R.id.agent_name_tv));
        assertEquals("YD10003", text(certificate, R.id.agent_number_tv));
        assertEquals("2019-02-15", text(certificate, R.id.year_tv));
    }
}
