// Stand-in for the Baidu Map SDK's DrivingRouteLine: one route, with its length in metres.
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {

    private final int distance;

    DrivingRouteLine(int distance) {
        this.distance = distance;
    }

    public int getDistance() {
        return distance;
    }
}
