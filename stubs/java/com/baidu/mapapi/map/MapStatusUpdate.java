package com.baidu.mapapi.map;

// Stand-in for Baidu's MapStatusUpdate: the status a map is to move to.

public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
