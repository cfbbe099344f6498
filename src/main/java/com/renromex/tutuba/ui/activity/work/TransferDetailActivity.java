/*
 * Shows the paged transfer history of a project. The role from the intent decides both the
 * endpoint that loadData queries and how DetailAdapter words each row. A manager sees every
 * transfer as sender to receiver, while other roles see their transfers split into sent and
 * received. Paging uses the same currentPage cycle as the partner list: onLoadMore advances it,
 * loadResult fills the adapter and loadFailed rolls it back.
 */
package com.renromex.tutuba.ui.activity.work;

import android.text.TextUtils;
import android.view.View;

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
import com.renromex.tutuba.model.Role;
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

public class TransferDetailActivity extends BaseActivity implements OnLoadMoreListener {
    private RecyclerView mRecycler;
    private DetailAdapter mAdapter;
    private ActionBar mActionBar;
    private String projectId;
    /**
     * Compared with the manager role value; any other value selects the worker endpoint and the
     * worker wording.
     */
    private String role;
    private int currentPage = 1;

    @Override
    public void initVariables() {
        role = getIntent().getStringExtra("com.renromex.tutuba.extra.role");
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("转账明细");
        mActionBar.setActionBarBackgroundResource(R.color.white);

        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        mAdapter = new DetailAdapter(R.layout.transfer_detail_item, null);
        // Shows the loading layout until the first result or failure replaces it.
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(itemDecoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void loadDataForUi() {
        loadData();
    }

    /**
     * Managers query the contractor record endpoint and everyone else the worker one. Both use the
     * same page parameters, and the records array is parsed into TransferDetail objects.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        params.put("projectId", projectId);
        String url = TextUtils.equals(role, Role.MANAGER.getValue()) ? RequestUrl.ProjectService.CONTRACTOR_TRANSFER_RECORD : RequestUrl.ProjectService.WORKER_TRANSFER_RECORD;
        OkHttpManager.startGet(url, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (okHttpResult.code == 0) {
                    String records = JsonUtils.getString(okHttpResult.body, "records");
                    List<TransferDetail> details = new Gson().fromJson(records, new TypeToken<ArrayList<TransferDetail>>() {
                    }.getType());
                    loadResult(details);
                } else {
                    ToastUtils.showLong(okHttpResult.message);
                    loadFailed();
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
                loadFailed();
            }
        });
    }

    /**
     * Page 1 replaces the rows and later pages append. A page under 10 records ends paging; for
     * example, 6 records on page 1 leave at most 10 items, so the end footer is hidden.
     */
    public void loadResult(List<TransferDetail> details) {
        if (currentPage > 1) {
            mAdapter.addData(details);
        } else {
            mAdapter.setNewData(details);
        }
        if (details.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() > 10 ? false : true);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
        List<TransferDetail> data = mAdapter.getData();
        if (data == null || data.isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    /**
     * After a failed load-more, currentPage is stepped back so the next scroll retries that page.
     * The footer is marked failed on every failure, including page 1. An empty list then shows the
     * empty layout instead of the loading one.
     */
    private void loadFailed() {
        if (currentPage > 1) {
            currentPage--;
        }
        mAdapter.getLoadMoreModule().loadMoreFail();
        List<TransferDetail> data = mAdapter.getData();
        if (data == null || data.isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    /**
     * Advances the page first; loadFailed undoes this if the request fails.
     */
    @Override
    public void onLoadMore() {
        currentPage++;
        loadData();
    }


    @Override
    public int loadResourceIdForUi() {
        return R.layout.transfer_detail;
    }

    private class DetailAdapter extends BaseQuickAdapter<TransferDetail, BaseViewHolder> implements LoadMoreModule {
        public DetailAdapter(int layoutResId, List<TransferDetail> data) {
            super(layoutResId, data);
        }

        /**
         * Amount and time are filled the same way in every branch; only the title differs. For a
         * non-manager, transferType 0 is worded as money sent to the receiver and any other value
         * as money received from the sender.
         */
        @Override
        protected void convert(BaseViewHolder baseViewHolder, TransferDetail item) {
            if (TextUtils.equals(role, Role.MANAGER.getValue())) {
                baseViewHolder.setText(R.id.title, "转账—" + item.getOutWorkerName() + "转给" + item.getInWorkerName());
                baseViewHolder.setText(R.id.amount, item.getMoney() + "元");
                baseViewHolder.setTextColor(R.id.amount, ColorUtils.getColor(R.color.black));
                // createTime is passed as text and shown relative to the current time.
                baseViewHolder.setText(R.id.time, TimeUtils.getFriendlyTimeSpanByNow(item.getCreateTime()));
            } else {
                if (item.getTransferType() == 0) {
                    baseViewHolder.setText(R.id.title, "转账—转给" + item.getInWorkerName());
                    baseViewHolder.setText(R.id.amount, item.getMoney() + "元");
                    baseViewHolder.setTextColor(R.id.amount, ColorUtils.getColor(R.color.black));
                    baseViewHolder.setText(R.id.time, TimeUtils.getFriendlyTimeSpanByNow(item.getCreateTime()));
                } else {
                    baseViewHolder.setText(R.id.title, "收款—来自" + item.getOutWorkerName());
                    baseViewHolder.setText(R.id.amount, item.getMoney() + "元");
                    baseViewHolder.setTextColor(R.id.amount, ColorUtils.getColor(R.color.black));
                    baseViewHolder.setText(R.id.time, TimeUtils.getFriendlyTimeSpanByNow(item.getCreateTime()));
                }
            }
        }
    }
}
