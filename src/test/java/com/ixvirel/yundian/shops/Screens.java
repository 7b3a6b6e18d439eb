/*
 * Base class for the shop tests. Before each test it signs in user 10001 and keeps the session id;
 * it opens screens through Robolectric, tracks their controllers, and destroys every tracked
 * screen after the test. A screen started by a tap is followed with next, which builds the
 * activity named by the last started intent and passes it that same intent. The other helpers read
 * what a user sees (a typed field, a view found by its text, the latest dialog's message) and what
 * the fake backend stored.
 */
package com.ixvirel.yundian.shops;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvirel.yundian.TestEnv;
import com.ixvirel.yundian.common.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.YundianBackend;

import static org.robolectric.Shadows.shadowOf;

/** User 10001 signed in; screens opened as Android would (destroyed after each test: none stays on EventBus); what a user reads and taps. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
    /**
     * Static and shared by all tests in the JVM; closeAll empties it after each test, so a later
     * test never destroys an earlier test's screens again.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();
    protected String session;

    @Before
    public void signIn() {
        TestEnv.start();
        // The returned session id lets tests post to the backend directly as this user, as
        // comingBackKeepsTheScrollPosition does.
        session = TestEnv.login("13800000001");
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the screen is fully shown
        // before idle drains its pending looper tasks, such as the first list load.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        TestEnv.idle();
        return controller;
    }

    static <T extends Activity> T forShop1(Class<T> screen) {
        return open(screen, new Intent(TestEnv.app(), screen).putExtra(Constants.addressIdKey, "1")).get();
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen) {
        return open(screen, new Intent(TestEnv.app(), screen));
    }

    static Activity next() {
        // getNextStartedActivity consumes the intent, so successive calls to next follow
        // successive starts in order, as addAShopThenItsDevices relies on.
        Intent intent = shadowOf(TestEnv.app()).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no screen started");
        try {
            // The class comes from the intent's component name, and the same intent is passed on,
            // so extras such as addressIdKey reach the new screen.
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void closeAll() {
        for (ActivityController<?> controller : opened) {
            try {
                // A controller whose screen already finished may throw when destroyed; the
                // exception is dropped so the remaining controllers are still destroyed and the
                // list cleared.
                controller.destroy();
            } catch (RuntimeException ignored) {
            }
        }
        opened.clear();
    }

    /** Taps the field (Robolectric's getCurrentFocus answers what a test sets) and types. */
    static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
    }

    /**
     * Depth-first search, parent before children, so the first match in layout order wins; returns
     * null when no TextView has exactly this text.
     */
    static View byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = byText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null both when no dialog was shown and when the latest one is closed, so a test
        // can tell a missing message from an empty one.
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static JsonObject stored(String table, String key, String value) {
        // Linear scan of the backend table: rows without the key are skipped, the first row whose
        // value for the key matches as a string is returned, and null is returned when none
        // matches.
        for (JsonElement e : YundianBackend.table(table)) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    static String stored(String table, String key, String value, String field) {
        // A missing row makes the lookup return null, so this throws NullPointerException and
        // fails the test instead of returning a value.
        return stored(table, key, value).get(field).getAsString();
    }

    static String string(int id) {
        return TestEnv.app().getString(id);
    }
}
