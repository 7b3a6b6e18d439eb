package com.baidu.mapapi.map;

// Stand-in for Baidu's MapPoi: the plain map here shows no points of interest, so none is ever clicked.

public final class MapPoi {
}
