/*
 * Shows one project's partners awaiting audit as a paged, pull-to-refresh list and lets the user
 * approve or reject each one. The project id comes from the launching intent and is sent with
 * every list and audit request. loadData fetches the page held in currentPage, loadUnAudited
 * replaces or appends the rows and decides whether more pages exist, and loadFailed rolls the page
 * number back. The approve button goes through checkRisk, which may ask for confirmation before
 * pass posts the decision, while reject posts directly. Both update the row's status in place, and
 * tapping a row opens the worker profile.
 */
package com.renromex.tutuba.ui.activity.work.contractor;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.model.AuditStatus;
import com.renromex.tutuba.model.Partner;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.work.worker.WorkerProfileActivity;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.TimeUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工头项目-首页-审核名单列表-所有待审核名单
 */

public class ContractorAuditActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener, OnLoadMoreListener {
    /**
     * Read once in initVariables and put into the list and audit request maps; not used by the
     * risk check.
     */
    private String projectId;
    private ActionBar mActionBar;
    private RecyclerView mRecycler;
    private SwipeRefreshLayout mSwipeRefresh;
    private AuditAdapter mAdapter;
    /**
     * One-based page number: reset to 1 by refresh, raised by load-more and lowered again by
     * loadFailed when a later page fails.
     */
    private int currentPage = 1;

    @Override
    public void initVariables() {
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
    }

    @Override
    public void initViews() {
        super.initViews();
        mSwipeRefresh = findViewById(R.id.swipe_refresh);
        mSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
    }

    @Override
    public void initListeners() {
        mSwipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes loadUnAudited replace the list instead of appending, and
        // makes loadFailed leave the page number alone.
        currentPage = 1;
        loadData();
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle(R.string.contractor_project_homepage_aduit);
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        // The adapter starts with no data, so the loading layout shows as the empty view until the
        // first response swaps in rows or the empty layout.
        mAdapter = new AuditAdapter(R.layout.item_contractor_team_audit, null);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInLeft);
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        // Load-more events come back to this activity's onLoadMore, which advances currentPage
        // before fetching.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);

