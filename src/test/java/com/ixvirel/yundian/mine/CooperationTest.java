/*
 * Tests the cooperation entry and its two forms for a signed-in user. The supplier form must post
 * a row to the backend's coops table and reject incomplete input with a toast per field. The joint
 * promotion screen must dial only after the call permission is granted. FIELDS and VALUES are
 * parallel arrays, and fill uses them to build a form that is valid up to a chosen field, which
 * lets the validation test walk the checks one at a time.
 */
package com.ixvirel.yundian.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.TestEnv;
import com.ixvirel.yundian.mine.ui.CooperationActivity;
import com.ixvirel.yundian.mine.ui.JointPromotionActivity;
import com.ixvirel.yundian.mine.ui.MineAcivity;
import com.ixvirel.yundian.mine.ui.SupplierCooperationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.YundianBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CooperationTest {

    /**
     * Edit text ids in the order the form checks them; VALUES holds a valid entry for each at the
     * same index.
     */
    private static final int[] FIELDS = {R.id.company_name_edit, R.id.name_edit, R.id.phone_edit, R.id.product_edit,
            R.id.companyArea_edit, R.id.output_edit, R.id.workerNumber_edit};
    private static final String[] VALUES = {"合肥云电科技", "赵六", "13900000009", "充电线", "2000", "500", "30"};

    @Before
    public void setUp() {
        TestEnv.start();
        TestEnv.login("13800000001");
    }

    private static Activity cooperation() {
        Activity mine = TestEnv.open(MineAcivity.class);
        TestEnv.click(mine, R.id.cooperate_ll);
        Activity cooperation = TestEnv.follow(mine);
        assertEquals(CooperationActivity.class, cooperation.getClass());
        return cooperation;
    }

    /**
     * Fields before upTo get their valid value, field upTo gets last, and the rest are cleared.
     * For example, fill(form, 2, "1390000") fills company and contact name, puts a short phone
     * third and leaves the rest empty. With upTo equal to FIELDS.length every field is valid and
     * last is never used.
     */
    private static void fill(Activity form, int upTo, String last) {
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) form.findViewById(FIELDS[i])).setText(i < upTo ? VALUES[i] : i == upTo ? last : "");
        }
    }

    @Test
    public void applyAsASupplier() {
        Activity cooperation = cooperation();
        TestEnv.click(cooperation, R.id.bc1_img);
        Activity form = TestEnv.follow(cooperation);
        assertEquals(SupplierCooperationActivity.class, form.getClass());
        fill(form, FIELDS.length, "");
        // The second check option is what the stored row records as on_market 0.
        TestEnv.click(form, R.id.checkTwo_ll);
        TestEnv.click(form, R.id.submit_tv);

        JsonObject coop = YundianBackend.table("coops").get(0).getAsJsonObject();
        assertEquals("合肥云电科技", coop.get("compay_name").getAsString());
        assertEquals("13900000009", coop.get("phone").getAsString());
        assertEquals("0", coop.get("on_market").getAsString());
        assertEquals("30", coop.get("factory_peopnum").getAsString());
        // A successful submit also closes the form.
        assertTrue(form.isFinishing());
    }

    @Test
    public void eachMissingSupplierFieldGetsItsMessage() {
        Activity form = TestEnv.open(SupplierCooperationActivity.class);
        int[] messages = {R.string.toast_no_company, R.string.toast_no_contact_name, R.string.toast_no_contact_phone,
                R.string.toast_no_product, R.string.toast_no_factory_area, R.string.toast_no_out_value, R.string.toast_no_peopnum};
        // Round i leaves field i and every later field empty, with all earlier ones filled, so the
        // toast must name exactly field i.
        for (int i = 0; i < FIELDS.length; i++) {
            fill(form, i, "");
            TestEnv.click(form, R.id.submit_tv);
            assertEquals(form.getString(messages[i]), ShadowToast.getTextOfLatestToast());
        }
        // A phone that is present but too short gets the same toast as a missing one.
        fill(form, 2, "1390000");
        TestEnv.click(form, R.id.submit_tv);
        assertEquals(form.getString(R.string.toast_no_contact_phone), ShadowToast.getTextOfLatestToast());
        // None of these submits may create a row.
        assertEquals(0, YundianBackend.table("coops").size());
    }

    @Test
    public void jointPromotionDialsOnceCallingIsAllowed() {
        Activity cooperation = cooperation();
        TestEnv.click(cooperation, R.id.bc2_img);
        Activity joint = TestEnv.follow(cooperation);
        assertEquals(JointPromotionActivity.class, joint.getClass());
        // Without CALL_PHONE the tap shows a toast and starts no activity.
        TestEnv.click(joint, R.id.phone_view);
        assertEquals(joint.getString(R.string.no_phone_permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(joint).getNextStartedActivity());

        // Granting the permission on the application is enough for the next tap to start an
        // ACTION_CALL intent with the tel: number.
        shadowOf(TestEnv.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        TestEnv.click(joint, R.id.phone_view);
        Intent call = shadowOf(joint).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0000-00000000", call.getDataString());
    }
}
