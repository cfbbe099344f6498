/*
 * Shows a paged list of lease devices filtered by city, a recommend/nearby tab, a device type and
 * a device model. Creating the view starts a location request, and the location callback sets the
 * city and coordinates, stops the location service and loads the first page. Tab clicks, popup
 * selections and a city returned from ChooseCityActivity reset mPageNo to 1 and reload through
 * loadLeaseList, while the adapter's load-more hook advances mPageNo. Device types, and then
 * models for the chosen type, are fetched on first click and kept in lists that the popup adapters
 * display directly; choosing a type clears the models so they are fetched again. A failed page
 * load rolls mPageNo back so the same page is requested on retry.
 */
package com.renromex.tutuba.ui.activity.lease.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.helmetclient.util.DialogCommon;
import com.renromex.helmetclient.view.dialog.CommonDialogView;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.R;
import com.renromex.tutuba.baidumap.BaiduMapLocationServer;
import com.renromex.tutuba.databinding.FragmentLeaseDeviceBinding;
import com.renromex.tutuba.model.Deploy;
import com.renromex.tutuba.model.DeviceMode;
import com.renromex.tutuba.model.LeaseDevice;
import com.renromex.tutuba.model.OptionItem;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.permission.PermissionManager;
import com.renromex.tutuba.ui.activity.common.ChooseCityActivity;
import com.renromex.tutuba.ui.activity.lease.adapter.PopAdapter;
import com.renromex.tutuba.ui.widget.MyDividerItem;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.util.GpsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaseDeviceFragment extends Fragment implements OnLoadMoreListener {

    private FragmentLeaseDeviceBinding mBinding;
    /**
     * 0 selects the recommend tab and 1 the nearby tab; loadLeaseList sends it as classification
     * mType + 1, so 1 or 2.
     */
    private int mType = 0;
    private BaiduMapLocationServer mLocationServer;
    /**
     * Sent as addressInfo when non-empty; set by the location fix or by the city picker result.
     */
    private String mCity;

    private PopupWindow mTypePop;
    /**
     * Kept in step with mDeviceTypeItems, offset by one: item 0 is the "all" option and item i is
     * the name of mDeviceTypes[i - 1].
     */
    private List<Deploy> mDeviceTypes = new ArrayList<>();
    private Deploy mCurDeploy = null;
    /**
     * This same list instance is given to the type popup adapter, so it is cleared and refilled in
     * place rather than replaced.
     */
    private List<String> mDeviceTypeItems = new ArrayList<>();

    private PopupWindow mModePop;
    private PopAdapter mModeAdapter;
    private RecyclerView mModeRecyclerView;
    /**
     * Supplies latitude and longitude to the list request and the address passed to the city
     * picker; null until the first fix.
     */
    private BDLocation mBdLocation;
    /**
     * Cleared when the device type changes, which makes the next model click fetch models for the
     * new type.
     */
    private List<DeviceMode> mDeviceModes = new ArrayList<>();
    private DeviceMode mCurMode = null;
    /**
     * Shares the offset-by-one layout of mDeviceTypeItems and is the list instance held by
     * mModeAdapter.
     */
    private List<String> mDeviceModeItems = new ArrayList<>();

    private LeaseDeviceAdapter mAdapter;
    /**
     * 1-based page index sent as pageNo; reset to 1 for a fresh list, incremented by onLoadMore
     * and decremented after a failed later page.
     */
    private int mPageNo = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_lease_device, container, false);
        // The loading state stays until a list, type or model response hides it.
        mBinding.emptyView.showLoading();

        //定位监听
        getLocation();
        initLis();
        // Paints the tab styling for the initial mType of 0.
        changeSelectType();
        initRecycler();
        return mBinding.getRoot();
    }

    public void initRecycler() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        MyDividerItem myDividerItem = new MyDividerItem(getActivity(), LinearLayoutManager.VERTICAL);
        myDividerItem.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.cdedede_divider_v_1dp));
        mBinding.recyclerView.addItemDecoration(myDividerItem);
        mAdapter = new LeaseDeviceAdapter(R.layout.item_lease_view, null);
        // Scrolling to the end calls onLoadMore on this fragment.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mBinding.recyclerView.setAdapter(mAdapter);
    }

    private void getLocation() {
        mLocationServer = new BaiduMapLocationServer(getActivity());
        mLocationServer.registerListener(mLocationListener);
        // The location server is started only from the permission callback, so no fix, and no list
        // load from it, happens until permission is granted.
        PermissionManager.requestPermission_Location(getActivity(), (o, arg) -> mLocationServer.start(), null);
    }

    /**
     * Stores the fix, shows and stores its city, then stops updates before loading the current
     * page with the new city and coordinates.
     */
    private BDLocationListener mLocationListener = bdLocation -> {
        mBdLocation = bdLocation;
        mBinding.locationTv.setText(bdLocation.getCity());
        mCity = bdLocation.getCity();
        mLocationServer.stop();
        loadLeaseList();
    };

    private void initLis() {
        // Both tabs switch mType, restyle the tabs and reload from page 1.
        mBinding.recommendTv.setOnClickListener(view -> {
            mType = 0;
            changeSelectType();
            refreshLeaseList();
        });

        mBinding.nearbyTv.setOnClickListener(view -> {
            mType = 1;
            changeSelectType();
            refreshLeaseList();
        });

        mBinding.typeTv.setOnClickListener(view -> {
            // The first click only starts the fetch; loadDeviceType opens the popup itself once
            // types arrive.
            if (mDeviceTypes == null || mDeviceTypes.isEmpty()) {
                mBinding.emptyView.showLoading();
                loadDeviceType();
            } else {
                showTypePop(view);
            }

        });

        mBinding.modelTv.setOnClickListener(view -> {
            // Models are fetched by the selected type's value, so a type must be chosen first; the
            // toast asks the user to pick one.
            if (mCurDeploy == null) {
                ToastUtils.showShort("请先选择设备类型");
                return;
            }
            // An empty cache means no models were loaded yet or the type changed, so they are
            // fetched and loadDeviceMode opens the popup.
            if (mDeviceModes == null || mDeviceModes.isEmpty()) {
                mBinding.emptyView.showLoading();
                loadDeviceMode();
            } else {
                showModePop(view);
            }

        });

        mBinding.locationTv.setOnClickListener(view -> {
            // Choosing a city needs GPS on. Otherwise the user is sent to system location settings
            // under request code 10049, and returning with GPS on relocates in onActivityResult.
            boolean isOPen = GpsUtil.INSTANCE.isOPen(requireContext());
            if (!isOPen) {
                DialogCommon.Companion.instance().showCommonDialog(requireContext(), "系统检测到未开启GPS定位服务,请开启", new CommonDialogView.MainDialogCallback() {
                    @Override
                    public void sure() {
                        //转到系统定位设置页面
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 10049);
                    }

                    @Override
                    public void cancel() {
                    }
                }, false);
            } else {
                // Sends the current city as an OptionItem with id 0 and the fix's address string
                // when a fix exists; the pick comes back under request code 1013.
                startActivityForResult(new Intent(getActivity(), ChooseCityActivity.class)
                                .putExtra("city_result", new OptionItem(0, mCity,false))
                                .putExtra("baiduAddress", mBdLocation != null ? mBdLocation.getAddrStr() : null),
                        1013);
            }
        });
    }

    private void changeSelectType() {
        // Values other than 0 and 1 leave the tab styling unchanged.
        switch (mType) {
            case 0:
                mBinding.recommendTv.setTextColor(ColorUtils.getColor(R.color.colorOrange));
                mBinding.recommendTv.getPaint().setFakeBoldText(true);
                mBinding.nearbyTv.setTextColor(ColorUtils.getColor(R.color.black));
                mBinding.nearbyTv.getPaint().setFakeBoldText(false);
                break;
            case 1:
                mBinding.nearbyTv.setTextColor(ColorUtils.getColor(R.color.colorOrange));
                mBinding.nearbyTv.getPaint().setFakeBoldText(true);
                mBinding.recommendTv.setTextColor(ColorUtils.getColor(R.color.black));
                mBinding.recommendTv.getPaint().setFakeBoldText(false);
                break;
        }
    }

    private void loadLeaseList() {
        // Filters are added only when set. For example, the nearby tab on page 2 with no type,
        // model, city or fix sends classification=2, releaseState=1, pageNo=2 and pageSize from
        // AppConstants.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(mCity)) {
            params.put("addressInfo", mCity);
        }
        params.put("classification", String.valueOf(mType + 1));
        if (mCurMode != null) {
            params.put("deviceMode", mCurMode.getDeviceMode());
        }
        if (mCurDeploy != null) {
            params.put("iotType", mCurDeploy.getValues());
        }

        if (mBdLocation != null) {
            params.put("latitude", "" + mBdLocation.getLatitude());
            params.put("longitude", "" + mBdLocation.getLongitude());
        }

        params.put("releaseState", "1");
        params.put("pageNo", String.valueOf(mPageNo));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        OkHttpManager.startGet(RequestUrl.DeviceService.LEASE_LIST, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    // Any response ends the loading state, whether or not its code is 0.
                    mBinding.emptyView.hide();
                    if (result.code == 0) {
                        // The page's device array is read from the body's "records" field.
                        String list = JsonUtils.getString(result.body, "records");
                        List<LeaseDevice> leaseDevices = GsonUtils.getGson().fromJson(list, new TypeToken<ArrayList<LeaseDevice>>() {
                        }.getType());

                        setLeaseData(leaseDevices);
                    } else {
                        ToastUtils.showLong(result.message);
                        // A later page that failed is taken back one step so the next load-more
                        // asks for the same page, and loadMoreFail lets the footer offer a retry;
                        // a failed page 1 leaves mPageNo at 1.
                        if (mPageNo > 1) {
                            mPageNo--;
                            mAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        // The empty view appears only when no rows remain on screen, so a failed
                        // later page keeps the rows already loaded.
                        if (mAdapter == null || mAdapter.getData().isEmpty()) {
                            mBinding.emptyView.showEmptyView();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // A response that does not parse gets the same rollback and empty-view
                    // handling as an error code.
                    ToastUtils.showLong("服务器返回数据解析异常");
                    if (mPageNo > 1) {
                        mPageNo--;
                        mAdapter.getLoadMoreModule().loadMoreFail();
                    }
                    if (mAdapter == null || mAdapter.getData().isEmpty()) {
                        mBinding.emptyView.showEmptyView();
                    }
                }
            }

            @Override
            public void onError(String msg) {
                // Network or transport errors follow the same rollback rules as a failed response.
                mBinding.emptyView.hide();
                ToastUtils.showLong(msg);
                if (mPageNo > 1) {
                    mPageNo--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
                if (mAdapter == null || mAdapter.getData().isEmpty()) {
                    mBinding.emptyView.showEmptyView();
                }
            }
        });


    }

    private void setLeaseData(List<LeaseDevice> leaseDevices) {
        // A missing records array is treated as an empty page.
        if (leaseDevices == null) {
            leaseDevices = new ArrayList<>();
        }
        // Later pages append; page 1 replaces the list, which clears results from earlier filters.
        if (mPageNo > 1) {
            mAdapter.addData(leaseDevices);
        } else {
            mAdapter.setList(leaseDevices);
        }

        // A page of fewer than 10 items ends loading. For example, 7 items on page 1 give an item
        // count of 7, so loadMoreEnd(true); 4 items after 20 give 24, so loadMoreEnd(false).
        // Otherwise loadMoreComplete allows the next page.
        if (leaseDevices.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() > 10 ? false : true);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            mBinding.emptyView.showEmptyView();
        }

    }

    private void loadDeviceType() {
        // Cached types return immediately, so repeated calls do not refetch.
        if (mDeviceTypes != null && !mDeviceTypes.isEmpty()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The deployKey selects which configuration list the server returns, here the device type
        // codes.
        params.put("deployKey", "facility_type_code");
        OkHttpManager.startGet(RequestUrl.DeviceService.SYS_DEPLOY, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                try {
                    mBinding.emptyView.hide();
                    if (okHttpResult.code == 0) {
                        mDeviceTypes = GsonUtils.getGson().fromJson(okHttpResult.body, new TypeToken<ArrayList<Deploy>>() {
                        }.getType());
                        mDeviceTypeItems.clear();
                        if (mDeviceTypes != null && !mDeviceTypes.isEmpty()) {
                            int length = mDeviceTypes.size();
                            // The "all" entry goes first, so popup position i maps to
                            // mDeviceTypes[i - 1].
                            mDeviceTypeItems.add(getString(R.string.all_option));
                            for (int i = 0; i < length; i++) {
                                mDeviceTypeItems.add(mDeviceTypes.get(i).getDeployName());
                            }
                            // The popup opens only when at least one type arrived; an empty result
                            // shows nothing and leaves the cache empty so the next click
                            // refetches.
                            showTypePop(mBinding.typeTv);
                        }
                    } else {
                        ToastUtils.showLong(okHttpResult.message);
                    }
                } catch (JsonSyntaxException e) {
                    ToastUtils.showLong("服务器返回数据解析异常");
                }
            }

            @Override
            public void onError(String errorMsg) {
                mBinding.emptyView.hide();
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    private void loadDeviceMode() {
        if (mDeviceModes != null && !mDeviceModes.isEmpty()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // mCurDeploy is non-null here because the model click returns early without a type.
        params.put("iotType", mCurDeploy.getValues());
        OkHttpManager.startGet(RequestUrl.DeviceService.LEASE_DEVICE_MODE_BY_TYPE, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                try {
                    mBinding.emptyView.hide();
                    if (okHttpResult.code == 0) {
                        mDeviceModes = GsonUtils.getGson().fromJson(okHttpResult.body, new TypeToken<ArrayList<DeviceMode>>() {
                        }.getType());
                        mDeviceModeItems.clear();
                        if (mDeviceModes != null && !mDeviceModes.isEmpty()) {
                            int length = mDeviceModes.size();
                            mDeviceModeItems.add(getString(R.string.all_option));
                            for (int i = 0; i < length; i++) {
                                mDeviceModeItems.add(mDeviceModes.get(i).getDeviceMode());
                            }
                        } else {
                            // With no models the popup still opens, listing just the "all" entry,
                            // and the empty mDeviceModes makes the next click fetch again.
                            mDeviceModeItems.add(getString(R.string.all_option));
                        }
                        showModePop(mBinding.modelTv);
                    } else {
                        ToastUtils.showLong(okHttpResult.message);
                    }
                } catch (JsonSyntaxException e) {
                    ToastUtils.showLong("服务器返回数据解析异常");
                }
            }

            @Override
            public void onError(String errorMsg) {
                mBinding.emptyView.hide();
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    private void showTypePop(View view) {
        // The popup and its adapter are built once and bound to mDeviceTypeItems; later calls only
        // show the existing window.
        if (mTypePop == null) {
            View popView = getLayoutInflater().inflate(R.layout.pop_lease_conten_view, null);
            RecyclerView recyclerView = popView.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            PopAdapter adapter = new PopAdapter(R.layout.item_text_view, mDeviceTypeItems);
            adapter.getLoadMoreModule().setEnableLoadMore(false);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((baseQuickAdapter, view1, i) -> {
                // Position 0 is the "all" entry: it clears the type filter and restores the
                // default label.
                if (i == 0) {
                    mCurDeploy = null;
                    mBinding.typeTv.setText(R.string.type);
                } else {
                    mCurDeploy = mDeviceTypes.get(i - 1);
                    mBinding.typeTv.setText(mDeviceTypeItems.get(i));
                }
                // A new type invalidates the model choice, so the selection and both model lists
                // are cleared; mModeAdapter shares mDeviceModeItems and sees the cleared list.
                mBinding.modelTv.setText(R.string.model);
                mCurMode = null;
                mDeviceModes.clear();
                mDeviceModeItems.clear();
                mPageNo = 1;
                loadLeaseList();
                if (mTypePop.isShowing()) {
                    mTypePop.dismiss();
                }
                refreshLeaseList();
            });
            // Passing true makes the window focusable, and the transparent background drawable
            // lets a touch outside dismiss it.
            mTypePop = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mTypePop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (!mTypePop.isShowing()) {
            mTypePop.showAsDropDown(view);
        }
    }

    private void showModePop(View view) {
        // Built once on first show, with mModeAdapter bound to mDeviceModeItems; later calls go to
        // the else branch to redraw the refilled list.
        if (mModePop == null) {
            View popView = getLayoutInflater().inflate(R.layout.pop_lease_conten_view, null);
            mModePop = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mModePop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mModeRecyclerView = popView.findViewById(R.id.recycler_view);
            mModeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mModeAdapter = new PopAdapter(R.layout.item_text_view, mDeviceModeItems);
            mModeAdapter.getLoadMoreModule().setEnableLoadMore(false);
            mModeRecyclerView.setAdapter(mModeAdapter);
            mModeAdapter.setOnItemClickListener((baseQuickAdapter, view1, i) -> {
                // Position 0 clears the model filter; any other position i selects mDeviceModes[i
                // - 1], matching the offset in loadDeviceMode.
                if (i == 0) {
                    mCurMode = null;
                    mBinding.modelTv.setText(R.string.model);
                } else {
                    mCurMode = mDeviceModes.get(i - 1);
                    mBinding.modelTv.setText(mDeviceModeItems.get(i));
                }
                refreshLeaseList();
                if (mModePop.isShowing()) {
                    mModePop.dismiss();
                }
                loadLeaseList();
            });
        } else {
            // The adapter already holds this list, refilled in place, so it is redrawn.
            mModeAdapter.notifyDataSetChanged();
        }
        // Guards against showing a window that is already open.
        if (!mModePop.isShowing()) {
            mModePop.showAsDropDown(view);
        }
    }

    private void refreshLeaseList() {
        // Every fresh query starts from page 1 so setLeaseData replaces the list instead of
        // appending.
        mPageNo = 1;
        loadLeaseList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener from the location server and stops it so it no longer runs
        // or calls into this fragment.
        mLocationServer.unregisterListener(mLocationListener);
        mLocationServer.stop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful city pick with data changes the city; the picked item's name becomes
        // the addressInfo filter.
        if (requestCode == 1013 && resultCode == Activity.RESULT_OK && data != null) {
            OptionItem item = data.getParcelableExtra("city_result");
            if (item != null) {
                mCity = item.name;
                mBinding.locationTv.setText(mCity);
                refreshLeaseList();
            }
        }
        // Returning from location settings with GPS on restarts location so a new fix can set
        // the city.
        if (requestCode == 10049 && GpsUtil.INSTANCE.isOPen(requireContext())) {
            getLocation();
        }
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request; a failure in loadLeaseList moves it back.
        mPageNo++;
        loadLeaseList();
    }

}
