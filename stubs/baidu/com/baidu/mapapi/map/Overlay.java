// Stand-in for the Baidu Map SDK's Overlay: what BaiduMap.addOverlay made from its options.
package com.baidu.mapapi.map;

public class Overlay {

    final OverlayOptions options;

    Overlay(OverlayOptions options) {
        this.options = options;
    }
}
