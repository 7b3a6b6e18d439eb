package com.tencent.open.a;

// Stand-in for the QQ SDK's logcat writer.

import android.util.Log;

public class e {
    public static final e a = new e();

    public void b(int level, Thread thread, long time, String tag, String message, Throwable throwable) {
        int priority = level == 1 ? Log.VERBOSE : level == 2 ? Log.DEBUG : level == 4 ? Log.INFO : level == 8 ? Log.WARN : Log.ERROR;
        Log.println(priority, tag, throwable == null ? message : message + '\n' + Log.getStackTraceString(throwable));
    }
}
