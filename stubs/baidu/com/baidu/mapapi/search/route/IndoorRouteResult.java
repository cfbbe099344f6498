// Stand-in for the Baidu Map SDK's IndoorRouteResult (only driving routes are searched here).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
