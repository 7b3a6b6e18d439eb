package com.ixvirel.yundian.shops;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvirel.yundian.TestEnv;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.YundianBackend;

import static org.robolectric.Shadows.shadowOf;

/** Screens opened as Android would (kept, so each test's screens leave EventBus when it ends) and the views a user reads. */
final class Screens {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        TestEnv.idle();
        return controller;
    }

    /** The screen started last, opened. */
    static ActivityController<? extends Activity> next() {
        Intent intent = shadowOf(TestEnv.app()).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no screen started");
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void closeAll() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.destroy();
            } catch (RuntimeException ignored) {
            }
        }
        opened.clear();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The view at a list position, scrolled into sight. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        TestEnv.idleFor(100);
        View row = list.getLayoutManager().findViewByPosition(position);
        if (row == null) throw new AssertionError("no row " + position);
        return row;
    }

    /** Taps the field and types into it. */
    static void type(Activity activity, int id, String text) {
        android.widget.EditText field = activity.findViewById(id);
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        TestEnv.idle();
    }

    /** A view under root showing exactly this text. */
    static View byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the latest dialog that is showing, or null. */
    static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        TextView message = dialog.findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** Presses the latest showing dialog's positive button. */
    static void confirmDialog() {
        ((android.support.v7.app.AlertDialog) dialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestEnv.idle();
    }

    static View popup() {
        PopupWindow popup = shadowOf(TestEnv.app()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    static JsonObject row(String table, String key, String value) {
        for (com.google.gson.JsonElement e : YundianBackend.table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    static String string(int id) {
        return TestEnv.app().getString(id);
    }
}