        DividerItemDecoration decoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(decoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void loadDataForUi() {
        // First fetch; currentPage is still 1 here, so the result replaces the list.
        loadData();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The worker and project ids for the profile are taken from the tapped Partner, not from
        // this screen's projectId field.
        Partner item = (Partner) adapter.getItem(position);
        Intent intent = new Intent(ContractorAuditActivity.this, WorkerProfileActivity.class);
        intent.putExtra("com.renromex.tutuba.extra.user.id", item.getWorkerId());
        intent.putExtra("com.renromex.tutuba.extra.project.id", item.getProjectId());
        intent.setAction("android.intent.action.contractor.partner");
        startActivity(intent);
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // The status bar is white with dark icons, so the action bar is pushed down by the status
        // bar height to sit below it.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    /**
     * Requests the "audit" list for this project at currentPage with the shared page size. A
     * result with code 0 has its "records" array parsed into Partners and handed to loadUnAudited.
     * A non-zero code, a JSON parse error or a network error shows a message and calls loadFailed.
     */
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "audit");
        map.put("pageNo", String.valueOf(currentPage));
        map.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        map.put("projectId", projectId);
        OkHttpManager.startGet(RequestUrl.ProjectService.CONTRACTOR_TEAM_PARTNER, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        String records = JsonUtils.getString(result.body, "records");
                        Gson gson = new Gson();
                        List<Partner> auditPartners = gson.fromJson(records, new TypeToken<ArrayList<Partner>>() {
                        }.getType());
                        loadUnAudited(auditPartners);
                    } else {
                        ToastUtils.showLong(result.message);
                        loadFailed();
                    }
                } catch (JsonSyntaxException e) {
                    handleException(e);
                    loadFailed();
                }
                // Runs after both the success and failure branches so the pull-to-refresh spinner
                // stops however the request ended.
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showLong(msg);
                loadFailed();
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * For a failed later page, lowers currentPage so the next load-more asks for the same page
     * again. For example, if page 3 fails, currentPage goes back to 2 and the next onLoadMore asks
     * for page 3 again. If page 1 fails, the empty layout replaces the loading view only when no
     * rows are held, so rows from an earlier load stay visible.
     */
    private void loadFailed() {
        if (currentPage > 1) {
            currentPage--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        } else if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    /**
     * 待审核名单
     */
    public void loadUnAudited(List<Partner> auditPartners) {

        // Page 1 (first load or refresh) replaces all rows; later pages are appended after the
        // existing ones.
        if (currentPage > 1) {
            mAdapter.addData(auditPartners);
        } else {
            mAdapter.setNewData(auditPartners);
        }
        // A page with fewer than 10 rows is treated as the last one. The flag passed to
        // loadMoreEnd is true while the adapter holds at most 10 items and false above that. For
        // example, 10 rows followed by a page of 4 gives an item count over 10, so false is
        // passed.
        if (auditPartners.size() < 10) {
            boolean enableLoadMoreEndClick = true;
            if (mAdapter.getItemCount() > 10) {
                enableLoadMoreEndClick = false;
            }
            mAdapter.getLoadMoreModule().loadMoreEnd(enableLoadMoreEndClick);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Checked after every successful load, so an empty first page ends with the empty layout
        // instead of the loading one.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    /**
     * Posts the PASS status for this worker in this project while a loading dialog is shown. On
     * code 0 only the local item's status is changed and the adapter redrawn, so the row stays in
     * the list, its buttons are hidden and the approved text is shown. It is reached only through
     * checkRisk.
     */
    private void pass(final Partner auditPartner) {
        Map<String, String> map = new HashMap<>();
        map.put("auditPass", String.valueOf(AuditStatus.PASS.getValue()));
        map.put("projectId", projectId);
        map.put("workerId", auditPartner.getWorkerId());
        OkHttpManager.startPost(RequestUrl.ProjectService.CONTRACTOR_TEAM_AUDIT, map, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("请稍后");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    auditPartner.setAuditPass(AuditStatus.PASS.getValue());
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showLong(msg);
            }
        });
    }

    /**
     * Same request and local update as pass but with the REJECT status. It is called straight from
     * the reject button, without a risk check.
     */
    private void reject(final Partner auditPartner) {
        Map<String, String> map = new HashMap<>();
        map.put("auditPass", String.valueOf(AuditStatus.REJECT.getValue()));
        map.put("projectId", projectId);
        map.put("workerId", auditPartner.getWorkerId());

        OkHttpManager.startPost(RequestUrl.ProjectService.CONTRACTOR_TEAM_AUDIT, map, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("请稍后");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    auditPartner.setAuditPass(AuditStatus.REJECT.getValue());
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showLong(msg);
            }
        });
    }

    /**
     * Asks the server whether this worker is a risk before approving. If "isRisk" is true, the
     * returned tips are shown in a confirm dialog, and only its confirm listener calls pass; the
     * second listener argument is null. If it is false, pass runs at once. A non-zero code or
     * network error only shows a message, and nothing is posted.
     */
    private void checkRisk(final Partner item) {
        Map<String, String> map = new HashMap<>();
        map.put("workerId", item.getWorkerId());

        OkHttpManager.startGet(RequestUrl.ProjectService.RISH_TIP, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    boolean isRisk = JsonUtils.getBoolean(result.body, "isRisk");
                    String tips = JsonUtils.getString(result.body, "tips");
                    if (isRisk) {
                        showConfirm2(tips, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                pass(item);
                            }
                        }, null);
                    } else {
                        pass(item);
                    }
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showLong(msg);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request; loadFailed lowers it again if the request
        // fails.
        currentPage++;
        loadData();
    }

    @Override
    public void onDestroy() {
        // Cancels pending list, audit and risk-check requests so their callbacks do not touch
        // views after destroy.
        OkHttpManager.cancel(RequestUrl.ProjectService.CONTRACTOR_TEAM_PARTNER, RequestUrl.ProjectService.CONTRACTOR_TEAM_AUDIT,
                RequestUrl.ProjectService.RISH_TIP);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Every exit, including the action bar back button, returns RESULT_OK whether or not any
        // audit was made.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.recycler_swiperefresh;
    }

    /**
     * Implementing LoadMoreModule is what gives this adapter the getLoadMoreModule() used for
     * paging.
     */
    private class AuditAdapter extends BaseQuickAdapter<Partner, BaseViewHolder> implements LoadMoreModule {

        public AuditAdapter(int layoutResId, List<Partner> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Partner item) {
            // Assumes every Partner carries a user object for the nickname and avatar.
            helper.setText(R.id.name, item.getUser().getNickName());
            helper.setText(R.id.place, item.getNativePlace());
            String time = TimeUtils.getFriendlyTimeSpanByNow(item.getCreateTime());
            helper.setText(R.id.time, time);

            ImageView imageView = helper.getView(R.id.worker_portrait);
            RequestOptions options = new RequestOptions();
            options.transforms(new CenterCrop(), new RoundedCorners(12));
            // The current time is appended as a query string, so each bind gives Glide a new URL
            // and the avatar is loaded again rather than taken from cache.
            String avatarUrl = item.getUser().getAvatarUrl() + "?" + System.currentTimeMillis();
            Glide.with(ContractorAuditActivity.this)
                    .load(avatarUrl)
                    .apply(options)
                    .into(imageView);

            // Rows are recycled, so each branch sets all three visibilities and the status text;
            // with setGone, true hides a view. Approved and rejected rows hide both buttons and
            // show their status text, and any other value shows the buttons and hides the status.
            if (item.getAuditPass() == AuditStatus.PASS.getValue()) {
                helper.setGone(R.id.pass, true);
                helper.setGone(R.id.reject, true);
                helper.setGone(R.id.status, false);
                helper.setText(R.id.status, "已同意");
            } else if (item.getAuditPass() == AuditStatus.REJECT.getValue()) {
                helper.setGone(R.id.pass, true);
                helper.setGone(R.id.reject, true);
                helper.setGone(R.id.status, false);
                helper.setText(R.id.status, "已拒绝");
            } else {
                helper.setGone(R.id.pass, false);
                helper.setGone(R.id.reject, false);
                helper.setGone(R.id.status, true);
                helper.setText(R.id.status, "");
            }

            // Click listeners are set again on every bind so a recycled row acts on the Partner it
            // currently shows.
            helper.getView(R.id.pass).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkRisk(item);//风险提示
                }
            });
            helper.getView(R.id.reject).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reject(item);
                }
            });
        }
    }

}
