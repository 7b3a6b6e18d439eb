package com.baidu.mapapi.search.core;

// Stand-in for Baidu's PoiInfo: a place's name and address.

public class PoiInfo {
    public String name;
    public String address;
}
