package com.baidu.mapapi.map;

// Stand-in for Baidu's MapStatusUpdateFactory: only newLatLngZoom.

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {
    public static MapStatusUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new MapStatusUpdate(new MapStatus(latLng, zoom));
    }
}
