/*
 * Shared Robolectric harness. start points the app at a freshly reset in-process backend, runs io
 * work on the calling thread, and clears static state that would carry over between tests. The UI
 * helpers open screens, follow started intents, click views and read text, each idling the main
 * looper afterwards so posted work has run before a test asserts. hold and release delay
 * main-thread replies to stage races, while login and smsCode go through the backend as the app
 * does.
 */
package com.ixvirel.yundian;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.YundianBackend;
import cn.smssdk.SMSSDK;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import io.reactivex.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

/** The backend stand-in (back at its seed) behind Constants.baseUrl, RxJava's io work run in place, and the main looper idled. */
public final class TestEnv {

    private TestEnv() {
    }

    public static void start() {
        Constants.baseUrl = YundianBackend.start();
        // Every test setup calls this, so rows added by an earlier test never show.
        YundianBackend.reset();
        // trampoline runs work scheduled on Schedulers.io() on the subscribing thread, so a
        // request finishes inside the click or open that started it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Clears a main-thread scheduler left over from an earlier hold().
        RxAndroidPlugins.reset();
        // A click that threw before the looper ran leaves ButterKnife's debounce shut for every later test.
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // Each test has its own external storage; FileProvider keeps the paths it first saw for the process.
        try {
            // getDeclaredField reaches the private static cache; if the field is not found, every
            // test fails here through the AssertionError.
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Set by hold() and flushed by release(), so hold() must come first; otherwise release() meets
     * a null scheduler.
     */
    private static TestScheduler held;

    /** Holds the replies on their way to the main thread, as a slow network would, until release(). */
    public static void hold() {
        held = new TestScheduler();
        // Every observeOn(mainThread) set up while holding queues on this TestScheduler instead of
        // the looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> held);
    }

    /** Hands the held replies to the screens, in the order they came. */
    public static void release() {
        RxAndroidPlugins.reset();
        // The reset comes first, so work the released replies schedule on the main thread goes to
        // the looper rather than back onto the held scheduler. triggerActions then runs the queued
        // actions in time order on this thread, and idle() drains what they posted.
        held.triggerActions();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // Advances the looper clock, so delayed posts due within millis run too; idle() runs only
        // what is due now.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Asks the SMS stand-in for a code, as the app does, and waits for it to reach the log. */
    public static String smsCode(String phone) {
        ShadowLog.clear(); // an earlier code for the same phone is not this one
        SMSSDK.getVerificationCode("86", phone, Constants.fixedCode, null);
        return awaitCode(phone);
    }

    public static String awaitCode(String phone) {
        long end = System.currentTimeMillis() + 5000;
        // The wait is five seconds of wall time and never idles the looper, so only a log written
        // from another thread can end it. The last matching entry wins, and the code is its final
        // four characters; a message ending in 4821 yields 4821.
        while (System.currentTimeMillis() < end) {
            String code = null;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) {
                if (item.msg.contains(phone)) code = item.msg.substring(item.msg.length() - 4);
            }
            if (code != null) return code;
            Thread.yield();
        }
        throw new AssertionError("no SMS code for " + phone);
    }

    /** Logs the phone's user in through login-mob and stores the session as LoginActivity does. */
    public static String login(String phone) {
        // The phone goes into the form unencoded, which suits plain digit strings. A reply without
        // session_id fails with a NullPointerException on the next line.
        JsonObject answer = post("yundian/login-mob", "phone=" + phone + "&check_code=" + smsCode(phone));
        String session = answer.get("session_id").getAsString();
        // commit() writes synchronously, so the next screen opened reads the session. Setting
        // isFirstKey to false also skips the guide, as LaunchTest's map case needs.
        prefs().edit().putString(Constants.sessionIdKey, session).putBoolean(Constants.isFirstKey, false).commit();
        return session;
    }

    public static android.content.SharedPreferences prefs() {
        return app().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
    }

    public static JsonObject post(String path, String form) {
        try {
            // No method is set; setDoOutput(true) makes HttpURLConnection send a POST.
            HttpURLConnection connection = (HttpURLConnection) new URL(Constants.baseUrl + path).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws on an HTTP error status, which surfaces as an AssertionError.
            // The body must be a JSON object, or getAsJsonObject fails.
            try (InputStream in = connection.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible; the
        // idle then runs what those steps posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app(), screen));
    }

    /** Opens the screen that the activity started last, as Android would. */
    public static Activity follow(Activity from) {
        // from appears only in the failure message. Taking the intent removes it from
        // Robolectric's queue, so a second follow moves on to the next started screen.
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (next == null) throw new AssertionError("no screen started from " + from.getClass().getSimpleName());
        try {
            // The intent must name an explicit component; an implicit one fails with a
            // NullPointerException here.
            return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) throw new AssertionError("no view " + id);
        view.performClick();
        idle();
    }

    // A new default EventBus: drops subscribers that earlier tests' screens left registered (finish() does not destroy them here).
    public static void freshEventBus() {
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // The next EventBus.getDefault() builds a new instance. Subscribers on the old one
            // stay registered there but receive nothing posted to the new one.
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // Screen readers and taps shared by the area tests.
    public static String text(View root, int id) { // of a row, popup or screen
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is absent.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Unlike click(Activity, int), a missing id fails with a NullPointerException rather than a
     * message naming the id.
     */
    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Row index of a RecyclerView under root, laid out as the screen would. */
    public static View row(View root, int list, int index) {
        RecyclerView recy = root.findViewById(list);
        // Measuring exactly 1920 by 1920 pixels lets the RecyclerView lay out children without a
        // real window. index counts laid-out children, not adapter positions, and past the last
        // child the result is null.
        int spec = View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY);
        recy.measure(spec, spec);
        recy.layout(0, 0, 1920, 1920);
        return recy.getChildAt(index);
    }

    /** The row at this adapter position, scrolled to. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // scrollToPosition only requests a layout; 100 ms of looper time lets that layout run
        // before the lookup.
        idleFor(100);
        View row = list.getLayoutManager().findViewByPosition(position);
        if (row == null) throw new AssertionError("no row " + position);
        return row;
    }

    /** Pulls the list under root down once it has settled: the spinner shows and its listener runs, as a pull does; the reply is left queued. */
    public static SwipeRefreshLayout pull(View root) {
        idle(); // the list settles first: no load of its own still out
        SwipeRefreshLayout swipe = root.findViewById(R.id.swipe);
        // A programmatic setRefreshing(true) shows the spinner without calling the listener, so
        // the listener is invoked reflectively below.
        swipe.setRefreshing(true);
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return swipe;
    }

    /** Pulls the list down while the backend refuses path; true if the spinner stops once the answer is shown. */
    public static boolean refusedPullStops(View root, String path) {
        // The refusal is set up before the pull, so the pull's own request is the one refused. Its
        // reply runs during the following idle, after which the spinner should be off.
        YundianBackend.refuseNext(path, "1");
        SwipeRefreshLayout swipe = pull(root);
        idle();
        return !swipe.isRefreshing();
    }

    /** Binds the list's last row (the load-more row) as a scroll onto it does, without running the reply. */
    public static void bindLast(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The adapter needs at least one item. The holder is created fresh rather than taken from
        // the list, so it is never attached.
        int last = adapter.getItemCount() - 1;
        adapter.bindViewHolder(adapter.createViewHolder(list, adapter.getItemViewType(last)), last);
    }

    /** Pulls the list down and, while that reply is out, binds the load-more row again; returns the list's item count once both replies are in. */
    public static int refreshWithLoadMore(View root, int list) {
        RecyclerView recy = root.findViewById(list);
        // hold() comes before pull, so both the refresh reply and the load-more reply queue, and
        // release() delivers them in order. The returned count shows how the adapter merged them.
        hold();
        pull(root);
        bindLast(recy);
        release();
        return recy.getAdapter().getItemCount();
    }

    /** Pulls the list down and closes the screen before the reply comes; the reply then finds no views. */
    public static void closeBeforeTheReply(org.robolectric.android.controller.ActivityController<?> screen, View root) {
        hold();
        pull(root);
        // Driving the controller through pause, stop and destroy runs the real lifecycle
        // callbacks, which finish() alone does not here.
        screen.pause().stop().destroy();
        release();
    }

    /** Adds n copies of row index of a backend table, each under a new value of key (5001, 5002, ...). */
    public static void copies(String table, int index, int n, String key) {
        // i runs from 1, so the values written are 5001 up to 5000 + n.
        for (int i = 1; i <= n; i++) {
            JsonObject row = YundianBackend.table(table).get(index).getAsJsonObject();
            row.addProperty(key, String.valueOf(5000 + i));
            YundianBackend.add(table, row);
        }
    }

    /** The message of the latest dialog (DialogUtils and confirm dialogs). */
    public static String dialogMessage() {
        // The latest dialog must use the platform message id; one without it fails with a
        // NullPointerException.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps the positive button of the latest AlertDialog. */
    public static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Clicks the button labelled so in the latest dialog. */
    public static void dialogButton(String label) {
        // Searches the dialog's whole view tree instead of the AlertDialog button slots, so plain
        // Buttons in custom layouts are found too.
        Button button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, label);
        if (button == null) throw new AssertionError("no button " + label);
        button.performClick();
        idle();
    }

    /** The first view of the type under v, with exactly this text if text is not null. */
    public static <T extends View> T find(View v, Class<T> type, String text) {
        // Depth-first, parent before children. When text is given, the matched type must be a
        // TextView, as the cast requires, and the text must match exactly, case included.
        if (type.isInstance(v) && (text == null || ((TextView) v).getText().toString().equals(text))) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type, text);
            if (t != null) return t;
        }
        return null;
    }


    /** The content of the popup window now showing, or null. */
    public static View popup() {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        // A latest popup that has since been dismissed counts as none.
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    /** Installs a package (signed) that the app looks for. */
    public static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.signatures = new Signature[]{new Signature("00")};
        // Registers pkg with the shadow package manager, so the app's lookups for it now find it.
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** The WeChat app sends its pay answer to WXPayEntryActivity; returns the opened entry screen. */
    public static Activity wechatAnswers(Activity payer, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.flags = MMessageActV2.Args.INVALID_FLAGS;
        args.bundle = bundle;
        // send starts WXPayEntryActivity with this bundle, so the entry screen sees a pay response
        // carrying errCode; follow(payer) then opens it.
        if (!MMessageActV2.send(app(), args)) throw new AssertionError("WeChat's answer was not sent");
        return follow(payer);
    }
}
