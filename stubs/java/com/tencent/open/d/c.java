package com.tencent.open.d;

// Stand-in for the QQ SDK's OpenConfig: per-app switches kept in preferences.

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class c {
    private static final Map<String, c> a = new HashMap<>();
    private final SharedPreferences b;

    private c(Context context, String appId) {
        this.b = context.getSharedPreferences("com.tencent.open.config." + appId, Context.MODE_PRIVATE);
    }

    public static synchronized c a(Context context, String appId) {
        c config = a.get(appId);
        if (config == null) {
            config = new c(context.getApplicationContext(), appId);
            a.put(appId, config);
        }
        return config;
    }

    public boolean b(String key) {
        return b.getBoolean(key, false);
    }
}
