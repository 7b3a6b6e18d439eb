package com.ixvirel.yundian.others;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.appinit.core.task.AppInitializer;
import com.apkfuns.logutils.LogUtils;
import com.refwatch.core.Watcher;
import com.refwatch.core.WatcherHelper;
import com.baidu.mapapi.SDKInitializer;
import com.ixvirel.yundian.common.util.Constants;
import com.mob.MobSDK;

public class YundianApplication extends Application {
    private static YundianApplication instance;
    private Watcher watcher;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else. getInstance returns null until this runs.
        instance = this;
        SDKInitializer.initialize(this);
        LogUtils.getLogConfig().configAllowLog(Constants.flag).configTagPrefix("-----yundian");
        AppInitializer.initialize(this, new AppInitCallback()).start();

        // The watcher's own process needs no further initialization
        if (WatcherHelper.isInWatcherProcess(this)) return;
        // In the watcher process, watcher stays null, so getWatcher returns null there.
        watcher = WatcherHelper.install(this);

        JPushInterface.setDebugMode(Constants.flag);
        JAnalyticsInterface.setDebugMode(Constants.flag);
        JPushInterface.init(this);
        JAnalyticsInterface.init(this);

        MobSDK.init(this);
    }

    public static YundianApplication getInstance() {
        return instance;
    }

    /**
     * Returns null before onCreate and in the watcher process.
     */
    public static Watcher getWatcher(Context context) {
        return ((YundianApplication) context.getApplicationContext()).watcher;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Done in attachBaseContext so classes from secondary dex files can be loaded before
        // onCreate runs.
        MultiDex.install(base);
    }

}
