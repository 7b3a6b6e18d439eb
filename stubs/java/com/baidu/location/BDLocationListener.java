package com.baidu.location;

// Stand-in for Baidu's BDLocationListener.

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
