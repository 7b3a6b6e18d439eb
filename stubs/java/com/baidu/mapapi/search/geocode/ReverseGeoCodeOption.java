package com.baidu.mapapi.search.geocode;

// Stand-in for Baidu's ReverseGeoCodeOption: the point to look up.

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
