/*
 * Robolectric tests for the charge countdown, the static and dynamic pass-code screens, the fault
 * report and the questionnaire, all run against the in-process YundianBackend. Each test logs in
 * through TestEnv and reaches a screen either directly with a device id extra (openFor) or through
 * the payment flow borrowed from ChargeFlowTest. It then reads views or backend tables to check
 * the result. ChargeFlowTest.prepare runs before every test so each one starts from the same
 * seeded devices and tables. The helpers wait on the main looper before reading or clicking rows,
 * because RecyclerView children exist only after layout.
 */
package com.ixvirel.yundian.charge;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.TestEnv;
import com.ixvirel.yundian.charge.ui.ChargeActivity;
import com.ixvirel.yundian.charge.ui.DynamicPassChargeActivity;
import com.ixvirel.yundian.charge.ui.ExceptionActivity;
import com.ixvirel.yundian.charge.ui.PassChargeActivity;
import com.ixvirel.yundian.charge.ui.QuestionNaireActivity;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.others.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Timer;
import java.util.TimerTask;

import backend.YundianBackend;

import static com.ixvirel.yundian.TestEnv.dialogMessage;
import static com.ixvirel.yundian.TestEnv.text;
import static com.ixvirel.yundian.charge.ChargeFlowTest.device;
import static com.ixvirel.yundian.charge.ChargeFlowTest.payWithCoupons;
import static com.ixvirel.yundian.charge.ChargeFlowTest.played;
import static com.ixvirel.yundian.charge.ChargeFlowTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The charge screens, the fault report and the questionnaire (issue 8, jobs 4, 7, 8). */
@RunWith(RobolectricTestRunner.class)
public class ChargeScreensTest {

    @Before
    public void setUp() {
        ChargeFlowTest.prepare();
    }

    /**
     * Puts deviceId under Constants.deviceIdKey, the extra the charge and report screens are
     * opened with here, then starts the screen through TestEnv.open.
     */
    static <T extends Activity> T openFor(Class<T> screen, String deviceId) {
        return TestEnv.open(screen, new Intent(TestEnv.app(), screen).putExtra(Constants.deviceIdKey, deviceId));
    }

