/*
 * Shows a paged list of wallet transactions from the wallet-detail endpoint. loadDataForUi
 * requests page 1. Each load-more callback advances currentPage and requests the next page.
 * loadDetailResult then replaces or appends rows based on that page number, and tells the
 * load-more module whether more pages may follow. A failed later page rolls currentPage back so
 * the next scroll retries it.
 */
package com.renromex.tutuba.ui.activity.more.wallet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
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
import com.renromex.tutuba.utils.FormatUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.TimeUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletDetailActivity extends BaseActivity implements OnLoadMoreListener {
    private ActionBar mActionBar;
    private RecyclerView mRecycler;
    private DetailAdapter mAdapter;
    /**
     * 1-based page number sent as pageNo; it is advanced before each load-more request and
     * decremented again if that request fails.
     */
    private int currentPage = 1;


    @Override
    public void initActionBar() {
        super.initActionBar();
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setActionBarTitle("明细");
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, view -> finish()));
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initRecycler() {
        super.initRecycler();
        mRecycler = findViewById(R.id.recycler);
        mAdapter = new DetailAdapter(R.layout.wallet_detail_list_item, null);
        // The listener fires onLoadMore when the list is scrolled to its end; it is registered
        // here before the adapter is attached.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        mRecycler.addItemDecoration(decoration);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void loadDataForUi() {
        loadData();
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        // pageNo reads currentPage at call time, so onLoadMore must increment it before calling
        // here.
        map.put("pageNo", String.valueOf(currentPage));
        map.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        OkHttpManager.startPost(RequestUrl.UserService.WALLET_DETAIL, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        // The rows sit in the body's records field, and Gson maps that JSON array
                        // to WalletDetail objects.
                        String records = JsonUtils.getString(result.body, "records");
                        List<WalletDetail> list = new Gson().fromJson(records, new TypeToken<ArrayList<WalletDetail>>() {
                        }.getType());
                        loadDetailResult(list);
                    } else {
                        ToastUtils.showLong(result.message);
                        // A non-zero code is treated as a failed page, the same as a network
                        // error.
                        onLoadFailed();
                    }
                } catch (JsonSyntaxException e) {
                    handleException(e);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showLong(message);
                onLoadFailed();
            }
        });
    }

    private void loadDetailResult(List<WalletDetail> list) {
        // Page 1 replaces whatever is shown, so a reload starts fresh; later pages append to the
        // existing rows.
        if (currentPage > 1) {
            mAdapter.addData(list);
        } else {
            mAdapter.setNewData(list);
        }

        // Fewer than 10 rows means no further pages. The flag passed to loadMoreEnd is true when
        // the whole list holds at most 10 items: a first page of 7 rows gives true, while a second
        // page of 3 after 10 rows gives 13 items and false.
        if (list.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // The empty placeholder is set only when no rows exist at all after this update.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_recycler;
    }

    @Override
    public void onLoadMore() {
        // Advance before loading so loadData requests the next page; onLoadFailed undoes this if
        // the request fails.
        currentPage++;
        loadData();
    }

    private void onLoadFailed() {
        // Only later pages are rolled back and marked failed, which lets the user retry the same
        // page. A failed first page leaves currentPage at 1 and the list state unchanged.
        if (currentPage > 1) {
            currentPage--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }


    /**
     * Implementing LoadMoreModule is what makes getLoadMoreModule() usable on this adapter in
     * initRecycler and loadDetailResult.
     */
    private class DetailAdapter extends BaseQuickAdapter<WalletDetail, BaseViewHolder> implements LoadMoreModule {

        public DetailAdapter(int layoutResId, @Nullable List<WalletDetail> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, WalletDetail detail) {
            holder.setText(R.id.full_name, detail.getContributionUserName());
            holder.setText(R.id.title, detail.getDescribe());
            holder.setText(R.id.time, TimeUtils.getFriendlyTimeSpanByNow(detail.getUpdateDt()));
            // Cash-outs (code 20) show the plain amount in black. Every other flow type, such as
            // commission or salary, gets a leading plus sign and the primary color.
            if (detail.getFlowType() == WalletFlowType.cashout.getValue()) {
                holder.setText(R.id.value, FormatUtils.format(detail.getMoney()));
                holder.setTextColor(R.id.value, ContextCompat.getColor(getContext(), R.color.black));
            } else {
                holder.setText(R.id.value, "+" + FormatUtils.format(detail.getMoney()));
                holder.setTextColor(R.id.value, ContextCompat.getColor(getContext(), R.color.colorPrimary));
            }
        }
    }
}
