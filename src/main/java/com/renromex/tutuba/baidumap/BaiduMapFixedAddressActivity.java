/*
 * The init and load overrides set up the action bar, map, geocoder and place list; the start point
 * comes from the intent, or else from the first location fix. moveTo centres the map there and
 * starts a reverse lookup, whose answer lands in onGetReverseGeoCodeResult. That method stores
 * mResult and shows the province, city and district. It then either lists the nearby places or,
 * after a search, confirms straight away. confirm ends the screen and is reached from the action
 * bar, from a tapped list row or through that search path.
 */
package com.renromex.tutuba.baidumap;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.renromex.tutuba.R;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks an address on the map. It opens at the caller's "com.renromex.tutuba.extra.latlng" (or
 * where the phone is), looks up the address and the places there, and returns RESULT_OK with the
 * address ("reverseGeoCodeResult") and the place tapped or searched ("poi"). Callers that only
 * want the city pass "is_from_choose_city" and may confirm without a place.
 */
public class BaiduMapFixedAddressActivity extends BaiduMapLocationActivity implements OnGetGeoCoderResultListener {
    /**
     * Matched in onActivityResult to recognise the answer from the place search screen.
     */
    private static final int REQUEST_SEARCH = 1;
    private ActionBar mActionBar;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private TextView mAddress;
    private PoiSearchAdapter mAdapter;
    private GeoCoder mGeoCoder;
    /**
     * Once set, whether by the intent or by moveTo, later location fixes leave the map where it
     * is.
     */
    private LatLng mCenter;
    private boolean mFromChooseCity;
    /**
     * The last good lookup, or null before one arrives or after a failed one; confirm refuses
     * while it is null.
     */
    private ReverseGeoCodeResult mResult;
    /** A place found by search, returned once the address at it is known. */
    private PoiInfo mSearchedPoi;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.baidumap_fixed_address;
    }

    @Override
    public void initVariables() {
        // An absent extra gives null, and the screen then waits for a location fix.
        mCenter = getIntent().getParcelableExtra("com.renromex.tutuba.extra.latlng");
        mFromChooseCity = getIntent().getBooleanExtra("is_from_choose_city", false);
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        // City pickers get the city title; all other callers get the address title.
        mActionBar.setActionBarTitle(mFromChooseCity ? "选择城市" : "选择地址");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, v -> finish()));
        // Confirming from the action bar passes no place, so only city pickers get through there.
        mActionBar.addAction(new ActionItem(Action.ActionMode.Text, R.string.confirm, v -> confirm(null)));
    }

    @Override
    public void initViews() {
        super.initViews();
        mAddress = findViewById(R.id.address);
        mMapView = findViewById(R.id.baidumapview);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        mGeoCoder = GeoCoder.newInstance();
        // Every reverse lookup started by moveTo answers through this activity's listener methods.
        mGeoCoder.setOnGetGeoCodeResultListener(this);
    }

    @Override
    public void initRecycler() {
        RecyclerView recycler = findViewById(R.id.recycler);
        mAdapter = new PoiSearchAdapter(R.layout.item_baidumap_poi, null);
        // Tapping a listed place returns it at once, together with the current address.
        mAdapter.setOnItemClickListener((adapter, view, position) -> confirm(mAdapter.getItem(position).getPoiInfo()));
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recycler.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.search).setOnClickListener(v ->
                startActivityForResult(new Intent(this, BaiduMapPoiSearchActivity.class), REQUEST_SEARCH));
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // Pushes the action bar below the status bar, whose colour was just set to white.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public void loadDataForUi() {
        // Without a caller point the map stays put until onLocationSuccess moves it.
        if (mCenter != null) {
            moveTo(mCenter);
        }
    }

    @Override
    public void onLocationSuccess(BDLocation bdLocation) {
        if (mCenter == null) {
            moveTo(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
        }
    }

    @Override
    public void onLocationFailed(BDLocation bdLocation) {
        // A failed fix only matters when nothing else has set the point.
        if (mCenter == null) {
            ToastUtils.showLong("定位失败，请搜索地址");
        }
    }

    private void moveTo(LatLng latLng) {
        mCenter = latLng;
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(18.0f).build()));
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Clearing mResult blocks confirm until a later lookup succeeds.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getAddressDetail() == null) {
            mResult = null;
            mAddress.setText("未找到该位置的地址");
            return;
        }
        mResult = result;
        ReverseGeoCodeResult.AddressComponent detail = result.getAddressDetail();
        // Empty parts are dropped and the rest are joined with no separator: province P, city C
        // and an empty district show PC.
        String address = (TextUtils.isEmpty(detail.province) ? "" : detail.province)
                + (TextUtils.isEmpty(detail.city) ? "" : detail.city)
                + (TextUtils.isEmpty(detail.district) ? "" : detail.district);
        mAddress.setText(TextUtils.isEmpty(address) ? "未找到该位置的地址" : address);
        // A place picked in search is returned as soon as the address at its spot is known,
        // without listing places.
        if (mSearchedPoi != null) {
            confirm(mSearchedPoi);
            return;
        }
        List<BaiduMapPoiModel> places = new ArrayList<>();
        if (result.getPoiList() != null) {
            for (PoiInfo poi : result.getPoiList()) {
                BaiduMapPoiModel model = new BaiduMapPoiModel();
                model.setPoiInfo(poi);
                places.add(model);
            }
        }
        // The list is replaced, not extended, on each lookup.
        mAdapter.setNewData(places);
        if (places.isEmpty()) {
            // With no places, the adapter shows the empty layout.
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    /**
     * Returns the address with the chosen place. Without a place only the city pickers may
     * confirm; the others need one.
     */
    private void confirm(PoiInfo poi) {
        if (mResult == null) {
            ToastUtils.showLong("正在获取地址，请稍候");
            return;
        }
        if (poi == null && !mFromChooseCity) {
            ToastUtils.showLong("请选择一个地点");
            return;
        }
        // The full lookup result travels as an extra; the place is added only when there is one.
        Intent data = new Intent().putExtra("reverseGeoCodeResult", mResult);
        if (poi != null) {
            data.putExtra("poi", poi);
        }
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH && resultCode == Activity.RESULT_OK && data != null) {
            PoiInfo poi = data.getParcelableExtra("poi");
            // Places without coordinates are ignored, since moveTo needs a point.
            if (poi != null && poi.location != null) {
                mSearchedPoi = poi;
                moveTo(poi.location);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the map view and the geocoder before the base class tears down.
        mMapView.onDestroy();
        mGeoCoder.destroy();
        super.onDestroy();
    }
}
