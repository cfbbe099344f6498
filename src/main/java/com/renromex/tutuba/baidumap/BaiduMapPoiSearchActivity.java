/*
 * Lets the user search places by keyword and hand one back to the calling screen. Typing requests
 * suggestions for searchCity, and the suggestion list takes over the RecyclerView; tapping a
 * suggestion fills in and submits the query. Each submit resets the page to 0 and starts a keyword
 * search. onGetPoiResult wraps every PoiInfo in a BaiduMapPoiModel, replacing the list on page 0
 * and appending on later pages reached through load-more. Tapping an unchecked result returns its
 * PoiInfo under the "poi" extra with RESULT_OK and finishes; searchCity is set by the location
 * callbacks or by a tapped suggestion.
 */
package com.renromex.tutuba.baidumap;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the item-click listener for both adapters, so onItemClick tells them apart by the type
 * of the clicked item.
 */
public class BaiduMapPoiSearchActivity extends BaiduMapPoiActivity implements OnItemClickListener, OnLoadMoreListener {

    /**
     * Stays null until a location callback or a tapped suggestion sets it; a failed location sets
     * it to an empty string.
     */
    private String searchCity;
    /**
     * Keeps the last submitted keyword so onLoadMore can repeat the same search for the next page.
     */
    private String searchContent;

    private SearchView mSearchView;
    private SuggestionSearch mSuggestionSearch;
    private RecyclerView mRecycler;
    private PoiSearchAdapter mAdapter;
    private SuggestionAdapter mSuggestionAdapter;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.baidumap_poi_search;
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        // Both adapters start empty and share one RecyclerView; only one is attached at a time.
        mSuggestionAdapter = new SuggestionAdapter(android.R.layout.simple_list_item_1, null);
        mSuggestionAdapter.setOnItemClickListener(this);
        mAdapter = new PoiSearchAdapter(R.layout.item_baidumap_poi, null);
        mAdapter.setOnItemClickListener(this);
        // Load-more is wired only on the POI adapter, so the suggestion list never pages.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mAdapter.setEmptyView(R.layout.emptyview);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The POI adapter is attached first; the suggestion callback swaps in the other adapter,
        // and a page-0 POI result swaps this one back.
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mSearchView);
    }

    @Override
    public void initViews() {
        super.initViews();
        // SearchView
        mSearchView = findViewById(R.id.search_view);
        // Expands the search field at once so the user can type without tapping it first.
        mSearchView.onActionViewExpanded();
        mSearchView.setBackgroundResource(R.color.white);
        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchContent = query;
                // Resetting the inherited page counter makes onGetPoiResult replace the list
                // instead of appending to the previous query's results.
                currentPage = 0;
                doPoiSearchByKeyword(searchCity, searchContent);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Runs on every keystroke, so each change of text sends a fresh suggestion request
                // scoped to searchCity.
                mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().city(searchCity).keyword(newText));
                return false;
            }
        });
        // SuggestionSearch
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                List<SuggestionResult.SuggestionInfo> list = suggestionResult.getAllSuggestions();
                LogUtils.d("list = " + list);
                mSuggestionAdapter.setNewData(list);
                // Suggestions replace whatever the RecyclerView was showing, including POI
                // results; the next page-0 POI result puts the POI adapter back.
                mRecycler.setAdapter(mSuggestionAdapter);
            }
        });
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {// 找到地点
            List<PoiInfo> poiInfoList = result.getAllPoi();
            List<BaiduMapPoiModel> dataList = new ArrayList<>();
            if (poiInfoList != null) {
                for (PoiInfo info : poiInfoList) {
                    BaiduMapPoiModel bdPoi = new BaiduMapPoiModel();
                    bdPoi.setPoiInfo(info);
                    dataList.add(bdPoi);
                }
                // Pages after the first append to the current list; page 0 replaces it and
                // reattaches the POI adapter in case suggestions were showing.
                if (currentPage > 0) {
                    mAdapter.addData(dataList);
                } else {
                    mAdapter.setNewData(dataList);
                    mRecycler.setAdapter(mAdapter);
                }
                // A page with fewer than 10 results is taken as the last one. loadMoreEnd gets
                // true when the adapter holds 10 or fewer items and false otherwise: a first page
                // of 7 passes true, while 10 + 4 = 14 items passes false.
                if (poiInfoList.size() < 10) {
                    mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() > 10 ? false : true);
                } else {
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                }
            } else {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }
        } else {
            mAdapter.getLoadMoreModule().loadMoreEnd();
        }
        // Runs after every outcome, errors included, so an empty list always shows the empty
        // layout.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult result) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult result) {

    }

    @Override
    public void onLocationSuccess(BDLocation bdLocation) {
        searchCity = bdLocation.getCity();
    }

    @Override
    public void onLocationFailed(BDLocation bdLocation) {
        searchCity = "";
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LogUtils.d("onItemClick");
        Object object = adapter.getItem(position);
        // Only POI results close the screen; clicks on suggestions fall through to the branch
        // below.
        if (object instanceof BaiduMapPoiModel) {
            LogUtils.d("BaiduMapPoiModel");// 针对poi搜索的点击
            BaiduMapPoiModel bdPoi = (BaiduMapPoiModel) object;
            // Items marked as checked are ignored, so tapping them neither returns a result nor
            // closes the screen.
            if (!bdPoi.isChecked()) {
                PoiInfo poiInfo = bdPoi.getPoiInfo();
                setResult(Activity.RESULT_OK, new Intent().putExtra("poi", poiInfo));
                finish();
            }
        } else if (object instanceof SuggestionResult.SuggestionInfo) {// 针对联想搜索的点击
            LogUtils.d("SuggestionResult.SuggestionInfo");
            SuggestionResult.SuggestionInfo item = (SuggestionResult.SuggestionInfo) adapter.getItem(position);
            searchCity = item.city;
            searchContent = item.key;
            // Passing true submits the query, which goes through onQueryTextSubmit and starts a
            // page-0 search in the suggestion's city.
            mSearchView.setQuery(searchContent, true);
        }
    }

    @Override
    public void onLoadMore() {
        // Advances the page before searching again with the saved city and keyword, so
        // onGetPoiResult appends the results.
        currentPage++;
        doPoiSearchByKeyword(searchCity, searchContent);
    }

    @Override
    protected void onDestroy() {
        // Releases the suggestion search before the base class tears down, so no suggestion
        // callback arrives after the screen is destroyed.
        mSuggestionSearch.destroy();
        super.onDestroy();
    }

    /**
     * Shows each suggestion's key in the single text view of the platform's simple list item
     * layout.
     */
    private class SuggestionAdapter extends BaseQuickAdapter<SuggestionResult.SuggestionInfo, BaseViewHolder> {

        public SuggestionAdapter(int layoutResId, List<SuggestionResult.SuggestionInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SuggestionResult.SuggestionInfo item) {
            helper.setText(android.R.id.text1, item.key);
        }
    }
}
