/*
 * Fills each row of the found-places list from a BaiduMapPoiModel. Implementing LoadMoreModule
 * turns on the adapter library's load-more support, so the list can ask for the next page of the
 * ten-a-page keyword search.
 */
package com.renromex.tutuba.baidumap;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;

import java.util.List;

/**
 * Rows of found places: the name and address, and a mark on the row the user picked.
 */
public class PoiSearchAdapter extends BaseQuickAdapter<BaiduMapPoiModel, BaseViewHolder> implements LoadMoreModule {

    public PoiSearchAdapter(int layoutResId, List<BaiduMapPoiModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaiduMapPoiModel item) {
        // Each model must hold a PoiInfo; reading the name of a null one throws.
        PoiInfo poiInfo = item.getPoiInfo();
        helper.setText(R.id.poi_name, poiInfo.name);
        helper.setText(R.id.poi_address, poiInfo.address);
        // The mark is hidden unless the row is checked, so only the picked row shows it.
        helper.setGone(R.id.poi_checked, !item.isChecked());
    }
}
