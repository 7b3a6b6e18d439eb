package com.baidu.mapapi.map;

// Stand-in for Baidu's OverlayOptions: the base of the overlays added to a map.

public abstract class OverlayOptions {
}
