/*
 * Answers two questions from the running-task list that ActivityManager returns: whether any
 * task's base activity belongs to a package, and whether a class is the top activity of the first
 * task. getTasks turns a null list into an empty one.
 */
package com.ixvirel.yundian.common.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Collections;
import java.util.List;

public class ActivityUtils {
    /**
     * True when a task of the given package exists (the app has screens open).
     */
    public static boolean isAppRunning(Context context, String packageName) {
        // Checks at most 100 tasks. A task with a null baseActivity is skipped.
        List<ActivityManager.RunningTaskInfo> tasks = getTasks(context, 100);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.baseActivity != null && packageName.equals(task.baseActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the given Activity is the top screen of the front task.
     */
    public static boolean isTopActivity(Class<?> cls, Context context) {
        List<ActivityManager.RunningTaskInfo> tasks = getTasks(context, 1);
        // Compares full class names, so a same-named class in another package does not match.
        return !tasks.isEmpty() && tasks.get(0).topActivity != null
                && cls.getName().equals(tasks.get(0).topActivity.getClassName());
    }

    @SuppressWarnings("deprecation")
    private static List<ActivityManager.RunningTaskInfo> getTasks(Context context, int max) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(max);
        // An empty list lets both callers loop or test isEmpty() without a null check.
        return tasks != null ? tasks : Collections.<ActivityManager.RunningTaskInfo>emptyList();
    }
}
