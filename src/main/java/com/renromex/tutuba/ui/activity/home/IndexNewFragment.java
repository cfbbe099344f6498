/*
 * Builds the home screen fragment. It inflates a data-bound layout, wires click and scroll
 * listeners, fills a notice ticker with a default entry, and fires three network loads: banner
 * adverts, a grid of shortcut options and grouped recommendation lists. Each network callback
 * writes straight into the binding, so the banner, grid and recommendation list fill in whatever
 * order their responses arrive. Pull-to-refresh repeats only the option and recommendation loads.
 * Tapping apply on a recommended project sends an enroll request, which either updates the item in
 * place or asks the user to finish a missing profile step. A sign-in prize button loads a rewarded
 * video ad, and the isReward flag decides whether the reward screen opens when the ad closes.
 */
package com.renromex.tutuba.ui.activity.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.helmetclient.view.dialog.DialogUtil;
import com.renromex.tutuba.R;
import com.renromex.tutuba.database.MessageDao;
import com.renromex.tutuba.databinding.FragmentNewIndexBinding;
import com.renromex.tutuba.event.MessageEvent;
import com.renromex.tutuba.model.Advert;
import com.renromex.tutuba.model.AuditStatus;
import com.renromex.tutuba.model.Broker;
import com.renromex.tutuba.model.EnrollStatus;
import com.renromex.tutuba.model.IndexItem;
import com.renromex.tutuba.model.IndexRecommendEntity;
import com.renromex.tutuba.model.Job;
import com.renromex.tutuba.model.MsgType;
import com.renromex.tutuba.model.Project;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.project.ProjectDetailActivity;
import com.renromex.tutuba.ui.activity.compressor.CompressorMainActivity;
import com.renromex.tutuba.ui.activity.job.JobSeekerDetailActivity;
import com.renromex.tutuba.ui.activity.lease.LeaseActivity;
import com.renromex.tutuba.ui.activity.lease.event.LeaseTicketEventActivity;
import com.renromex.tutuba.ui.activity.more.user.UserIdCardActivity;
import com.renromex.tutuba.ui.activity.more.user.UserSkillActivity;
import com.renromex.tutuba.ui.activity.more.wallet.bankcard.BankCardAddActivity;
import com.renromex.tutuba.ui.activity.project.ProjectAdapter;
import com.renromex.tutuba.ui.activity.project.ProjectListActivity;
import com.renromex.tutuba.ui.activity.team.BrokerNewAdapter;
import com.renromex.tutuba.ui.activity.team.TeamActivity;
import com.renromex.tutuba.ui.activity.work.worker.WorkerRecruitActivity;
import com.renromex.tutuba.ui.dialog.LoadingDialogFragment;
import com.renromex.tutuba.ui.widget.MyDividerItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.util.ObjectUtils;
import com.util.SPUtils;
import com.youth.banner.loader.ImageLoader;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAd;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class IndexNewFragment extends Fragment {

    /**
     * Data-binding handle for fragment_new_index, assigned in onCreateView and read by every
     * listener and network callback afterwards.
     */
    private FragmentNewIndexBinding mBinding;
    /**
     * Recreated on each successful recommendation load; enroll reaches through it to redraw the
     * nested project list.
     */
    private IndexRecommendAdapter mRecommendAdapter;
    private LoadingDialogFragment dialogFragment;
    /**
     * Screen y of itemRecycler, captured on a window-focus change. While it is still 0 the scroll
     * check compares scrollY against -160, so any scroll event shows the pinned grid.
     */
    private int mItemRecyclerTop;
    /**
     * One adapter instance backs both itemRecycler and the pinned itemTopRecycler, so a single
     * setList refreshes both grids.
     */
    private IndexItemAdapter mItemAdapter;
    /**
     * Kept in a field because the cached callback calls showAD on it after loadAd has returned.
     */
    private ZjRewardVideoAd zjRewardVideoAd;
    /**
     * Built once in onCreateView and shown while a rewarded ad loads; only the ad show and error
     * callbacks dismiss it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Set true only by the reward callback, and cleared on each button tap and when consumed in
     * onZjAdClose, so closing an ad without earning the reward opens nothing.
     */
    private boolean isReward = false;

    /**
     * Takes no arguments; the fragment gets its data from stored preferences and network calls.
     */
    public static IndexNewFragment newInstance() {
        return new IndexNewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the root is returned at the end for the
        // fragment manager to attach.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_new_index, container, false);
        // Glide plays the animated gift drawable into ivFreeGift.
        Glide.with(this).load(R.drawable.gif_free_gift).into(mBinding.ivFreeGift);
        // Uses requireActivity because a ProgressDialog needs an activity context; creating it
        // here means it exists before any tap on signInPrize.
        mProgressDialog = maskProgressDialog("请稍候...", requireActivity());
        setImmerseStatusBar();
        // Must run before initLis, which registers a click listener on mItemAdapter and would fail
        // on a null adapter.
        initRecycler();
        initLis();
        // Passing null makes the ticker fall back to its one default entry.
        setNoticData(null);
        // The three requests run independently and none waits on another.
        loadAdverts();
        getOptionData();
        getData();
        return mBinding.getRoot();
    }

    private void initRecycler() {
        // Four columns is the starting layout; getOptionData switches to five once it knows the
        // item count.
        mBinding.itemRecycler.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        mBinding.itemTopRecycler.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Starts with no data; getOptionData fills it through setList.
        mItemAdapter = new IndexItemAdapter(null);
        mBinding.itemRecycler.setAdapter(mItemAdapter);
        mBinding.itemTopRecycler.setAdapter(mItemAdapter);
    }

    /**
     * Called on every successful getData, so each refresh builds a new adapter and click listener
     * instead of updating the old ones.
     */
    private void setRecommendAdapter(List<IndexRecommendEntity> list) {
        mRecommendAdapter = new IndexRecommendAdapter(requireContext(), list);
        mBinding.recycler.setAdapter(mRecommendAdapter);
        // Only taps on apply_iv trigger enrollment and other clicked views are ignored; the cast
        // to Project assumes this listener only receives project rows.
        mRecommendAdapter.setProjectItemClickLis((baseAdapter, clickedView, position) -> {
            Project item = (Project) baseAdapter.getItem(position);
            if (clickedView.getId() == R.id.apply_iv) {
                enroll(item);
            }
        });
    }

    private void setImmerseStatusBar() {
        // Pushes topView down by the status bar height so its content sits below the status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(mBinding.topView);
    }

    private void initLis() {
        mBinding.searchView.setOnClickListener(view -> {
            startActivity(new Intent(requireContext(), SearchActivity.class));
        });
        mBinding.message.setOnClickListener(view -> {
            startActivity(new Intent(requireContext(), WorkerRecruitActivity.class));
            //将项目招募消息设为已读
            MessageDao.getInstance().updateUnReadStatus(MsgType.inviteFarmers.getProjectType());
            // The empty MessageEvent is posted on the default EventBus only after the
            // inviteFarmers messages have been marked read in the message store.
            EventBus.getDefault().post(new MessageEvent());
        });
        // A refresh repeats only the option grid and recommendation loads, so the banner and
        // ticker keep their first content; only getData's callbacks stop the spinner.
        mBinding.swipeRefresh.setOnRefreshListener(() -> {
            getOptionData();
            getData();
        });
        // Fires on every focus change but stores the position only while mItemRecyclerTop is 0, so
        // the first non-zero reading sticks.
        mBinding.itemRecycler.getViewTreeObserver().addOnWindowFocusChangeListener(hasFocus -> {
            int[] location = new int[2];
            mBinding.itemRecycler.getLocationOnScreen(location);
            if (mItemRecyclerTop == 0) {
                mItemRecyclerTop = location[1];
            }
        });
        // View.setOnScrollChangeListener exists from API 23, so on older devices neither the
        // refresh toggle nor the pinned-grid toggle happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBinding.scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // Pull-to-refresh works only at the very top, so a downward drag inside scrolled
                // content is not taken as a refresh.
                mBinding.swipeRefresh.setEnabled(scrollY == 0);
                // Shows the pinned copy of the grid 160 px before the real grid reaches its
                // captured top. For example, with mItemRecyclerTop 600 it appears once scrollY
                // passes 440 and hides again at 440 or less.
                if (scrollY > mItemRecyclerTop - 160) {
                    mBinding.itemTopRecycler.setVisibility(View.VISIBLE);
                } else {
                    mBinding.itemTopRecycler.setVisibility(View.GONE);
                }
            });
        }

        // Dispatches on the item's appUrl key, and an unknown or null key does nothing. Because
        // both grids share mItemAdapter, taps in either grid arrive here.
        mItemAdapter.setOnItemClickListener((baseAdapter, clickedView, position) -> {
            IndexItem item = (IndexItem) baseAdapter.getItem(position);
            String appUrl = item.getAppUrl();
            if (TextUtils.equals("project", appUrl)) {
                startActivity(new Intent(requireContext(), ProjectListActivity.class));
            } else if (TextUtils.equals("lease", appUrl)) {
                startActivity(new Intent(requireContext(), CompressorMainActivity.class));
            } else if (TextUtils.equals("team", appUrl)) {
                startActivity(new Intent(requireContext(), TeamActivity.class));
            } else if (TextUtils.equals("enterprise", appUrl)) {
                startActivity(new Intent(requireContext(), EnterpriseServiceActivity.class));
            }
        });
        mBinding.signInPrize.setOnClickListener(view -> {
            // 签到领奖按钮
            mBinding.signInPrize.setEnabled(false);
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
            isReward = false; // 为了判断onclose里面是否进行跳转
            startAd();
        });
    }

    /**
     * Static, so it needs no fragment state. The dialog cannot be closed by back or by an outside
     * touch, so only code can dismiss it.
     */
    public static ProgressDialog maskProgressDialog(String message, Activity activity) {
        ProgressDialog mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        //设置提示信息
        mProgressDialog.setMessage(message);
        return mProgressDialog;
    }

    private void startAd() {
        // Each tap replaces zjRewardVideoAd with a new ad object and a new listener.
        zjRewardVideoAd = new ZjRewardVideoAd(requireActivity(), "YOUR_ZJ_REWARD_VIDEO_AD_ID", new ZjRewardVideoAdListener() {
            @Override
            public void onZjAdShow() {
                // The wait ends once the ad is on screen, so the button and dialog are released
                // here.
                mBinding.signInPrize.setEnabled(true);
                mProgressDialog.dismiss();
                //激励视频广告展示回调
            }

            @Override
            public void onZjAdReward(String s) {
                // 激励视频奖励回调
                isReward = true;
            }

            @Override
            public void onZjAdClose() {
                // Opens the reward screen only if the reward callback fired during this ad; the
                // flag is cleared first so a later close cannot open it again.
                if (isReward) {
                    isReward = false;
                    startActivity(new Intent(requireContext(), ZjAdRewardActivity.class));
                }
                //激励视频广告页面关闭回调
            }

            @Override
            public void onZjAdVideoCached() {
                // Shows the ad as soon as the video is cached, so the user waits behind the
                // progress dialog only until caching finishes.
                zjRewardVideoAd.showAD();
                //激励视频缓存成功回调，可以调用showAD()进行广告展示了
            }

            @Override
            public void onZjAdClick() {
                //激励视频广告点击回调
            }

            @Override
            public void onZjAdShowError(ZjAdError zjAdError) {
                // Same release as onZjAdShow, plus a toast of the error code and message; a null
                // error falls back to a fixed text.
                mBinding.signInPrize.setEnabled(true);
                mProgressDialog.dismiss();
                Toast.makeText(requireContext(), zjAdError == null ? "未知错误" : zjAdError.getErrorCode() + "-" + zjAdError.getErrorMsg(), Toast.LENGTH_SHORT).show();
                //激励视频展示失败回调
            }

            @Override
            public void onZjAdError(ZjAdError error) {
                // Load failures take the same path as show failures.
                mBinding.signInPrize.setEnabled(true);
                mProgressDialog.dismiss();
                Toast.makeText(requireContext(), error == null ? "未知错误" : error.getErrorCode() + "-" + error.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onZjAdVideoComplete() {

            }

            @Override
            public void onZjAdTradeId(String s, String s1, boolean b) {

            }

            @Override
            public void onZjAdLoaded(String s) {

            }

            @Override
            public void onZjAdExpose() {

            }
        });
        // The SDK gets the stored user id, read under the same preference key that getData sends
        // as loginId.
        zjRewardVideoAd.setUserId(SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.id"));
        // Only starts loading; the ad is shown later from onZjAdVideoCached.
        zjRewardVideoAd.loadAd();
    }

    private void getOptionData() {
        // Sent with no parameters. A non-zero code only toasts the message and leaves the grids as
        // they were.
        OkHttpManager.startGet(RequestUrl.ProjectService.INDEX_OPTION_LIST, null, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    List<IndexItem> list = GsonUtils.getGson().fromJson(result.body, new TypeToken<ArrayList<IndexItem>>() {
                    }.getType());
                    // An empty or null option list hides both grids. Nothing in this fragment sets
                    // itemRecycler visible again afterwards.
                    if (list != null && !list.isEmpty()) {
                        // Five or more options switch both grids to five columns, fewer keep four;
                        // for example, seven options give a row of five and a row of two.
                        if (list.size() >= 5) {
                            mBinding.itemRecycler.setLayoutManager(new GridLayoutManager(requireContext(), 5));
                            mBinding.itemTopRecycler.setLayoutManager(new GridLayoutManager(requireContext(), 5));
                        } else {
                            mBinding.itemRecycler.setLayoutManager(new GridLayoutManager(requireContext(), 4));
                            mBinding.itemTopRecycler.setLayoutManager(new GridLayoutManager(requireContext(), 4));
                        }
                        // setList on the shared adapter fills both grids.
                        mItemAdapter.setList(list);
                    } else {
                        mBinding.itemRecycler.setVisibility(View.GONE);
                        mBinding.itemTopRecycler.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showShort(result.message);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    //加载轮播图
    private void loadAdverts() {
        Map<String, String> params = new HashMap<>();
        // Sent with an empty parameter map. Errors and non-zero codes are ignored, which leaves
        // the banner unstarted.
        OkHttpManager.startGet(RequestUrl.FortuneService.RANDOM_ADVERT_BY_TYPE, params, new OkHttpCallBack() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    List<Advert> adverts = new Gson().fromJson(result.body, new TypeToken<ArrayList<Advert>>() {
                    }.getType());
                    // A null parse result also leaves the banner unstarted.
                    if (adverts == null) {
                        return;
                    }
                    // Images are added in advert order, so a banner position indexes straight back
                    // into adverts.
                    List<String> images = new ArrayList<String>();
                    for (Advert advert : adverts) {
                        images.add(advert.getPicturePath());
                    }
                    mBinding.banner.setImageLoader(new GlideImageLoader());
                    mBinding.banner.setImages(images);
                    mBinding.banner.setOnBannerListener(position -> {
                        // For example, position 2 reads adverts.get(2).getJumpUrl(); a null jump
                        // url makes the tap do nothing.
                        String advertUrl = adverts.get(position).getJumpUrl();
                        if (advertUrl == null) {
                            return;
                        }
                        // Three fixed keys open built-in screens. An http or https prefix opens
                        // WebViewActivity with the url as an extra, and any other string is taken
                        // as a fully qualified activity class name.
                        if ("leaseEvent".equals(advertUrl)) {
                            Intent intent = new Intent(getActivity(), LeaseTicketEventActivity.class);
                            startActivity(intent);
                        } else if ("image".equals(advertUrl)) {
                            Intent intent = new Intent(getActivity(), AdvertImageActivity.class);
                            startActivity(intent);
                        } else if ("nizifen".equals(advertUrl)) {
                            Intent intent = new Intent(getActivity(), PuttyPowderActivity.class);
                            startActivity(intent);
                        } else if (advertUrl.startsWith("http") || advertUrl.startsWith("https")) {
                            //进入了webview页面
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("com.renromex.tutuba.extra.url", advertUrl);
                            startActivity(intent);
                        } else {
                            try {
                                // Class.forName loads the named class; a name that is not found is
                                // only printed, so the tap has no visible effect.
                                startActivity(new Intent(getActivity(), Class.forName(advertUrl)));
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Starts only after the loader, images and click listener are all set.
                    mBinding.banner.start();
                }
            }
        });
    }

    private void getData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("loginId", SPUtils.Companion.getInstance().getString("com.renromex.helmet.user.id"));

        OkHttpManager.startGet(RequestUrl.ProjectService.INDEX_RECOMMEND_LIST, param,
                new OkHttpCallBack() {
                    @Override
                    public void onSuccess(OkHttpResult result) {
                        // The spinner stops on success, on a failure code and on error alike.
                        mBinding.swipeRefresh.setRefreshing(false);
                        if (result.code == 0) {
                            mBinding.recycler.setVisibility(View.VISIBLE);
                            List<IndexRecommendEntity> list
                                    = GsonUtils.jsonToList(result.body, IndexRecommendEntity.class);
                            // Groups with a null or empty list are dropped through the iterator's
                            // own remove, which avoids a ConcurrentModificationException. For
                            // example, groups with 3, 0 and 2 items leave two groups.
                            Iterator<IndexRecommendEntity> iterator = list.iterator();
                            while (iterator.hasNext()) {
                                IndexRecommendEntity entity = iterator.next();
                                if (entity.getList() == null || entity.getList().isEmpty()) {
                                    iterator.remove();
                                }
                            }
                            // Builds a new adapter each time rather than updating the old one.
                            setRecommendAdapter(list);
                        } else {
                            ToastUtils.showShort(result.message);
                            mBinding.recycler.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        mBinding.swipeRefresh.setRefreshing(false);
                        ToastUtils.showShort(msg);
                        mBinding.recycler.setVisibility(View.GONE);
                    }
                });
    }

    //报名
    private void enroll(Project item) {
        Map<String, String> params = new HashMap<>();
        // Sends the part of the id before its first dot, so 42.0 becomes 42. The id must contain a
        // dot: otherwise indexOf returns -1 and substring(0, -1) throws.
        params.put("projectId", item.getId().substring(0, item.getId().indexOf(".")));
        params.put("creator", item.getCreator());
        // The loading callback variant shows a DialogUtil progress dialog between showLoading and
        // dismissLoading.
        OkHttpManager.startGet(RequestUrl.ProjectService.ENROLL, params, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                DialogUtil.Companion.showProgressDialog(requireContext(), "正在报名");
            }

            @Override
            public void dismissLoading() {
                DialogUtil.Companion.dismissProgressDialog();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showLong(msg);
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    // On success the project is marked applied and awaiting audit in place, and
                    // the nested project list is redrawn without a new request.
                    item.setIsJoin(EnrollStatus.APPLIED.getValue());
                    item.setAuditPass(AuditStatus.UNTREATED.getValue());
                    // The redraw is skipped when getProjectAdapter returns null.
                    if (mRecommendAdapter.getProjectAdapter() != null) {
                        mRecommendAdapter.getProjectAdapter().notifyDataSetChanged();
                    }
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
        });
    }

    private void setNoticData(ArrayList<String> list) {
        // Old entries are cleared before the ticker is restyled and refilled.
        mBinding.noticeView.clear();
        mBinding.noticeView.setText(13f, 10, Color.BLACK);
        // A null or empty list is replaced by a one-entry default, so the ticker always has
        // something to scroll.
        if (ObjectUtils.Companion.isEmpty(list)) {
            list = new ArrayList<>();
            list.add("租赁");
        }
        mBinding.noticeView.setOnItemClickListener(position -> {
            // Position 0 always opens LeaseActivity, whatever text sits there; other positions do
            // nothing.
            if (position == 0) {
                startActivity(new Intent(requireContext(), LeaseActivity.class));
            }
        });
        mBinding.noticeView.setTextList(list);
        // Auto scroll starts only after the text list is set.
        mBinding.noticeView.startAutoScroll();
    }

    /**
     * The raw Class parameter lets one helper open any of the three prerequisite screens; cancel
     * only dismisses the dialog.
     */
    private void showAskConfirm(String msg, Class cls) {
        showConfirm(msg, (dialogInterface, i) -> {
            startActivity(new Intent(requireContext(), cls));
        }, (dialog, which) -> dialog.dismiss());
    }

    private void showConfirm(String msg,
                             DialogInterface.OnClickListener confirmListener,
                             DialogInterface.OnClickListener cancelListener) {
        // Each call builds and shows a new dialog with a title, the message and confirm and cancel
        // buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle("提示");
        builder.setMessage(msg);
        builder.setPositiveButton("确定", confirmListener);
        builder.setNegativeButton("取消", cancelListener);
        builder.create().show();
    }

    /**
     * Builds one standalone recommendation row. It inflates item_new_index_view with no parent, so
     * layout params from the XML root are not applied, then finds the label, the more link and the
     * nested list and fills them.
     */
    private View getRecommendItemView(IndexRecommendEntity entity) {
        View itemView = LayoutInflater.from(requireContext()).inflate(R.layout.item_new_index_view, null);
        RecyclerView childRecycler = itemView.findViewById(R.id.child_recycler);
        TextView labelTv = itemView.findViewById(R.id.label_tv);
        TextView moreTv = itemView.findViewById(R.id.more_tv);
        initRecycler(childRecycler);
        setRecommendItemData(entity, labelTv, moreTv, childRecycler);
        return itemView;
    }

    /**
     * Sets up a vertical list with the smooth scrollbar off and a gray spacing divider drawn
     * between items.
     */
    private void initRecycler(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        MyDividerItem divider = new MyDividerItem(getContext(), MyDividerItem.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycler_item_divider_gray_space));
        recyclerView.addItemDecoration(divider);
    }

    /**
     * commentKey 1 maps to projects, 2 to teams and 3 to workers. Any other key sets the label
     * only and leaves the more link inert.
     */
    private void setRecommendItemData(IndexRecommendEntity entity, TextView labelTv, TextView moreTv, RecyclerView childRecycler) {
        if (entity == null || entity.getList() == null || entity.getList().isEmpty()) {
            return;
        }
        labelTv.setText(entity.getCommentName());
        if (TextUtils.equals("1", entity.getCommentKey())) {
            //项目
            initRecycler(childRecycler);
            // The list is written to JSON and parsed again, which turns whatever element type
            // getList returns into Project objects.
            List<Project> list = GsonUtils.getGson().fromJson(GsonUtils.getGson().toJson(entity.getList()),
                    new TypeToken<ArrayList<Project>>() {
                    }.getType());
            ProjectAdapter adapter = new ProjectAdapter(R.layout.item_project_new, list);
            adapter.setOnItemClickListener((baseAdapter, clickedView, position) -> {
                Project item = adapter.getItem(position);
                Intent intent = new Intent(getContext(), ProjectDetailActivity.class);
                // Ids arrive as numeric strings like 42.0; Double.valueOf then longValue turn that
                // into the extra 42.
                intent.putExtra("com.renromex.tutuba.extra.project.id", "" + Double.valueOf(item.getId()).longValue());
                getContext().startActivity(intent);
            });
            childRecycler.setAdapter(adapter);
        } else if (TextUtils.equals("2", entity.getCommentKey())) {
            //团队
            initRecycler(childRecycler);
            List<Broker> list = GsonUtils.getGson().fromJson(GsonUtils.getGson().toJson(entity.getList()),
                    new TypeToken<ArrayList<Broker>>() {
                    }.getType());
            BrokerNewAdapter adapter = new BrokerNewAdapter(R.layout.broker_list_item_new, list);
            adapter.setOnItemClickListener((baseAdapter, clickedView, position) -> {
                Broker item = adapter.getItem(position);
                // Same conversion as for project ids, so a user id of 7.0 is passed as 7.
                getContext().startActivity(new Intent(getContext(), BrokerFirstLevelTeamActivity.class)
                        .putExtra("com.renromex.tutuba.extra.user.id", "" + Double.valueOf(item.getUserId()).longValue()));
            });
            childRecycler.setAdapter(adapter);
        } else if (TextUtils.equals("3", entity.getCommentKey())) {
            // 搜索工人
            initRecycler(childRecycler);
            List<Job> list = GsonUtils.getGson().fromJson(GsonUtils.getGson().toJson(entity.getList()),
                    new TypeToken<ArrayList<Job>>() {
                    }.getType());
            IndexJobNewAdapter adapter = new IndexJobNewAdapter(list);
            adapter.setOnItemClickListener((baseAdapter, clickedView, position) -> {
                Job item = adapter.getItem(position);
                // Job fields are passed as they are, with no numeric conversion.
                getContext().startActivity(new Intent(getContext(), JobSeekerDetailActivity.class)
                        .putExtra("worker_user_nation", item.getNation())
                        .putExtra("job_id", item.getPostId())
                        .putExtra("com.renromex.tutuba.extra.user.id", item.getUserId()));
            });
            childRecycler.setAdapter(adapter);
        }
        // The more link repeats the key check: projects open the full project list, while teams
        // and workers open TeamActivity on tab index 1 or 2.
        moreTv.setOnClickListener(v -> {
            if (TextUtils.equals("1", entity.getCommentKey())) {
                startActivity(new Intent(getContext(), ProjectListActivity.class));
            } else if (TextUtils.equals("2", entity.getCommentKey())) {
                startActivity(new Intent(getContext(), TeamActivity.class).putExtra("team_index", 1));
            } else if (TextUtils.equals("3", entity.getCommentKey())) {
                startActivity(new Intent(getContext(), TeamActivity.class).putExtra("team_index", 2));
            }
        });
    }

    /**
     * Banner image loader; path is the picture path string taken from each Advert.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Glide is bound to the host activity rather than to the fragment.
            Glide.with(getActivity()).load(path).into(imageView);
        }
    }
}
