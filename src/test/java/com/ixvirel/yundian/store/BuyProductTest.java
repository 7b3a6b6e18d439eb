/*
 * Robolectric tests that drive the store purchase flow screen by screen, from the user page
 * through the product detail, order confirmation and payment to the success page, and then check
 * both the text on screen and the rows the in-process backend stored. Each test starts a fresh
 * TestEnv and logs in first. The static helpers chain navigation by clicking and then following
 * the activity that the click started, so each helper needs the previous screen to still be on
 * top. MyOrdersTest reuses tap and user.
 */
package com.ixvirel.yundian.store;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.TestEnv;
import com.ixvirel.yundian.mine.ui.EditAddressActivity;
import com.ixvirel.yundian.mine.ui.MineAcivity;
import com.ixvirel.yundian.mine.ui.OrderActivity;
import com.ixvirel.yundian.mine.ui.PaySuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.YundianBackend;

import static com.ixvirel.yundian.TestEnv.dialogMessage;
import static com.ixvirel.yundian.TestEnv.popup;
import static com.ixvirel.yundian.TestEnv.row;
import static com.ixvirel.yundian.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: buying a store product, and the checks on ConfirmOrder and OrderPay. */
@RunWith(RobolectricTestRunner.class)
public class BuyProductTest {
    /**
     * Session id from the login, used to post straight to the backend and skip the screens.
     */
    private String session;

    @Before
    public void setUp() {
        TestEnv.start();
        session = TestEnv.login("13800000001");
    }

    /**
     * Clicks a view that TestEnv.click cannot reach by id, such as one inside a list row. It then
     * idles so the work posted by the click has run before the next assertion.
     */
    static void tap(View view) {
        view.performClick();
        TestEnv.idle();
    }

    /** MineAcivity → store → the product of the row → its detail. */
    static Activity productDetail(int productRow) {
        Activity mine = TestEnv.open(MineAcivity.class);
        TestEnv.click(mine, R.id.yundian_store_ll);
        Activity store = TestEnv.follow(mine);
        // Opens the product at position productRow by clicking the card inside that row of the
        // store list, not the row itself.
        tap(row(store.getWindow().getDecorView(), R.id.product_recy, productRow).findViewById(R.id.product_cdv));
        return TestEnv.follow(store);
    }

    /**
     * Same path as productDetail, then buy; returns the confirmation screen, which is the base for
     * the order and payment checks.
     */
    static Activity confirmOrder(int productRow) {
        Activity detail = productDetail(productRow);
        TestEnv.click(detail, R.id.buy_btn);
        return TestEnv.follow(detail);
    }

    /**
     * Linear scan of the users table. It throws AssertionError instead of returning null, so a
     * missing user fails at the lookup and not later as a NullPointerException.
     */
    static JsonObject user(String id) {
        for (int i = 0; i < YundianBackend.table("users").size(); i++) {
            JsonObject u = YundianBackend.table("users").get(i).getAsJsonObject();
            if (u.get("user_id").getAsString().equals(id)) return u;
        }
        throw new AssertionError("no user " + id);
    }

    @Test
    public void buyAProductWithVouchers() {
        Activity detail = productDetail(0);
        // The per-person limit popup is checked only after this idle. The test expects it to be
        // showing once that much time has passed on the detail screen.
        TestEnv.idleFor(600);
        assertNotNull(popup());
        assertEquals("每人限购10件", text(popup(), R.id.text));
        TestEnv.click(detail, R.id.buy_btn);
        Activity confirm = TestEnv.follow(detail);
        assertEquals("张三", text(confirm, R.id.name_tv));
        assertEquals("合计￥209", text(confirm, R.id.pay_value_tv));
        TestEnv.click(confirm, R.id.add_tv);
        ((EditText) confirm.findViewById(R.id.message_edit)).setText("请尽快发货");
        assertEquals("合计￥408", text(confirm, R.id.pay_value_tv));
        TestEnv.click(confirm, R.id.desc_tv);
        assertEquals("1", text(confirm, R.id.num_edit));
        TestEnv.click(confirm, R.id.submit_tv);

        Activity pay = TestEnv.follow(confirm);
        assertEquals("209元", text(pay, R.id.value_tv));
        // The coupon card is shown for product 0 but hidden for product 1 (see
        // weChatAndAlipayNeedTheirApps), so its visibility depends on the product.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.coupon_cdv).getVisibility());
        TestEnv.click(pay, R.id.confirm_tv);

        Activity success = TestEnv.follow(pay);
        assertEquals(PaySuccessActivity.class, success.getClass());
        // Paying finishes both the confirmation and the detail screens, so Back from the success
        // page does not return to the order form.
        assertTrue(confirm.isFinishing() && detail.isFinishing());
        assertEquals("张三", text(success, R.id.name_tv));
        assertEquals("合计￥209", text(success, R.id.value_tv));
        JsonObject order = YundianBackend.table("orders").get(0).getAsJsonObject();
        assertEquals("1", order.get("status").getAsString());
        assertEquals("1", order.get("product_num").getAsString());
        assertEquals("请尽快发货", order.get("remark").getAsString());
        // 91 is the voucher balance left on user 10001 after this one order is paid.
        assertEquals("91", user("10001").get("voucher").getAsString());
        TestEnv.click(success, R.id.order_tv);
        assertEquals(OrderActivity.class, TestEnv.follow(success).getClass());
    }

