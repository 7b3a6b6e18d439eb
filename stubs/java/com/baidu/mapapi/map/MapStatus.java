package com.baidu.mapapi.map;

// Stand-in for Baidu's MapStatus: the map centre and zoom level.

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
