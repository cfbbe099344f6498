package com.renromex.tutuba.baidumap;

import com.baidu.mapapi.search.core.PoiInfo;

/**
 * One result row of the POI search; checked marks the row the user picked.
 */
public class BaiduMapPoiModel {
    private PoiInfo poiInfo;
    private boolean checked;

    public PoiInfo getPoiInfo() {
        return poiInfo;
    }

    public void setPoiInfo(PoiInfo poiInfo) {
        this.poiInfo = poiInfo;
    }

    public boolean isChecked() {
        return checked;
    }
}
