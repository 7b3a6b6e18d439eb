/*
 * Sets up the process in onCreate and exposes the running Application as a static singleton along
 * with its LeakCanary watcher. The map SDK, the logging config and BlockCanary are set up in every
 * process, including LeakCanary's analyzer process; LeakCanary, JPush, JAnalytics and MobSDK are
 * set up only outside it. attachBaseContext installs MultiDex, and it runs before onCreate.
 */
package com.ixvirel.yundian.others;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.github.moduth.blockcanary.BlockCanary;
import com.apkfuns.logutils.LogUtils;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.baidu.mapapi.SDKInitializer;
import com.ixvirel.yundian.common.util.Constants;
import com.mob.MobSDK;

public class YundianApplication extends Application {
    /**
     * Assigned at the start of onCreate; getInstance returns null before that.
     */
    private static YundianApplication instance;
    private RefWatcher refWatcher;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SDKInitializer.initialize(this);
        LogUtils.getLogConfig().configAllowLog(Constants.debugMode).configTagPrefix("-----yundian");
        // Installed before the analyzer check, so block monitoring also runs in the analyzer
        // process.
        BlockCanary.install(this, new AppBlockCanaryContext()).start();

        // The analyzer's own process needs no further initialization
        if (LeakCanary.isInAnalyzerProcess(this)) return;
        // In the analyzer process, refWatcher stays null, so getRefWatcher returns null there.
        refWatcher = LeakCanary.install(this);

        // Debug modes are set before init so both SDKs start with logging already matched to
        // Constants.debugMode.
        JPushInterface.setDebugMode(Constants.debugMode);
        JAnalyticsInterface.setDebugMode(Constants.debugMode);
        JPushInterface.init(this);
        JAnalyticsInterface.init(this);

        MobSDK.init(this);
    }

    public static YundianApplication getInstance() {
        return instance;
    }

    /**
     * Returns null before onCreate and in the analyzer process.
     */
    public static RefWatcher getRefWatcher(Context context) {
        return ((YundianApplication) context.getApplicationContext()).refWatcher;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here makes classes in secondary dex files loadable before onCreate
        // initialises the SDKs.
        MultiDex.install(base);
    }

}
