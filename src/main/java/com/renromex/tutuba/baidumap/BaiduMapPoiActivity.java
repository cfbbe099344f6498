package com.renromex.tutuba.baidumap;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;

/**
 * A located map screen that searches places by keyword in a city, ten a page; the subclass gets
 * the pages through OnGetPoiSearchResultListener and moves currentPage (0 is the first page).
 */
public abstract class BaiduMapPoiActivity extends BaiduMapLocationActivity implements OnGetPoiSearchResultListener {
    protected int currentPage = 0;
    private PoiSearch mPoiSearch;

    @Override
    public void initViews() {
        super.initViews();
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
    }

    /** Fewer than 10 results in an answer means it was the last page. */
    public void doPoiSearchByKeyword(String city, String keyword) {
        mPoiSearch.searchInCity(new PoiCitySearchOption()
                .city(city)
                .keyword(keyword)
                .pageNum(currentPage)
                .pageCapacity(10));
    }

    @Override
    protected void onDestroy() {
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        super.onDestroy();
    }
}
