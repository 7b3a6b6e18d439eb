/*
 * Starts navigation in external map apps by building each app's URI and firing an intent.
 * navigateBaidu passes lat and lng unchanged, while both Amap methods first run them through
 * convertBd09ToGcj02. If no app handles the URI, startActivity throws ActivityNotFoundException.
 */
package com.ixvirel.yundian.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MapNavigation {
    public static void navigateBaidu(Context context, double lat, double lng){
        Intent intent = new Intent();
        intent.setData(Uri.parse("baidumap://map/direction?destination=" +
                String.valueOf(lat) + "," + String.valueOf(lng) + "&mode=driving"));
        context.startActivity(intent);
    }

    public static void navigateAmap(Context context, double lat, double lng){
        double[] latLng = convertBd09ToGcj02(lat, lng);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse("http://uri.amap.com/navigation?to="
                + String.valueOf(latLng[0]) + "," + String.valueOf(latLng[1])
                + "&mode=car&policy=0&src=yundian"));
        context.startActivity(intent);
    }

    public static void navigateAmapRoute(Context context, double lat, double lng){
        double[] latLng = convertBd09ToGcj02(lat, lng);
        Intent intent = new Intent();
        // The converted array is ordered [longitude, latitude], since index 0 comes from x = lng
        // and index 1 from y = lat. So index 1 goes to dlat and index 0 to dlon here, while
        // navigateAmap's to parameter takes them in array order.
        intent.setData(Uri.parse("amapuri://route/plan/?dlat=" + String.valueOf(latLng[1])
                + "&dlon=" + String.valueOf(latLng[0]) + "&dev=0&t=0&sourceApplication=yundian"));
        context.startActivity(intent);
    }

    // 坐标转换,百度->高德
    public static double[] convertBd09ToGcj02(double lat, double lng){
        // The method shifts the point by fixed offsets, turns it into a radius and an angle with
        // small sine and cosine corrections, then converts back to x and y. For example, lat 0.006
        // and lng 0.0065 give x = 0 and y = 0, so z = 0 and the result is [0, 0].
        double[] result = new double[2];
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * (Math.PI * 3000.0 / 180.0));
        double theta = Math.atan2(y, x) - 0.000003
                * Math.cos(x * (Math.PI * 3000.0 / 180.0));
        result[0] = z * Math.cos(theta);
        result[1] = z * Math.sin(theta);
        return result;
    }
}
