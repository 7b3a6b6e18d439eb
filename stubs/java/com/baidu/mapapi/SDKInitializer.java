package com.baidu.mapapi;

// Stand-in for Baidu's SDKInitializer: keeps the application context and the one Android Geocoder
// that the search stand-in (GeoCoder) asks; a test reaches the same Geocoder here.

import android.content.Context;
import android.location.Geocoder;

public class SDKInitializer {
    private static Context context;
    private static Geocoder geocoder;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
        geocoder = null;
    }

    public static synchronized Geocoder getGeocoder() {
        if (geocoder == null && context != null) geocoder = new Geocoder(context);
        return geocoder;
    }
}
