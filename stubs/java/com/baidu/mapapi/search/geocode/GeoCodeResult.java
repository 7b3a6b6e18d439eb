package com.baidu.mapapi.search.geocode;

// Stand-in for Baidu's GeoCodeResult: the app never geocodes forward, so it carries nothing more.

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
