// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.poi.PoiIndoorResult): the stand-in search
// produces none.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
