/*
 * A test Application that clears LeakCanary's installed watcher before the app's own setup, so
 * every test can install it again.
 */
package com.ixvirel.yundian.others;

import com.squareup.leakcanary.internal.LeakCanaryInternals;

/**
 * Robolectric makes a new Application for every test in one process; LeakCanary allows one install a
 * process, so each test's Application starts from a process where it has not been installed.
 */
public class TestYundianApplication extends YundianApplication {
    @Override
    public void onCreate() {
        LeakCanaryInternals.installedRefWatcher = null;
        super.onCreate();
    }
}
