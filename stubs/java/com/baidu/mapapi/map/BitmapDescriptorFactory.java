package com.baidu.mapapi.map;

// Stand-in for Baidu's BitmapDescriptorFactory: only fromResource.

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
