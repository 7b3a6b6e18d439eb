/*
 * Exercises the income screens of the signed-in account: recommended members with their details
 * and teams, charge and area rewards filtered through a tag popup, and shop income bills. Screens
 * are reached from the dashboard through from, bill rows are counted by their shop title view, and
 * filter and restore drive the popup opened from the title bar. The last tests use TestEnv to hold
 * and release backend replies and to copy table rows so a second page exists. They then check
 * refused refreshes, load-more paging and replies that arrive after their screen has closed or its
 * filter has changed.
 */
package com.ixvirel.yundian.mine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.TestEnv;
import com.ixvirel.yundian.mine.ui.HisGroupRewardActivity;
import com.ixvirel.yundian.mine.ui.MineAcivity;
import com.ixvirel.yundian.mine.ui.MyIncomeActivity;
import com.ixvirel.yundian.mine.ui.UserDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static com.ixvirel.yundian.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

    @Before
    public void setUp() {
        TestEnv.start();
        TestEnv.login("13800000001");
    }

    /**
     * Opens the dashboard, taps the given row id and returns the screen that tap started.
     */
    private static Activity from(int row) {
        Activity mine = TestEnv.open(MineAcivity.class);
        TestEnv.click(mine, row);
        return TestEnv.follow(mine);
    }

    private static List<View> bills(View screen, int list) {
        // Counts rows by the shop title each bill item carries, for whichever list id is passed.
        return Ui.rows((RecyclerView) screen.findViewById(list), R.id.shop_title_tv);
    }

    /** Opens the filter popup, toggles the tags at these positions and confirms. */
    private static void filter(Activity screen, int... tags) {
        TestEnv.click(screen, R.id.title_right_tv);
        // Tags are picked by child position in the popup's flow layout, so the indexes follow the
        // popup's order.
        ViewGroup flow = TestEnv.popup().findViewById(R.id.tag_flow);
        for (int tag : tags) flow.getChildAt(tag).performClick();
        TestEnv.click(TestEnv.popup(), R.id.confirm_tv);
    }

    /**
     * Opens the popup again and taps restore, which the tests expect to clear the filter and bring
     * back every bill.
     */
    private static void restore(Activity screen) {
        TestEnv.click(screen, R.id.title_right_tv);
        TestEnv.click(TestEnv.popup(), R.id.restore_tv);
    }

    @Test
    public void myIncomeShowsRecommendRewardsAndTheirTeams() {
        Activity income = from(R.id.my_income_ll);
        // The header shows the total with the fullwidth yen sign.
        assertEquals("\uffe5400.0", text(income, R.id.value_tv));
        // Page 0 of the pager holds the recommended members.
        List<View> rows = Ui.rows((RecyclerView) Ui.page(income, 0).findViewById(R.id.income_recy), R.id.group_info_ll);
        assertEquals(2, rows.size());
        assertEquals("小王", text(rows.get(0), R.id.name_tv));
        assertEquals("100", text(rows.get(0), R.id.grade_tv));

        // A row has two targets: its info part opens that member's detail, and its team part opens
        // their team rewards.
        TestEnv.click(rows.get(0), R.id.group_info_ll);
        Activity detail = TestEnv.follow(income);
        assertEquals(UserDetailActivity.class, detail.getClass());
        assertEquals(detail.getString(R.string.title_my_income), text(detail, R.id.title_tv));
        assertEquals("10002", text(Ui.page(detail, 0), R.id.id_tv));

        TestEnv.click(rows.get(0), R.id.his_group_ll);
        Activity his = TestEnv.follow(income);
        assertEquals(HisGroupRewardActivity.class, his.getClass());
        // Team rows are read with TeamTest's helper, since this screen uses the same team list.
        List<View> hisRows = TeamTest.members(his.getWindow().getDecorView());
        assertEquals("小张", text(hisRows.get(0), R.id.name_tv));
        assertEquals("50", text(hisRows.get(0), R.id.grade_tv));
        TestEnv.click(hisRows.get(0), R.id.group_info_ll);
        Activity hisDetail = TestEnv.follow(his);
        assertEquals(his.getString(R.string.title_my_income), text(hisDetail, R.id.title_tv));
        assertEquals("10004", text(Ui.page(hisDetail, 0), R.id.id_tv));
    }

    @Test
    public void chargeRewardsFilterByShopClass() {
        Activity income = TestEnv.open(MyIncomeActivity.class);
        // The charge tab is switched through its inner clickable layout; idling lets its load
        // finish before the header and page 1 are read.
        income.findViewById(R.id.charge_reward_item).findViewById(R.id.tab_item_ll).performClick();
        TestEnv.idle();
        assertEquals("\uffe53.5", text(income, R.id.value_tv));
        View page = Ui.page(income, 1);
        assertEquals(4, bills(page, R.id.reward_recy).size());

        // Tag 0 narrows the charge list to the three bills of one shop.
        filter(income, 0);
        List<View> rows = bills(page, R.id.reward_recy);
        assertEquals(3, rows.size());
        for (View row : rows) assertEquals("万达广场店", text(row, R.id.shop_title_tv));

        restore(income);
        assertEquals(4, bills(page, R.id.reward_recy).size());
    }

    @Test
    public void areaRewardsShowTheTotalAndFilter() {
        Activity area = from(R.id.my_area_ll);
        assertEquals("\uffe50.1", text(area, R.id.value_tv));
        List<View> rows = bills(area.getWindow().getDecorView(), R.id.reward_recy);
        assertEquals(1, rows.size());
        assertEquals("科大咖啡馆", text(rows.get(0), R.id.shop_title_tv));

        // Tag 2 matches none of this area's bills, leaving the list empty until restore fills it
        // again.
        filter(area, 2);
        assertEquals(0, bills(area.getWindow().getDecorView(), R.id.reward_recy).size());
        restore(area);
        assertEquals(1, bills(area.getWindow().getDecorView(), R.id.reward_recy).size());
    }

    @Test
    public void shopIncomeListsBillsAndClearsThem() {
        Activity shop = from(R.id.is_shop_img);
        assertEquals("4笔", text(shop, R.id.num_tv));
        assertEquals("￥7", text(shop, R.id.value_tv));
        assertEquals(4, bills(shop.getWindow().getDecorView(), R.id.income_recy).size());

        // Confirming the popup here without choosing anything empties both the count and the list.
        TestEnv.click(shop, R.id.title_right_tv);
        TestEnv.click(TestEnv.popup(), R.id.confirm_tv);
        assertEquals("0笔", text(shop, R.id.num_tv));
        assertEquals(0, bills(shop.getWindow().getDecorView(), R.id.income_recy).size());
    }

    @Test
    public void theChargePageShowsItsOwnIncomeWhenThePushIncomeComesLate() {
        // Replies are held so that the tab switch happens before the first tab's income reply
        // arrives; after release the header must still show the charge total.
        TestEnv.hold();
        MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        income.findViewById(R.id.charge_reward_item).findViewById(R.id.tab_item_ll).performClick();
        TestEnv.release();
        assertEquals("\uffe53.5", text(income, R.id.value_tv));
    }

    @Test
    public void rewardListsStopTheSpinnerWhenRefusedLoadEachPageOnceAndDropALateReply() {
        TestEnv.copies("users", 1, 11, "user_id"); // 13 recommended members: two pages
        ActivityController<MyIncomeActivity> income = Robolectric.buildActivity(MyIncomeActivity.class).setup();
        TestEnv.idle();
        // Refreshing and then loading more on the member list must end with eleven rows.
        assertEquals(11, TestEnv.refreshWithLoadMore(Ui.page(income.get(), 0), R.id.income_recy));
        View charge = Ui.page(income.get(), 1);
        // A refused charge list request must stop the refresh spinner, and a reply that arrives
        // after the screen is closed must be dropped.
        assertTrue(TestEnv.refusedPullStops(charge, "yundian/charge-reward-list-new"));
        TestEnv.closeBeforeTheReply(income, charge);
    }

    @Test
    public void aFilterChosenWhileTheNextPageLoadsShowsTheFilteredFirstPage() {
        TestEnv.copies("charges", 3, 11, "id"); // 12 charges in the area: two pages
        Activity area = from(R.id.my_area_ll);
        TestEnv.hold();
        TestEnv.bindLast(area.findViewById(R.id.reward_recy)); // the end of the list: page 2 is asked for
        // Restoring the filter while page 2 is pending must leave the first page of the new
        // result, with eleven items, rather than adding the late page on top.
        restore(area);
        TestEnv.release();
        assertEquals(11, ((RecyclerView) area.findViewById(R.id.reward_recy)).getAdapter().getItemCount());
    }

    @Test
    public void shopIncomeStopsTheSpinnerWhenRefusedAndLoadsEachPageOnce() {
        TestEnv.copies("charges", 0, 11, "id"); // 14 bills: two pages
        View shop = from(R.id.is_shop_img).getWindow().getDecorView();
        // The same refusal and paging checks, run on the shop bill list.
        assertTrue(TestEnv.refusedPullStops(shop, "yundian/shop-charge-bill-list"));
        assertEquals(11, TestEnv.refreshWithLoadMore(shop, R.id.income_recy));
    }
}
