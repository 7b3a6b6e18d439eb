/*
 * Sends nothing, unlike the SDK; page starts and ends only go into pageEvents.
 */
package cn.jiguang.analytics.android.api;

// Stand-in for JAnalytics: no analytics service here; page events are kept in pageEvents.

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JAnalyticsInterface {
    public static final List<String> pageEvents = Collections.synchronizedList(new ArrayList<String>());

    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context) {
    }

    public static void onPageStart(Context context, String page) {
        pageEvents.add("start " + page);
    }

    public static void onPageEnd(Context context, String page) {
        pageEvents.add("end " + page);
    }
}
