// Stand-in for the Baidu Map SDK's PoiDetailResult (never asked for here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
