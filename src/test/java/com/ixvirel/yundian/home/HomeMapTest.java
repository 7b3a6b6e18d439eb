/*
 * Robolectric tests of the home map: MainActivity centres on the phone's last known GPS fix,
 * titles itself with the number of nearby shops and places one clickable marker per shop. A marker
 * opens a shop card that leads to ShopInfoActivity and its navigation chooser. placePhone and
 * openLocated set the location and permission before MainActivity is created, because the screen
 * reads both on opening. removeAllShops deletes the seeded shops through the backend so the empty
 * case can be checked.
 */
package com.ixvirel.yundian.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.TestEnv;
import com.ixvirel.yundian.charge.ui.ShopInfoActivity;
import com.ixvirel.yundian.others.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.ixvirel.yundian.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7, job 1: the shops around the phone on the home map. */
@RunWith(RobolectricTestRunner.class)
public class HomeMapTest {

    @Before
    public void setUp() {
        TestEnv.start();
    }

    /**
     * Sets the shadow LocationManager's last known GPS fix; the screen reads it when it opens or
     * when the locate button is clicked.
     */
    static void placePhone(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) TestEnv.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * Permission must be granted and the fix placed before the screen opens.
     */
    static MainActivity openLocated(double lat, double lng) {
        shadowOf(TestEnv.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        placePhone(lat, lng);
        return TestEnv.open(MainActivity.class);
    }

    /** The markers on the map stand-in: its clickable children, by position. */
    private static List<View> markers(Activity main) {
        MapView map = main.findViewById(R.id.bmapView);
        List<View> markers = new ArrayList<>();
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i).hasOnClickListeners()) markers.add(map.getChildAt(i));
        }
        return markers;
    }

    /**
     * A marker's tag is its LatLng; latitudes are compared within 1e-6 and a missing marker fails
     * the test with an AssertionError.
     */
    private static void clickMarkerAt(Activity main, double lat) {
        for (View marker : markers(main)) {
            if (Math.abs(((LatLng) marker.getTag()).latitude - lat) < 1e-6) {
                marker.performClick();
                TestEnv.idle();
                return;
            }
        }
        throw new AssertionError("no marker at " + lat);
    }

    /** The owners delete their shops, as in their shop list. */
    static void removeAllShops() {
        // Shops 1 to 3 belong to one owner and shop 4 to another, so each delete is sent with the
        // right session.
        String owner = TestEnv.login("13800000001");
        for (String id : new String[] {"1", "2", "3"}) {
            TestEnv.post("yundian/del-device-address", "session_id=" + owner + "&address_id=" + id);
        }
        TestEnv.post("yundian/del-device-address", "session_id=" + TestEnv.login("13800000003") + "&address_id=4");
    }

    /**
     * Reads the target of the map's current status, which is where the map is centred.
     */
    private static LatLng centre(Activity main) {
        return ((MapView) main.findViewById(R.id.bmapView)).getMap().getMapStatus().target;
    }

    @Test
    public void locatesShowsTheShopsAndNavigatesToOne() {
        TestEnv.login("13800000002");
        // The phone is placed on a shop's coordinates; four markers and the matching title are
        // expected.
        MainActivity main = openLocated(31.8390, 117.2650);
        assertEquals(31.8390, centre(main).latitude, 1e-9);
        assertEquals("附近有4家门店", text(main, R.id.title_tv));
        assertEquals(4, markers(main).size());

        clickMarkerAt(main, 31.839);
        assertEquals(View.VISIBLE, main.findViewById(R.id.shop_info_cdv).getVisibility());
        assertEquals("科大咖啡馆", text(main, R.id.shop_name_tv));
        assertEquals("安徽省合肥市蜀山区金寨路96号", text(main, R.id.shop_address_tv));

        // Tapping the card opens the shop's info screen.
        TestEnv.click(main, R.id.shop_info_cdv);
        Activity info = TestEnv.follow(main);
        assertEquals(ShopInfoActivity.class, info.getClass());
        assertEquals("科大咖啡馆", text(info, R.id.name_tv));
        assertEquals("1台", text(info, R.id.total_num_tv));

        // Baidu Map installed, Amap not: the chooser offers Baidu and the web map
        PackageInfo baidu = new PackageInfo();
        // Only Baidu Map is installed, so the chooser built next depends on the package manager
        // seeing it.
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(info.getPackageManager()).installPackage(baidu);
        TestEnv.click(info, R.id.go_img);
        View chooser = TestEnv.popup();
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.baidu_tv).getVisibility());
        assertEquals(View.GONE, chooser.findViewById(R.id.gaode_tv).getVisibility());
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.gaode_web_tv).getVisibility());
        chooser.findViewById(R.id.baidu_tv).performClick();
        Intent navigation = shadowOf(TestEnv.app()).getNextStartedActivity();
        // The destination holds the shop's latitude and longitude with driving mode.
        assertEquals("baidumap://map/direction?destination=31.839,117.265&mode=driving", navigation.getDataString());
    }

    @Test
    public void locateAgainReloadsAndAMarkerPicksItsShop() {
        String owner = TestEnv.login("13800000003");
        // A fifth shop is added at 31.9, 117.3 by the second owner, so it only shows once the map
        // reloads.
        TestEnv.post("yundian/add-device-address", "session_id=" + owner
                + "&title=%E6%96%B0%E5%BA%97&shop_class=a&file=iVBORw0KGgo=&lat=31.9&lng=117.3&detail_address=x");
        TestEnv.login("13800000002");
        MainActivity main = openLocated(31.8390, 117.2650);
        // Selecting a shop first lets the test check that the reload hides the card again.
        clickMarkerAt(main, 31.839);

        // Moving the fix and tapping locate recentres the map, hides the card and reloads the
        // markers, five now.
        placePhone(31.9, 117.3);
        TestEnv.click(main, R.id.locate_img);
        TestEnv.idleFor(1000);
        assertEquals(31.9, centre(main).latitude, 1e-9);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.shop_info_cdv).getVisibility());
        assertEquals(5, markers(main).size());
        clickMarkerAt(main, 31.9);
        assertEquals("新店", text(main, R.id.shop_name_tv));
        // A shop from before the reload can still be picked from its marker.
        clickMarkerAt(main, 31.8205);
        assertEquals("天鹅湖茶社", text(main, R.id.shop_name_tv));
    }

    @Test
    public void withoutShopsOrPermissionTheMapShowsNone() {
        removeAllShops();
        TestEnv.login("13800000002");

        // No location permission: the map stays at its default centre and asks for no shops
        placePhone(31.8390, 117.2650);
        // Opened with the fix placed but no permission granted.
        MainActivity main = TestEnv.open(MainActivity.class);
        TestEnv.idleFor(2000);
        // Without permission the map keeps its default centre and the title keeps its default
        // text.
        assertEquals(39.914935, centre(main).latitude, 1e-9);
        assertEquals("云电", text(main, R.id.title_tv));

        // Once permission is granted, locate recentres at once and the title counts zero shops.
        shadowOf(TestEnv.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TestEnv.click(main, R.id.locate_img);
        assertEquals(31.8390, centre(main).latitude, 1e-9);
        assertEquals("附近有0家门店", text(main, R.id.title_tv));
        assertTrue(markers(main).isEmpty());
    }
}
