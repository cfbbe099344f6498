/*
 * Shows a paged, filterable list of projects fetched from the server, with tabs for recommended,
 * nearby and newest, a location label and a screening dialog. onCreate builds the list and header,
 * starts a Baidu location fix and loads page one; each filter change resets currentPage to 1 and
 * calls loadProjects, which builds request parameters from the shared fields classification,
 * mScreenBean, mSkills, mGeoResult and mCity. The location callback fills mCity and mGeoResult,
 * and the map or city pickers overwrite them through onActivityResult. Pull-to-refresh and
 * load-more step currentPage, and failed loads step it back. Tapping a row opens its detail
 * screen, and the apply button sends an enrollment request.
 */
package com.renromex.tutuba.ui.activity.project;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.R;
import com.renromex.tutuba.baidumap.BaiduMapFixedAddressActivity;
import com.renromex.tutuba.baidumap.BaiduMapLocationServer;
import com.renromex.tutuba.baidumap.BaiduMapUtils;
import com.renromex.tutuba.database.MessageDao;
import com.renromex.tutuba.databinding.ActivityProjectListBinding;
import com.renromex.tutuba.event.MessageEvent;
import com.renromex.tutuba.model.EnrollStatus;
import com.renromex.tutuba.model.MsgType;
import com.renromex.tutuba.model.OptionItem;
import com.renromex.tutuba.model.Project;
import com.renromex.tutuba.model.ProjectScreenBean;
import com.renromex.tutuba.model.Skill;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.permission.PermissionManager;
import com.renromex.tutuba.project.ProjectDetailActivity;
import com.renromex.tutuba.ui.activity.common.ChooseCityActivity;
import com.renromex.tutuba.ui.activity.home.SearchActivity;
import com.renromex.tutuba.ui.activity.more.user.UserIdCardActivity;
import com.renromex.tutuba.ui.activity.more.user.UserSkillActivity;
import com.renromex.tutuba.ui.activity.more.wallet.bankcard.BankCardAddActivity;
import com.renromex.tutuba.ui.activity.work.worker.WorkerRecruitActivity;
import com.renromex.tutuba.ui.dialog.LoadingDialogFragment;
import com.renromex.tutuba.ui.dialog.ProjectScreenDialog;
import com.renromex.tutuba.ui.widget.EmptyView;
import com.renromex.tutuba.ui.widget.MyDividerItem;
import com.renromex.tutuba.ui.widget.NotItemAnimator;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ProjectListActivity extends AppCompatActivity implements OnItemClickListener,
        OnRefreshListener, OnRefreshLoadMoreListener {

    private View headerView;
    private ActivityProjectListBinding mBinding;
    private ProjectAdapter mProjectAdapter;
    private MyDividerItem itemDecoration;
    /**
     * Active tab: 1 is wired to the recommend tab, 2 to nearby and 3 to newest. It starts at 3 to
     * match the newest tab that addHeaderView highlights.
     */
    private int classification = 3;
    private TextView mLocationTv;
    private BaiduMapLocationServer mLocationServer;
    private LoadingDialogFragment dialogFragment;
    /**
     * Reverse-geocode result that supplies the nearby coordinates and the label text. It comes
     * from the first successful location lookup or from the map picker.
     */
    private ReverseGeoCodeResult mGeoResult;
    /**
     * City name sent as provincesCities on non-nearby tabs. It comes from the GPS fix or from the
     * city picker.
     */
    private String mCity;
    private ProjectScreenDialog mProjectScreenDialog;
    private ProjectScreenBean mScreenBean;
    /**
     * One-based page number. It is raised before a load-more request and lowered again if that
     * request fails.
     */
    private int currentPage = 1;
    private ArrayList<Skill> mSkills;
    private BDLocation mBdLocation;
    private EmptyView mEmptyView;

    /**
     * mLocationListener is a field, so it is already set when this runs from onCreate. The fix
     * starts only once the location permission callback fires.
     */
    private void getLocation() {
        mLocationServer = new BaiduMapLocationServer(this);
        mLocationServer.registerListener(mLocationListener);
        PermissionManager.requestPermission_Location(this,(o, arg) -> mLocationServer.start(), null);
    }

    /**
     * Each fix updates the city label at once. It then reverse-geocodes the coordinates to get a
     * nearby point of interest. mLocationTv must already exist, which holds because onCreate calls
     * initRecycler before getLocation.
     */
    private BDLocationListener mLocationListener = bdLocation -> {
        mCity = bdLocation.getCity();
        mBdLocation = bdLocation;

        mLocationTv.setText(mCity);
        LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        BaiduMapUtils.searchPosition(latLng, new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A failed or empty lookup leaves the server running and the listener registered,
                // so the next fix tries again.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
                List<PoiInfo> poiInfoList = result.getPoiList();
                if (poiInfoList == null || poiInfoList.isEmpty()) {
                    return;
                }

                // Updates stop after the first lookup that returns points of interest. After this,
                // mGeoResult changes only through the map picker.
                mLocationServer.stop();
                mLocationServer.unregisterListener(mLocationListener);
                mGeoResult = result;
                setLocationTxt();

                // The loading view is shown only by filterLocationData when nearby was picked
                // before any geocode result existed. This completes that pending nearby load.
                if (mBinding.loadingView.getVisibility() == View.VISIBLE && classification == 2) {
                    mBinding.loadingView.hide();
                    loadProjects();
                }
            }
        });
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_project_list);
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.colorOrange));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mBinding.topView);

        // Order matters: initRecycler creates the header and mLocationTv, which the location
        // callback and loadProjects later use.
        initRecycler();
        initListeners();
        getLocation();
        // The first load runs before any location arrives, so it goes out as the newest tab
        // without a city.
        loadProjects();
    }

    private void initRecycler() {
        // The adapter starts with no data and is filled by loadProjectsResult.
        mProjectAdapter = new ProjectAdapter(R.layout.item_project_new, null);
        mProjectAdapter.setOnItemClickListener(this);

        itemDecoration = new MyDividerItem(this, LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_gray_space));
        mBinding.recycler.setItemAnimator(new NotItemAnimator());
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recycler.addItemDecoration(itemDecoration);
        mBinding.recycler.setAdapter(mProjectAdapter);

        mProjectAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                // The apply button on a row sends the enrollment request for that row's project.
                case R.id.apply_iv:
                    Project project = (Project) adapter.getItem(position);
                    enroll(project);
                    break;
            }
        });

        addHeaderView();
    }

    private void initListeners() {
        mBinding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide image requests pause while the list is dragged or settling and resume once
                // it goes idle.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Glide.with(ProjectListActivity.this).pauseRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(ProjectListActivity.this).resumeRequests();
                }
            }
        });

        mBinding.swipeRefresh.setOnRefreshLoadMoreListener(this);
        mBinding.backIv.setOnClickListener(view -> finish());

        mBinding.searchView.setOnClickListener(view ->
                startActivity(new Intent(this, SearchActivity.class)));

        // Opens the recruit screen and marks stored messages of the inviteFarmers type as read. It
        // then posts a MessageEvent on the default EventBus for its subscribers.
        mBinding.message.setOnClickListener(view -> {
            startActivity(new Intent(this, WorkerRecruitActivity.class));
            MessageDao.getInstance().updateUnReadStatus(MsgType.inviteFarmers.getProjectType());
            EventBus.getDefault().post(new MessageEvent());
        });
    }

    /**
     * The header is a view in the layout binding, not an adapter header. Each tab click resets
     * paging before filtering.
     */
    private void addHeaderView() {
        headerView = mBinding.headerView;
        RelativeLayout screenLay = headerView.findViewById(R.id.project_screen_lay);
        TextView recommendTv = headerView.findViewById(R.id.recommend_tv);
        TextView nearbyTv = headerView.findViewById(R.id.nearby_tv);
        TextView newestTv = headerView.findViewById(R.id.newest_tv);
        mLocationTv = headerView.findViewById(R.id.location_tv);
        TextView screenTv = headerView.findViewById(R.id.screen_tv);

        setScreenSelect(newestTv, true);

        recommendTv.setOnClickListener(v -> {
            currentPage = 1;
            filterData(recommendTv, nearbyTv, newestTv, 1);
        });

        nearbyTv.setOnClickListener(v -> {
            currentPage = 1;
            filterData(recommendTv, nearbyTv, newestTv, 2);
        });

        newestTv.setOnClickListener(v -> {
            currentPage = 1;
            filterData(recommendTv, nearbyTv, newestTv, 3);
        });

        mLocationTv.setOnClickListener(v -> filterLocationData());

        screenTv.setOnClickListener(v -> showProjectScreenDialog());
    }

    /**
     * On the nearby tab with no geocode yet, the location server restarts behind a loading view,
     * and the location callback finishes the load. With a geocode, the map picker opens at the
     * current point (request 1010). Other tabs open the city picker with the current city and the
     * GPS address (request 1011).
     */
    private void filterLocationData() {
        if (classification == 2) {     //筛选附近数据时跳转到地图选择
            if (mGeoResult == null) {
                mLocationServer.stop();
                mBinding.loadingView.show();
                mLocationServer.start();
            } else {
                Intent intent = new Intent(this, BaiduMapFixedAddressActivity.class);
                intent.putExtra("com.renromex.tutuba.extra.latlng", mGeoResult.getLocation());
                intent.putExtra("is_from_choose_city", true);
                startActivityForResult(intent, 1010);
            }
        } else {      //其他返回城市列表界面
            Intent intent = new Intent(this, ChooseCityActivity.class);
            intent.putExtra("city_result", new OptionItem(0, mCity, false));
            intent.putExtra("baiduAddress", mBdLocation != null ? mBdLocation.getAddrStr() : null);
            startActivityForResult(intent, 1011);
        }
    }

    /**
     * classification is set first because setLocationTxt and loadProjects both read it. Every tab
     * clears the screening choices. The recommend and newest tabs put the GPS city back in mCity,
     * replacing a city picked by hand. The nearby tab shows the point-of-interest name instead.
     */
    private void filterData(TextView recommendTv, TextView nearbyTv, TextView newestTv, int i) {
        classification = i;
        switch (i) {
            case 1:
                setScreenSelect(recommendTv, true);
                setScreenSelect(nearbyTv, false);
                setScreenSelect(newestTv, false);
                clearProjectScreen();
                setBdLocationData();
                loadProjects();
                break;
            case 2:
                setScreenSelect(nearbyTv, true);
                setScreenSelect(recommendTv, false);
                setScreenSelect(newestTv, false);
                clearProjectScreen();
                setLocationTxt();
                loadProjects();
                break;
            case 3:
                setScreenSelect(newestTv, true);
                setScreenSelect(recommendTv, false);
                setScreenSelect(nearbyTv, false);
                clearProjectScreen();
                setBdLocationData();
                loadProjects();
                break;
        }
    }

    /**
     * Without a GPS fix, mCity and the label keep their current value.
     */
    private void setBdLocationData() {
        if (mBdLocation != null) {
            mCity = mBdLocation.getCity();
            mLocationTv.setText(mCity);
        }
    }

    /**
     * mSkills is left as is, so skills chosen earlier are still sent with the next request.
     */
    private void clearProjectScreen() {
        if (mProjectScreenDialog != null) {
            mProjectScreenDialog.clear();
            mScreenBean = null;
        }
    }

    /**
     * The label shows the name of the first point of interest, and only on the nearby tab.
     */
    private void setLocationTxt() {
        if (classification == 2 && mGeoResult != null && mGeoResult.getPoiList() != null && !mGeoResult.getPoiList().isEmpty()) {
            mLocationTv.setText(mGeoResult.getPoiList().get(0).name);
        }
    }

    /**
     * The dialog is created once and kept, so its selections survive between openings. Confirming
     * stores the screen bean and skills and reloads from page one.
     */
    private void showProjectScreenDialog() {
        if (mProjectScreenDialog == null) {
            mProjectScreenDialog = new ProjectScreenDialog(this);
        }

        mProjectScreenDialog.setProjectScreenConfirmListener((screenBean, skills) -> {
            mScreenBean = screenBean;
            mSkills = skills;
            currentPage = 1;
            loadProjects();
        });

        // A finishing activity or an already visible dialog is not shown again.
        if (!isFinishing() && !mProjectScreenDialog.isShowing()) {
            mProjectScreenDialog.show();
        }
    }

    /**
     * A selected tab is orange with fake bold text; an unselected tab is black and not bold.
     */
    private void setScreenSelect(TextView mTV, boolean flag) {
        if (flag) {
            mTV.setTextColor(getResources().getColor(R.color.colorOrange));
        }else {
            mTV.setTextColor(getResources().getColor(R.color.black));
        }
        mTV.getPaint().setFakeBoldText(flag);
    }

    /**
     * Builds the query from the current state on every call. For example, the nearby tab with no
     * mGeoResult sends neither coordinates nor a city, and the newest tab with mCity empty sends
     * no provincesCities.
     */
    private void loadProjects() {
        Map<String, String> params = new HashMap<>();
        params.put("classification", String.valueOf(classification));
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));

        if (mScreenBean != null) {
            // Each range is added only when its start value is non-empty. The end value then goes
            // in as the screen bean holds it.
            if (!TextUtils.isEmpty(mScreenBean.getStartScaleBudget())) {
                params.put("startScaleBudget", mScreenBean.getStartScaleBudget());
                params.put("endScaleBudget", mScreenBean.getEndScaleBudget());
            }
            if (!TextUtils.isEmpty(mScreenBean.getStartWorkers())) {
                params.put("startWorkers", mScreenBean.getStartWorkers());
                params.put("endWorkers", mScreenBean.getEndWorkers());
            }
            if (!TextUtils.isEmpty(mScreenBean.getTaskAmbient())) {
                params.put("taskAmbient", mScreenBean.getTaskAmbient());
            }
            if (!TextUtils.isEmpty(mScreenBean.getWagePayment())) {
                params.put("wagePayment", mScreenBean.getWagePayment());
            }
        }

        if (mSkills != null && !mSkills.isEmpty()) {
            // Chosen skills are sent as one JSON array string.
            params.put("skillRequirements", new Gson().toJson(mSkills));
        }

        if (classification == 2 && mGeoResult != null) {
            params.put("latitude", String.valueOf(mGeoResult.getLocation().latitude));
            params.put("longitude", String.valueOf(mGeoResult.getLocation().longitude));
        }

        if (classification != 2 && !TextUtils.isEmpty(mCity)) {
            params.put("provincesCities", mCity);
        }

        OkHttpManager.startGet(RequestUrl.ProjectService.HOME_PROJECTS_NEW, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                try {
                    if (okHttpResult.code == 0) {
                        // The project list is read from the records field of the response body.
                        String projects = JsonUtils.getString(okHttpResult.body, "records");
                        GsonBuilder builder = new GsonBuilder();
                        builder.setLongSerializationPolicy(LongSerializationPolicy.STRING);
                        Gson gson = builder.create();
                        List<Project> datas = gson.fromJson(projects, new TypeToken<ArrayList<Project>>(){}.getType());
                        loadProjectsResult(datas);
                    } else if (okHttpResult.code == 213) {
                        loadProjectsResult(null);
                        showConfirm("个人技能信息缺失，是否补录？", (dialog, which) ->
                                startActivityForResult(new Intent(ProjectListActivity.this, UserSkillActivity.class), 1033), null);
                    } else {
                        ToastUtils.showLong(okHttpResult.message);
                    }
                } catch (JsonSyntaxException e) {
                    if (currentPage > 1) {
                        currentPage -= 1;
                    }
                }

                stopRefresh();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showLong(msg);
                if (currentPage > 1) {
                    currentPage -= 1;
                }
                stopRefresh();
            }
        });
    }

    private void stopRefresh() {
        mBinding.swipeRefresh.finishRefresh();
        mBinding.swipeRefresh.finishLoadMore();
    }

    /**
     * A null list is treated as empty. Pages after the first are appended. Page one replaces the
     * data, scrolls to the top and either removes the empty footer or shows it.
     */
    private void loadProjectsResult(List<Project> datas) {
        if (datas == null) {
            datas = new ArrayList<>();
        }

        if (currentPage > 1) {
            mProjectAdapter.addData(datas);
        } else {
            mProjectAdapter.setNewData(datas);
            mBinding.recycler.scrollToPosition(0);
            if (!datas.isEmpty()) {
                if (mProjectAdapter.getFooterLayoutCount() > 0) {
                    mProjectAdapter.removeFooterView(mEmptyView);
                }
            } else {
                showEmptyView();
            }
        }

        // Load-more stays on only when the page holds at least 10 items. A page of 7 turns it off
        // until the next refresh or filter change.
        boolean nextPage = datas.size() >= 10;
        mBinding.swipeRefresh.setEnableLoadMore(nextPage);
        stopRefresh();
    }

    /**
     * All footers are removed first, so the empty view is the only footer. Its height is forced to
     * 600 pixels, which relies on the footer giving it LinearLayout params.
     */
    private void showEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = new EmptyView(this);
        }
        mProjectAdapter.removeAllFooterView();
        mProjectAdapter.addFooterView(mEmptyView);

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mEmptyView.getLayoutParams();
        linearParams.height = 600;
        mEmptyView.setLayoutParams(linearParams);
        mEmptyView.showEmptyView("暂无项目~", R.drawable.icon_index_project_empty, null);
    }

    /**
     * Enrollment sends the project id and creator, and a loading dialog is shown around the
     * request. Codes 217, 212 and 213 each offer to open a different screen.
     */
    private void enroll(Project project) {
        Map<String, String> params = new HashMap<>();
        params.put("projectId", project.getId());
        params.put("creator", project.getCreator());

        OkHttpManager.startGet(RequestUrl.ProjectService.ENROLL, params, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在报名");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (okHttpResult.code == 0) {
                    // The row's Project object is marked as applied in place, and the whole list
                    // is redrawn.
                    project.setIsJoin(EnrollStatus.APPLIED.getValue());
                    mProjectAdapter.notifyDataSetChanged();
                } else if (okHttpResult.code == 217) {
                    showAskConfirm("报名项目需要进行实名认证，是否立即前往实名认证?", UserIdCardActivity.class);
                } else if (okHttpResult.code == 212) {
                    showAskConfirm("报名项目需要绑定银行卡，是否立即前往进行绑定?", BankCardAddActivity.class);
                } else if (okHttpResult.code == 213) {
                    showAskConfirm("报名项目需要完善个人技能，是否立即前往进行完善?", UserSkillActivity.class);
                } else {
                    ToastUtils.showLong(okHttpResult.message);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showLong(msg);
            }
        });
    }

    /**
     * Confirm starts the given activity; cancel just dismisses the dialog.
     */
    private void showAskConfirm(String msg, Class clazz) {
        DialogInterface.OnClickListener confirmListener = (dialog, which) -> startActivity(new Intent(this, clazz));
        DialogInterface.OnClickListener cancelListener = (dialog, which) -> dialog.dismiss();
        showConfirm(msg, confirmListener, cancelListener);
    }

    /**
     * cancelListener may be null, as in the code 213 case of loadProjects.
     */
    private void showConfirm(String msg, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示");
        dialog.setMessage(msg);
        dialog.setPositiveButton("确定", confirmListener);
        dialog.setNegativeButton("取消", cancelListener);
        dialog.create().show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The detail screen receives only the project id.
        Project project = (Project) adapter.getItem(position);
        Intent intent = new Intent(this, ProjectDetailActivity.class);
        intent.putExtra("com.renromex.tutuba.extra.project.id", project.getId());
        startActivity(intent);
    }

    /**
     * Any fragment already tagged dialog is removed in the same transaction. An existing
     * dialogFragment is reused, so msg takes effect only when a new one is created. Any exception
     * is printed and the dialog is not shown.
     */
    private void showLoadingDialog(String msg) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = fm.findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            if (dialogFragment == null) {
                dialogFragment = LoadingDialogFragment.newInstance(msg);
                dialogFragment.setCancelable(false);
            }
            if (!dialogFragment.isAdded()) {
                dialogFragment.show(ft, "dialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissLoadingDialog() {
        if (dialogFragment != null) {
            dialogFragment.dismiss();
            // Clearing the reference makes the next show create a fresh dialog with its own
            // message.
            dialogFragment = null;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        loadProjects();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request. onError and a JSON failure lower it again, so the
        // next load-more asks for the same page.
        currentPage += 1;
        loadProjects();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results count only when the picker returned RESULT_OK with data.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // The picked address becomes the nearby location.
                case 1010:
                    ReverseGeoCodeResult geoCodeResult = data.getParcelableExtra("reverseGeoCodeResult");
                    if (geoCodeResult != null) {
                        mGeoResult = geoCodeResult;
                        setLocationTxt();
                        currentPage = 1;
                        loadProjects();
                    }
                    break;
                // The picked city filters the recommend and newest lists.
                case 1011:
                    OptionItem item = data.getParcelableExtra("city_result");
                    if (item != null) {
                        mCity = item.name;
                        mLocationTv.setText(mCity);
                        currentPage = 1;
                        loadProjects();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops updates and drops the listener so no location callback reaches this activity's
        // views after it is destroyed.
        if (mLocationServer != null) {
            mLocationServer.stop();
            mLocationServer.unregisterListener(mLocationListener);
        }
        super.onDestroy();
    }
}
