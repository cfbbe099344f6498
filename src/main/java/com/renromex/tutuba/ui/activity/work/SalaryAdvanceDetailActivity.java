/*
 * Lists the advance payment records of a project page by page, optionally narrowed to one worker,
 * with that worker's avatar and name above the list. The avatar URL, name, worker id and project
 * id come from intent extras, such as those SalaryAdvanceActivity sets when its detail link is
 * tapped. An empty worker id hides the worker header and drops the workerId parameter, so the
 * request covers the whole project. loadData fetches the page in currentPage, and loadResult
 * replaces or appends the rows. onLoadMore and onLoadFailed keep currentPage in step with the
 * pages actually loaded.
 */
package com.renromex.tutuba.ui.activity.work;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.R;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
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
 * 预支明细
 */
public class SalaryAdvanceDetailActivity extends BaseActivity implements OnLoadMoreListener {
    private ActionBar mActionBar;
    private RecyclerView mRecycler;
    private DetailAdapter mAdapter;
    private ImageView mAvatar;
    private TextView mWorkerName;
    private String avatar;
    private String workerName;
    private String workerId;
    private String projectId;
    /**
     * 1-based number of the last requested page; page 1 replaces the list and higher pages append
     * to it.
     */
    private int currentPage = 1;

    @Override
    public void initVariables() {
        avatar = getIntent().getStringExtra("com.renromex.tutuba.extra.user.avatar");
        workerName = getIntent().getStringExtra("com.renromex.tutuba.extra.user.name");
        workerId = getIntent().getStringExtra("com.renromex.tutuba.extra.user.id");
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
    }

    @Override
    public void initViews() {
        // Runs the base class's view setup before looking up this screen's own views.
        super.initViews();
        mAvatar = findViewById(R.id.avatar);
        mWorkerName = findViewById(R.id.worker_name);

        // The header's visibility depends on workerId alone; the avatar and name are still loaded
        // into it by loadDataForUi.
        if (TextUtils.isEmpty(workerId)) {
            findViewById(R.id.user_view).setVisibility(View.GONE);
        } else {
            findViewById(R.id.user_view).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("预支明细");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);

        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }));
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.salary_advance_detail;
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        mAdapter = new DetailAdapter(R.layout.salary_advance_detail_item, null);
        // The loading layout shows as the empty view until the first response replaces it.
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        DividerItemDecoration verticalItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        verticalItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(verticalItemDecoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.action_bar));
    }

    @Override
    public void loadDataForUi() {
        RequestOptions options = new RequestOptions();
        options.transforms(new CenterCrop(), new RoundedCorners(12));
        // The timestamp query makes each load a new URL, so Glide fetches the avatar again instead
        // of using its cache.
        Glide.with(this).load(avatar + "?" + System.currentTimeMillis()).apply(options).into(mAvatar);
        mWorkerName.setText(workerName);

        loadData();
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        params.put("projectId", projectId);
        // Without a worker id the parameter is left out entirely rather than sent empty.
        if (!TextUtils.isEmpty(workerId)) {
            params.put("workerId", workerId);
        }

        OkHttpManager.startGet(RequestUrl.ProjectService.ADVANCE_DETAIL, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // On a non-zero code or an error, a toast is shown and a pending load-more is
                // marked as failed so the same page can be requested again.
                if (result.code == 0) {
                    // Only the records array is parsed; the anonymous TypeToken subclass keeps the
                    // generic element type for Gson.
                    String records = JsonUtils.getString(result.body, "records");
                    List<SalaryAdvanceDetail> salaryAdvances = new Gson().fromJson(records, new TypeToken<ArrayList<SalaryAdvanceDetail>>() {
                    }.getType());
                    loadResult(salaryAdvances);
                } else {
                    ToastUtils.showLong(result.message);
                    onLoadFailed();
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtils.showLong(errorMessage);
                onLoadFailed();
            }
        });
    }

    /**
     * Shared failure path for both callbacks. Only load-more pages (currentPage above 1) are
     * rolled back. For example, a failed page 3 sets currentPage to 2 and marks the footer failed,
     * so the next onLoadMore asks for page 3 again. A failed page 1 leaves the loading view in
     * place.
     */
    private void onLoadFailed() {
        if (currentPage > 1) {
            currentPage--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    public void loadResult(List<SalaryAdvanceDetail> salaryAdvances) {
        if (currentPage > 1) {
            mAdapter.addData(salaryAdvances);
        } else {
            mAdapter.setNewData(salaryAdvances);
        }

        // Fewer than 10 records marks the end. The end footer is hidden when getItemCount() is at
        // most 10, as with one page of 6 rows, and shown once 10 + 2 rows give 12.
        if (salaryAdvances.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() > 10 ? false : true);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // Replaces the loading placeholder with the empty layout when no rows exist after the
        // load.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    private class DetailAdapter extends BaseQuickAdapter<SalaryAdvanceDetail, BaseViewHolder> implements LoadMoreModule {
        public DetailAdapter(int layoutResId, List<SalaryAdvanceDetail> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, SalaryAdvanceDetail item) {
            // Shows the pay time as a span relative to now through TimeUtils rather than as an
            // absolute date, and the amount with a 元 suffix.
            holder.setText(R.id.date, TimeUtils.getFriendlyTimeSpanByNow(item.getPayTime()));
            holder.setText(R.id.amount, item.getAmount() + "元");
        }
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; onLoadFailed undoes it if the page fails.
        currentPage++;
        loadData();
    }
}
