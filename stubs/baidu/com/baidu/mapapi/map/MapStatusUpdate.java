// Stand-in for the Baidu Map SDK's MapStatusUpdate: a new status for BaiduMap.animateMapStatus.
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    final MapStatus mapStatus;

    MapStatusUpdate(MapStatus mapStatus) {
        this.mapStatus = mapStatus;
    }
}
