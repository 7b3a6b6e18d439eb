package com.baidu.mapapi.map;

// Stand-in for Baidu's BitmapDescriptor: an icon given by its drawable resource.

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
