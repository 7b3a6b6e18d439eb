/*
 * Robolectric tests of the order list screen: its status tabs, cancelling and paying an unpaid
 * order, and following and confirming a shipped one. Orders are created or copied in the
 * in-process backend first. The list is then reached from MineAcivity, and its rows are counted
 * and clicked. The results are checked in the orders table through order. Each test gets a fresh
 * TestEnv and login, and BuyProductTest.tap idles after every click inside a row.
 */
package com.ixvirel.yundian.store;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.TestEnv;
import com.ixvirel.yundian.mine.ui.LogisticsActivity;
import com.ixvirel.yundian.mine.ui.MineAcivity;
import com.ixvirel.yundian.mine.ui.PaySuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.YundianBackend;

import static com.ixvirel.yundian.TestEnv.text;
import static com.ixvirel.yundian.TestEnv.row;
import static com.ixvirel.yundian.store.BuyProductTest.tap;
import static org.junit.Assert.assertEquals;

/** Job 2: my orders by status; pay or cancel an unpaid one; track and receive a shipped one. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {
    /**
     * Session id from the login, used to create orders through the backend directly.
     */
    private String session;

    @Before
    public void setUp() {
        TestEnv.start();
        session = TestEnv.login("13800000001");
    }

    /** MineAcivity's order row → OrderActivity on that tab; the tab's list. */
    private static View ordersTab(int rowId, int tab) {
        Activity mine = TestEnv.open(MineAcivity.class);
        TestEnv.click(mine, rowId);
        Activity orders = TestEnv.follow(mine);
        // The pager must open on the tab that matches the row clicked: 1 for awaiting payment, 2
        // for awaiting receipt.
        assertEquals(tab, ((ViewPager) orders.findViewById(R.id.view_pager)).getCurrentItem());
        for (Fragment f : ((FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
            // Each page fragment carries its tab index as a string in the "param2" argument. The
            // match finds the page's root view even when the fragment list holds the pages in
            // another order.
            if (String.valueOf(tab).equals(f.getArguments().getString("param2"))) return f.getView();
        }
        throw new AssertionError("no tab " + tab);
    }

    /** The order rows shown (the list also holds a load-more footer or an empty view). */
    private static int rows(View tab) {
        // The row returned here is discarded; the call is kept for what row does to the list
        // before the children are counted.
        row(tab, R.id.order_recy, 0);
        RecyclerView list = tab.findViewById(R.id.order_recy);
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children that hold a pay button count as order rows. This leaves out the
            // load-more footer and the empty view, so an empty tab gives 0.
            if (list.getChildAt(i).findViewById(R.id.pay_order_tv) != null) n++;
        }
        return n;
    }

    private static JsonObject order(String no) {
        for (int i = 0; i < YundianBackend.table("orders").size(); i++) {
            JsonObject o = YundianBackend.table("orders").get(i).getAsJsonObject();
            if (o.get("out_trade_no").getAsString().equals(no)) return o;
        }
        // Null means the order is no longer in the table, which is how a cancellation shows up.
        return null;
    }

    @Test
    public void payOrCancelAnUnpaidOrder() {
        for (int i = 0; i < 2; i++) {
            // Two identical unpaid orders for product 1, address 1 and pay type 1. The first is
            // cancelled and the second paid, and the test relies on list row 0 being the first
            // order created.
            TestEnv.post("yundian/create-order", "session_id=" + session + "&address_id=1&product_id=1&num=1&pay_type=1");
        }
        String cancelled = YundianBackend.table("orders").get(0).getAsJsonObject().get("out_trade_no").getAsString();
        String paid = YundianBackend.table("orders").get(1).getAsJsonObject().get("out_trade_no").getAsString();
        View tab = ordersTab(R.id.wait_pay_ll, 1);
        assertEquals(2, rows(tab));

        tap(row(tab, R.id.order_recy, 0).findViewById(R.id.cancel_order_tv));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(tab.getContext().getString(R.string.pop_confirm_cancel_order), TestEnv.dialogMessage());
        // Cancelling takes effect only after the positive button of the confirmation dialog is
        // pressed.
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(null, order(cancelled));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(tab));

        View pay = row(tab, R.id.order_recy, 0).findViewById(R.id.pay_order_tv);
        assertEquals(View.VISIBLE, pay.getVisibility());
        tap(pay);
        // The pay button lives in a fragment, so the hosting activity is taken from the tab's
        // context to follow the screen it starts.
        Activity orderPay = TestEnv.follow((Activity) tab.getContext());
        assertEquals("209元", text(orderPay, R.id.value_tv));
        TestEnv.click(orderPay, R.id.confirm_tv);
        Activity success = TestEnv.follow(orderPay);
        assertEquals(PaySuccessActivity.class, success.getClass());
        assertEquals("张三", text(success, R.id.name_tv));
        assertEquals("1", order(paid).get("status").getAsString());
        // Paying from the order list leaves the same 91 voucher balance as buying directly in
        // BuyProductTest.
        assertEquals("91", BuyProductTest.user("10001").get("voucher").getAsString());
    }

    @Test
    public void trackThenReceiveAShippedOrder() {
        View tab = ordersTab(R.id.wait_receive_ll, 2);
        assertEquals(1, rows(tab));
        tap(row(tab, R.id.order_recy, 0).findViewById(R.id.logistics_tv));
        Activity logistics = TestEnv.follow((Activity) tab.getContext());
        assertEquals(LogisticsActivity.class, logistics.getClass());
        assertEquals("运输中", text(logistics, R.id.status_tv));
        assertEquals("顺丰速运", text(logistics, R.id.company_tv));
        assertEquals("SF1000000001", text(logistics, R.id.no_tv));
        assertEquals("95338", text(logistics, R.id.phone_tv));
        View root = logistics.getWindow().getDecorView();
        View newest = row(root, R.id.logistics_recy, 0);
        assertEquals("快件已到达【合肥包河营业点】", text(newest, R.id.content_tv));
        // Row 0 is the newest event, and its top line is hidden. Row 2, the first pickup event,
        // shows its top line, so the connector is dropped only at the head of the timeline.
        assertEquals(View.GONE, newest.findViewById(R.id.top_line).getVisibility());
        assertEquals(View.VISIBLE, row(root, R.id.logistics_recy, 2).findViewById(R.id.top_line).getVisibility());
        assertEquals("顺丰速运已收取快件", text(row(root, R.id.logistics_recy, 2), R.id.content_tv));

        tap(row(tab, R.id.order_recy, 0).findViewById(R.id.confirm_order_tv));
        // Confirming receipt sets the status to "3" and removes the order from the
        // awaiting-receipt tab, leaving 0 rows.
        assertEquals("3", order("201905060001").get("status").getAsString());
        assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(tab));
    }

    @Test
    public void aRefreshWithALoadMoreShowsTheFirstPageOnce() {
        // Adds 11 copies of order 0, each with its out_trade_no made distinct, so the tab needs a
        // second page.
        TestEnv.copies("orders", 0, 11, "out_trade_no"); // 12 shipped orders: two pages
        assertEquals(11, TestEnv.refreshWithLoadMore(ordersTab(R.id.wait_receive_ll, 2), R.id.order_recy));
    }
}
