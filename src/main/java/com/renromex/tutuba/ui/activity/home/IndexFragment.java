/*
 * Runs the home screen: one RecyclerView shows one of three paged lists (projects, brokers or
 * jobs), and the adapter is swapped when a header tab is tapped. A single header view moves with
 * whichever adapter is attached. Location fixes from BaiduMapLocationServer supply the city name,
 * and reverse geocoding supplies the coordinates that "nearby" queries send. Each load method
 * builds GET parameters from shared fields (classification, currentPage, filters, skills, city,
 * geocode result), parses the "records" array with Gson and passes the list to a result method
 * that replaces or appends rows and settles the load-more state. A banner of adverts loads
 * alongside, and an EventBus event refreshes the unread-invite badge.
 */
package com.renromex.tutuba.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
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
import com.renromex.tutuba.event.MessageEvent;
import com.renromex.tutuba.model.Advert;
import com.renromex.tutuba.model.Broker;
import com.renromex.tutuba.model.EnrollStatus;
import com.renromex.tutuba.model.Job;
import com.renromex.tutuba.model.MsgType;
import com.renromex.tutuba.model.OptionItem;
import com.renromex.tutuba.model.Project;
import com.renromex.tutuba.model.ProjectScreenBean;
import com.renromex.tutuba.model.Skill;
import com.renromex.tutuba.model.TaskAmbient;
import com.renromex.tutuba.model.UseMode;
import com.renromex.tutuba.model.WagePayment;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.permission.PermissionManager;
import com.renromex.tutuba.project.ProjectDetailActivity;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.BaseFragment;
import com.renromex.tutuba.ui.activity.common.ChooseCityActivity;
import com.renromex.tutuba.ui.activity.job.JobSeekerDetailActivity;
import com.renromex.tutuba.ui.activity.lease.LeaseActivity;
import com.renromex.tutuba.ui.activity.lease.event.EventInvitationActivity;
import com.renromex.tutuba.ui.activity.more.user.UserIdCardActivity;
import com.renromex.tutuba.ui.activity.more.user.UserQRCardActivity;
import com.renromex.tutuba.ui.activity.more.user.UserSkillActivity;
import com.renromex.tutuba.ui.activity.more.wallet.bankcard.BankCardAddActivity;
import com.renromex.tutuba.ui.activity.work.worker.WorkerRecruitActivity;
import com.renromex.tutuba.ui.dialog.ProjectScreenDialog;
import com.renromex.tutuba.ui.widget.EmptyView;
import com.renromex.tutuba.ui.widget.MyDividerItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.LogUtils;
import com.renromex.tutuba.utils.TimeUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.renromex.tutuba.zxing.android.CaptureActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener, OnLoadMoreListener {

    private RecyclerView mRecycler;
    /**
     * Adapter for the project tab (type 0); it is attached first and also receives item clicks
     * through onItemClick.
     */
    private ProjectAdapter mProjectAdapter;
    /**
     * Divider shared by all three lists; updateTabStatus sets its start index to 1 for projects
     * and jobs and 0 for brokers.
     */
    private MyDividerItem itemDecoration;
    private BrokerAdapter mBrokerAdapter;
    private IndexJobAdapter mJobAdapter;
    /**
     * Lives inside the header and is assigned only in addHeaderView, so the location listener
     * depends on initRecycler having run before a fix arrives.
     */
    private TextView mLocationTv;

    /**
     * Created in getLocation; stopped and unregistered after the first reverse geocode that
     * returns places, and again in onDestroy.
     */
    private BaiduMapLocationServer mLocationServer;
    /**
     * Geocode result from the location listener or from the fixed-address screen (request 1010);
     * gives the latitude and longitude for classification 2 and the place name shown in that mode.
     */
    private ReverseGeoCodeResult mGeoResult;
    /**
     * Shown only when the user taps the location label in nearby mode with no geocode result yet;
     * the listener checks its visibility to decide whether to hide it and reload.
     */
    private ContentLoadingProgressBar mLoadingView;

    private ProjectScreenDialog mProjectScreenDialog;
    /**
     * Filter values from the screen dialog; null sends no budget, worker, ambient or wage
     * parameters. clearProjectScreen resets it.
     */
    private ProjectScreenBean mScreenBean;
    /**
     * Skills chosen in the screen dialog, sent as a JSON array in skillRequirements for both
     * projects and jobs; clearProjectScreen leaves this list as it is.
     */
    private ArrayList<Skill> mSkills;
    private Banner mBanner;
    private SwipeRefreshLayout mSwipeRefresh;
    private TextView mMessageUnread;

    /**
     * Created lazily and reused as a footer by either the project or the job adapter, never both
     * at once.
     */
    private EmptyView mEmptyView;
    /**
     * 0：项目广场；1：经纪团队；2：人力资源
     */
    private int type = 0;

    /**
     * The other request codes appear as literals: 1010 for the fixed-address map, 1011 for the
     * city picker and 1033 for the skills screen.
     */
    private static final int REQUEST_CODE_SCAN = 10001;

    /**
     * 1:推荐，2:附近，3:最新
     */
    private int classification = 3;
    /**
     * One page counter shared by all three lists. Refresh, tab switches, filter changes and
     * location changes set it back to 1. onLoadMore increments it, and a failed project or broker
     * page decrements it again.
     */
    private int currentPage = 1;
    /**
     * One header instance that moves between adapters. Every tab switch removes it from all three
     * adapters before adding it to one, because a view can have only one parent.
     */
    private View headerView;
    /**
     * City sent as provincesCities whenever classification is not 2; it comes from the location
     * fix or from the city picker result.
     */
    private String mCity;
    /**
     * Last raw fix; setBdLocationData restores mCity from it, and the city picker receives its
     * address string.
     */
    private BDLocation mBdLocation;

    /**
     * Starts locating only from the permission callback, so without location permission no fix
     * arrives and mCity stays null.
     */
    private void getLocation() {
        mLocationServer = new BaiduMapLocationServer(getActivity());
        mLocationServer.registerListener(mLocationListener);
        PermissionManager.requestPermission_Location(getActivity(), (o, arg) -> mLocationServer.start(), null);
    }

    /**
     * @return 首页
     */
    public static IndexFragment newInstance() {
        return new IndexFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Recounts unread invite messages on the main thread after any MessageEvent. For example, 5
     * shows "5", 150 shows "99+" and 0 clears and hides the badge. It relies on initViews having
     * assigned mMessageUnread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        long unReadCount = MessageDao.getInstance().getUnReadCount(MsgType.inviteFarmers.getProjectType());
        if (unReadCount > 0) {
            if (unReadCount <= 99) {
                mMessageUnread.setText(String.valueOf(unReadCount));
            } else {
                mMessageUnread.setText("99+");
            }
            mMessageUnread.setVisibility(View.VISIBLE);
        } else {
            mMessageUnread.setText("");
            mMessageUnread.setVisibility(View.GONE);
        }
    }

    @Override
    public void initActionBar() {

    }

    @Override
    public void setImmerseStatusBar() {
        ((BaseActivity) getActivity()).setAndroidNativeLightStatusBar(true);
        BarUtils.setStatusBarColor(getActivity(), getResources().getColor(R.color.transparent));
        BarUtils.addMarginTopEqualStatusBarHeight(getView().findViewById(R.id.top_view));
    }

    @Override
    public void initViews() {
        super.initViews();
        mSwipeRefresh = getView().findViewById(R.id.swipe_refresh);
        // Same colour for the refresh spinner in every tab.
        mSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));

        mMessageUnread = getView().findViewById(R.id.message_unread);
        mLoadingView = getView().findViewById(R.id.loading_view);

        mBanner = getView().findViewById(R.id.banner);
        // The banner advances every 5000 ms once loadAdverts starts it.
        mBanner.setDelayTime(5000);
    }

    @Override
    public void initVariables() {
        // Location lookup begins here; the lists can load before a fix, sending no city and no
        // coordinates.
        getLocation();
    }

    @Override
    public void initRecycler() {
        mRecycler = getView().findViewById(R.id.recycler);
        mProjectAdapter = new ProjectAdapter(R.layout.item_project, null);
        mProjectAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mProjectAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInLeft);
        mProjectAdapter.setOnItemClickListener(this);

        mBrokerAdapter = new BrokerAdapter(R.layout.broker_list_item, null);
        mBrokerAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mBrokerAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInLeft);
        mBrokerAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The cast holds because only broker rows live in this adapter; the user id is the
            // only extra passed on.
            Broker broker = (Broker) adapter.getItem(position);
            Intent intent = new Intent(getActivity(), BrokerFirstLevelTeamActivity.class);
            intent.putExtra("com.renromex.tutuba.extra.user.id", broker.getUserId());
            startActivity(intent);
        });

        mJobAdapter = new IndexJobAdapter(null);
        mJobAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mJobAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInLeft);
        mJobAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Job rows pass nation, post id and user id to the detail screen.
            Job job = (Job) adapter.getItem(position);
            Intent intent = new Intent(getActivity(), JobSeekerDetailActivity.class);
            intent.putExtra("worker_user_nation", job.getNation());
            intent.putExtra("job_id", job.getPostId());
            intent.putExtra("com.renromex.tutuba.extra.user.id", job.getUserId());
            startActivity(intent);
        });

        itemDecoration = new MyDividerItem(getActivity(), MyDividerItem.VERTICAL);
        // Index 1 matches the project tab, which is attached first; updateTabStatus changes it on
        // each tab switch.
        itemDecoration.setStartIndex(1);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.recycler_item_divider_gray_space));

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.addItemDecoration(itemDecoration);
        mRecycler.setAdapter(mProjectAdapter);

        // The header goes onto the project adapter here, matching type 0.
        addHeaderView();
    }

    @Override
    public void initListeners() {
        mSwipeRefresh.setOnRefreshListener(this);
        getView().findViewById(R.id.search_view).setOnClickListener(view -> startActivity(new Intent(getActivity(), SearchActivity.class)));
        getView().findViewById(R.id.message).setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), WorkerRecruitActivity.class));
            MessageDao.getInstance().updateUnReadStatus(MsgType.inviteFarmers.getProjectType());
            EventBus.getDefault().post(new MessageEvent());
        });
    }

    /**
     * The positive button opens activityClass, and the negative button only dismisses.
     */
    private void showAskConfirm(String message, Class activityClass) {
        showConfirm(message, (dialog, which) -> {
            startActivity(new Intent(getActivity(), activityClass));
        }, (dialog, which) -> dialog.dismiss());
    }

    /**
     * Shows the empty footer for the project tab (0) or the job tab (2) only; the broker tab never
     * gets one. Footers are cleared from both adapters first so the single EmptyView is never
     * attached twice. The cast assumes the footer container gives it LinearLayout params, and 600
     * is a pixel height.
     */
    private void showEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = new EmptyView(getActivity());
        }
        if (type == 0) {
            mJobAdapter.removeAllFooterView();
            mProjectAdapter.removeAllFooterView();
            mProjectAdapter.addFooterView(mEmptyView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mEmptyView.getLayoutParams();
            params.height = 600;
            mEmptyView.setLayoutParams(params);
            mEmptyView.showEmptyView("暂无项目~", R.drawable.icon_index_project_empty, null);
        } else if (type == 2) {
            mJobAdapter.removeAllFooterView();
            mProjectAdapter.removeAllFooterView();
            mJobAdapter.addFooterView(mEmptyView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mEmptyView.getLayoutParams();
            params.height = 600;
            mEmptyView.setLayoutParams(params);
            mEmptyView.showEmptyView("暂无推荐信息~", R.drawable.icon_index_project_empty, null);
        }
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.fragment_index;
    }

    @Override
    public void loadDataForUi() {
        loadProjects();
        loadBrokers();
        loadAdverts();
        loadJobs();
    }

    /**
     * Reloads jobs from page 1, but only while the job tab is showing; on other tabs it does
     * nothing.
     */
    public void updateJob() {
        if (type == 2) {
            currentPage = 1;
            loadJobs();
        }
    }

    /**
     * 获取地理位置
     */
    private BDLocationListener mLocationListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            // Each fix overwrites the city and shows it right away, before geocoding finishes.
            mCity = location.getCity();
            mBdLocation = location;
            mLocationTv.setText(mCity);
            BaiduMapUtils.searchPosition(new LatLng(location.getLatitude(), location.getLongitude()), new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                    // Only a geocode with no error and at least one place stops locating. Other
                    // results leave the listener running, so a later fix tries again.
                    if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR && result.getPoiList() != null && !result.getPoiList().isEmpty()) {
                        mLocationServer.stop();
                        mLocationServer.unregisterListener(mLocationListener);
                        mGeoResult = result;
                        setLocationTxt();
                        // A visible spinner means the user tapped the location label in nearby
                        // mode. After hiding it, projects reload only if classification is still
                        // 2, and jobs are not reloaded here.
                        if (mLoadingView.getVisibility() == View.VISIBLE) {
                            mLoadingView.hide();
                            if (classification == 2) {
                                loadProjects();
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * Builds the project query from shared state. Example: classification 3, page 2, city "X" and
     * no filters send classification=3, pageNo=2, pageSize=SERVER_PAGE_SIZE and provincesCities=X.
     */
    private void loadProjects() {
        Map<String, String> params = new HashMap<>();
        params.put("classification", String.valueOf(classification));
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        if (mScreenBean != null) {
            // A non-empty start value gates the whole pair, so the end value is sent with it even
            // when empty, and a lone end value is dropped.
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
            params.put("skillRequirements", new Gson().toJson(mSkills));
        }
        // Nearby mode sends coordinates only when a geocode result exists and never sends the
        // city; other modes send the city and no coordinates.
        if (classification == 2) {
            if (mGeoResult != null) {
                params.put("latitude", String.valueOf(mGeoResult.getLocation().latitude));
                params.put("longitude", String.valueOf(mGeoResult.getLocation().longitude));
            }
        }
        if (classification != 2 && !TextUtils.isEmpty(mCity)) {
            params.put("provincesCities", mCity);
        }
        OkHttpManager.startGet(RequestUrl.ProjectService.HOME_PROJECTS_NEW, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        // The list sits under the "records" field of the response body.
                        String records = JsonUtils.getString(result.body, "records");
                        Gson gson = new GsonBuilder().setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
                        List<Project> projects = gson.fromJson(records, new TypeToken<ArrayList<Project>>() {
                        }.getType());
                        loadProjectsResult(projects);
                    } else {
                        // Code 213 clears the list (page 1 shows the empty footer) and offers the
                        // skills screen; request 1033 reloads projects after RESULT_OK.
                        if (result.code == 213) {
                            loadProjectsResult(null);
                            showConfirm("个人技能信息缺失，是否补录？", (dialog, which) -> {
                                startActivityForResult(new Intent(getActivity(), UserSkillActivity.class), 1033);
                            }, null);
                        } else {
                            ToastUtils.showLong(result.message);
                            // Undoing the increment lets the next load-more ask for the same page
                            // again; a page-1 failure leaves the list as it was.
                            if (currentPage > 1) {
                                currentPage--;
                                mProjectAdapter.getLoadMoreModule().loadMoreFail();
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // On bad JSON the adapter is not touched, so its load-more state stays
                    // pending.
                    handleException(e);
                }
                // Stops the spinner on every path, including after an exception.
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
                if (currentPage > 1) {
                    currentPage--;
                    mProjectAdapter.getLoadMoreModule().loadMoreFail();
                }
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Sends only paging parameters, with no classification, filter or location. Failures never
     * call loadBrokersResult, so the list keeps its old rows.
     */
    private void loadBrokers() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        OkHttpManager.startGet(RequestUrl.UserService.BROKERS, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        String records = JsonUtils.getString(result.body, "records");
                        List<Broker> brokers = new Gson().fromJson(records, new TypeToken<ArrayList<Broker>>() {
                        }.getType());
                        loadBrokersResult(brokers);
                    } else {
                        ToastUtils.showLong(result.message);
                        if (currentPage > 1) {
                            currentPage--;
                            mBrokerAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    handleException(e);
                }
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
                if (currentPage > 1) {
                    currentPage--;
                    mBrokerAdapter.getLoadMoreModule().loadMoreFail();
                }
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Uses the same location rules as loadProjects but none of the screen-bean filters; only
     * skills carry over.
     */
    private void loadJobs() {
        Map<String, String> params = new HashMap<>();
        params.put("classification", String.valueOf(classification));
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        if (mSkills != null && !mSkills.isEmpty()) {
            params.put("skillRequirements", new Gson().toJson(mSkills));
        }
        if (classification == 2) {
            if (mGeoResult != null) {
                params.put("latitude", String.valueOf(mGeoResult.getLocation().latitude));
                params.put("longitude", String.valueOf(mGeoResult.getLocation().longitude));
            }
        }
        if (classification != 2 && !TextUtils.isEmpty(mCity)) {
            params.put("provincesCities", mCity);
        }
        OkHttpManager.startGet(RequestUrl.ProjectService.JOB_LIST, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        String records = JsonUtils.getString(result.body, "records");
                        List<Job> jobs = new Gson().fromJson(records, new TypeToken<ArrayList<Job>>() {
                        }.getType());
                        loadJobsResult(jobs);
                    } else {
                        // Every failure path passes null, so page 1 clears the job list and a
                        // later page appends nothing and ends load-more. currentPage is not rolled
                        // back here.
                        loadJobsResult(null);
                        ToastUtils.showLong(result.message);
                    }
                } catch (JsonSyntaxException e) {
                    handleException(e);
                    loadJobsResult(null);
                }
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
                loadJobsResult(null);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Project project = (Project) adapter.getItem(position);
        Intent intent = new Intent(getActivity(), ProjectDetailActivity.class);
        intent.putExtra("com.renromex.tutuba.extra.project.id", project.getId());
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        currentPage++;
        if (type == 0) {
            loadProjects();
        } else if (type == 1) {
            loadBrokers();
        } else if (type == 2) {
            loadJobs();
        }
    }

    /**
     * Null becomes an empty list, so every later step works on a real list.
     */
    private void loadProjectsResult(List<Project> projects) {
        if (projects == null) {
            projects = new ArrayList<>();
        }
        // A page past 1 appends. Page 1 replaces the rows and either removes the empty footer or
        // shows it.
        if (currentPage > 1) {
            mProjectAdapter.addData(projects);
        } else {
            mProjectAdapter.setNewData(projects);
            if (!projects.isEmpty()) {
                // The empty view is the only footer this adapter is given, so any footer present
                // means it is attached.
                if (mProjectAdapter.getFooterLayoutCount() > 0) {
                    mProjectAdapter.removeFooterView(mEmptyView);
                }
            } else {
                showEmptyView();
            }
        }
        // Fewer than 10 rows means the last page. Example: a page of 7 ends load-more, while a
        // page of exactly 10 keeps it active, so the next request may return 0 rows and end then.
        // The flag passed is true when the adapter holds 10 items or fewer.
        if (projects.size() < 10) {
            mProjectAdapter.getLoadMoreModule().loadMoreEnd(mProjectAdapter.getItemCount() <= 10);
        } else {
            mProjectAdapter.getLoadMoreModule().loadMoreComplete();
        }
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Same page logic as projects, but with no empty footer for an empty first page.
     */
    private void loadBrokersResult(List<Broker> brokers) {
        if (brokers == null) {
            brokers = new ArrayList<>();
        }
        if (currentPage > 1) {
            mBrokerAdapter.addData(brokers);
        } else {
            mBrokerAdapter.setNewData(brokers);
        }
        if (brokers.size() < 10) {
            mBrokerAdapter.getLoadMoreModule().loadMoreEnd(mBrokerAdapter.getItemCount() <= 10);
        } else {
            mBrokerAdapter.getLoadMoreModule().loadMoreComplete();
        }
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Same flow as loadProjectsResult for the job adapter.
     */
    private void loadJobsResult(List<Job> jobs) {
        if (jobs == null) {
            jobs = new ArrayList<>();
        }
        if (currentPage > 1) {
            mJobAdapter.addData(jobs);
        } else {
            mJobAdapter.setNewData(jobs);
            if (!jobs.isEmpty()) {
                if (mJobAdapter.getFooterLayoutCount() > 0) {
                    mJobAdapter.removeFooterView(mEmptyView);
                }
            } else if (type == 2) {
                showEmptyView();
            }
        }
        if (jobs.size() < 10) {
            mJobAdapter.getLoadMoreModule().loadMoreEnd(mJobAdapter.getItemCount() <= 10);
        } else {
            mJobAdapter.getLoadMoreModule().loadMoreComplete();
        }
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mLocationServer != null) {
            mLocationServer.stop();
            mLocationServer.unregisterListener(mLocationListener);
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        if (type == 0) {
            loadProjects();
        } else if (type == 1) {
            loadBrokers();
        } else if (type == 2) {
            loadJobs();
        }
        loadAdverts();
    }

    /**
     * Requires mBanner from initViews. Unlike the lists, this response body is parsed directly as
     * an array.
     */
    private void loadAdverts() {
        if (mBanner != null) {
            OkHttpManager.startGet(RequestUrl.FortuneService.RANDOM_ADVERT_BY_TYPE, new HashMap<>(), new OkHttpCallBack() {
                @Override
                public void onSuccess(OkHttpResult result) {
                    if (result.code == 0) {
                        List<Advert> adverts = new Gson().fromJson(result.body, new TypeToken<ArrayList<Advert>>() {
                        }.getType());
                        if (adverts != null) {
                            // Two fixed entries are placed at positions 0 and 1, so server adverts
                            // start at index 2. OnBannerClick relies on this order.
                            Advert firstAdvert = new Advert();
                            firstAdvert.setPicturePath("https://res.images.example/firstPage_20200420114908.png");
                            adverts.add(0, firstAdvert);

                            Advert secondAdvert = new Advert();
                            secondAdvert.setPicturePath("https://res.images.example/equipment_rent_advert.png");
                            adverts.add(1, secondAdvert);

                            // The banner takes only image paths; the adverts list is kept for
                            // looking up jump targets by position.
                            List<String> images = new ArrayList<>();
                            for (Advert advert : adverts) {
                                images.add(advert.getPicturePath());
                            }
                            mBanner.setImageLoader(new GlideImageLoader());
                            mBanner.setImages(images);
                            mBanner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    if (position == 0) {
                                        startActivity(new Intent(getActivity(), UserQRCardActivity.class));
                                    } else if (position == 1) {
                                        startActivity(new Intent(getActivity(), LeaseActivity.class));
                                    } else {
                                        // Positions from 2 up index into the same list that built
                                        // the images. A jumpUrl of "leaseEvent" opens the event
                                        // screen, and any other value opens the web view with that
                                        // URL.
                                        String jumpUrl = adverts.get(position).getJumpUrl();
                                        if ("leaseEvent".equals(jumpUrl)) {
                                            Intent intent = new Intent(getActivity(), EventInvitationActivity.class);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                            intent.putExtra("com.renromex.tutuba.extra.url", jumpUrl);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            // Starts paging only after the loader, images and click listener are
                            // set.
                            mBanner.start();
                        }
                    }
                }

                // Errors are ignored, so the banner keeps whatever it showed before.
                @Override
                public void onError(String message) {

                }
            });
        }
    }

    private void addHeaderView() {
        // Inflates against the RecyclerView's parent for layout params without attaching, because
        // the adapter adds the header itself.
        headerView = getLayoutInflater().inflate(R.layout.layout_index_header, (ViewGroup) mRecycler.getParent(), false);
        TextView projectTv = headerView.findViewById(R.id.project_tv);
        TextView brokerTv = headerView.findViewById(R.id.broker_tv);
        TextView jobTv = headerView.findViewById(R.id.job_tv);
        TextView leaseTv = headerView.findViewById(R.id.lease_tv);
        projectTv.setSelected(true);

        RelativeLayout projectScreenLay = headerView.findViewById(R.id.project_screen_lay);
        TextView recommendTv = headerView.findViewById(R.id.recommend_tv);
        TextView nearbyTv = headerView.findViewById(R.id.nearby_tv);
        TextView newestTv = headerView.findViewById(R.id.newest_tv);
        mLocationTv = headerView.findViewById(R.id.location_tv);
        TextView screenTv = headerView.findViewById(R.id.screen_tv);
        // "Newest" starts highlighted to match the initial classification of 3.
        setScreenSelect(newestTv, true);
        // Sets classification and the page before checking type, so on the broker tab the value
        // changes with no reload. The project tab also drops screen filters, and both tabs restore
        // the city from the last fix.
        recommendTv.setOnClickListener(view -> {
            classification = 1;
            currentPage = 1;
            if (type == 0) {
                setScreenSelect(recommendTv, true);
                setScreenSelect(nearbyTv, false);
                setScreenSelect(newestTv, false);
                clearProjectScreen();
                setBdLocationData();
                loadProjects();
            } else if (type == 2) {
                setScreenSelect(recommendTv, true);
                setScreenSelect(nearbyTv, false);
                setScreenSelect(newestTv, false);
                setBdLocationData();
                loadJobs();
            }
        });
        // Nearby mode shows the first place name from the geocode result in place of the city,
        // then reloads.
        nearbyTv.setOnClickListener(view -> {
            classification = 2;
            currentPage = 1;
            if (type == 0) {
                setScreenSelect(nearbyTv, true);
                setScreenSelect(recommendTv, false);
                setScreenSelect(newestTv, false);
                clearProjectScreen();
                setLocationTxt();
                loadProjects();
            } else if (type == 2) {
                setScreenSelect(nearbyTv, true);
                setScreenSelect(recommendTv, false);
                setScreenSelect(newestTv, false);
                setLocationTxt();
                loadJobs();
            }
        });
        // Same steps as recommend with classification 3.
        newestTv.setOnClickListener(view -> {
            classification = 3;
            currentPage = 1;
            if (type == 0) {
                setScreenSelect(newestTv, true);
                setScreenSelect(recommendTv, false);
                setScreenSelect(nearbyTv, false);
                clearProjectScreen();
                setBdLocationData();
                loadProjects();
            } else if (type == 2) {
                setScreenSelect(newestTv, true);
                setScreenSelect(recommendTv, false);
                setScreenSelect(nearbyTv, false);
                setBdLocationData();
                loadJobs();
            }
        });
        // In nearby mode with no geocode yet, locating restarts under the spinner, and the
        // listener reloads projects when it finishes. With a result, the fixed-address map opens
        // at its point (1010). In other modes the city picker opens with the current city and the
        // fix's address (1011).
        mLocationTv.setOnClickListener(view -> {
            if (classification == 2) {
                if (mGeoResult == null) {
                    mLocationServer.stop();
                    mLoadingView.show();
                    mLocationServer.start();
                } else {
                    startActivityForResult(new Intent(getActivity(), BaiduMapFixedAddressActivity.class)
                            .putExtra("com.renromex.tutuba.extra.latlng", mGeoResult.getLocation())
                            .putExtra("is_from_choose_city", true), 1010);
                }
            } else {
                Intent intent = new Intent(getActivity(), ChooseCityActivity.class);
                intent.putExtra("city_result", new OptionItem(0, mCity, false));
                intent.putExtra("baiduAddress", mBdLocation != null ? mBdLocation.getAddrStr() : null);
                startActivityForResult(intent, 1011);
            }
        });
        // Filtering applies only to projects; on the job tab this button is also hidden.
        screenTv.setOnClickListener(view -> {
            if (type == 0) {
                showProjectScreenDialog();
            }
        });
        projectTv.setOnClickListener(new IndexFragmentHeaderClickListener(this, projectScreenLay, screenTv, recommendTv,
                projectTv, brokerTv, jobTv, leaseTv));
        // Hides the whole filter row, moves the header to the broker adapter and loads brokers
        // from page 1; classification keeps its value.
        brokerTv.setOnClickListener(view -> {
            type = 1;
            projectScreenLay.setVisibility(View.GONE);
            updateTabStatus(projectTv, brokerTv, jobTv, leaseTv);
            currentPage = 1;
            mProjectAdapter.removeHeaderView(headerView);
            mBrokerAdapter.removeHeaderView(headerView);
            mJobAdapter.removeHeaderView(headerView);
            mBrokerAdapter.addHeaderView(headerView);
            mRecycler.setAdapter(mBrokerAdapter);
            loadBrokers();
        });
        // Keeps the filter row but hides the screen and recommend buttons, then moves the header
        // to the job adapter and reloads jobs with the current classification.
        jobTv.setOnClickListener(view -> {
            type = 2;
            projectScreenLay.setVisibility(View.VISIBLE);
            screenTv.setVisibility(View.GONE);
            recommendTv.setVisibility(View.GONE);
            updateTabStatus(projectTv, brokerTv, jobTv, leaseTv);
            currentPage = 1;
            mBrokerAdapter.removeHeaderView(headerView);
            mProjectAdapter.removeHeaderView(headerView);
            mJobAdapter.removeHeaderView(headerView);
            mJobAdapter.addHeaderView(headerView);
            mRecycler.setAdapter(mJobAdapter);
            loadJobs();
        });
        // Lease opens its own screen, and type and the attached adapter stay as they are.
        leaseTv.setOnClickListener(view -> startActivity(new Intent(getActivity(), LeaseActivity.class)));
        // Initial placement on the project adapter, matching type 0 and the adapter set in
        // initRecycler.
        mProjectAdapter.addHeaderView(headerView);
    }

    /** The project tab of the header; IndexFragmentHeaderClickListener calls it with the header's views. */
    void onProjectTabClick(RelativeLayout projectScreenLay, TextView screenTv, TextView recommendTv,
            TextView projectTv, TextView brokerTv, TextView jobTv, TextView leaseTv, View view) {
        // Undoes the job tab's hiding by making the screen and recommend buttons visible again,
        // then reattaches the header and project adapter and reloads projects from page 1.
        type = 0;
        projectScreenLay.setVisibility(View.VISIBLE);
        screenTv.setVisibility(View.VISIBLE);
        recommendTv.setVisibility(View.VISIBLE);
        updateTabStatus(projectTv, brokerTv, jobTv, leaseTv);
        currentPage = 1;
        mBrokerAdapter.removeHeaderView(headerView);
        mProjectAdapter.removeHeaderView(headerView);
        mJobAdapter.removeHeaderView(headerView);
        mProjectAdapter.addHeaderView(headerView);
        mRecycler.setAdapter(mProjectAdapter);
        loadProjects();
    }

    /**
     * Does nothing until the first fix arrives; otherwise it replaces a picked city or place name
     * with the fix's city.
     */
    private void setBdLocationData() {
        if (mBdLocation != null) {
            mCity = mBdLocation.getCity();
            mLocationTv.setText(mCity);
        }
    }

    /**
     * Filters can only exist once the dialog was created, so with no dialog there is nothing to
     * clear.
     */
    private void clearProjectScreen() {
        if (mProjectScreenDialog != null) {
            mProjectScreenDialog.clear();
            mScreenBean = null;
        }
    }

    /**
     * Only changes the label in nearby mode with a non-empty place list; the first place's name is
     * shown.
     */
    private void setLocationTxt() {
        if (classification == 2) {
            if (mGeoResult != null) {
                if (mGeoResult.getPoiList() != null && !mGeoResult.getPoiList().isEmpty()) {
                    mLocationTv.setText(mGeoResult.getPoiList().get(0).name);
                }
            }
        }
    }

    /**
     * The dialog is built once, but the confirm listener is replaced on each call. Confirming
     * stores filters and skills and reloads projects from page 1. It is not shown if the activity
     * is finishing or the dialog is already up.
     */
    private void showProjectScreenDialog() {
        if (getActivity() == null) {
            return;
        }
        if (mProjectScreenDialog == null) {
            mProjectScreenDialog = new ProjectScreenDialog(getActivity());
        }
        mProjectScreenDialog.setProjectScreenConfirmListener((screenBean, skills) -> {
            mScreenBean = screenBean;
            mSkills = skills;
            currentPage = 1;
            loadProjects();
        });
        if (!getActivity().isFinishing() && !mProjectScreenDialog.isShowing()) {
            mProjectScreenDialog.show();
        }
    }

    /**
     * A selected filter is orange and fake-bold, and an unselected one is black and plain.
     */
    private void setScreenSelect(TextView tv, boolean select) {
        if (select) {
            tv.setTextColor(getResources().getColor(R.color.colorOrange));
        } else {
            tv.setTextColor(getResources().getColor(R.color.black));
        }
        tv.getPaint().setFakeBoldText(select);
    }

    /**
     * Reads the type field, so callers must set type first; values outside 0 to 2 change nothing.
     */
    private void updateTabStatus(TextView projectTv, TextView brokerTv, TextView jobTv, TextView leaseTv) {
        switch (type) {
            case 0:
                itemDecoration.setStartIndex(1);
                projectTv.setSelected(true);
                brokerTv.setSelected(false);
                jobTv.setSelected(false);
                leaseTv.setSelected(false);
                break;
            case 1:
                itemDecoration.setStartIndex(0);
                projectTv.setSelected(false);
                brokerTv.setSelected(true);
                jobTv.setSelected(false);
                leaseTv.setSelected(false);
                break;
            case 2:
                itemDecoration.setStartIndex(1);
                projectTv.setSelected(false);
                brokerTv.setSelected(false);
                jobTv.setSelected(true);
                leaseTv.setSelected(false);
                break;
        }
    }

    /**
     * Inner class so rows can call enroll and reach the fragment's activity and context.
     */
    private class ProjectAdapter extends BaseQuickAdapter<Project, BaseViewHolder> implements LoadMoreModule {

        public ProjectAdapter(int layoutResId, List<Project> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Project project) {
            helper.setText(R.id.project_name, project.getProjectName());
            helper.setText(R.id.project_craft, "工艺要求：" + project.getCraftDescription());
            helper.setText(R.id.project_company, project.getName());
            helper.setVisible(R.id.project_company, TextUtils.equals(project.getType(), "1"));
            helper.setText(R.id.project_scale, "规模大小：" + project.getScaleBudget() + "平方米");
            helper.setText(R.id.project_workers, "劳动力需求：" + project.getWorkers() + "人");
            helper.setText(R.id.project_workers_need, "岗位空缺：" + (project.getVacancy() == 0 ? "已满员" : project.getVacancy() + "人"));
            helper.setText(R.id.project_workers_enrolled, "浏览人数：" + project.getParticipantNumber() + "人");
            helper.setText(R.id.project_time, TimeUtils.getFriendlyTimeSpanByNow(project.getCreateTime()));
            helper.setImageResource(R.id.project_type, TextUtils.equals(project.getType(), "1") ? R.drawable.project_qiye : R.drawable.project_geren);
            MaterialRatingBar ratingBar = helper.getView(R.id.project_ratingbar);
            ratingBar.setRating(project.getAvgScore() / 2f);

            // The button has three states: applied, full when vacancy is 0, or active. Disabled
            // states also clear the click listener because recycled holders may carry the listener
            // from an earlier active row.
            if (project.getIsJoin() == EnrollStatus.APPLIED.getValue()) {
                helper.setText(R.id.apply_status, "已报名");
                helper.setTextColor(R.id.apply_status, Color.parseColor("#999999"));
                helper.setBackgroundResource(R.id.apply_status, android.R.color.transparent);
                helper.getView(R.id.apply_status).setEnabled(false);
                helper.getView(R.id.apply_status).setOnClickListener(null);
            } else if (project.getVacancy() == 0) {
                helper.setText(R.id.apply_status, "已满员");
                helper.setTextColor(R.id.apply_status, Color.parseColor("#999999"));
                helper.setBackgroundResource(R.id.apply_status, android.R.color.transparent);
                helper.getView(R.id.apply_status).setEnabled(false);
                helper.getView(R.id.apply_status).setOnClickListener(null);
            } else {
                helper.setText(R.id.apply_status, "立即报名");
                helper.setTextColor(R.id.apply_status, Color.parseColor("#e74a45"));
                helper.setBackgroundResource(R.id.apply_status, R.drawable.rc_white_redstroke_background_selector);
                helper.getView(R.id.apply_status).setEnabled(true);
                helper.getView(R.id.apply_status).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        enroll(project);
                    }
                });
            }

            ImageView projectCover = helper.getView(R.id.project_image);
            Glide.with(getActivity()).load(project.getCoverImg()).into(projectCover);

            List<String> labels = new ArrayList<>();
            // Any use mode other than contract or spot shows both labels, and the same holds for
            // task ambient. Wage shows progress for its value and realtime for anything else.
            if (project.getUseMode() == UseMode.CONTRACT.getValue()) {
                labels.add(UseMode.CONTRACT.getDesc());
            } else if (project.getUseMode() == UseMode.SPOT.getValue()) {
                labels.add(UseMode.SPOT.getDesc());
            } else {
                labels.add(UseMode.CONTRACT.getDesc());
                labels.add(UseMode.SPOT.getDesc());
            }

            if (project.getTaskAmbient() == TaskAmbient.EXTERIOR.getValue()) {
                labels.add(TaskAmbient.EXTERIOR.getDesc());
            } else if (project.getTaskAmbient() == TaskAmbient.INTERIOR.getValue()) {
                labels.add(TaskAmbient.INTERIOR.getDesc());
            } else {
                labels.add(TaskAmbient.EXTERIOR.getDesc());
                labels.add(TaskAmbient.INTERIOR.getDesc());
            }

            if (project.getWagePayment() == WagePayment.PROGRESS.getValue()) {
                labels.add(WagePayment.PROGRESS.getDesc());
            } else {
                labels.add(WagePayment.REALTIME.getDesc());
            }

            LinearLayout labelContainer = helper.getView(R.id.labels);
            // Recycled rows still hold the previous project's labels, so they are removed before
            // adding new ones.
            labelContainer.removeAllViews();

            for (String label : labels) {
                TextView tv = new TextView(getContext());
                tv.setText(label);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv.setTextColor(ColorUtils.getColor(R.color.colorPrimary));
                tv.setBackgroundResource(R.drawable.stroke_red);
                // Padding and margin are raw pixels, not dp.
                tv.setPadding(16, 0, 16, 0);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = 16;
                labelContainer.addView(tv, layoutParams);
            }
        }
    }

    /**
     * The banner calls this for each image path; it loads through the fragment's activity and
     * ignores the context argument.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            Glide.with(getActivity()).load(path).into(imageView);
        }

    }

    private class BrokerAdapter extends BaseQuickAdapter<Broker, BaseViewHolder> implements LoadMoreModule {

        public BrokerAdapter(int layoutResId, List<Broker> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Broker broker) {
            helper.setText(R.id.broker_name, broker.getNickName());
            helper.setText(R.id.broker_first_level_team_num, "一级团队：" + broker.getFirstNum() + "人");
            helper.setText(R.id.broker_income, "收益：" + broker.getTotalMoney() + "元");
            // An empty higher-level name shows "无" in its place.
            helper.setText(R.id.broker_higher, "上级经纪人：" + (TextUtils.isEmpty(broker.getHigherLevelName()) ? "无" : broker.getHigherLevelName()));
            ImageView avatar = helper.getView(R.id.broker_avatar);
            Glide.with(getContext()).load(broker.getAvatarUrl()).apply(RequestOptions.centerCropTransform()).into(avatar);
        }
    }

    /**
     * Sends projectId and creator and shows a loading dialog while the request runs.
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
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    // Marks the same Project object the row holds, so the full redraw binds it in
                    // the applied state.
                    project.setIsJoin(EnrollStatus.APPLIED.getValue());
                    mProjectAdapter.notifyDataSetChanged();
                } else if (result.code == 217) {
                    showAskConfirm("报名项目需要进行实名认证，是否立即前往实名认证?", UserIdCardActivity.class);
                } else if (result.code == 212) {
                    showAskConfirm("报名项目需要绑定银行卡，是否立即前往进行绑定?", BankCardAddActivity.class);
                } else if (result.code == 213) {
                    showAskConfirm("报名项目需要完善个人技能，是否立即前往进行完善?", UserSkillActivity.class);
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
            }
        });
    }

    /**
     * The scanner result returns through REQUEST_CODE_SCAN in onActivityResult.
     */
    private void startCamera() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    private void checkPermissions() {
        // The camera opens only from the permission callback, once the permission is granted.
        PermissionManager.requestPermission_CARMERA(getActivity(), new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                startCamera();
            }
        }, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled picker changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SCAN:
                    if (data != null) {
                        String content = data.getStringExtra("codedContent");
                        // Scanned content is only logged.
                        LogUtils.d("content = " + content);
                    }
                    break;
                case 1010:
                    if (data != null) {
                        ReverseGeoCodeResult geoCodeResult = data.getParcelableExtra("reverseGeoCodeResult");
                        if (geoCodeResult != null) {
                            // A picked place replaces the device geocode and reloads the active
                            // tab from page 1; the broker tab is not reloaded.
                            mGeoResult = geoCodeResult;
                            setLocationTxt();
                            currentPage = 1;
                            if (type == 0) {
                                loadProjects();
                            } else if (type == 2) {
                                loadJobs();
                            }
                        }
                    }
                    break;
                case 1011:
                    if (data != null) {
                        OptionItem item = data.getParcelableExtra("city_result");
                        if (item != null) {
                            // A picked city replaces mCity until the next fix or a recommend or
                            // newest tap restores it.
                            mCity = item.name;
                            mLocationTv.setText(mCity);
                            currentPage = 1;
                            if (type == 0) {
                                loadProjects();
                            } else if (type == 2) {
                                loadJobs();
                            }
                        }
                    }
                    break;
                case 1033:
                    // Reloads projects after the skills screen, using the current page unchanged.
                    loadProjects();
                    break;
            }
        }
    }

}
