/*
 * init does nothing, unlike JPush; alias calls are answered at once by a broadcast to the app's
 * RECEIVE_MESSAGE receivers.
 */
package cn.jpush.android.api;

// Stand-in for JPush's JPushInterface: no push service here; setAlias and deleteAlias are answered
// at once (error code 0) by a broadcast to the app's receivers for RECEIVE_MESSAGE, as JPush does.

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

public class JPushInterface {
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        answerAlias(context, sequence, alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        answerAlias(context, sequence, null);
    }

    private static void answerAlias(Context context, int sequence, String alias) {
        if (debug) Log.d("JPush", "alias " + alias + ", sequence " + sequence);
        String pkg = context.getPackageName();
        Intent intent = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(pkg).setPackage(pkg);
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            context.sendBroadcast(new Intent(intent).setClassName(pkg, info.activityInfo.name)
                    .putExtra("alias", alias).putExtra("sequence", sequence));
        }
    }
}
