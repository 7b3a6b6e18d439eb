/*
 * Robolectric tests of the wallet screens for an agent user: the income balance and its
 * withdrawal, exchanging income for vouchers, sending charge coupons and vouchers to another user,
 * the statements and grant lists, and coupon top-up. Each test opens a screen, fills fields with
 * type, and clicks. The outcome is read from the screen, from the dialog showing via dialogText,
 * or from the backend tables via first and user. Because each check dismisses the dialog it reads,
 * a long chain of expect calls can walk the validation order one field at a time. walkSendChecks
 * is shared by the coupon and voucher popups, which use the same ids.
 */
package com.ixvirel.yundian.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.TestEnv;
import com.ixvirel.yundian.mine.ui.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.YundianBackend;

import static com.ixvirel.yundian.TestEnv.click;
import static com.ixvirel.yundian.TestEnv.confirmDialog;
import static com.ixvirel.yundian.TestEnv.find;
import static com.ixvirel.yundian.TestEnv.install;
import static com.ixvirel.yundian.TestEnv.popup;
import static com.ixvirel.yundian.TestEnv.row;
import static com.ixvirel.yundian.TestEnv.text;
import static org.junit.Assert.*;

/** Wallet, withdrawals, charge coupons and vouchers (issue 12), as user 10001 (an area agent). */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() {
        TestEnv.start();
        TestEnv.login("13800000001");
    }

    /**
     * The window's decor view, so that ids on the activity and ids in a popup can both be searched
     * with one kind of root.
     */
    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static void type(View root, int id, String s) {
        ((EditText) root.findViewById(id)).setText(s);
    }

    /** The message of the dialog now showing (closed after reading), or null. */
    static String dialogText() {
        // Dismissing before reading marks the dialog as no longer showing. The next check then
        // gets null instead of the same message again, unless a new dialog opened.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        d.dismiss();
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Clicks submit and expects a message dialog with the string msg. */
    static void expect(View root, int submit, int msg) {
        // Clicks then reads at once, so it only fits messages that appear in a dialog without
        // further idling beyond the click.
        click(root, submit);
        assertEquals(root.getContext().getString(msg), dialogText());
    }

    static void pickBank(int index) {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The bank picker's ListView is found by type in the latest dialog; index is the position
        // in the bank list. The choice is then confirmed with the dialog's OK button.
        find(picker, ListView.class, null).performItemClick(null, index, index);
        TestEnv.dialogButton("确定");
    }

    /**
     * Row 0 of the table. The remark checks after each withdrawal read it, so the newest record is
     * expected to be stored first.
     */
    static JsonObject first(String table) {
        return YundianBackend.table(table).get(0).getAsJsonObject();
    }

    static JsonObject user(int index) {
        return YundianBackend.table("users").get(index).getAsJsonObject();
    }

    @Test
    public void walletShowsTheRewardAndLeadsOn() {
        Activity mine = TestEnv.open(MineAcivity.class);
        TestEnv.click(mine, R.id.my_withdraw_ll);
        Activity wallet = TestEnv.follow(mine);
        // 403.6 is the income balance of the logged-in agent. The same figure appears as the
        // withdrawable amount and in the exchange popup.
        assertEquals("403.6", text(wallet, R.id.profit_tv));
        TestEnv.click(wallet, R.id.charge_ll);
        assertEquals(CouponActivity.class, TestEnv.follow(wallet).getClass());
        TestEnv.click(wallet, R.id.purchase_ll);
        assertEquals(PurchaseActivity.class, TestEnv.follow(wallet).getClass());
        TestEnv.click(wallet, R.id.withdraw_tv);
        assertEquals(WithdrawActivity.class, TestEnv.follow(wallet).getClass());
        TestEnv.click(mine, R.id.my_coupon_ll);
        // Opened from my_coupon_ll instead of from the wallet, the coupon screen keeps its
        // withdraw button invisible.
        assertEquals(View.INVISIBLE, TestEnv.follow(mine).findViewById(R.id.withdraw_tv).getVisibility());
    }

    @Test
    public void withdrawIncomeToAlipayAndToABankCardThenSeeTheHistory() {
        Activity wallet = TestEnv.open(WalletActivity.class);
        TestEnv.click(wallet, R.id.withdraw_tv);
        Activity w = TestEnv.follow(wallet);
        View v = root(w);
        assertEquals("403.6", text(w, R.id.can_use_tv));
        assertEquals("300", text(w, R.id.coupon_tv));
        assertEquals(2, ((ViewGroup) w.findViewById(R.id.withdraw_tip_ll)).getChildCount());
        type(v, R.id.name_edit, "张三");
        type(v, R.id.value_edit, "100");
        type(v, R.id.ali_account_edit, "13800000001");
        TestEnv.click(w, R.id.submit_tv);
        assertEquals("提现至:支付宝 13800000001;收款人:张三", first("records").get("remark").getAsString());
        // Each withdrawal is taken off the balance at once: 403.6 − 100 = 303.6, then 303.6 − 50 =
        // 253.6.
        assertEquals("303.6", text(w, R.id.left_tv));

        TestEnv.click(w, R.id.bank_ll);
        TestEnv.click(w, R.id.bank_name_ll);
        // Position 1 of the picker corresponds to the bank_1 string, which is how the remark on
        // the next record is built.
        pickBank(1);
        type(v, R.id.value_edit, "50");
        type(v, R.id.bank_account_edit, "6222020200112233445");
        type(v, R.id.bank_address_edit, "合肥支行");
        TestEnv.click(w, R.id.submit_tv);
        assertEquals("提现至:" + w.getString(R.string.bank_1) + "合肥支行 6222020200112233445;收款人:张三",
                first("records").get("remark").getAsString());
        assertEquals("253.6", text(w, R.id.left_tv));

        click(w.findViewById(R.id.history_item), R.id.tab_item_ll);
        View r = row(root(w), R.id.history_recy, 0);
        assertEquals("-50", text(r, R.id.value_tv));
        click(r, R.id.withdraw_item_ll);
        Activity detail = TestEnv.follow(w);
        assertEquals("0.5", text(detail, R.id.service_tv));
        // A 50 withdrawal shows a fee of 0.5 and 49.5 actually paid out: 50 − 0.5 = 49.5.
        assertEquals("49.5", text(detail, R.id.real_tv));
    }

    @Test
    public void withdrawChecksEachFieldInTurn() {
        Activity w = TestEnv.open(WithdrawActivity.class);
        View v = root(w);
        // Each expect fills one more field, so the sequence pins the order of the checks: name,
        // name content, amount, amount format, minimum, maximum, account, then the bank fields
        // after switching to bank.
        expect(v, R.id.submit_tv, R.string.toast_no_name);
        type(v, R.id.name_edit, "张三1");
        expect(v, R.id.submit_tv, R.string.toast_name_emoji);
        type(v, R.id.name_edit, "张三");
        expect(v, R.id.submit_tv, R.string.hint_withdraw_value);
        type(v, R.id.value_edit, ".");
        // A lone dot and, on the bank side, a second dot as in 1.2.3 both fail the number format
        // check.
        expect(v, R.id.submit_tv, R.string.toast_coupon_exchange_err);
        type(v, R.id.value_edit, "0");
        expect(v, R.id.submit_tv, R.string.toast_value_small_one);
        type(v, R.id.value_edit, "500");
        // 500 is above the 403.6 that can be withdrawn.
        expect(v, R.id.submit_tv, R.string.toast_value_big);
        type(v, R.id.value_edit, "10");
        expect(v, R.id.submit_tv, R.string.toast_no_ali_account);
        type(v, R.id.ali_account_edit, "zhangsan");
        expect(v, R.id.submit_tv, R.string.toast_account_err_ali);
        TestEnv.click(w, R.id.bank_ll);
        type(v, R.id.value_edit, "1.2.3");
        expect(v, R.id.submit_tv, R.string.toast_coupon_exchange_err);
        type(v, R.id.value_edit, "10");
        expect(v, R.id.submit_tv, R.string.hint_withdraw_bank_detail);
        type(v, R.id.bank_account_edit, "622202");
        expect(v, R.id.submit_tv, R.string.toast_bank_error);
        type(v, R.id.bank_account_edit, "6222020200112233445");
        expect(v, R.id.submit_tv, R.string.toast_no_bank_address);
        type(v, R.id.bank_address_edit, "合肥\uD83D\uDE00");
        expect(v, R.id.submit_tv, R.string.toast_bank_emoji);
        // None of the failed submits reached the backend, so no record was written.
        assertEquals(0, YundianBackend.table("records").size());
    }

    @Test
    public void exchangeRewardForVouchers() {
        Activity w = TestEnv.open(WithdrawActivity.class);
        assertNotNull(find(root(w), TextView.class, "兑换购物券 >"));
        assertNotNull(find(root(w), TextView.class, "购物券余额："));
        TestEnv.click(w, R.id.exchange_ll);
        View p = popup();
        assertNotNull(find(p, TextView.class, "兑换购物券"));
        // Exchanging 50 moves it from income to vouchers: 403.6 − 50 = 353.6 and 300 + 50 = 350.
        // The popup closes on success.
        assertEquals("403.6", text(p, R.id.left_value_tv));
        type(p, R.id.value_edit, "50");
        click(p, R.id.confirm_tv);
        assertNull(popup());
        assertEquals("353.6", text(w, R.id.left_tv));
        assertEquals("350", text(w, R.id.coupon_tv));
    }

    @Test
    public void exchangeChecksTheAmount() {
        Activity w = TestEnv.open(WithdrawActivity.class);
        TestEnv.click(w, R.id.exchange_ll);
        View p = popup();
        expect(p, R.id.confirm_tv, R.string.toast_no_exchange);
        type(p, R.id.value_edit, ".");
        expect(p, R.id.confirm_tv, R.string.toast_coupon_exchange_err);
        type(p, R.id.value_edit, "0");
        expect(p, R.id.confirm_tv, R.string.toast_coupon_exchange_too_small);
        type(p, R.id.value_edit, "500");
        click(p, R.id.confirm_tv);
        // Too big is reported by toast here, not by dialog, so expect cannot read it.
        assertEquals(w.getString(R.string.toast_coupon_exchange_too_big), ShadowToast.getTextOfLatestToast());
        // Three decimals fail the format check even though the value is in range.
        type(p, R.id.value_edit, "1.234");
        expect(p, R.id.confirm_tv, R.string.toast_coupon_exchange_err);
        // After all the failed attempts the voucher balance is unchanged at 300.
        assertEquals("300", user(0).get("voucher").getAsString());
    }

    @Test
    public void sendChargeCouponsThenSeeTheStatement() {
        Activity mine = TestEnv.open(MineAcivity.class);
        TestEnv.click(mine, R.id.my_withdraw_ll);
        Activity wallet = TestEnv.follow(mine);
        TestEnv.click(wallet, R.id.charge_ll);
        Activity c = TestEnv.follow(wallet);
        assertEquals("50", text(c, R.id.num_tv));
        assertEquals(View.VISIBLE, c.findViewById(R.id.coupon_grant_ll).getVisibility());
        TestEnv.click(c, R.id.send_tv);
        View p = popup();
        type(p, R.id.value_edit, "10");
        type(p, R.id.push_edit, "10002");
        type(p, R.id.phone_edit, "13800000002");
        click(p, R.id.send_coupon_tv);
        // Sending needs a second confirmation; until it is accepted, nothing moves.
        confirmDialog();
        // 10 coupons go from the sender's 50 (leaving 40) to user 10002, who had 10 and now has
        // 20.
        assertEquals("20", user(1).get("coupon").getAsString());
        assertEquals("40", text(c, R.id.num_tv));
        assertNull(popup());

        TestEnv.click(c, R.id.coupon_detail_ll);
        Activity list = TestEnv.follow(c);
        View r = row(root(list), R.id.detail_recy, 0);
        assertEquals("-10", text(r, R.id.value_tv));
        click(r, R.id.coupon_item_ll);
        Activity content = TestEnv.follow(list);
        assertEquals("10", text(content, R.id.num_tv));
        // The detail screen labels the amount with the coupon string. The voucher detail in
        // sendVouchersThenSeeTheStatement uses purchase_num instead.
        assertEquals(content.getString(R.string.coupon_num), text(content, R.id.cdq_tv));
    }

    @Test
    public void couponGrantsPerDevice() {
        Activity c = TestEnv.open(CouponActivity.class);
        TestEnv.click(c, R.id.coupon_grant_ll);
        Activity daily = TestEnv.follow(c);
        View r = row(root(daily), R.id.daily_recy, 0);
        assertEquals("YD0000000001", text(r, R.id.id_tv));
        assertEquals("2", text(r, R.id.num_tv));
        click(r, R.id.coupon_daily_ll);
        Activity detail = TestEnv.follow(daily);
        assertEquals("设备ID：YD0000000001", text(detail, R.id.id_tv));
        assertEquals("2019-05-01 12:00:00", text(row(root(detail), R.id.daily_recy, 0), R.id.time_tv));
    }

    @Test
    public void couponSendChecks() {
        Activity c = TestEnv.open(CouponActivity.class);
        TestEnv.click(c, R.id.send_tv);
        walkSendChecks(R.string.toast_coupon_send_too_small, R.string.toast_coupon_send_too_big);
        // The walk ends on an id that does not match the phone number, so user 10002 keeps 10
        // coupons.
        assertEquals("10", user(1).get("coupon").getAsString());

        // User 13800000004 has neither withdraw nor grants on the coupon screen, and sending is
        // refused with a dialog before any popup opens.
        TestEnv.login("13800000004");
        Activity mine = TestEnv.open(MineAcivity.class);
        TestEnv.click(mine, R.id.my_withdraw_ll);
        Activity wallet = TestEnv.follow(mine);
        TestEnv.click(wallet, R.id.charge_ll);
        c = TestEnv.follow(wallet);
        assertEquals(View.GONE, c.findViewById(R.id.withdraw_tv).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.coupon_grant_ll).getVisibility());
        TestEnv.click(c, R.id.send_tv);
        assertEquals(c.getString(R.string.pop_no_coupon_send), dialogText());
    }

    /**
     * Runs the send popup's checks in order. Only the range messages differ between coupons and
     * vouchers; the caller passes those two messages in.
     */
    static void walkSendChecks(int tooSmall, int tooBig) {
        View p = popup();
        expect(p, R.id.send_coupon_tv, R.string.hint_send_num);
        type(p, R.id.value_edit, ".");
        expect(p, R.id.send_coupon_tv, R.string.toast_coupon_exchange_err);
        type(p, R.id.value_edit, "0");
        expect(p, R.id.send_coupon_tv, tooSmall);
        // 1000 exceeds what can be sent, so it gets the too-big message.
        type(p, R.id.value_edit, "1000");
        expect(p, R.id.send_coupon_tv, tooBig);
        type(p, R.id.value_edit, "1.234");
        expect(p, R.id.send_coupon_tv, R.string.toast_coupon_exchange_err);
        type(p, R.id.value_edit, "10");
        expect(p, R.id.send_coupon_tv, R.string.hint_send_id);
        type(p, R.id.push_edit, "10002");
        expect(p, R.id.send_coupon_tv, R.string.toast_send_phone_no);
        type(p, R.id.phone_edit, "1380000");
        expect(p, R.id.send_coupon_tv, R.string.toast_send_phone_err);
        type(p, R.id.phone_edit, "13800000003");
        click(p, R.id.send_coupon_tv);
        confirmDialog();
        // The phone number is well formed but belongs to another user. The backend refuses it
        // after confirmation, and the refusal appears in a popup.
        assertEquals("用户ID与手机号不匹配", text(popup(), R.id.msg_tv));
    }

    @Test
    public void withdrawCouponIncomeToAlipayAndToABankCard() {
        Activity c = TestEnv.open(CouponActivity.class);
        TestEnv.click(c, R.id.withdraw_tv);
        Activity w = TestEnv.follow(c);
        View v = root(w);
        // The coupon withdrawal starts from the 50 coupon balance.
        assertEquals("50", text(w, R.id.can_use_tv));
        TestEnv.click(w, R.id.ali_ll);
        assertEquals(View.VISIBLE, w.findViewById(R.id.ali_account_ll).getVisibility());
        type(v, R.id.name_edit, "张三");
        type(v, R.id.value_edit, ".");
        expect(v, R.id.submit_tv, R.string.toast_coupon_exchange_err);
        type(v, R.id.value_edit, "10");
        // An email address is accepted as an Alipay account here, whereas the text account on the
        // income side was refused.
        type(v, R.id.ali_account_edit, "zhang@example.com");
        TestEnv.click(w, R.id.submit_tv);
        assertEquals("提现至:支付宝 zhang@example.com;收款人:张三", first("records").get("remark").getAsString());
        assertEquals("40", text(w, R.id.left_tv));
        TestEnv.click(w, R.id.bank_ll);
        type(v, R.id.value_edit, "5");
        type(v, R.id.bank_account_edit, "6222020200112233445");
        type(v, R.id.bank_address_edit, "合肥支行");
        TestEnv.click(w, R.id.submit_tv);
        assertEquals("35", user(0).get("coupon").getAsString());
        // 50 − 10 = 40 after the Alipay withdrawal, then 40 − 5 = 35 after the bank one; both the
        // screen and the stored coupon field show 35.
        assertEquals("35", text(w, R.id.left_tv));
        click(w.findViewById(R.id.history_item), R.id.tab_item_ll);
        View r = row(root(w), R.id.history_recy, 0);
        assertEquals("-5", text(r, R.id.value_tv));
        click(r, R.id.withdraw_item_ll);
        Activity detail = TestEnv.follow(w);
        // With no bank picked, the remark holds only the branch and the account.
        assertEquals("提现至:合肥支行 6222020200112233445;收款人:张三", text(detail, R.id.status_tv));
    }

    @Test
    public void topUpCouponsStaysUnpaid() {
        Activity purchase = TestEnv.open(PurchaseActivity.class);
        TestEnv.click(purchase, R.id.charge_tv);
        Activity top = TestEnv.follow(purchase);
        type(root(top), R.id.value_edit, "100");
        TestEnv.click(top, R.id.confirm_tv);
        assertEquals(top.getString(R.string.toast_no_weixin), ShadowToast.getTextOfLatestToast());
        // Installing the app's package makes the same confirm go through and store a payment with
        // pay_type 1.
        install("com.tencent.mm");
        TestEnv.click(top, R.id.confirm_tv);
        assertEquals("1", first("payments").get("pay_type").getAsString());
        TestEnv.click(top, R.id.ali_cdv);
        TestEnv.click(top, R.id.confirm_tv);
        assertEquals(top.getString(R.string.toast_no_ali), ShadowToast.getTextOfLatestToast());
        install("com.eg.android.AlipayGphone");
        TestEnv.click(top, R.id.confirm_tv);
        long end = System.currentTimeMillis() + 5000;
        // The cancel toast can arrive several looper turns after the click. The loop keeps idling
        // until the toast shows up or five seconds of wall-clock time pass, and the assertion
        // after it reports the toast actually seen.
        while (!top.getString(R.string.toast_wx_cancel).equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            Thread.yield();
            TestEnv.idle();
        }
        assertEquals(top.getString(R.string.toast_wx_cancel), ShadowToast.getTextOfLatestToast());
        assertEquals("2", YundianBackend.table("payments").get(1).getAsJsonObject().get("pay_type").getAsString());
        // The cancelled payment is stored with pay_type 2 and the screen stays open, so the
        // payment remains unpaid.
        assertFalse(top.isFinishing());
    }

    @Test
    public void topUpChecksTheAmount() {
        Activity top = TestEnv.open(CouponChargeActivity.class);
        View v = root(top);
        expect(v, R.id.confirm_tv, R.string.hint_charge_value);
        type(v, R.id.value_edit, "1.234");
        expect(v, R.id.confirm_tv, R.string.toast_coupon_exchange_err);
        type(v, R.id.value_edit, "10000000");
        expect(v, R.id.confirm_tv, R.string.toast_charge_too_big);
        // No payment row is written by any refused amount.
        assertEquals(0, YundianBackend.table("payments").size());
    }

    @Test
    public void sendVouchersThenSeeTheStatement() {
        Activity wallet = TestEnv.open(WalletActivity.class);
        TestEnv.click(wallet, R.id.purchase_ll);
        Activity pa = TestEnv.follow(wallet);
        assertEquals("300", text(pa, R.id.num_tv));
        TestEnv.click(pa, R.id.send_tv);
        View p = popup();
        type(p, R.id.value_edit, "50");
        type(p, R.id.push_edit, "10002");
        type(p, R.id.phone_edit, "13800000002");
        click(p, R.id.send_coupon_tv);
        confirmDialog();
        assertEquals("50", user(1).get("voucher").getAsString());
        // 50 vouchers go from 300 (leaving 250) to user 10002, who had 0 and now has 50.
        assertEquals("250", text(pa, R.id.num_tv));
        assertNull(popup());

        TestEnv.click(pa, R.id.daily_detail_cdv);
        Activity list = TestEnv.follow(pa);
        View r = row(root(list), R.id.detail_recy, 0);
        assertEquals("-50", text(r, R.id.value_tv));
        click(r, R.id.coupon_item_ll);
        Activity content = TestEnv.follow(list);
        assertEquals("50", text(content, R.id.num_tv));
        assertEquals(content.getString(R.string.purchase_num), text(content, R.id.cdq_tv));
    }

    @Test
    public void voucherSendChecks() {
        Activity pa = TestEnv.open(PurchaseActivity.class);
        TestEnv.click(pa, R.id.send_tv);
        walkSendChecks(R.string.toasr_purchase_sned_too_small, R.string.toast_purchase_send_too_big);
        // As with coupons, the mismatched phone leaves user 10002's vouchers at 0.
        assertEquals("0", user(1).get("voucher").getAsString());

        // User 13800000002 may not send vouchers; the refusal comes as a dialog.
        TestEnv.login("13800000002");
        pa = TestEnv.open(PurchaseActivity.class);
        TestEnv.click(pa, R.id.send_tv);
        assertEquals(pa.getString(R.string.pop_no_purchase_send), dialogText());
    }

    /** Adds n lines to a balance's statement (kind "coupon" or "voucher") of user 10001. */
    static void statement(String kind, int n) {
        // Each line moves 1 with a balance of 1 and is stored under user 10001. The 11 lines make
        // the statement long enough to need a second page.
        for (int i = 0; i < n; i++) {
            YundianBackend.add("logs", JsonParser.parseString("{\"user_id\": \"10001\", \"kind\": \"" + kind + "\", \"type\": 2, \"money\": \"1\","
                    + " \"balance\": \"1\", \"list_remark\": \"赠送\", \"remark\": \"\", \"create_time\": \"2019-06-01 10:00:00\"}").getAsJsonObject());
        }
    }

    @Test
    public void statementsStopTheSpinnerWhenRefusedAndLoadEachPageOnce() {
        statement("coupon", 11);
        View coupons = root(TestEnv.open(CouponDetailActivity.class));
        // A refused request must still end the pull-to-refresh spinner. After that, the same list
        // must load each page once when a refresh meets a load-more.
        assertTrue(TestEnv.refusedPullStops(coupons, "yundian/shop-coupon-list"));
        assertEquals(11, TestEnv.refreshWithLoadMore(coupons, R.id.detail_recy));
        statement("voucher", 11);
        View vouchers = root(TestEnv.open(PurchaseDetailActivity.class));
        assertTrue(TestEnv.refusedPullStops(vouchers, "yundian/vouchers-list"));
        assertEquals(11, TestEnv.refreshWithLoadMore(vouchers, R.id.detail_recy));

        // Copies device 0 eleven times with distinct device_id values so the grant list spans two
        // pages.
        TestEnv.copies("devices", 0, 11, "device_id"); // 17 devices: two pages of grants
        Activity daily = TestEnv.open(CouponDailyActivity.class);
        assertTrue(TestEnv.refusedPullStops(root(daily), "yundian/shop-coupon-give-list"));
        assertEquals(11, TestEnv.refreshWithLoadMore(root(daily), R.id.daily_recy));
        click(row(root(daily), R.id.daily_recy, 0), R.id.coupon_daily_ll);
        // The per-device detail uses its own endpoint and is checked for the refused-refresh case
        // only.
        assertTrue(TestEnv.refusedPullStops(root(TestEnv.follow(daily)), "yundian/shop-coupon-give-detail-list"));
    }

    @Test
    public void withdrawHistoriesStopTheSpinnerWhenRefusedAndDropALateReply() {
        ActivityController<CouponWithdrawActivity> coupons = Robolectric.buildActivity(CouponWithdrawActivity.class).setup();
        TestEnv.idle();
        // Fragment 1 of the activity is the history page; the test depends on that position.
        View history = coupons.get().getSupportFragmentManager().getFragments().get(1).getView();
        assertTrue(TestEnv.refusedPullStops(history, "yundian/get-tixian-list"));
        TestEnv.closeBeforeTheReply(coupons, history);

        ActivityController<WithdrawActivity> income = Robolectric.buildActivity(WithdrawActivity.class).setup();
        TestEnv.idle();
        // The income withdrawal screen is checked the same way, on its own history fragment.
        TestEnv.closeBeforeTheReply(income, income.get().getSupportFragmentManager().getFragments().get(1).getView());
    }
}
