// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.geocode.GeoCodeResult): a forward
// geocode's outcome (the stand-in runs none).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