    /**
     * Joins the pass_code_tv text of each laid-out child in order, one cell per character, so a
     * code "1234" in four cells gives "1234"; rows not laid out are not counted.
     */
    static String cells(Activity a) {
        // Without this wait the rows may not be laid out yet, getChildCount is 0 and the result is
        // an empty string.
        TestEnv.idleFor(100);
        RecyclerView cells = a.findViewById(R.id.pass_code_recy);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < cells.getChildCount(); i++) {
            code.append(((TextView) cells.getChildAt(i).findViewById(R.id.pass_code_tv)).getText());
        }
        return code.toString();
    }

    /**
     * The row index is among laid-out children, not adapter positions; the two match only while
     * the list is unscrolled, as it is in these tests.
     */
    static void tickRow(Activity a, int list, int row) {
        TestEnv.idleFor(100);
        ((RecyclerView) a.findViewById(list)).getChildAt(row).findViewById(R.id.item_question_cdv).performClick();
        // Lets the click's posted work run so the next step sees the row ticked.
        TestEnv.idle();
    }

    /**
     * Sets the text directly instead of typing keys; whatever the screen reads at submit time is
     * this value.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void theChargeScreenCountsDownRereadsTheStatusAndEnds() throws InterruptedException {
        String session = TestEnv.login("13800000001");
        // Starts a charge on the device straight through the backend, so the charge screen opened
        // next finds a running order rather than an ended one.
        TestEnv.post("yundian/app-charge-pay", "session_id=" + session + "&device_id=YD0000000001&pay_type=3");
        Activity charge = openFor(ChargeActivity.class, "YD0000000001");
        TestEnv.idleFor(1000);
        // After one second the countdown must read between 00:59:50 and 00:59:59, which shows it
        // is counting down and has already ticked.
        assertTrue(text(charge, R.id.left_time_tv), text(charge, R.id.left_time_tv).matches("00:59:5\\d"));
        assertFalse(shown(charge, R.id.end_tv));
        // the first status poll runs on the Timer's thread; the device is online, so real_status is 1
        for (long end = System.currentTimeMillis() + 5000; !shown(charge, R.id.abnormal_img) && System.currentTimeMillis() < end; ) {
            // The status arrives from another thread, so the loop sleeps briefly and drains the
            // main looper, giving up after five seconds; the assertion below then reports the
            // failure.
            Thread.sleep(20);
            TestEnv.idle();
        }
        assertTrue(shown(charge, R.id.abnormal_img));
        assertFalse(shown(charge, R.id.exception_fl));
        charge.finish();

        // For this device the screen shows the ended state instead of the countdown.
        Activity over = openFor(ChargeActivity.class, "YD0000000004");
        assertTrue(shown(over, R.id.end_tv));
        assertFalse(shown(over, R.id.left_time_tv));
        over.finish();
    }

    @Test
    public void closingTheChargeScreenStopsItsPolling() {
        TestEnv.login("13800000001");
        // Built through a controller rather than TestEnv.open so the test can drive pause, stop
        // and destroy itself.
        ActivityController<ChargeActivity> charge = Robolectric.buildActivity(ChargeActivity.class,
                new Intent(TestEnv.app(), ChargeActivity.class).putExtra(Constants.deviceIdKey, "YD0000000004")).setup();
        charge.pause().stop().destroy();
        // The private timer is read reflectively; a cancelled java.util.Timer throws
        // IllegalStateException on schedule, so the assertion proves teardown cancelled it and no
        // further polls can run.
        Timer polling = ReflectionHelpers.getField(charge.get(), "timer");
        assertThrows(IllegalStateException.class, () -> polling.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 60000));
    }

    @Test
    public void thePassScreensShowTheCodeOneCharacterACell() {
        MainActivity main = ChargeFlowTest.main("13800000001");
        // Pays for this device through the main screen and returns the screen the payment opened.
        Activity pass = payWithCoupons(main, "YD00000000002");
        assertEquals(PassChargeActivity.class, pass.getClass());
        assertTrue(played(pass));
        // The cells must spell the device's pwd exactly as the backend stores it.
        assertEquals(device("YD00000000002").get("pwd").getAsString(), cells(pass));
        // Tapping the code area animates pass_code_ll away from its rest position; 600 ms covers
        // the animation, and 0.1 is the tolerance on translationY.
        TestEnv.click(pass, R.id.pass_code_fl);
        TestEnv.idleFor(600);
        assertNotEquals(0f, pass.findViewById(R.id.pass_code_ll).getTranslationY(), 0.1f);
        // open_pass_img brings the panel back to translationY 0.
        TestEnv.click(pass, R.id.open_pass_img);
        TestEnv.idleFor(600);
        assertEquals(0f, pass.findViewById(R.id.pass_code_ll).getTranslationY(), 0.1f);

        Activity dynamic = payWithCoupons(main, "YD00000003");
        assertEquals(DynamicPassChargeActivity.class, dynamic.getClass());
        JsonObject d = device("YD00000003");
        assertEquals(d.get("pwd").getAsString(), cells(dynamic));
        // Each tap on change_img swaps between pwd and next_pwd, so two taps return to the first
        // code.
        TestEnv.click(dynamic, R.id.change_img);
        assertEquals(d.get("next_pwd").getAsString(), cells(dynamic));
        TestEnv.click(dynamic, R.id.change_img);
        assertEquals(d.get("pwd").getAsString(), cells(dynamic));
    }

    @Test
    public void reportAFault() {
        TestEnv.login("13800000001");
        Activity pass = openFor(PassChargeActivity.class, "YD00000000002");
        TestEnv.click(pass, R.id.abnormal_img);
        // follow returns the activity that pass just started.
        Activity common = TestEnv.follow(pass);
        TestEnv.click(common, R.id.problem_tv);
        Activity report = TestEnv.follow(common);
        // The third option is ticked; the stored problem text starts with info_exception_2, so row
        // 2 maps to that string.
        tickRow(report, R.id.exception_recy, 2);
        type(report, R.id.phone_edit, "13800000001");
        type(report, R.id.message_edit, "指示灯不亮");
        // The report is written to the backend's problems table, which this test reads directly.
        TestEnv.click(report, R.id.submit_tv);

        JsonObject row = YundianBackend.table("problems").get(0).getAsJsonObject();
        assertEquals("YD00000000002", row.get("device_id").getAsString());
        assertEquals("13800000001", row.get("phone").getAsString());
        assertEquals(TestEnv.app().getString(R.string.info_exception_2) + "指示灯不亮", row.get("problem").getAsString());
        // The intermediate screen is already finishing after submit, while the report screen
        // closes only after a delay, hence the 800 ms wait.
        assertTrue(common.isFinishing());
        TestEnv.idleFor(800);
        assertTrue(report.isFinishing());
    }

    @Test
    public void aFaultReportNeedsAValidPhone() {
        TestEnv.login("13800000001");
        Activity report = openFor(ExceptionActivity.class, "YD00000000002");
        // Submitting with no phone gives no_phone; a ten-digit number gives err_phone. Neither
        // attempt writes a row.
        TestEnv.click(report, R.id.submit_tv);
        assertEquals(TestEnv.app().getString(R.string.toast_question_no_phone), dialogMessage());
        type(report, R.id.phone_edit, "1380000000");
        TestEnv.click(report, R.id.submit_tv);
        assertEquals(TestEnv.app().getString(R.string.toast_question_err_phone), dialogMessage());
        assertEquals(0, YundianBackend.table("problems").size());
    }

    @Test
    public void fillTheQuestionnaire() {
        TestEnv.login("13800000001");
        Activity pass = openFor(PassChargeActivity.class, "YD00000000002");
        TestEnv.click(pass, R.id.question_img);
        Activity form = TestEnv.follow(pass);
        // Options 0 and 2 are ticked; their texts come first in the stored content.
        tickRow(form, R.id.question_recy, 0);
        tickRow(form, R.id.question_recy, 2);
        type(form, R.id.question_edit, "希望更快");
        TestEnv.click(form, R.id.submit_tv);

        // The content is each ticked option and then the free text, each followed by ';'.
        assertEquals("充电速度慢;操作步骤麻烦;希望更快;",
                YundianBackend.table("questionnaires").get(0).getAsJsonObject().get("content").getAsString());
        TestEnv.idleFor(800);
        assertTrue(form.isFinishing());
    }

    @Test
    public void anEmptyQuestionnaireIsRefused() {
        TestEnv.login("13800000001");
        // Opened without a device id; the screen refuses to submit when nothing is ticked or
        // typed.
        Activity form = TestEnv.open(QuestionNaireActivity.class);
        TestEnv.click(form, R.id.submit_tv);
        assertEquals(TestEnv.app().getString(R.string.toast_question_none_one), dialogMessage());
        assertEquals(0, YundianBackend.table("questionnaires").size());
    }
}
