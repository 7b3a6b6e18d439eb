package com.baidu.mapapi.map;

// Stand-in for Baidu's UiSettings: the plain map draws no compass.

public final class UiSettings {
    /**
     * Ignores the flag in this stub, whereas Baidu's UiSettings shows or hides the compass.
     */
    public void setCompassEnabled(boolean enabled) {
    }
}