    /** Types a quantity; the first tap on plus only commits it, as on the phone. */
    private static void typeQuantity(Activity confirm, String quantity) {
        EditText num = confirm.findViewById(R.id.num_edit);
        // Focus comes first so the text arrives in a focused field, as typing on the device would,
        // before the plus tap commits it.
        num.requestFocus();
        num.setText(quantity);
        TestEnv.click(confirm, R.id.add_tv);
    }

    @Test
    public void quantityKeepsToTheMinimumAndMultiple() {
        Activity confirm = confirmOrder(1);
        // Product 1 opens at its minimum of 2, and minus is refused with a toast.
        assertEquals("2", text(confirm, R.id.num_edit));
        TestEnv.click(confirm, R.id.desc_tv);
        assertEquals("最少购买2件产品", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(confirm, R.id.num_edit));
        typeQuantity(confirm, "5");
        assertEquals("产品数量必须为2的倍数", ShadowToast.getTextOfLatestToast());
        // Typing 5 is rounded down to the multiple 4. The totals show a unit price of 29.9: 4 ×
        // 29.9 = 119.6 here, and after 1 is raised to the minimum, 2 × 29.9 = 59.8.
        assertEquals("4", text(confirm, R.id.num_edit));
        assertEquals("合计￥119.6", text(confirm, R.id.pay_value_tv));
        typeQuantity(confirm, "1");
        assertEquals("最少购买2件产品", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(confirm, R.id.num_edit));
        assertEquals("合计￥59.8", text(confirm, R.id.pay_value_tv));
    }

    @Test
    public void submitNeedsAnAddressAndAMessageWithoutEmoji() {
        Activity confirm = confirmOrder(0);
        ((EditText) confirm.findViewById(R.id.message_edit)).setText("快点\uD83D\uDE00");
        TestEnv.click(confirm, R.id.submit_tv);
        assertEquals(confirm.getString(R.string.toast_message_emoji), dialogMessage());

        // Deletes the only address through the backend, then opens a fresh confirmation so the
        // screen loads without one.
        TestEnv.post("yundian/del-address", "session_id=" + session + "&address_id=1");
        confirm = confirmOrder(0);
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.no_address_cdv).getVisibility());
        TestEnv.click(confirm, R.id.submit_tv);
        assertEquals(confirm.getString(R.string.toast_address_first), dialogMessage());
        // Submitting without an address only shows a dialog; no activity is started.
        assertEquals(null, shadowOf(TestEnv.app()).getNextStartedActivity());
        TestEnv.click(confirm, R.id.no_address_cdv);
        Activity edit = TestEnv.follow(confirm);
        assertEquals(EditAddressActivity.class, edit.getClass());
        // from_order = 1 tells the address editor that it was opened from an order.
        assertEquals(1, edit.getIntent().getIntExtra("from_order", 0));
    }

    @Test
    public void weChatAndAlipayNeedTheirApps() {
        Activity confirm = confirmOrder(1);
        TestEnv.click(confirm, R.id.submit_tv);
        Activity pay = TestEnv.follow(confirm);
        assertEquals(View.GONE, pay.findViewById(R.id.coupon_cdv).getVisibility());
        TestEnv.click(pay, R.id.confirm_tv);
        // No payment apps are installed in this environment, so both WeChat and Alipay are refused
        // with their toasts.
        assertEquals(pay.getString(R.string.toast_no_weixin), ShadowToast.getTextOfLatestToast());
        TestEnv.click(pay, R.id.ali_cdv);
        TestEnv.click(pay, R.id.confirm_tv);
        assertEquals(pay.getString(R.string.toast_no_ali), ShadowToast.getTextOfLatestToast());
        // The orders table holds two rows after both refusals.
        assertEquals(2, YundianBackend.table("orders").size());
    }
}
