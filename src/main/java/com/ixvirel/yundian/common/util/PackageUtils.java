/*
 * Checks whether an app is installed by scanning the installed packages for an exact package-name
 * match. The other methods are one-line wrappers that pass fixed package names.
 */
package com.ixvirel.yundian.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class PackageUtils {
    public static boolean isAppInstalled(Context context, String packageName) {
        boolean appInstalled = false;
        PackageManager manager = context.getPackageManager();
        // Flag 0 asks only for basic package info. The loop stops at the first match, and a null
        // list or a null name gives false. On newer platform versions, package visibility rules
        // can hide other apps from this list.
        List<PackageInfo> installedPackages = manager.getInstalledPackages(0);
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                if (installedPackages.get(i).packageName.equals(packageName)) {
                    appInstalled = true;
                    break;
                }
            }
        }
        return appInstalled;
    }

    public static boolean isWeChatInstalled(Context context){
        return isAppInstalled(context, "com.tencent.mm");
    }

    public static boolean isQqDownloaderInstalled(Context context){
        return isAppInstalled(context, "com.tencent.android.qqdownloader");
    }

    public static boolean isBaiduMapInstalled(Context context){
        return isAppInstalled(context, "com.baidu.BaiduMap");
    }

    public static boolean isAmapInstalled(Context context){
        return isAppInstalled(context, "com.autonavi.minimap");
    }

    public static boolean isAlipayInstalled(Context context){
        return isAppInstalled(context, "com.eg.android.AlipayGphone");
    }
}
