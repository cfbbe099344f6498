/*
 * Lists job postings page by page, sorted either by distance (classification 2) or by newest first
 * (3, the default). On view creation it builds the list, registers a location listener and starts
 * Baidu location once the location permission is granted. The first reverse geocode that returns
 * points of interest stops location, stores that result and loads page 1. loadJobs sends the sort,
 * page and page size, plus either coordinates (distance sort) or the city (newest sort); a reply
 * replaces or extends the adapter data. Tapping the location label retries location, opens a map
 * address picker (1010) or opens a city picker (1011), and each accepted pick resets paging and
 * reloads.
 */
package com.renromex.tutuba.ui.activity.team;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.R;
import com.renromex.tutuba.baidumap.BaiduMapFixedAddressActivity;
import com.renromex.tutuba.baidumap.BaiduMapLocationServer;
import com.renromex.tutuba.baidumap.BaiduMapUtils;
import com.renromex.tutuba.databinding.FragmentTeamWorkerBinding;
import com.renromex.tutuba.model.Job;
import com.renromex.tutuba.model.OptionItem;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.permission.PermissionManager;
import com.renromex.tutuba.ui.activity.common.ChooseCityActivity;
import com.renromex.tutuba.ui.activity.home.IndexJobAdapter;
import com.renromex.tutuba.ui.activity.job.JobSeekerDetailActivity;
import com.renromex.tutuba.ui.widget.MyDividerItem;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamWorkerFragment extends Fragment implements OnLoadMoreListener {

  private FragmentTeamWorkerBinding mBinding;

  private IndexJobAdapter mJobAdapter;
  private BaiduMapLocationServer mLocationServer;
  private BDLocation mBdLocation;
  /**
   * Set by a successful reverse geocode or by the map picker. While it is null, distance queries
   * carry no coordinates and the label tap retries location.
   */
  private ReverseGeoCodeResult mGeoResult;
  /**
   * Comes from each location fix or from the city picker. It is sent as the provincesCities filter
   * only when not sorting by distance.
   */
  private String mCity;

  /**
   * 排序方式 2.距离最近,3.时间最新
   */
  private int classification = 3;

  /**
   * 1-based page for the next request. onLoadMore raises it before loading, and loadJobsFailed
   * lowers it again when a later page fails.
   */
  private int mPageNo = 1;

  /***
   * 百度定位监听
   */
  private final BDLocationListener mLocationListener = (location) -> {

    // Each fix overwrites the city and the raw location and shows the city, even if the geocode
    // that follows fails.
    mCity = location.getCity();
    mBdLocation = location;

    mBinding.locationTv.setText(mCity);

    //根据坐标获取地址信息
    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

    BaiduMapUtils.searchPosition(latLng, new OnGetGeoCoderResultListener() {
      @Override
      public void onGetGeoCodeResult(GeoCodeResult result) {
      }

      @Override
      public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

        // Loading is hidden on every geocode reply. Only an error-free result with at least one
        // point of interest stops location, so otherwise fixes keep arriving and each starts a new
        // search.
        mBinding.loadingView.hideView();

        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR && result.getPoiList() != null && !result.getPoiList().isEmpty()) {
          //停止
          mLocationServer.stop();
          //取消监听
          mLocationServer.unregisterListener(mLocationListener);

          //解析地址信息
          mGeoResult = result;

          //设置地址文字
          setLocationTxt();

          //重置页码
          mPageNo = 1;
          loadJobs();
        }
      }
    });
  };

  /**
   * 获取定位权限并开始定位
   */
  private void getLocation() {
    //显示加载
    mBinding.loadingView.showLoading();
    // A new location server is created on every call. Only onCreateView calls this method.
    mLocationServer = new BaiduMapLocationServer(getActivity());
    //注册监听
    mLocationServer.registerListener(mLocationListener);

    // Location starts only inside the permission callback.
    PermissionManager.requestPermission_Location(getActivity(), (o, arg) -> {
      //开始定位
      mLocationServer.start();
    }, null);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Creating the adapter before getLocation matters because the location callback ends in
    // loadJobs, which fills mJobAdapter.
    mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_team_worker, container, false);

    initRecycler();
    initLis();
    getLocation();

    return mBinding.getRoot();
  }

  private void initRecycler() {

    // Highlights "newest" first, to match the default classification of 3.
    setScreenSelect(mBinding.newestTv, true);

    //分割线
    MyDividerItem dividerItem = new MyDividerItem(getActivity(), DividerItemDecoration.VERTICAL);
    dividerItem.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.cdedede_divider_v_1dp));
    mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mBinding.recyclerView.addItemDecoration(dividerItem);

    mJobAdapter = new IndexJobAdapter(null);
    // Scrolling to the list footer calls onLoadMore on this fragment.
    mJobAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

    mJobAdapter.setOnItemClickListener((adapter, view, position) -> {

      // Opens the seeker detail screen with the post id, nation and seeker user id of the tapped
      // job.
      Job job = (Job) adapter.getItem(position);
      //打开求职详情页面
      startActivity(new Intent(getActivity(), JobSeekerDetailActivity.class)
          .putExtra("job_id", job.getPostId())
          .putExtra("worker_user_nation", job.getNation())
          //求职者用户id
          .putExtra("com.renromex.tutuba.extra.user.id", job.getUserId()));
    });

    mBinding.recyclerView.setAdapter(mJobAdapter);

  }

  /**
   * 监听相关操作
   */
  private void initLis() {
    //筛选 - 附近的
    mBinding.nearbyTv.setOnClickListener(v -> {
      // Switching to distance sort reloads from page 1 and shows the first point-of-interest name
      // as the label, if a geocode result exists.
      classification = 2;
      setScreenSelect(mBinding.newestTv, false);
      setScreenSelect(mBinding.nearbyTv, true);

      //重置页码
      mPageNo = 1;
      //设置地址文字
      setLocationTxt();
      //加载列表
      loadJobs();
    });

    //筛选 - 最新发布
    mBinding.newestTv.setOnClickListener(v -> {
      classification = 3;
      setScreenSelect(mBinding.nearbyTv, false);
      setScreenSelect(mBinding.newestTv, true);

      //重置页码
      mPageNo = 1;
      //加载列表
      loadJobs();
    });

    //选择地址
    mBinding.locationTv.setOnClickListener(v -> {
      //附近的
      if (classification == 2) {
        // No geocode result yet means the listener is still registered, so restarting location
        // lets the next fix retry the whole geocode step.
        if (mGeoResult == null) {
          mLocationServer.stop();
          mBinding.loadingView.showLoading();
          mLocationServer.start();
        } else {
          //打开地址选择界面
          startActivityForResult(new Intent(getActivity(), BaiduMapFixedAddressActivity.class)
              .putExtra("com.renromex.tutuba.extra.latlng", mGeoResult.getLocation())
              .putExtra("is_from_choose_city", true), 1010);
        }
      }
      //最新发布
      else {
        // Passes the current city wrapped as an OptionItem with id 0, plus the located address
        // string or null if no fix has come in.
        Intent intent = new Intent(getActivity(), ChooseCityActivity.class);
        intent.putExtra("city_result", new OptionItem(0, mCity, false));
        intent.putExtra("baiduAddress", mBdLocation == null ? null : mBdLocation.getAddrStr());
        startActivityForResult(intent, 1011);
      }
    });
  }

  /**
   * 列表筛选选择
   */
  private void setScreenSelect(TextView tv, boolean isChecked) {
    if (isChecked) {
      tv.setTextColor(getResources().getColor(R.color.colorOrange));
    } else {
      tv.setTextColor(getResources().getColor(R.color.black));
    }
    // The selected sort label is orange and fake-bold, the other is black and plain.
    tv.getPaint().setFakeBoldText(isChecked);
  }

  /***
   * 设置地址文字
   */
  private void setLocationTxt() {
    //最附近的
    if (classification == 2) {
      // Shows the first point-of-interest name. In newest mode the label text is left unchanged.
      if (mGeoResult != null && (mGeoResult.getPoiList() != null && !mGeoResult.getPoiList().isEmpty())) {
        mBinding.locationTv.setText(mGeoResult.getPoiList().get(0).name);
      }
    }
  }

  /**
   * 加载职位
   */
  private void loadJobs() {
    //显示加载
    mBinding.loadingView.showLoading();

    // For example, distance sort on page 2 sends classification=2, pageNo=2, pageSize, latitude
    // and longitude. Newest sort with a known city sends classification=3, pageNo, pageSize and
    // provincesCities.
    Map<String, String> params = new HashMap<>();
    params.put("classification", String.valueOf(classification));
    params.put("pageNo", String.valueOf(mPageNo));
    params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
    // Coordinates come from the geocode result's location, which the map picker can replace, not
    // from the raw fix.
    if (classification == 2 && mGeoResult != null) {
      params.put("latitude", String.valueOf(mGeoResult.getLocation().latitude));
      params.put("longitude", String.valueOf(mGeoResult.getLocation().longitude));
    }
    if (classification != 2 && !TextUtils.isEmpty(mCity)) {
      params.put("provincesCities", mCity);
    }

    OkHttpManager.startGet(RequestUrl.ProjectService.JOB_LIST, params, new OkHttpCallBack() {
      @Override
      public void onSuccess(OkHttpResult result) {
        try {
          //隐藏Loading
          mBinding.loadingView.hideView();

          if (result.code == 0) {

            // Parses the "records" array of the body into jobs. Malformed JSON is caught below and
            // handled as an empty result.
            String recordStr = JsonUtils.getString(result.body, "records");
            //干活招聘列表
            List<Job> jobs = new Gson().fromJson(recordStr, new TypeToken<ArrayList<Job>>() {
            }.getType());

            loadJobsResult(jobs);

          } else {
            // A non-zero code takes the failure path, then the server message is shown.
            loadJobsFailed();
            //显示错误
            ToastUtils.showLong(result.message);
          }

        } catch (JsonSyntaxException e) {
          loadJobsResult(null);
        }
      }

      @Override
      public void onError(String msg) {
        //隐藏Loading
        mBinding.loadingView.hideView();
        //显示错误
        ToastUtils.showLong(msg);
        loadJobsFailed();
      }
    });
  }


  /**
   * 职位列表加载结果
   */
  private void loadJobsResult(List<Job> jobs) {

    // A null list is handled as an empty page.
    if (jobs == null) {
      jobs = new ArrayList<>();
    }

    //处理列表
    if (mPageNo > 1) {
      mJobAdapter.addData(jobs);
    } else {
      mJobAdapter.setNewData(jobs);
      //空布局
      if (jobs.isEmpty()) {
        mBinding.loadingView.setEmptyText("暂无推荐信息~");
        mBinding.loadingView.showEmpty();
      }
    }

    // Fewer than 10 jobs ends paging, while exactly 10 or more lets the next scroll ask for
    // another page. For example, a first page of 7 jobs ends with true, since the adapter holds at
    // most 10 items. A third page of 4 after 20 jobs passes false.
    if (jobs.size() < 10) {
      mJobAdapter.getLoadMoreModule().loadMoreEnd(mJobAdapter.getItemCount() <= 10);
    } else {
      mJobAdapter.getLoadMoreModule().loadMoreComplete();
    }
  }


  /**
   * 职位列表加载失败
   */
  private void loadJobsFailed() {
    // A failed later page restores the counter, so a retry asks for the same page, and the footer
    // shows the failure. A failed first page is shown as an empty list.
    if (mPageNo > 1) {
      mPageNo--;
      mJobAdapter.getLoadMoreModule().loadMoreFail();
    } else {
      loadJobsResult(null);
    }
  }

  @Override
  public void onDestroyView() {
    // The server is null if location was never set up. Stopping and unregistering keeps further
    // fixes away from the listener after the view is gone.
    if (mLocationServer != null) {
      mLocationServer.stop();
      mLocationServer.unregisterListener(mLocationListener);
    }
    super.onDestroyView();
  }

  @Override
  public void onLoadMore() {
    // Advanced before the request. A failure rolls it back in loadJobsFailed.
    mPageNo++;
    loadJobs();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK replies that carry data and a non-null parcelable extra change state.
    if (resultCode == Activity.RESULT_OK) {
      //百度地址选择
      if (requestCode == 1010) {
        if (data != null) {
          //地址转换结果
          ReverseGeoCodeResult geoCodeResult = data.getParcelableExtra("reverseGeoCodeResult");
          if (geoCodeResult != null) {

            // The picked address replaces the geocode result, so later distance queries use its
            // coordinates.
            mGeoResult = geoCodeResult;
            //设置地址文字
            setLocationTxt();

            //加载招聘列表
            mPageNo = 1;
            loadJobs();
          }
        }
      }
      //城市选择
      else if (requestCode == 1011) {
        if (data != null) {
          OptionItem optionItem = data.getParcelableExtra("city_result");
          if (optionItem != null) {
            // The picked city becomes the label and the filter for newest-sort queries, and paging
            // restarts at 1.
            mCity = optionItem.name;
            mBinding.locationTv.setText(mCity);

            mPageNo = 1;
            loadJobs();
          }
        }
      }
    }
  }
}
