/*
 * Tests of adding a device to shop 1 by scanning its code: binding a free device, the questions
 * asked when a device is already bound or unknown, and the checks on id, code and remark. scan()
 * opens the scanner screen, lets ZXingView parse the given text, and hands the scanner's result
 * back to the add screen as its activity result. The outcome is read from the backend's devices
 * table through address(), which returns the shop a device is bound to.
 */
package com.ixvirel.yundian.shops;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.ixvirel.yundian.R;
import com.ixvirel.yundian.TestEnv;
import com.ixvirel.yundian.mine.ui.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import static com.ixvirel.yundian.TestEnv.click;
import static com.ixvirel.yundian.TestEnv.popup;
import static com.ixvirel.yundian.TestEnv.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AddDeviceTest extends Screens {
    /**
     * A scanned code is this prefix followed by a device id; a code with another prefix is
     * refused.
     */
    private static final String CODE = "http://yourdevice.example/devtest?id=";

    /** The scanner screen sees the code and its answer comes back to the add screen. */
    private static void scan(Activity add, String code) {
        // The camera permission is granted each time so the scanner screen starts without asking.
        shadowOf(TestEnv.app()).grantPermissions(Manifest.permission.CAMERA);
        click(add, R.id.scan_img);
        Activity scan = next();
        ((ZXingView) scan.findViewById(R.id.zxing_view)).onPostParseData(code);
        assertTrue(scan.isFinishing());
        ShadowActivity scanned = shadowOf(scan);
        // The scanner's result code and intent are delivered to the add screen as the answer to
        // the request it started.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, scanned.getResultCode(), scanned.getResultIntent());
        TestEnv.idle();
    }

    private static String address(String device) {
        return stored("devices", "device_id", device, "address_id");
    }

    @Test
    public void scanAndBindADevice() {
        TestEnv.post("yundian/del-device", "session_id=" + session // none left of the one bought: one can be added
                + "&device_id=YD0000000001,YD00000000002,YD00000003,YD0000000004,YD0000000005,YD00000000006");
        Activity shop = forShop1(DeviceIdManageActivity.class);
        click(shop, R.id.add_tv);
        Activity add = next();
        // Before the scan one device is counted in total and one is free; after the add the free
        // count drops to 0 and the id field is cleared.
        assertEquals("1", text(add, R.id.total_num_tv));
        assertEquals("1", text(add, R.id.can_use_tv));
        scan(add, CODE + "YD0000000008");
        assertEquals("YD0000000008", text(add, R.id.id_edit));
        type(add, R.id.remark_edit, "吧台");
        click(add, R.id.submit_tv);
        assertEquals("1", address("YD0000000008"));
        assertEquals("吧台", stored("devices", "device_id", "YD0000000008", "remark"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(add, R.id.id_edit));
        assertEquals("0", text(add, R.id.can_use_tv));
    }

    @Test
    public void aDeviceBoundElsewhereOrUnknownIsAskedAboutFirst() {
        Activity add = forShop1(AddDeviceActivity.class);
        scan(add, CODE + "YD0000000004"); // in my other shop: 1009
        click(add, R.id.submit_tv);
        View asked = popup();
        assertTrue(text(asked, R.id.msg_tv).contains("天鹅湖茶社"));
        // For a device in the user's other shop the dialog offers a yes button, and confirming
        // moves the device to shop 1.
        assertEquals(string(R.string.yes), text(asked, R.id.confirm_tv));
        click(asked, R.id.confirm_tv);
        assertEquals("1", address("YD0000000004"));

        scan(add, CODE + "YD00000007"); // in another owner's shop: 1011
        click(add, R.id.submit_tv);
        // For another owner's device the dialog offers continue_add; cancelling leaves the device
        // in shop 4.
        assertEquals(string(R.string.continue_add), text(popup(), R.id.confirm_tv));
        click(popup(), R.id.cancel_tv);
        assertEquals("4", address("YD00000007"));

        scan(add, CODE + "YD0000000099"); // never registered: 1010
        click(add, R.id.submit_tv);
        click(popup(), R.id.confirm_tv);
        // An unregistered id is bound to shop 1 once it is confirmed.
        assertEquals("1", address("YD0000000099"));
    }

    @Test
    public void addingADeviceChecksIdCodeAndRemark() {
        Activity add = forShop1(AddDeviceActivity.class);
        click(add, R.id.submit_tv);
        // Submitting with no id raises a dialog message, not a toast.
        assertEquals(string(R.string.toast_no_device_id), message());
        scan(add, "http://other.example/?id=YD0000000008");
        assertEquals(string(R.string.toast_device_id_err), ShadowToast.getTextOfLatestToast());
        // A code with the wrong prefix is refused with a toast, and the id field stays empty.
        assertEquals("", text(add, R.id.id_edit));
        click(add, R.id.scan_img);
        Activity scanner = next();
        scanner.onBackPressed(); // the system's back sets no result: code 0 with no data
        // Even this empty result must leave the id field untouched.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        TestEnv.idle();
        assertEquals("", text(add, R.id.id_edit));
        scan(add, CODE + "YD0000000008");
        type(add, R.id.remark_edit, "吧台\uD83D\uDE00");
        click(add, R.id.submit_tv);
        assertEquals(string(R.string.toast_emoji), message());
        // The emoji remark blocks the add, so the device stays unbound and its address is empty.
        assertEquals("", address("YD0000000008"));
    }
}
