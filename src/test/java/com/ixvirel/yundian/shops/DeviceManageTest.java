/*
 * Robolectric tests of the shop list screen for the user Screens signs in. They cover reaching it
 * from Mine, the per-shop and total device counts, a name search, deleting a shop through its
 * confirm dialog, refusing an emoji search, and keeping the scroll position and the search across
 * stop and restart. Rows are read through the RecyclerView, and the fake backend's tables are
 * checked directly, so each test covers both what is shown and what was saved.
 */
package com.ixvirel.yundian.shops;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.TestEnv;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.mine.ui.*;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static com.ixvirel.yundian.TestEnv.click;
import static com.ixvirel.yundian.TestEnv.confirmDialog;
import static com.ixvirel.yundian.TestEnv.row;
import static com.ixvirel.yundian.TestEnv.text;
import static org.junit.Assert.*;

public class DeviceManageTest extends Screens {
    @Test
    public void listSearchAndDeleteMyShops() {
        // Mine is opened through open so its controller is destroyed after the test; the tap on
        // my_device_ll only records the started intent, which next then builds into the list
        // screen.
        Activity mine = open(MineAcivity.class).get();
        click(mine, R.id.my_device_ll);
        Activity shops = next();
        assertEquals(DeviceManageActivity.class, shops.getClass());
        RecyclerView list = shops.findViewById(R.id.address_recy);
        assertEquals("万达广场店", text(row(list, 0), R.id.shop_name_tv));
        assertEquals("本店共3台", text(row(list, 0), R.id.num_tv));
        assertEquals("合肥南站便利店", text(row(list, 2), R.id.shop_name_tv));
        // Read from the activity rather than from a row, num_tv gives the screen-wide total with a
        // space before 台, unlike the per-row 本店共N台 text.
        assertEquals("6 台", text(shops, R.id.num_tv));

        type(shops, R.id.search_edit, "茶社");
        click(shops, R.id.search_btn);
        assertEquals("天鹅湖茶社", text(row(list, 0), R.id.shop_name_tv));
        assertEquals("本店共2台", text(row(list, 0), R.id.num_tv));
        assertEquals(2, list.getAdapter().getItemCount()); // the shop and the load-more row

        // Deleting asks first, and only after confirmDialog does the backend drop shop 2 and blank
        // the address_id of its device YD0000000004, so both stored checks must follow the
        // confirm.
        click(row(list, 0), R.id.del_img);
        assertEquals(string(R.string.pop_confirm_del_shop_address), message());
        confirmDialog();
        assertNull(stored("shops", "id", "2"));
        assertEquals("", stored("devices", "device_id", "YD0000000004", "address_id"));
        // The list refreshes after the delete without blocking, so the looper runs for 100 ms
        // before the rows are searched for the removed name.
        TestEnv.idleFor(100);
        assertNull(byText(list, "天鹅湖茶社"));
    }

    @Test
    public void searchWithEmojiIsRefused() {
        Activity shops = open(DeviceManageActivity.class).get();
        // The query ends in a surrogate pair forming an emoji; the screen must show the emoji
        // message and keep the unfiltered list, so row 2 is still 合肥南站便利店.
        type(shops, R.id.search_edit, "茶社\uD83D\uDE00");
        click(shops, R.id.search_btn);
        assertEquals(string(R.string.toast_emoji), message());
        assertEquals("合肥南站便利店", text(row((RecyclerView) shops.findViewById(R.id.address_recy), 2), R.id.shop_name_tv));
    }

    @Test
    public void comingBackKeepsTheScrollPosition() {
        // Ten extra shops titled 店4 through 店13 make the list longer than one page, so reaching
        // position 11 needs the second page loaded.
        for (int i = 4; i <= 13; i++) {
            TestEnv.post("yundian/add-device-address", "session_id=" + session + "&title=店" + i + "&shop_class=餐饮&file=AAAA");
        }
        ActivityController<DeviceManageActivity> controller = open(DeviceManageActivity.class);
        RecyclerView list = controller.get().findViewById(R.id.address_recy);
        list.smoothScrollToPosition(10); // the load-more row brings the second page
        TestEnv.idleFor(3000);
        list.smoothScrollToPosition(11);
        TestEnv.idleFor(3000);
        // Position 11 as the last visible row is the value the screen must store under
        // devicePosKey on stop and scroll back to after restart.
        assertEquals(11, ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());
        controller.pause().stop();
        assertEquals(11, TestEnv.prefs().getInt(Constants.devicePosKey, -1));
        controller.restart().resume();
        TestEnv.idleFor(1000);
        // After restart the row at position 11 must exist and read 天鹅湖茶社, so both pages were
        // reloaded and the stored position restored.
        assertEquals("天鹅湖茶社", text(list.getLayoutManager().findViewByPosition(11), R.id.shop_name_tv));
    }

    @Test
    public void comingBackKeepsTheSearch() {
        ActivityController<DeviceManageActivity> controller = open(DeviceManageActivity.class);
        Activity shops = controller.get();
        type(shops, R.id.search_edit, "茶社");
        click(shops, R.id.search_btn);
        controller.pause().stop().restart().resume(); // a shop's screen opened and closed
        // idle lets the resumed screen finish reloading; a count of two shows it reused the 茶社
        // query instead of loading the full list.
        TestEnv.idle();
        RecyclerView list = shops.findViewById(R.id.address_recy);
        assertEquals("天鹅湖茶社", text(row(list, 0), R.id.shop_name_tv));
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
