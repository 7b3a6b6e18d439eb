/*
 * Tests of a shop's device list: paging forward and back with the toasts at either end, filtering
 * by part of an id, editing a remark in place, and deleting one device or all checked ones after a
 * confirmation. Devices are added and read through the backend, so each test checks what was
 * stored as well as what the list shows.
 */
package com.ixvirel.yundian.shops;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.TestEnv;
import com.ixvirel.yundian.mine.ui.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.ixvirel.yundian.TestEnv.click;
import static com.ixvirel.yundian.TestEnv.confirmDialog;
import static com.ixvirel.yundian.TestEnv.row;
import static com.ixvirel.yundian.TestEnv.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DeviceIdManageTest extends Screens {
    @Test
    public void pageAndFilterAShopsDevices() {
        // Shop 1 starts with three devices, as the second test shows; adding two makes five, which
        // the list shows as a page of four and a page of one.
        for (String id : new String[]{"YD0000000008", "YD0000000099"}) {
            TestEnv.post("yundian/add-device-new", "session_id=" + session + "&address_id=1&device_id=" + id);
        }
        Activity shops = open(DeviceManageActivity.class).get();
        // Opens shop 1 from the first row of the shop list rather than through forShop1, so this
        // entry route is covered.
        click(row((RecyclerView) shops.findViewById(R.id.address_recy), 0), R.id.device_id__list_ll);
        Activity devices = next();
        RecyclerView list = devices.findViewById(R.id.id_recy);
        assertEquals("1", text(devices, R.id.page_tv));
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("设备ID：YD0000000001", text(row(list, 0), R.id.device_id_tv));
        click(devices, R.id.forward_page_img);
        assertEquals("2", text(devices, R.id.page_tv));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("设备ID：YD0000000099", text(row(list, 0), R.id.device_id_tv));
        click(devices, R.id.forward_page_img);
        // Going past the last page only shows a toast; the page number stays at 2.
        assertEquals(string(R.string.info_nomore), ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(devices, R.id.page_tv));
        click(devices, R.id.back_page_img);
        assertEquals("1", text(devices, R.id.page_tv));
        click(devices, R.id.back_page_img);
        assertEquals(string(R.string.toast_is_first), ShadowToast.getTextOfLatestToast());

        // The search matches part of an id, which here narrows the list to the one device
        // containing 0003.
        type(devices, R.id.id_edit, "0003");
        click(devices, R.id.search_tv);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("设备ID：YD00000003", text(row(list, 0), R.id.device_id_tv));
    }

    @Test
    public void editARemarkAndDeleteDevices() {
        Activity devices = forShop1(DeviceIdManageActivity.class);
        RecyclerView list = devices.findViewById(R.id.id_recy);
        click(devices, R.id.del_tv);
        assertEquals(string(R.string.toast_no_checked), message());

        View first = row(list, 0);
        click(first, R.id.edit_img);
        EditText remark = first.findViewById(R.id.remark_edit);
        // Focus is placed on the remark field before the send action, as it would be while typing
        // in it.
        shadowOf(devices).setCurrentFocus(remark);
        remark.setText("收银台");
        remark.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestEnv.idle();
        assertEquals("收银台", stored("devices", "device_id", "YD0000000001", "remark"));

        click(row(list, 2), R.id.del_img);
        assertEquals(string(R.string.pop_confirm_del_device_single), message());
        confirmDialog();
        // A deleted device keeps its row in the table but loses its address_id.
        assertEquals("", stored("devices", "device_id", "YD00000003", "address_id"));
        assertEquals(2, list.getAdapter().getItemCount());

        click(row(list, 0), R.id.check_img);
        click(row(list, 1), R.id.check_img);
        click(devices, R.id.del_tv);
        assertEquals(string(R.string.pop_confirm_del_device_all), message());
        confirmDialog();
        assertEquals("", stored("devices", "device_id", "YD0000000001", "address_id"));
        assertEquals("", stored("devices", "device_id", "YD00000000002", "address_id"));
        // Device YD0000000004, bound to shop 2, is left alone by the delete in shop 1.
        assertEquals("2", stored("devices", "device_id", "YD0000000004", "address_id"));
    }
}
