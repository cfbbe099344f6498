// Stand-in for the Baidu Map SDK's GeoCodeResult (an address turned into a point; never asked for).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
