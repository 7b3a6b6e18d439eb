/*
 * Dispatches JPush broadcast intents by action. Every intent's extras are first formatted by
 * printBundle and logged. Only the notification-opened action does more: openNotification parses
 * the notification's extra JSON into a NoticeBean and picks a screen from its type. If the app is
 * running with MainActivity on top, the matching screen opens directly; otherwise the task is
 * restarted at SplashActivity with the type and notice id, so routing waits until the app has
 * started. All other actions are only logged.
 */
package com.ixvirel.yundian.others;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.ixvirel.yundian.common.util.ActivityUtils;
import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.mine.ui.CouponActivity;
import com.ixvirel.yundian.mine.ui.CouponWithdrawActivity;
import com.ixvirel.yundian.mine.ui.NoticeDetailActivity;
import com.ixvirel.yundian.mine.ui.PurchaseActivity;
import com.ixvirel.yundian.mine.ui.WithdrawActivity;
import com.ixvirel.yundian.others.bean.NoticeBean;
import com.ixvirel.yundian.others.ui.MainActivity;
import com.ixvirel.yundian.others.ui.SplashActivity;
import com.google.gson.Gson;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class YundianPushReceiver extends BroadcastReceiver {
    /**
     * One Gson per receiver instance, reused by openNotification.
     */
    private Gson gson;

    public YundianPushReceiver() {
        gson = new Gson();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The catch also covers printBundle and openNotification, so a missing extras bundle or a
        // parse failure is logged and the broadcast ends without opening anything.
        try {
            Bundle bundle = intent.getExtras();
            LogUtils.e("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtils.e("[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtils.e("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtils.e("[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                LogUtils.e("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtils.e("[MyReceiver] 用户点击打开了通知");
                openNotification(context, bundle);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                String callbakString = bundle.getString("cn.jpush.android.EXTRA");
                LogUtils.e("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + callbakString);

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Read from the intent rather than the bundle, with false when the extra is
                // absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtils.e("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtils.e("[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e);
        }

    }

    /**
     * Builds one line per bundle key, in the form "\nkey:K, value:V", reading each known key with
     * its own type and every other key as a String.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty extra adds no line and skips straight to the next key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtils.e("This message has no Extra data");
                    continue;
                }

                try {
                    // Each field of the extra JSON becomes its own line: {"type":1} adds
                    // "key:cn.jpush.android.EXTRA, value: [type - 1]", because optString turns the
                    // number into text.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON adds no lines, and the loop carries on with the remaining
                    // keys.
                    LogUtils.e("Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void openNotification(Context context, Bundle bundle){
        // Malformed JSON makes Gson throw here, and that exception reaches the catch in onReceive.
        NoticeBean bean = gson.fromJson(bundle.getString("cn.jpush.android.EXTRA"), NoticeBean.class);
        // A notification with no extra data is type 0: it opens the app but no notice screen.
        if (bean == null)
            bean = new NoticeBean();
        // Checked by this app's package name; both fallback branches below build the same
        // SplashActivity intent.
        if (ActivityUtils.isAppRunning(context, "com.ixvirel.yundian")) {
            if (ActivityUtils.isTopActivity(MainActivity.class, context)) {
                // Only types 1 to 5 open a screen; type 0, from an empty extra, or any other value
                // does nothing while MainActivity is on top.
                switch (bean.getType()) {
                    case 1:
                        Intent intent = new Intent(context, NoticeDetailActivity.class);
                        intent.putExtra("notice_id", bean.getNotice_id());
                        // NEW_TASK is needed because a receiver's context is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(context, WithdrawActivity.class);
                        // Withdrawal notices (type 2 here, type 3 for coupons) open their screen
                        // with the history flag set to 1.
                        intent.putExtra(Constants.showHistoryKey, 1);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(context, CouponWithdrawActivity.class);
                        intent.putExtra(Constants.showHistoryKey, 1);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;
                    case 4:
                        intent = new Intent(context, CouponActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;
                    case 5:
                        intent = new Intent(context, PurchaseActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;
                }
            } else {
                // The app is running but another screen is on top, so the task is cleared and
                // restarted through the splash screen, which gets the type. For example, type 2
                // sends noticeTypeKey 2 and no notice_id, because only type 1 carries one.
                Intent intent = new Intent(context, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra(Constants.noticeTypeKey, bean.getType());
                if (bean.getType() == 1) intent.putExtra("notice_id", bean.getNotice_id());
                context.startActivity(intent);
            }
        } else {
            // The app is not running: it starts fresh through the splash screen with the same type
            // and notice extras as above.
            Intent intent = new Intent(context, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(Constants.noticeTypeKey, bean.getType());
            if (bean.getType() == 1) intent.putExtra("notice_id", bean.getNotice_id());
            context.startActivity(intent);
        }
    }
}
