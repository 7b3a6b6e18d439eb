/*
 * Covers SMS sign-in, the input checks on the sign-in screens, WeChat sign-in for bound and new
 * accounts, and the QQ phone binding. smsCode types a phone, asks for a code, takes it from the
 * fake backend and waits until the countdown shows 59, so later steps run after a successful send.
 * WeChat is played by building the intent it would send back to WXEntryActivity; a new account
 * then goes through phone binding, whose result is handed to the sign-in screen. Success is judged
 * by the next started screen and by asking the backend whose session is stored.
 */
package com.ixvirel.yundian.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvirel.yundian.R;
import com.ixvirel.yundian.TestEnv;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.others.ui.BeforeLoginActivity;
import com.ixvirel.yundian.others.ui.BindPhoneActivity;
import com.ixvirel.yundian.others.ui.LoginActivity;
import com.ixvirel.yundian.others.ui.MainActivity;
import com.ixvirel.yundian.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backend.YundianBackend;

import static com.ixvirel.yundian.TestEnv.dialogMessage;
import static com.ixvirel.yundian.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in by phone and by WeChat (with the phone binding), and the QQ binding's stored session. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() {
        TestEnv.start();
        TestEnv.freshEventBus();
    }

    /**
     * Sets the text directly, without giving the field focus.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String str(int id) {
        return TestEnv.app().getString(id);
    }

    /** Taps get_code_tv for the phone typed and waits for the SMS and the countdown. */
    static String smsCode(Activity a, String phone) {
        type(a, R.id.phone_edit, phone);
        ShadowLog.clear();
        TestEnv.click(a, R.id.get_code_tv);
        String code = TestEnv.awaitCode(phone);
        // Idles the looper until the countdown shows 59 or five seconds of real time pass; the
        // assertion after the loop fails on timeout.
        long end = System.currentTimeMillis() + 5000;
        while (!text(a, R.id.get_code_tv).equals("59") && System.currentTimeMillis() < end) TestEnv.idle();
        assertEquals("59", text(a, R.id.get_code_tv));
        return code;
    }

    static String nextScreen() {
        // Consumes the recorded intent, so each call reads the next start; with nothing started
        // this throws NullPointerException.
        return shadowOf(TestEnv.app()).getNextStartedActivity().getComponent().getClassName();
    }

    /** The user id the backend gives the stored session. */
    static String signedInUser() {
        // The stored session is empty when none is saved; the backend's answer holds the user id
        // under results.
        String session = TestEnv.prefs().getString(Constants.sessionIdKey, "");
        return TestEnv.post("yundian/get-user-info", "session_id=" + session)
                .getAsJsonObject("results").get("user_id").getAsString();
    }

    @Test
    public void phoneLoginStoresTheSessionAndOpensTheMap() {
        Activity before = TestEnv.open(BeforeLoginActivity.class);
        TestEnv.click(before, R.id.phone_login_tv);
        Activity login = TestEnv.follow(before);
        type(login, R.id.code_edit, smsCode(login, "13800000001"));
        // The toast confirms the send, and one more second of idling moves the countdown from 59
        // to 58.
        assertEquals(str(R.string.toast_send_sms), ShadowToast.getTextOfLatestToast());
        TestEnv.idleFor(1000);
        assertEquals("58", text(login, R.id.get_code_tv));

        TestEnv.click(login, R.id.confirm_tv);
        assertEquals(MainActivity.class.getName(), nextScreen());
        assertEquals("10001", signedInUser());
        // Both the login screen and the screen before it finish, so back cannot return to sign-in.
        assertTrue(login.isFinishing());
        assertTrue(before.isFinishing());
    }

    @Test
    public void loginInputMistakesGetTheirMessages() {
        Activity before = TestEnv.open(BeforeLoginActivity.class);
        // check_img unticks the agreement; both sign-in routes then show the protocol message and
        // start nothing.
        TestEnv.click(before, R.id.check_img);
        TestEnv.click(before, R.id.phone_login_tv);
        assertEquals(str(R.string.toast_protocol), dialogMessage());
        TestEnv.click(before, R.id.wechat_tv);
        assertEquals(str(R.string.toast_protocol), dialogMessage());
        assertNull(shadowOf(TestEnv.app()).getNextStartedActivity());

        Activity login = TestEnv.open(LoginActivity.class);
        // Each row is phone, code and expected message: empty phone, a ten-digit phone, missing
        // code, and a three-digit code, each checked on confirm_tv.
        String[][] cases = {{"", "", str(R.string.toast_no_phone)}, {"1380000000", "1234", str(R.string.toast_phone_error)},
                {"13800000001", "", str(R.string.toast_code_no)}, {"13800000001", "123", str(R.string.toast_code_error)}};
        for (String[] c : cases) {
            type(login, R.id.phone_edit, c[0]);
            type(login, R.id.code_edit, c[1]);
            TestEnv.click(login, R.id.confirm_tv);
            assertEquals(c[2], dialogMessage());
        }
        type(login, R.id.phone_edit, "");
        TestEnv.click(login, R.id.get_code_tv);
        assertEquals(str(R.string.toast_no_phone), dialogMessage());
        // An eleven-digit number not starting with 1 is refused as well, and no session is stored
        // by any of these attempts.
        type(login, R.id.phone_edit, "23800000001");
        TestEnv.click(login, R.id.get_code_tv);
        assertEquals(str(R.string.toast_phone_error), dialogMessage());
        assertEquals("", TestEnv.prefs().getString(Constants.sessionIdKey, ""));
    }

    @Test
    public void aWrongCodeGetsTheServersMessage() {
        Activity login = TestEnv.open(LoginActivity.class);
        String code = smsCode(login, "13800000002");
        // Whatever code was sent, the typed one differs from it, so the server's own message is
        // shown as a toast and the screen stays open.
        type(login, R.id.code_edit, code.equals("1111") ? "2222" : "1111");
        TestEnv.click(login, R.id.confirm_tv);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals("", TestEnv.prefs().getString(Constants.sessionIdKey, ""));
    }

    /** Puts WeChat on the phone, taps wechat_tv and answers as WeChat does with the auth code. */
    static BeforeLoginActivity weChatSignIn(String code) {
        BeforeLoginActivity before = TestEnv.open(BeforeLoginActivity.class);
        TestEnv.click(before, R.id.wechat_tv);
        // Without the WeChat package the tap only shows a toast; after install the button is
        // disabled until WeChat's answer arrives.
        assertEquals(str(R.string.toast_no_weixin), ShadowToast.getTextOfLatestToast());
        TestEnv.install("com.tencent.mm");
        TestEnv.click(before, R.id.wechat_tv);
        assertFalse(before.findViewById(R.id.wechat_tv).isClickable());

        // The response carries the given auth code and state yundian, written into a Bundle as the
        // WeChat SDK does.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "yundian";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=" + Constants.wxAppId;
        // The extras copy a message from WeChat's package: the token key, content naming this
        // app's WeChat id, the SDK version and the package name.
        Intent answer = new Intent(TestEnv.app(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
        // The entry activity must be exported, because WeChat starts it from another app.
        assertTrue(TestEnv.app().getPackageManager().resolveActivity(answer, 0).activityInfo.exported);
        // The entry screen handles the answer and finishes at once, after which the WeChat button
        // can be tapped again.
        assertTrue(TestEnv.open(WXEntryActivity.class, answer).isFinishing());
        assertTrue(before.findViewById(R.id.wechat_tv).isClickable());
        return before;
    }

    @Test
    public void weChatLoginOfABoundAccountOpensTheMap() {
        // The code owner belongs to an already bound account, so the map opens directly and the
        // session is user 10001's.
        BeforeLoginActivity before = weChatSignIn("owner");
        assertEquals(MainActivity.class.getName(), nextScreen());
        assertEquals("10001", signedInUser());
        assertTrue(before.isFinishing());
    }

    @Test
    public void weChatLoginOfANewAccountBindsAPhone() {
        BeforeLoginActivity before = weChatSignIn("newbie");
        // peek leaves the request in place so follow can still build the bind screen; way 1 is the
        // WeChat binding, while qqBindSendsTheStoredSession passes way 0.
        Intent toBind = shadowOf(before).peekNextStartedActivityForResult().intent;
        assertEquals(1, toBind.getIntExtra("way", 0));
        Activity bind = TestEnv.follow(before);
        type(bind, R.id.code_edit, smsCode(bind, "13912345678"));
        TestEnv.click(bind, R.id.confirm_tv);
        assertTrue(bind.isFinishing());

        // Robolectric does not deliver results by itself, so the bind screen's result code and
        // intent are handed to the sign-in screen, which then opens the map.
        shadowOf(before).receiveResult(toBind, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals(MainActivity.class.getName(), nextScreen());
        assertTrue(before.isFinishing());
        JsonObject bound = user("13912345678");
        // The new user's wx_id is wx_ followed by the auth code, and the stored session belongs to
        // that user.
        assertEquals("wx_newbie", bound.get("wx_id").getAsString());
        assertEquals(bound.get("user_id").getAsString(), signedInUser());
    }

    /**
     * Linear search of the users table by phone; a missing phone fails the test and names the
     * number.
     */
    static JsonObject user(String phone) {
        for (JsonElement u : YundianBackend.table("users")) {
            if (u.getAsJsonObject().get("phone").getAsString().equals(phone)) return u.getAsJsonObject();
        }
        throw new AssertionError("no user " + phone);
    }

    @Test
    public void qqBindSendsTheStoredSession() {
        String session = TestEnv.login("13800000003");
        // way 0 with a qqId is the QQ binding; the user already has a session, which the bind
        // request must send as sessionId.
        Intent intent = new Intent(TestEnv.app(), BindPhoneActivity.class).putExtra("way", 0).putExtra("qqId", "qq_3");
        Activity bind = TestEnv.open(BindPhoneActivity.class, intent);
        type(bind, R.id.code_edit, smsCode(bind, "13800000003"));
        TestEnv.click(bind, R.id.confirm_tv);
        assertEquals(session, YundianBackend.lastForm("yundian/third-login-bind").get("sessionId"));
        assertEquals("qq_3", user("13800000003").get("qq_id").getAsString());
        // Result code 1 is what the screen that started the binding receives after a successful
        // bind.
        assertEquals(1, shadowOf(bind).getResultCode());
        assertTrue(bind.isFinishing());
    }
}
