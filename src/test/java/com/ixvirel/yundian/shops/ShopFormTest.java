/*
 * Tests the shop form: adding a shop end to end, the checks made before saving, and editing an
 * existing shop. pickType picks an entry in the type picker dialog. pickPhoto plays the camera or
 * gallery and then the crop screen, writing real PNG files where the form asks for them and
 * feeding back the results. choosePlace sets a GPS fix and a geocoder answer before opening the
 * place screen. After saving, the tests read the backend's shops table for the title, type, phone,
 * coordinates and uploaded image.
 */
package com.ixvirel.yundian.shops;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.*;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.SDKInitializer;
import com.google.gson.JsonObject;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.TestEnv;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.mine.ui.*;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Locale;

import backend.YundianBackend;

import static com.ixvirel.yundian.TestEnv.click;
import static com.ixvirel.yundian.TestEnv.popup;
import static com.ixvirel.yundian.TestEnv.row;
import static com.ixvirel.yundian.TestEnv.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ShopFormTest extends Screens {

    /** The picker's wheel, then 确定. */
    private static void pickType(Activity form, String type) {
        click(form, R.id.type_ll);
        // The picker is the most recent dialog; searching its decor view for the item text keeps
        // the test independent of the wheel's order.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View item = byText(picker, type);
        // The cast requires the matched text to sit directly in the wheel's ListView, and
        // performItemClick needs its adapter position, which is looked up from the view.
        ListView wheel = (ListView) item.getParent();
        wheel.performItemClick(item, wheel.getPositionForView(item), 0);
        TestEnv.dialogButton("确定");
    }

    /** Camera or gallery, then the crop screen writes its picture, then Luban. */
    private static void pickPhoto(Activity form, boolean camera) {
        // Granting both permissions and marking storage as mounted first makes the form go
        // straight to its intent instead of asking or refusing.
        shadowOf(TestEnv.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(form, R.id.choose_image_ll);
        click(popup(), camera ? R.id.take_photo_tv : R.id.gallery_tv);
        ShadowActivity shadow = shadowOf(form);
        // This takes the recorded camera or gallery request; passing that same intent to
        // receiveResult makes the request code match what the form expects.
        Intent source = shadow.getNextStartedActivityForResult().intent;
        if (camera) { // to content://com.ixvirel.yundian/external/...
            // substring(9) drops the leading /external segment of the content Uri's path, so the
            // picture is written under external storage where that Uri points.
            picture(Environment.getExternalStorageDirectory() + ((Uri) source.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath().substring(9));
            shadow.receiveResult(source, Activity.RESULT_OK, null);
        } else {
            assertEquals(Intent.ACTION_PICK, source.getAction());
            // For the gallery, the result carries only a media Uri; the form then starts the crop
            // screen, whose output file the test fills next.
            shadow.receiveResult(source, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        }
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The crop request names its own output file; writing a picture there before RESULT_OK
        // gives the form a real image to work with.
        picture(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        // idle lets the image handling and upload finish, so the form holds the picture before a
        // test saves.
        TestEnv.idle();
    }

    private static void picture(String path) {
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream file = new FileOutputStream(path)) {
            // A 650 by 450 bitmap is written as PNG at quality 100; an IOException fails the test.
            Bitmap.createBitmap(650, 450, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, file);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The phone is at lat/lng: the map centres there and the geocoder names the place. */
    private static Activity choosePlace(Activity form, double lat, double lng, String name, String line) {
        shadowOf(TestEnv.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        // The fix is stamped with the current time and given to the shadowed LocationManager, so
        // the place screen receives these coordinates as the phone's position.
        shadowOf((LocationManager) TestEnv.app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Address place = new Address(Locale.CHINA);
        place.setAdminArea("安徽省");
        place.setLocality("合肥市");
        place.setSubLocality("蜀山区");
        place.setFeatureName(name);
        place.setAddressLine(0, line);
        // The geocoder returns one Address; the form then expects the detail line 安徽合肥蜀山区淠河路88号
        // built from the province, city, district and first address line.
        shadowOf(SDKInitializer.getGeocoder()).setFromLocation(Collections.singletonList(place));
        click(form, R.id.address_ll);
        // The tap only records the start; next builds the place screen so the caller can edit and
        // confirm it.
        return next();
    }

    @Test
    public void addAShopThenItsDevices() {
        click(open(DeviceManageActivity.class).get(), R.id.add_tv);
        Activity form = next();
        // Type, photo, place and phone are filled in before saving.
        pickType(form, "酒店");
        pickPhoto(form, false);
        Activity choose = choosePlace(form, 31.84, 117.17, "大蜀山", "淠河路88号");
        click(choose, R.id.confirm_tv);
        assertTrue(choose.isFinishing());
        // Confirming finishes the place screen and writes the combined address into the form.
        assertEquals("安徽合肥蜀山区淠河路88号", text(form, R.id.address_detail_tv));
        type(form, R.id.phone_edit, "13912345678");
        click(form, R.id.save_tv);

        // The shop is found by title, which came from the geocoder's feature name.
        JsonObject shop = stored("shops", "title", "大蜀山");
        assertEquals("酒店", shop.get("shop_class").getAsString());
        assertEquals("13912345678", shop.get("phone").getAsString());
        assertEquals(31.84, shop.get("lat").getAsDouble(), 0);
        assertEquals(117.17, shop.get("lng").getAsDouble(), 0);
        // The stored img must contain /img/up, showing the cropped photo went through the
        // backend's upload.
        assertTrue(shop.get("img").getAsString().contains("/img/up"));
        assertTrue(form.isFinishing());
        // Saving a new shop starts two screens in order: the device id list, then the add-device
        // screen, which gets the new shop's id under addressIdKey.
        assertEquals(DeviceIdManageActivity.class, next().getClass());
        Activity add = next();
        assertEquals(AddDeviceActivity.class, add.getClass());
        assertEquals(shop.get("id").getAsString(), add.getIntent().getStringExtra(Constants.addressIdKey));
    }

    @Test
    public void addingAShopChecksTypePhotoPhoneTitleAndPlace() {
        Activity form = open(DeviceAddressManageActivity.class).get();
        // Each save reveals the next missing item, in the order type, photo, phone, title; the
        // form stops at the first problem.
        click(form, R.id.save_tv);
        assertEquals(string(R.string.toast_no_type), message());
        pickType(form, "餐饮");
        click(form, R.id.save_tv);
        assertEquals(string(R.string.toast_no_shop_img), message());
        pickPhoto(form, false);
        type(form, R.id.phone_edit, "12345");
        click(form, R.id.save_tv);
        // Phone problems appear in a popup with its own confirm, not as a dialog message, and the
        // popup is dismissed before the next tap.
        assertEquals(string(R.string.pop_phone_error), text(popup(), R.id.msg_tv));
        click(popup(), R.id.confirm_tv);
        type(form, R.id.phone_edit, "");
        click(form, R.id.save_tv);
        assertEquals(string(R.string.pop_no_phone), text(popup(), R.id.msg_tv));
        click(popup(), R.id.confirm_tv);
        // Saving again after confirming the no-phone popup reaches the title check, so once
        // acknowledged an empty phone does not stop the save.
        click(form, R.id.save_tv);
        assertEquals(string(R.string.toast_no_shop_title), message());

        Activity choose = choosePlace(form, 31.84, 117.17, "大蜀山", "淠河路88号");
        // The place screen is filled from the geocoder; each field is cleared in turn to check its
        // own message before confirming.
        type(choose, R.id.name_tv, "");
        click(choose, R.id.confirm_tv);
        assertEquals(string(R.string.toast_address_title_first), message());
        type(choose, R.id.name_tv, "大蜀山");
        type(choose, R.id.address_tv, "");
        click(choose, R.id.confirm_tv);
        assertEquals(string(R.string.toast_address_detail_first), message());
        type(choose, R.id.address_tv, "淠河路\uD83D\uDE00");
        click(choose, R.id.confirm_tv);
        assertEquals(string(R.string.toast_emoji), message());
        // Each refused confirm keeps the place screen open and the form's title empty, and the
        // shops table still has four rows, so nothing was saved.
        assertFalse(choose.isFinishing());
        assertEquals("", text(form, R.id.address_title_tv));
        assertEquals(4, YundianBackend.table("shops").size());
    }

    @Test
    public void editAShop() {
        ActivityController<DeviceManageActivity> shops = open(DeviceManageActivity.class);
        RecyclerView list = shops.get().findViewById(R.id.address_recy);
        // edit_img on row 0 opens the form filled from shop 1.
        click(row(list, 0), R.id.edit_img);
        Activity form = next();
        assertEquals("餐饮", text(form, R.id.type_tv));
        assertEquals("万达广场店", text(form, R.id.address_title_tv));
        assertEquals("13800000001", text(form, R.id.phone_edit));
        // Here the camera path is used; the add tests use the gallery.
        pickPhoto(form, true);
        click(choosePlace(form, 31.85, 117.29, "万达茂", "滨湖新区"), R.id.confirm_tv);
        click(form, R.id.save_tv);

        JsonObject shop = stored("shops", "id", "1");
        assertEquals("万达茂", shop.get("title").getAsString());
        assertEquals(31.85, shop.get("lat").getAsDouble(), 0);
        assertTrue(shop.get("img").getAsString().contains("/img/up"));
        // Stopping and restarting brings the list screen back, and its reload shows the new title
        // in row 0.
        shops.pause().stop().restart().resume();
        TestEnv.idle();
        assertEquals("万达茂", text(row(list, 0), R.id.shop_name_tv));
    }
}
