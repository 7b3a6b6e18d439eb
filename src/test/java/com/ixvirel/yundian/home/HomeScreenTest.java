/*
 * Robolectric tests for the rest of the home screen: the paged nearby-shop list with pull to
 * refresh, notices in the marquee and popup, the avatar loaded by Glide, the update dialog and the
 * service-line calls. Tests set up data through backend posts or by changing YundianBackend's
 * private config by reflection, then open MainActivity or NearbyShopsActivity. Started activities
 * are read from the shadow application instead of being launched. Several helpers wait on the main
 * looper because Glide and list paging finish asynchronously.
 */
package com.ixvirel.yundian.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.JsonObject;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.TestEnv;
import com.ixvirel.yundian.charge.ui.NearbyShopsActivity;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.mine.ui.MineAcivity;
import com.ixvirel.yundian.others.ui.ContactSheetDialogFragment;
import com.ixvirel.yundian.others.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import backend.YundianBackend;

import static com.ixvirel.yundian.TestEnv.popup;
import static com.ixvirel.yundian.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7, jobs 2 to 6: nearby list, notices, avatar, update check, service calls. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Before
    public void setUp() {
        TestEnv.start();
    }

    /**
     * Looks up the row by adapter position, so it must be laid out. With View.NO_ID the row's
     * itemView is itself the TextView, as for the footer.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return ((TextView) (id == View.NO_ID ? row.itemView : row.itemView.findViewById(id))).getText().toString();
    }

    /**
     * Scrolling to the last row binds it, which for the loading row asks for the next page.
     */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestEnv.idle();
    }

    /** Pulls the list down; the spinner's end animation, which would call the listener, isn't drawn here, so the listener is called as it would. */
    private static void pullDown(SwipeRefreshLayout swipe) {
        // The events run from y 10 to 400 with 20 ms between them, far enough for the layout to
        // start refreshing.
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 40, 200, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0));
        }
        assertTrue(swipe.isRefreshing());
        // TestEnv.pull calls the refresh listener that the spinner's animation would have called.
        TestEnv.pull(swipe);
        TestEnv.idle();
    }

    @Test
    public void nearbyShopsPageByPageAndOpenTheChooser() throws Exception {
        String owner = TestEnv.login("13800000003");
        // Seven more shops at latitudes 32.0 to 32.6, added to the four seeded ones.
        for (int i = 0; i < 7; i++) {
            TestEnv.post("yundian/add-device-address", "session_id=" + owner
                    + "&title=shop" + i + "&shop_class=a&file=iVBORw0KGgo=&lat=32." + i + "&lng=117.3");
        }
        TestEnv.login("13800000002");
        MainActivity main = HomeMapTest.openLocated(31.8390, 117.2650);
        // The list button only starts NearbyShopsActivity with the phone's position as extras; the
        // test opens it with that same intent.
        TestEnv.click(main, R.id.list_img);
        Intent open = shadowOf(TestEnv.app()).getNextStartedActivity();
        assertEquals(31.8390, open.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(117.2650, open.getDoubleExtra("lng", 0), 1e-9);
        NearbyShopsActivity nearby = TestEnv.open(NearbyShopsActivity.class, open);
        RecyclerView list = nearby.findViewById(R.id.shops_recy);
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("科大咖啡馆", rowText(list, 0, R.id.shop_name_tv));
        assertEquals("1台可用 / 共1台", rowText(list, 0, R.id.shop_device_num_tv));
        assertEquals("0米", rowText(list, 0, R.id.shop_distance_tv));

        // The first scroll loads the next page and the second reaches the new end. The count ends
        // at 12, and the last row is the no-more footer after all 11 shops.
        scrollToEnd(list);
        scrollToEnd(list);
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(TestEnv.app().getString(R.string.info_nomore), rowText(list, 11, View.NO_ID));

        list.scrollToPosition(0);
        TestEnv.idle();
        // Pulling down reloads from the first page, so the count drops back to 11 and the spinner
        // stops.
        pullDown(nearby.findViewById(R.id.swipe));
        assertEquals(11, list.getAdapter().getItemCount());
        assertFalse(((SwipeRefreshLayout) nearby.findViewById(R.id.swipe)).isRefreshing());
        // A refused reload must also stop the spinner and leave the list unchanged.
        assertTrue(TestEnv.refusedPullStops(nearby.getWindow().getDecorView(), "yundian/device-point"));
        assertEquals(11, list.getAdapter().getItemCount());
        // Tapping a row opens the navigation chooser; the web option is visible even though no map
        // app is installed.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.VISIBLE, popup().findViewById(R.id.gaode_web_tv).getVisibility());
        popup().findViewById(R.id.gaode_web_tv).performClick();
        assertTrue(shadowOf(TestEnv.app()).getNextStartedActivity().getDataString().startsWith("http://uri.amap.com/navigation?to="));
    }

    @Test
    public void nearbyShopsWithNoneShowTheEmptyView() {
        HomeMapTest.removeAllShops();
        // With every shop deleted the list shows a single empty-view row.
        Activity nearby = TestEnv.open(NearbyShopsActivity.class);
        RecyclerView list = nearby.findViewById(R.id.shops_recy);
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(list.getChildAt(0).findViewById(R.id.nodata_img));
    }

    @Test
    public void noticesRunInTheMarqueeAndPopUp() {
        TestEnv.login("13800000002");
        MainActivity main = TestEnv.open(MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.notice_ll).getVisibility());
        // The marquee's first child holds the first notice text.
        assertEquals("天鹅湖茶社已上线云电充电，欢迎体验", ((TextView) ((android.view.ViewGroup) main.findViewById(R.id.notice_tv)).getChildAt(0)).getText().toString());
        View notice = popup();
        assertEquals("新店上线", text(notice, R.id.notice_title_tv));
        assertEquals("天鹅湖茶社已上线云电充电，首次充电免费。", text(notice, R.id.notice_content_tv));
        assertEquals("云电运营", text(notice, R.id.notice_author_tv));
        assertEquals("2019-05-01", text(notice, R.id.notice_time_tv));
    }

    @Test
    public void theAvatarShowsAndOpensMine() throws Exception {
        TestEnv.login("13800000002");
        MainActivity main = TestEnv.open(MainActivity.class);
        // Opening the main screen stores the user id under Constants.userIdKey.
        assertEquals("10002", TestEnv.prefs().getString(Constants.userIdKey, ""));
        ImageView head = main.findViewById(R.id.head_img);
        // Glide loads off the main thread, so the loop waits up to 50 steps of 100 ms for its
        // drawable.
        for (int i = 0; i < 50 && !(head.getDrawable() instanceof GlideDrawable); i++) {
            Thread.sleep(100);
            TestEnv.idle();
        }
        assertTrue(head.getDrawable() instanceof GlideDrawable);
        TestEnv.click(main, R.id.head_img);
        assertEquals(MineAcivity.class.getName(), shadowOf(TestEnv.app()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads the backend's private static conf reflectively; changing the returned object changes
     * what later version checks reply.
     */
    private static JsonObject versions() throws Exception {
        Field conf = YundianBackend.class.getDeclaredField("conf");
        conf.setAccessible(true);
        return ((JsonObject) conf.get(null)).getAsJsonObject("versions");
    }

    @Test
    public void aNewerVersionAsksToUpdateAndForcesBelowTheForceVersion() throws Exception {
        TestEnv.login("13800000002");
        TestEnv.open(MainActivity.class);
        assertNull(ShadowDialog.getLatestDialog());

        // 27 is above the current_version 26 the app signs with, so the next open offers an
        // optional, cancelable update.
        versions().addProperty("andriodversion", 27);
        TestEnv.open(MainActivity.class);
        Dialog optional = ShadowDialog.getLatestDialog();
        assertTrue(optional.isShowing());
        assertTrue(shadowOf(optional).isCancelable());
        ((android.support.v7.app.AlertDialog) optional).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        TestEnv.idle();
        assertFalse(optional.isShowing());

        // Once the force version is also above the app's, the dialog can't be cancelled, hides its
        // negative button, and its positive button opens the download page.
        versions().addProperty("force_update_version", 27);
        TestEnv.open(MainActivity.class);
        android.support.v7.app.AlertDialog forced = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.getButton(Dialog.BUTTON_NEGATIVE).getVisibility());
        forced.getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestEnv.idle();
        assertTrue(shadowOf(TestEnv.app()).getNextStartedActivity().getDataString().startsWith("http://a.app.qq.com/o/simple.jsp?pkgname=com.ixvirel.yundian"));
    }

    @Test
    public void theServiceLineIsCalledOnceThePhonePermissionIsGranted() {
        TestEnv.login("13800000002");
        MainActivity main = TestEnv.open(MainActivity.class);
        // Without CALL_PHONE the contact row only shows a toast and starts nothing.
        TestEnv.click(main, R.id.service_img);
        View contact = popup();
        contact.findViewById(R.id.contact_tv).performClick();
        assertEquals(TestEnv.app().getString(R.string.no_phone_permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(TestEnv.app()).getNextStartedActivity());

        shadowOf(TestEnv.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Each row dials its own number, in this order.
        int[] rows = {R.id.contact_tv, R.id.contact_tv_1, R.id.contact_tv_2};
        String[] numbers = {"tel:400-000-0001", "tel:400-000-0002", "tel:400-000-0000"};
        for (int i = 0; i < rows.length; i++) {
            contact.findViewById(rows[i]).performClick();
            Intent call = shadowOf(TestEnv.app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals(numbers[i], call.getDataString());
        }

        // The sheet fragment is shown directly; its contact row dials contact_phone, and cancel
        // removes the fragment.
        ContactSheetDialogFragment sheet = new ContactSheetDialogFragment();
        sheet.show(main.getSupportFragmentManager(), "contact");
        TestEnv.idle();
        sheet.getDialog().findViewById(R.id.contact_tv).performClick();
        TestEnv.idle();
        Intent call = shadowOf(TestEnv.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + TestEnv.app().getString(R.string.contact_phone), call.getDataString());
        sheet.getDialog().findViewById(R.id.cancel_tv).performClick();
        TestEnv.idle();
        assertFalse(sheet.isAdded());
    }
}
