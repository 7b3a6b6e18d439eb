package com.ixvirel.yundian.shops;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearLayoutManager;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.TestEnv;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.mine.ui.DeviceManageActivity;
import com.ixvirel.yundian.mine.ui.MineAcivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.ixvirel.yundian.shops.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DeviceManageTest {
    private String session;

    @Before
    public void setUp() {
        TestEnv.start();
        session = TestEnv.login("13800000001");
    }

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void listSearchAndDeleteMyShops() {
        Activity mine = open(MineAcivity.class, new android.content.Intent(TestEnv.app(), MineAcivity.class)).get();
        TestEnv.click(mine, R.id.my_device_ll);
        Activity shops = next().get();
        assertEquals(DeviceManageActivity.class, shops.getClass());
        RecyclerView list = shops.findViewById(R.id.address_recy);
        assertEquals("万达广场店", text(row(list, 0), R.id.shop_name_tv));
        assertEquals("本店共3台", text(row(list, 0), R.id.num_tv));
        assertEquals("合肥南站便利店", text(row(list, 2), R.id.shop_name_tv));
        assertEquals("6 台", text(shops, R.id.num_tv));

        type(shops, R.id.search_edit, "茶社");
        TestEnv.click(shops, R.id.search_btn);
        assertEquals("天鹅湖茶社", text(row(list, 0), R.id.shop_name_tv));
        assertEquals("本店共2台", text(row(list, 0), R.id.num_tv));
        assertEquals(2, list.getAdapter().getItemCount()); // the row and the load-more row

        click(row(list, 0), R.id.del_img);
        assertEquals(string(R.string.pop_confirm_del_shop_address), message());
        confirmDialog();
        assertNull(Screens.row("shops", "id", "2"));
        assertEquals("", Screens.row("devices", "device_id", "YD0000000004").get("address_id").getAsString());
        TestEnv.idleFor(100);
        assertNull(byText(list, "天鹅湖茶社"));
    }

    @Test
    public void searchWithEmojiIsRefused() {
        Activity shops = open(DeviceManageActivity.class, new android.content.Intent(TestEnv.app(), DeviceManageActivity.class)).get();
        type(shops, R.id.search_edit, "茶社\uD83D\uDE00");
        TestEnv.click(shops, R.id.search_btn);
        assertEquals(string(R.string.toast_emoji), message());
        RecyclerView list = shops.findViewById(R.id.address_recy);
        assertEquals("合肥南站便利店", text(row(list, 2), R.id.shop_name_tv));
    }

    @Test
    public void comingBackKeepsTheScrollPosition() {
        for (int i = 4; i <= 13; i++) {
            TestEnv.post("yundian/add-device-address", "session_id=" + session + "&title=店" + i + "&shop_class=餐饮&file=AAAA");
        }
        ActivityController<DeviceManageActivity> controller = open(DeviceManageActivity.class, new android.content.Intent(TestEnv.app(), DeviceManageActivity.class));
        RecyclerView list = controller.get().findViewById(R.id.address_recy);
        list.smoothScrollToPosition(10); // the load-more row brings the second page
        TestEnv.idleFor(3000);
        list.smoothScrollToPosition(11);
        TestEnv.idleFor(3000);
        int last = ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition();
        assertEquals(11, last);
        controller.pause().stop();
        assertEquals(last, TestEnv.prefs().getInt(Constants.devicePosKey, -1));
        controller.restart().resume();
        TestEnv.idleFor(1000);
        assertEquals("天鹅湖茶社", text(list.getLayoutManager().findViewByPosition(last), R.id.shop_name_tv));
    }
}
