/*
 * Shows a paged list of the user's past lease events from the server, with pull-to-refresh and
 * load-more driven by the refresh layout. onCreate sets up the action bar and the list, then
 * requests page 1. onRefresh resets mPageNo to 1 and onLoadMore advances it, and both then call
 * the same getData, so mPageNo decides whether a reply replaces or extends the adapter's rows. A
 * failed later page rolls mPageNo back so the next load-more asks for that page again, and tapping
 * an event opens its helper list only when someone has joined.
 */
package com.renromex.tutuba.ui.activity.lease.event;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityHistoryEventBinding;
import com.renromex.tutuba.model.LeaseEvent;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistoryEventActivity extends AppCompatActivity implements OnRefreshLoadMoreListener {

    private ActivityHistoryEventBinding mBinding;
    private HistoryEventAdapter mAdapter;
    /**
     * Current 1-based page; it changes only in onRefresh, onLoadMore and the rollback in getData's
     * failure paths.
     */
    private int mPageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_history_event);
        initAction();
        initRecycler();
        getData();
    }

    private void initAction() {
        ActionBar actionBar = mBinding.actionBar;
        actionBar.setActionBarTitle("历史活动");
        actionBar.setActionBarTitleColor(R.color.black);
        actionBar.setActionBarBackgroundResource(R.color.white);
        actionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, view -> finish()));
    }

    private void initRecycler() {
        mBinding.refreshLay.setOnRefreshLoadMoreListener(this);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_transparent_space));
        mBinding.recyclerView.addItemDecoration(itemDecoration);
        // Starts with no data; the first successful reply fills it through setNewInstance.
        mAdapter = new HistoryEventAdapter(null);
        mBinding.recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The join count decides the outcome: with 0 helpers nothing opens and a short notice
            // appears instead. The event's init id is what the helper screen receives under the
            // lease_event_id extra.
            LeaseEvent leaseEvent = (LeaseEvent) adapter.getItem(position);
            if (leaseEvent.getJoinNum() > 0) {
                startActivity(new Intent(this, HelpPeopleActivity.class).putExtra("lease_event_id", leaseEvent.getInitId()));
            } else {
                ToastUtils.showShort("暂无助力好友");
            }
        });
    }

    /**
     * Requests page mPageNo with a fixed size of 10; the reply handling must stay in step with
     * that size, because load-more stays on only after a full page.
     */
    private void getData() {
        // Shown on every request, including load-more, and hidden again in both callbacks.
        mBinding.loadingView.showLoading();

        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(mPageNo));
        params.put("pageSize", "10");
        OkHttpManager.startGet(RequestUrl.DeviceService.LEASE_EVENT_HISTORY, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                mBinding.loadingView.hideView();
                // Both finish calls run on every reply, so whichever gesture started the request
                // stops its indicator.
                mBinding.refreshLay.finishRefresh();
                mBinding.refreshLay.finishLoadMore();

                if (result.code == 0) {
                    String recordsStr = JsonUtils.getString(result.body, "records");
                    List<LeaseEvent> leaseEventList = GsonUtils.getGson().fromJson(recordsStr, new TypeToken<ArrayList<LeaseEvent>>() {
                    }.getType());
                    if (leaseEventList != null && !leaseEventList.isEmpty()) {
                        // A full page means more may follow: 10 items keep load-more on, while 7
                        // turn it off.
                        mBinding.refreshLay.setEnableLoadMore(leaseEventList.size() >= 10);
                        // Page 1 replaces the list so a refresh drops stale rows; later pages
                        // append.
                        if (mPageNo == 1) {
                            mAdapter.setNewInstance(leaseEventList);
                        } else {
                            mAdapter.addData(leaseEventList);
                        }
                    } else {
                        // An empty first page shows the empty state, while an empty later page
                        // only turns load-more off.
                        if (mPageNo == 1) {
                            mBinding.loadingView.showEmpty();
                        }
                        mBinding.refreshLay.setEnableLoadMore(false);
                    }

                } else {
                    ToastUtils.showShort(result.message);
                    // On a server error the first page falls back to the empty state, and a later
                    // page undoes the increment from onLoadMore. For example, a failed page 3
                    // leaves mPageNo at 2, so the next pull asks for page 3 again.
                    if (mPageNo == 1) {
                        mBinding.loadingView.showEmpty();
                    } else {
                        mPageNo--;
                    }
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showShort(error);
                mBinding.loadingView.hideView();
                mBinding.refreshLay.finishRefresh();
                mBinding.refreshLay.finishLoadMore();
                // Same first-page and rollback handling as the server-error branch, here for
                // network failures.
                if (mPageNo == 1) {
                    mBinding.loadingView.showEmpty();
                } else {
                    mPageNo--;
                }
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPageNo++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting before getData makes the reply go through setNewInstance instead of addData.
        mPageNo = 1;
        getData();
    }
}
