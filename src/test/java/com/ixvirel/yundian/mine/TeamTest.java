/*
 * Tests of the team screens: the member list on the first page of my team, each member's details
 * and own team, the recommender page, and how the lists behave on a refused refresh, on paging and
 * on a reply that arrives after the screen is closed. setUp only starts the environment, so each
 * test logs in by itself, which lets one test switch users between openings. Fragment pages are
 * read through Ui.page, and member rows are the recycler children that hold a group_info_ll.
 */
package com.ixvirel.yundian.mine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.TestEnv;
import com.ixvirel.yundian.mine.ui.HisGroupActivity;
import com.ixvirel.yundian.mine.ui.HisGroupRewardActivity;
import com.ixvirel.yundian.mine.ui.MineAcivity;
import com.ixvirel.yundian.mine.ui.MyGroupActivity;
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
public class TeamTest {

    @Before
    public void setUp() {
        TestEnv.start();
    }

    /**
     * Takes any root view, so it serves both a fragment page and the decor view of the other
     * member's team screen.
     */
    static List<View> members(View screen) {
        return Ui.rows((RecyclerView) screen.findViewById(R.id.group_recy), R.id.group_info_ll);
    }

    @Test
    public void myTeamListsMembersAndOpensTheirDetailsAndTeams() {
        TestEnv.login("13800000001");
        Activity mine = TestEnv.open(MineAcivity.class);
        TestEnv.click(mine, R.id.my_team_ll);
        Activity group = TestEnv.follow(mine);
        // Page 0 of the team screen is the member list; page 1 is the recommender tab checked in
        // the next test.
        List<View> rows = members(Ui.page(group, 0));
        assertEquals(2, rows.size());
        assertEquals("小王", text(rows.get(0), R.id.name_tv));
        assertEquals("金牌", text(rows.get(0), R.id.grade_tv));
        assertEquals("小李", text(rows.get(1), R.id.name_tv));
        assertEquals("皇冠", text(rows.get(1), R.id.grade_tv));

        // The info block of a row opens that member's details; the his_group_ll area of the same
        // row, tapped below, opens the member's own team.
        TestEnv.click(rows.get(0), R.id.group_info_ll);
        Activity detail = TestEnv.follow(group);
        assertEquals(UserDetailActivity.class, detail.getClass());
        assertEquals("10002", text(Ui.page(detail, 0), R.id.id_tv));
        assertEquals("13800000002", text(Ui.page(detail, 0), R.id.phone_tv));

        TestEnv.click(rows.get(0), R.id.his_group_ll);
        Activity his = TestEnv.follow(group);
        assertEquals(HisGroupActivity.class, his.getClass());
        // This screen's list is read from the window's decor view rather than from a fragment
        // page.
        List<View> hisRows = members(his.getWindow().getDecorView());
        assertEquals(1, hisRows.size());
        assertEquals("小张", text(hisRows.get(0), R.id.name_tv));
        TestEnv.click(hisRows.get(0), R.id.group_info_ll);
        assertEquals("10004", text(Ui.page(TestEnv.follow(his), 0), R.id.id_tv));
    }

    @Test
    public void theRecommenderTabShowsMineOrNone() {
        // User 2 was recommended by user 1, so the tab shows user 1's id and phone; user 1 has no
        // recommender, so the empty block shows instead.
        TestEnv.login("13800000002");
        View push = Ui.page(TestEnv.open(MyGroupActivity.class), 1);
        assertEquals(View.VISIBLE, push.findViewById(R.id.push_info_ll).getVisibility());
        assertEquals("10001", text(push, R.id.id_tv));
        assertEquals("13800000001", text(push, R.id.phone_tv));

        TestEnv.login("13800000001");
        push = Ui.page(TestEnv.open(MyGroupActivity.class), 1);
        assertEquals(View.VISIBLE, push.findViewById(R.id.no_push_ll).getVisibility());
        assertEquals(View.GONE, push.findViewById(R.id.push_info_ll).getVisibility());
    }

    @Test
    public void teamListsStopTheSpinnerWhenRefusedLoadEachPageOnceAndDropALateReply() {
        TestEnv.login("13800000001");
        TestEnv.copies("users", 1, 11, "user_id"); // 13 members: two pages
        // The userId extra is the logged-in user's id, 10001, as the recommender tab above shows
        // it.
        Activity his = TestEnv.open(HisGroupRewardActivity.class,
                new android.content.Intent(TestEnv.app(), HisGroupRewardActivity.class).putExtra("userId", "10001"));
        View list = his.getWindow().getDecorView();
        assertTrue(TestEnv.refusedPullStops(list, "yundian/agent-recommand-reward-list"));
        assertEquals(11, TestEnv.refreshWithLoadMore(list, R.id.group_recy));

        TestEnv.open(MineAcivity.class); // keeps the user id that the team list asks by
        // Built with a controller rather than TestEnv.open, so closeBeforeTheReply can drive the
        // screen's lifecycle while a request is still waiting.
        ActivityController<MyGroupActivity> group = Robolectric.buildActivity(MyGroupActivity.class).setup();
        // Idling lets the first load finish before the refused refresh is tried.
        TestEnv.idle();
        View mine = Ui.page(group.get(), 0);
        assertTrue(TestEnv.refusedPullStops(mine, "yundian/my-team-list-new"));
        TestEnv.closeBeforeTheReply(group, mine);
    }
}
