/*
 * Shows one project's salary deduction records as a paged list and, for the project creator, a
 * summary of total, returned and available deductions. loadDataForUi fires both requests: loadData
 * fetches the page named by currentPage and loadResult merges it into ReduceAdapter, while
 * getBudgetData fills the summary and keeps the available amount. onLoadMore raises currentPage
 * before each further request, and a failed request lowers it again. Tapping the summary opens
 * ReduceToBudgetActivity with that amount. An OK result under request code 10056 reloads only the
 * summary, not the list.
 */
package com.renromex.tutuba.ui.activity.work;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.ReduceToBudgetData;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.widget.EmptyView;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.TimeUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalaryReduceActivity extends BaseActivity implements OnLoadMoreListener {
    /**
     * Project whose deductions and summary are requested. It is taken from the launching intent
     * and sent as projectId on both requests.
     */
    private String projectId;
    private ActionBar mActionBar;
    private RecyclerView mRecycler;
    private EmptyView mEmptyView;
    private ReduceAdapter mAdapter;
    /**
     * Read from the intent with false as the default, so the summary panel stays hidden unless the
     * caller passes true.
     */
    private boolean isCreator;
    /**
     * Available deduction from the latest summary response, passed on to ReduceToBudgetActivity.
     * It stays 0 until a summary has loaded.
     */
    private double mWaitBudgetAmount = 0;

    /**
     * Page number sent as pageNo, starting at 1. It is raised before a load-more request and
     * lowered again if that request fails, so a failed page is asked for again on the next scroll.
     */
    private int currentPage = 1;
    private ConstraintLayout mBudgetLay;
    private TextView mTotalTv, mBudgetedTv, mWaitBudgetTv;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.salary_reduce;
    }

    @Override
    public void initVariables() {
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
        isCreator = getIntent().getBooleanExtra("com.renromex.tutuba.extra.project.is.creator", false);
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("扣款");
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
    public void initViews() {
        super.initViews();

        mEmptyView = findViewById(R.id.emptyview);
        mBudgetLay = findViewById(R.id.reduce_lay);
        mTotalTv = findViewById(R.id.total_reduce_tv);
        mBudgetedTv = findViewById(R.id.reduced_tv);
        mWaitBudgetTv = findViewById(R.id.wait_reduce_tv);

        // Needs isCreator to be set already by initVariables. For non-creators the panel is GONE,
        // so it cannot be tapped to open ReduceToBudgetActivity.
        if (isCreator) {
            mBudgetLay.setVisibility(View.VISIBLE);
        } else {
            mBudgetLay.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
        mBudgetLay.setOnClickListener(v -> {
            // The request code 10056 must match the one checked in onActivityResult, or the
            // summary won't refresh after returning.
            startActivityForResult(
                    new Intent(this, ReduceToBudgetActivity.class)
                            .putExtra("com.renromex.tutuba.extra.project.id", projectId)
                            .putExtra("budget_amount", mWaitBudgetAmount),
                    10056);
        });
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        // Null data starts the adapter empty. ReduceAdapter implements LoadMoreModule, which lets
        // getLoadMoreModule() supply a module on the next line.
        mAdapter = new ReduceAdapter(R.layout.salary_reduce_item, null);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        mRecycler.addItemDecoration(divider);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void loadDataForUi() {
        // The two requests run independently and either may answer first. The list and the summary
        // write to separate views.
        loadData();
        getBudgetData();
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(currentPage));
        map.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        map.put("projectId", projectId);

        OkHttpManager.startGet(RequestUrl.ProjectService.SALARY_REDUCATION, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                // Code 0 is the success case, and the page's items are read from the body's
                // records field.
                if (okHttpResult.code == 0) {
                    List<SalaryReduce> reductions = new Gson().fromJson(JsonUtils.getString(okHttpResult.body, "records"), new TypeToken<ArrayList<SalaryReduce>>() {
                    }.getType());
                    loadResult(reductions);
                } else if (!mAdapter.getData().isEmpty()) {
                    ToastUtils.showLong(okHttpResult.message);
                    if (currentPage > 1) {
                        currentPage--;
                        mAdapter.getLoadMoreModule().loadMoreFail();
                    }
                } else {
                    mEmptyView.showEmptyView(okHttpResult.message);
                }
            }

            @Override
            public void onError(String errorInfo) {
                if (!mAdapter.getData().isEmpty()) {
                    ToastUtils.showLong(errorInfo);
                    if (currentPage > 1) {
                        currentPage--;
                        mAdapter.getLoadMoreModule().loadMoreFail();
                    }
                } else {
                    mEmptyView.showEmptyView(errorInfo);
                }
            }
        });
    }

    /**
     * Page 1 replaces the adapter's data and later pages append. A page of fewer than 10 records
     * ends paging, and loadMoreEnd gets true when the adapter's item count is at most 10: for
     * example true for a lone first page of 7, false for a third page of 4 after 20 rows. A page
     * of 10 or more marks loading complete so the next scroll calls onLoadMore. The empty view
     * appears only when no data remains after merging.
     */
    public void loadResult(List<SalaryReduce> data) {
        if (currentPage > 1) {
            mAdapter.addData(data);
        } else {
            mAdapter.setNewData(data);
        }

        if (data.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

        if (mAdapter.getData().isEmpty()) {
            mEmptyView.showEmptyView("暂无扣款数据");
        } else {
            mEmptyView.hide();
        }
    }

    private void getBudgetData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        // Failures are ignored, leaving the summary texts and mWaitBudgetAmount as they were.
        OkHttpManager.startGet(RequestUrl.ProjectService.REDUCE_TO_BUDGET_DATA, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (okHttpResult.code == 0) {
                    ReduceToBudgetData reduceToBudgetData = GsonUtils.GsonToBean(okHttpResult.body, ReduceToBudgetData.class);
                    if (reduceToBudgetData != null) {
                        // Each amount is formatted with two decimals, so 12.5 shows as 12.50.
                        mTotalTv.setText(String.format("总扣款: %.2f 元", reduceToBudgetData.getTotalDeduction()));
                        mBudgetedTv.setText(String.format("已返预算: %.2f 元", reduceToBudgetData.getReturnedDeduction()));
                        mWaitBudgetTv.setText(String.format("可返预算: %.2f 元", reduceToBudgetData.getAvailableDeduction()));
                        mWaitBudgetAmount = reduceToBudgetData.getAvailableDeduction();
                    }
                }
            }

            @Override
            public void onError(String errorInfo) {

            }
        });
    }

    @Override
    public void onLoadMore() {
        currentPage++;
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the summary is reloaded after a successful return from ReduceToBudgetActivity; the
        // deduction list is left as it is.
        if (requestCode == 10056 && resultCode == RESULT_OK) {
            getBudgetData();
        }
    }

    /**
     * Binds one deduction per row: the worker name, the time as a span relative to now from
     * TimeUtils, the reason, and the amount with a 元 suffix.
     */
    private class ReduceAdapter extends BaseQuickAdapter<SalaryReduce, BaseViewHolder> implements LoadMoreModule {

        public ReduceAdapter(int layoutResId, List<SalaryReduce> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, SalaryReduce salaryReduce) {
            holder.setText(R.id.name, salaryReduce.getWorkerName());
            holder.setText(R.id.time, TimeUtils.getFriendlyTimeSpanByNow(salaryReduce.getTime()));
            holder.setText(R.id.reason, salaryReduce.getDeductionReason());
            holder.setText(R.id.result, salaryReduce.getAmount() + "元");
        }
    }
}
