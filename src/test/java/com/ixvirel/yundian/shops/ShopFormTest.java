package com.ixvirel.yundian.shops;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.baidu.mapapi.SDKInitializer;
import com.google.gson.JsonObject;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.TestEnv;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.mine.ui.AddDeviceActivity;
import com.ixvirel.yundian.mine.ui.ChooseAddressActivity;
import com.ixvirel.yundian.mine.ui.DeviceAddressManageActivity;
import com.ixvirel.yundian.mine.ui.DeviceIdManageActivity;
import com.ixvirel.yundian.mine.ui.DeviceManageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Locale;

import backend.YundianBackend;

import static com.ixvirel.yundian.shops.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopFormTest {

    @Before
    public void setUp() {
        TestEnv.start();
        TestEnv.login("13800000001");
    }

    @After
    public void tearDown() {
        closeAll();
    }

    private static ActivityController<DeviceManageActivity> myShops() {
        return open(DeviceManageActivity.class, new Intent(TestEnv.app(), DeviceManageActivity.class));
    }

    private static void pickType(Activity form, String type) {
        TestEnv.click(form, R.id.type_ll);
        android.view.View picker = dialog().getWindow().getDecorView();
        ListView wheel = findList(picker);
        for (int i = 0; i < wheel.getAdapter().getCount(); i++) {
            if (type.equals(wheel.getAdapter().getItem(i))) wheel.performItemClick(null, i, i);
        }
        byText(picker, "确定").performClick();
        TestEnv.idle();
    }

    private static ListView findList(android.view.View root) {
        if (root instanceof ListView) return (ListView) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Camera or gallery, then the crop screen writes its picture, then Luban. */
    private static void pickPhoto(Activity form, boolean camera) {
        shadowOf(TestEnv.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestEnv.click(form, R.id.choose_image_ll);
        click(popup(), camera ? R.id.take_photo_tv : R.id.gallery_tv);
        ShadowActivity shadow = shadowOf(form);
        Intent source = shadow.getNextStartedActivityForResult().intent;
        if (camera) {
            Uri photo = source.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // content://com.ixvirel.yundian/external/...
            picture(Environment.getExternalStorageDirectory() + photo.getPath().substring("/external".length()));
            shadow.receiveResult(source, Activity.RESULT_OK, null);
        } else {
            assertEquals(Intent.ACTION_PICK, source.getAction());
            shadow.receiveResult(source, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        }
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        picture(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        TestEnv.idle();
    }

    /** What the camera or crop screen writes. */
    private static void picture(String path) {
        new java.io.File(path).getParentFile().mkdirs();
        try (FileOutputStream file = new FileOutputStream(path)) {
            Bitmap.createBitmap(650, 450, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, file);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The phone is at lat/lng; the map centres there and the geocoder names the place. */
    private static Activity choosePlace(Activity form, double lat, double lng, String name, String line) {
        shadowOf(TestEnv.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) TestEnv.app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Address place = new Address(Locale.CHINA);
        place.setAdminArea("安徽省");
        place.setLocality("合肥市");
        place.setSubLocality("蜀山区");
        place.setFeatureName(name);
        place.setAddressLine(0, line);
        shadowOf(SDKInitializer.getGeocoder()).setFromLocation(Collections.singletonList(place));
        TestEnv.click(form, R.id.address_ll);
        Activity choose = next().get();
        assertEquals(ChooseAddressActivity.class, choose.getClass());
        return choose;
    }

    @Test
    public void addAShopThenItsDevices() {
        ActivityController<DeviceManageActivity> shops = myShops();
        TestEnv.click(shops.get(), R.id.add_tv);
        Activity form = next().get();
        pickType(form, "酒店");
        assertEquals("酒店", text(form, R.id.type_tv));
        pickPhoto(form, false);
        Activity choose = choosePlace(form, 31.84, 117.17, "大蜀山", "淠河路88号");
        assertEquals("大蜀山", text(choose, R.id.name_tv));
        assertEquals("淠河路88号", text(choose, R.id.address_tv));
        TestEnv.click(choose, R.id.confirm_tv);
        assertTrue(choose.isFinishing());
        assertEquals("大蜀山", text(form, R.id.address_title_tv));
        assertEquals("安徽合肥蜀山区淠河路88号", text(form, R.id.address_detail_tv));
        type(form, R.id.phone_edit, "13912345678");
        TestEnv.click(form, R.id.save_tv);

        JsonObject shop = Screens.row("shops", "title", "大蜀山");
        assertEquals("酒店", shop.get("shop_class").getAsString());
        assertEquals("13912345678", shop.get("phone").getAsString());
        assertEquals(31.84, shop.get("lat").getAsDouble(), 0);
        assertEquals(117.17, shop.get("lng").getAsDouble(), 0);
        assertEquals("合肥", shop.get("city").getAsString());
        assertTrue(shop.get("img").getAsString().contains("/img/up"));
        assertTrue(form.isFinishing());
        Activity devices = next().get();
        assertEquals(DeviceIdManageActivity.class, devices.getClass());
        Activity add = next().get();
        assertEquals(AddDeviceActivity.class, add.getClass());
        assertEquals(shop.get("id").getAsString(), add.getIntent().getStringExtra(Constants.addressIdKey));
    }

    @Test
    public void addingAShopChecksTypePhotoPhoneAndTitle() {
        Activity form = open(DeviceAddressManageActivity.class, new Intent(TestEnv.app(), DeviceAddressManageActivity.class)).get();
        TestEnv.click(form, R.id.save_tv);
        assertEquals(string(R.string.toast_no_type), message());
        pickType(form, "餐饮");
        TestEnv.click(form, R.id.save_tv);
        assertEquals(string(R.string.toast_no_shop_img), message());
        pickPhoto(form, false);
        type(form, R.id.phone_edit, "12345");
        TestEnv.click(form, R.id.save_tv);
        assertEquals(string(R.string.pop_phone_error), text(popup(), R.id.msg_tv));
        click(popup(), R.id.confirm_tv);
        type(form, R.id.phone_edit, "");
        TestEnv.click(form, R.id.save_tv);
        assertEquals(string(R.string.pop_no_phone), text(popup(), R.id.msg_tv));
        click(popup(), R.id.confirm_tv);
        TestEnv.click(form, R.id.save_tv);
        assertEquals(string(R.string.toast_no_shop_title), message());
        assertEquals(4, YundianBackend.table("shops").size());
    }

    @Test
    public void choosingAPlaceChecksTitleDetailAndEmoji() {
        Activity form = open(DeviceAddressManageActivity.class, new Intent(TestEnv.app(), DeviceAddressManageActivity.class)).get();
        Activity choose = choosePlace(form, 31.84, 117.17, "大蜀山", "淠河路88号");
        type(choose, R.id.name_tv, "");
        TestEnv.click(choose, R.id.confirm_tv);
        assertEquals(string(R.string.toast_address_title_first), message());
        type(choose, R.id.name_tv, "大蜀山");
        type(choose, R.id.address_tv, "");
        TestEnv.click(choose, R.id.confirm_tv);
        assertEquals(string(R.string.toast_address_detail_first), message());
        type(choose, R.id.address_tv, "淠河路\uD83D\uDE00");
        TestEnv.click(choose, R.id.confirm_tv);
        assertEquals(string(R.string.toast_emoji), message());
        assertFalse(choose.isFinishing());
        assertEquals("", text(form, R.id.address_title_tv));
    }

    @Test
    public void editAShop() {
        ActivityController<DeviceManageActivity> shops = myShops();
        RecyclerView list = shops.get().findViewById(R.id.address_recy);
        click(row(list, 0), R.id.edit_img);
        Activity form = next().get();
        assertEquals(DeviceAddressManageActivity.class, form.getClass());
        assertEquals("餐饮", text(form, R.id.type_tv));
        assertEquals("万达广场店", text(form, R.id.address_title_tv));
        assertEquals("13800000001", text(form, R.id.phone_edit));
        pickType(form, "酒店");
        pickPhoto(form, true);
        TestEnv.click(choosePlace(form, 31.85, 117.29, "万达茂", "滨湖新区"), R.id.confirm_tv);
        TestEnv.click(form, R.id.save_tv);

        JsonObject shop = Screens.row("shops", "id", "1");
        assertEquals("万达茂", shop.get("title").getAsString());
        assertEquals("酒店", shop.get("shop_class").getAsString());
        assertEquals(31.85, shop.get("lat").getAsDouble(), 0);
        assertTrue(shop.get("img").getAsString().contains("/img/up"));
        assertTrue(form.isFinishing());
        shops.pause().stop().restart().resume();
        TestEnv.idle();
        assertEquals("万达茂", text(row(list, 0), R.id.shop_name_tv));
    }
}
