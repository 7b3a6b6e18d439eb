package com.baidu.location;

// Stand-in for Baidu's LocationClientOption: the setters the app calls; scanSpan and openGps are used.

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    /**
     * The mode, coordinate type, notify flag and address or POI requests are stored but change
     * nothing, whereas Baidu honours each.
     */
    public LocationMode locationMode = LocationMode.Hight_Accuracy;
    public String coorType = "gcj02";
    public int scanSpan;
    public boolean openGps, locationNotify, ignoreKillProcess = true, enableSimulateGps;
    public boolean isNeedAddress, isNeedLocationDescribe, isNeedLocationPoiList;

    public void setLocationMode(LocationMode mode) { locationMode = mode; }

    public void setCoorType(String type) { coorType = type; }

    public void setScanSpan(int span) { scanSpan = span; }

    public void setOpenGps(boolean open) { openGps = open; }

    public void setLocationNotify(boolean notify) { locationNotify = notify; }

    public void setIgnoreKillProcess(boolean ignore) { ignoreKillProcess = ignore; }

    public void setEnableSimulateGps(boolean enable) { enableSimulateGps = enable; }

    public void setIsNeedAddress(boolean need) { isNeedAddress = need; }

    public void setIsNeedLocationDescribe(boolean need) { isNeedLocationDescribe = need; }

    public void setIsNeedLocationPoiList(boolean need) { isNeedLocationPoiList = need; }
}
