package com.baidu.mapapi.search.geocode;

// Stand-in for Baidu's GeoCoder: reverse lookups answered by android.location.Geocoder, the result
// delivered on the main thread as the SDK does.

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;

import java.io.IOException;
import java.util.List;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) return false;
        List<Address> addresses = null;
        Geocoder geocoder = SDKInitializer.getGeocoder();
        if (geocoder != null && Geocoder.isPresent()) {
            try {
                // This lookup runs on the calling thread and blocks it until Android's Geocoder
                // answers; only the listener call is posted. Baidu's GeoCoder searches in the
                // background instead.
                addresses = geocoder.getFromLocation(option.location.latitude, option.location.longitude, 5);
            } catch (IOException | IllegalArgumentException ignored) {
            }
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location, addresses);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
