// Stand-in for the Baidu Map SDK's TransitRouteResult (only driving routes are searched here).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
