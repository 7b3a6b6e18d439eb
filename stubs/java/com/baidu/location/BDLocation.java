package com.baidu.location;

// Stand-in for Baidu's BDLocation: a fix read from Android's LocationManager.

import android.location.Location;

public class BDLocation {
    private final double latitude, longitude;
    private final float radius, direction;

    BDLocation(Location location) {
        // Android's WGS84 coordinates pass through unconverted, though Baidu reports the option's
        // coorType.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        radius = location.getAccuracy();
        direction = location.getBearing();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }
}
