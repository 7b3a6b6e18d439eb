package com.apkfuns.logutils;

// Stand-in for apkfuns LogUtils: only the members the app calls, written to android.util.Log.

import android.util.Log;

public final class LogUtils {
    private static final LogConfig config = new LogConfig();

    private LogUtils() {
    }

    public static LogConfig getLogConfig() {
        return config;
    }

    public static void e(Object object) {
        if (config.allowLog) {
            // Objects are printed only through String.valueOf, whereas apkfuns LogUtils formats
            // collections and adds call-site details.
            Log.e(config.tagPrefix, object instanceof Throwable
                    ? Log.getStackTraceString((Throwable) object) : String.valueOf(object));
        }
    }

    public static void d(String message) {
        if (config.allowLog) {
            Log.d(config.tagPrefix, String.valueOf(message));
        }
    }

    public static final class LogConfig {
        private boolean allowLog = true;
        private String tagPrefix = "LogUtils";

        public LogConfig configAllowLog(boolean allowLog) {
            this.allowLog = allowLog;
            return this;
        }

        public LogConfig configTagPrefix(String tagPrefix) {
            this.tagPrefix = tagPrefix;
            return this;
        }
    }
}
