/*
 * Checks the mine dashboard for several signed-in accounts: what the profile, counters and badges
 * show, which parts each agent grade sees, and which screen each menu row opens. The account comes
 * from the phone passed to TestEnv.login, and the backend answers with that account's data. The
 * dashboard also writes the grade and the user id to shared preferences, and the tests read these
 * back to see what it stored.
 */
package com.ixvirel.yundian.mine;

import android.app.Activity;
import android.view.View;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.TestEnv;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.mine.ui.*;
import com.ixvirel.yundian.others.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ixvirel.yundian.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Before
    public void setUp() {
        TestEnv.start();
    }

    @Test
    public void dashboardShowsTheProfileCountsAndBadgesAndRefreshes() throws Exception {
        String session = TestEnv.login("13800000001");
        Activity main = TestEnv.open(MainActivity.class);
        // The dashboard is reached from the main screen's avatar, not opened directly.
        TestEnv.click(main, R.id.head_img);
        Activity mine = TestEnv.follow(main);
        assertEquals("云电店主", text(mine, R.id.name_tv));
        // The avatar address is baseUrl joined with the path the backend returns; glideModel reads
        // what the view handed to the image loader.
        assertEquals(Constants.baseUrl + "img/avatar1.png", Ui.glideModel(mine.findViewById(R.id.head_img)));
        assertEquals("推荐码:10001", text(mine, R.id.userID_tv));
        assertEquals(mine.getString(R.string.agent_origin), text(mine, R.id.agent_tv));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.my_area_ll).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.is_shop_img).getVisibility());
        // The wait_pay badge is INVISIBLE rather than GONE, so it keeps its place in the row,
        // while the other counters show 1.
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.wait_pay_tv).getVisibility());
        assertEquals("1", text(mine, R.id.wait_receive_tv));
        assertEquals("1", text(mine, R.id.notice_tv));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.coupon_new_img).getVisibility());
        // The grade and user id written by the dashboard are read back from preferences; -1 and ""
        // are the defaults for when nothing was written.
        assertEquals(3, TestEnv.prefs().getInt(Constants.agentGradeKey, -1));
        assertEquals("10001", TestEnv.prefs().getString(Constants.userIdKey, ""));

        // Renames the user in the backend, then a pull on the whole window must load the profile
        // again and show the new name.
        TestEnv.post("yundian/modify-name", "session_id=" + session + "&name=%E6%96%B0%E5%90%8D");
        TestEnv.pull(mine.getWindow().getDecorView());
        TestEnv.idle();
        assertEquals("新名", text(mine, R.id.name_tv));
    }

    @Test
    public void eachGradeGetsItsLayout() {
        // This account is grade 0: it gets the crown card and no menu card.
        TestEnv.login("13900000077");
        Activity plain = TestEnv.open(MineAcivity.class);
        assertEquals(View.VISIBLE, plain.findViewById(R.id.mine_get_crown_cdv).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.mine_menu_cdv).getVisibility());
        assertEquals(0, TestEnv.prefs().getInt(Constants.agentGradeKey, -1));

        // Logging in again and opening a new dashboard switches the data. This gold account gets
        // the upgrade image but neither the area row nor the crown card.
        TestEnv.login("13800000002");
        Activity gold = TestEnv.open(MineAcivity.class);
        assertEquals(gold.getString(R.string.agent_gold), text(gold, R.id.agent_tv));
        assertEquals(View.VISIBLE, gold.findViewById(R.id.upgrade_img).getVisibility());
        assertEquals(View.GONE, gold.findViewById(R.id.my_area_ll).getVisibility());
        assertEquals(View.GONE, gold.findViewById(R.id.mine_get_crown_cdv).getVisibility());
    }

    @Test
    public void eachMenuRowOpensItsScreen() {
        TestEnv.login("13800000001");
        Activity mine = TestEnv.open(MineAcivity.class);
        // Pairs of clickable view id and the activity it must start; several rows share a target,
        // such as the four order entries.
        Object[][] rows = {
                {R.id.all_order_ll, OrderActivity.class}, {R.id.wait_pay_ll, OrderActivity.class},
                {R.id.wait_receive_ll, OrderActivity.class}, {R.id.order_complete_ll, OrderActivity.class},
                {R.id.mine_get_crown_cdv, BecomeAgentActivity.class}, {R.id.upgrade_img, BecomeAgentActivity.class},
                {R.id.my_income_ll, MyIncomeActivity.class}, {R.id.is_shop_img, ShopIncomeActivity.class},
                {R.id.my_withdraw_ll, WalletActivity.class}, {R.id.my_coupon_ll, WalletActivity.class},
                {R.id.notice_fl, NoticeActivity.class}, {R.id.head_img, UserInfoActivity.class},
                {R.id.name_tv, UserInfoActivity.class}, {R.id.my_team_ll, MyGroupActivity.class},
                {R.id.my_area_ll, AreaRewardActivity.class}, {R.id.yundian_store_ll, YundianStoreActivity.class},
                {R.id.mine_address_ll, MyAddressActivity.class}, {R.id.my_device_ll, DeviceManageActivity.class},
                {R.id.certificate_ll, CertificateActivity.class}, {R.id.cooperate_ll, CooperationActivity.class}};
        for (Object[] row : rows) {
            TestEnv.click(mine, (Integer) row[0]);
            // The view's resource name labels a failing row, and each check takes the next started
            // intent, so every row is matched against its own click.
            assertEquals(mine.getResources().getResourceEntryName((Integer) row[0]),
                    ((Class<?>) row[1]).getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        }
        TestEnv.click(mine, R.id.back_img);
        assertEquals(true, mine.isFinishing());
    }
}
