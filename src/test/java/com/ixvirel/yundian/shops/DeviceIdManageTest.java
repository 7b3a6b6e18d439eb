package com.ixvirel.yundian.shops;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.TestEnv;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.mine.ui.DeviceIdManageActivity;
import com.ixvirel.yundian.mine.ui.DeviceManageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ixvirel.yundian.shops.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManageTest {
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

    private static String address(String device) {
        return Screens.row("devices", "device_id", device).get("address_id").getAsString();
    }

    @Test
    public void pageAndFilterAShopsDevices() {
        for (String id : new String[]{"YD0000000008", "YD0000000099"}) {
            TestEnv.post("yundian/add-device-new", "session_id=" + session + "&address_id=1&device_id=" + id);
        }
        Activity shops = open(DeviceManageActivity.class, new Intent(TestEnv.app(), DeviceManageActivity.class)).get();
        click(row((RecyclerView) shops.findViewById(R.id.address_recy), 0), R.id.device_id__list_ll);
        Activity devices = next().get();
        RecyclerView list = devices.findViewById(R.id.id_recy);
        assertEquals("1", text(devices, R.id.page_tv));
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("设备ID：YD0000000001", text(row(list, 0), R.id.device_id_tv));
        TestEnv.click(devices, R.id.forward_page_img);
        assertEquals("2", text(devices, R.id.page_tv));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("设备ID：YD0000000099", text(row(list, 0), R.id.device_id_tv));
        TestEnv.click(devices, R.id.forward_page_img);
        assertEquals(string(R.string.info_nomore), ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(devices, R.id.page_tv));
        TestEnv.click(devices, R.id.back_page_img);
        assertEquals("1", text(devices, R.id.page_tv));
        TestEnv.click(devices, R.id.back_page_img);
        assertEquals(string(R.string.toast_is_first), ShadowToast.getTextOfLatestToast());

        type(devices, R.id.id_edit, "0003");
        TestEnv.click(devices, R.id.search_tv);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("设备ID：YD00000003", text(row(list, 0), R.id.device_id_tv));
    }

    @Test
    public void editARemarkAndDeleteDevices() {
        Activity devices = open(DeviceIdManageActivity.class, new Intent(TestEnv.app(), DeviceIdManageActivity.class).putExtra(Constants.addressIdKey, "1")).get();
        RecyclerView list = devices.findViewById(R.id.id_recy);
        TestEnv.click(devices, R.id.del_tv);
        assertEquals(string(R.string.toast_no_checked), message());

        View first = row(list, 0);
        click(first, R.id.edit_img);
        EditText remark = first.findViewById(R.id.remark_edit);
        shadowOf(devices).setCurrentFocus(remark);
        remark.setText("收银台");
        remark.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestEnv.idle();
        assertEquals("收银台", Screens.row("devices", "device_id", "YD0000000001").get("remark").getAsString());

        click(row(list, 2), R.id.del_img);
        assertEquals(string(R.string.pop_confirm_del_device_single), message());
        confirmDialog();
        assertEquals("", address("YD00000003"));
        assertEquals(2, list.getAdapter().getItemCount());

        click(row(list, 0), R.id.check_img);
        click(row(list, 1), R.id.check_img);
        TestEnv.click(devices, R.id.del_tv);
        assertEquals(string(R.string.pop_confirm_del_device_all), message());
        confirmDialog();
        assertEquals("", address("YD0000000001"));
        assertEquals("", address("YD00000000002"));
        assertEquals("2", address("YD0000000004"));
    }
}
