package com.tencent.open.d;

// Stand-in for the QQ SDK's Global: the context it was given, its package name and files folder.

import android.content.Context;

import java.io.File;

public class b {
    private static Context a;

    public static void a(Context context) {
        a = context.getApplicationContext();
    }

    public static String b() {
        return a == null ? "" : a.getPackageName();
    }

    public static File c() {
        return a == null ? null : a.getFilesDir();
    }
}
