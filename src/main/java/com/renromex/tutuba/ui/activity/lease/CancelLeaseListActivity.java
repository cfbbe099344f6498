/*
 * Lists the user's cancelled lease orders, 10 per page, read from the "records" field of the
 * server's JSON response. mPageNo selects the page. onLoadMore advances it, refreshLeaseList
 * resets it to 1, and getListData sends it with a fixed page size of 10. setData either appends or
 * replaces depending on that counter, then tells the adapter's load-more module whether another
 * page may exist. Error codes and network failures on later pages roll the counter back so the
 * same page is requested on the next attempt.
 */
package com.renromex.tutuba.ui.activity.lease;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityCancelLeaseListBinding;
import com.renromex.tutuba.model.LeaseCancel;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.lease.adapter.CancelLeaseAdapter;
import com.renromex.tutuba.ui.widget.MyDividerItem;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Package com.renromex.tutuba.ui.activity.lease
 * @Description: 取消的订单列表
 */
public class CancelLeaseListActivity extends AppCompatActivity implements OnLoadMoreListener {

    private ActivityCancelLeaseListBinding mBinding;
    private CancelLeaseAdapter mAdapter;
    /**
     * Page index starting at 1; values above 1 make setData append instead of replace.
     */
    private int mPageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_cancel_lease_list);
        mBinding.actionBar.setActionBarTitle("取消的订单");
        mBinding.actionBar.setActionBarTitleColor(R.color.black);
        mBinding.actionBar.setActionBarBackgroundResource(R.color.white);
        mBinding.actionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, v -> finish()));
        initRecycler();
        // 获取已取消的租赁订单
        getListData();
    }

    private void initRecycler() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MyDividerItem dividerItem = new MyDividerItem(this, DividerItemDecoration.VERTICAL);
        dividerItem.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_transparent_space));
        mBinding.recyclerView.addItemDecoration(dividerItem);
        mAdapter = new CancelLeaseAdapter(R.layout.item_cancel_lease_view, null);
        // Scrolling to the end of the list calls onLoadMore through this listener.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mBinding.recyclerView.setAdapter(mAdapter);
    }

    private void getListData() {
        // The loading state is shown before each request; the first thing each callback does is
        // hide it.
        mBinding.emptyView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(mPageNo));
        map.put("pageSize", "10");
        OkHttpManager.startGet(RequestUrl.DeviceService.LEASE_CANCEL_LIST, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    mBinding.emptyView.hide();
                    if (result.code == 0) {
                        // The list sits under "records" in the body; any JSON error while parsing
                        // it is caught below.
                        String records = JsonUtils.getString(result.body, "records");
                        List<LeaseCancel> list = GsonUtils.getGson().fromJson(records, new TypeToken<List<LeaseCancel>>() {
                        }.getType());
                        setData(list);
                    } else {
                        ToastUtils.showShort(result.message);
                        // Only later pages roll back, so a retry re-requests the page that failed;
                        // page 1 stays at 1.
                        if (mPageNo > 1) {
                            mPageNo--;
                            mAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // Also treats a null adapter data list as empty before showing the empty view;
                    // rows already loaded are kept.
                    if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
                        mBinding.emptyView.showEmptyView("暂无取消的订单", R.drawable.icon_lease_empty, null);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMessage) {
                mBinding.emptyView.hide();
                ToastUtils.showShort(errorMessage);
                if (mPageNo > 1) {
                    mPageNo--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    private void setData(List<LeaseCancel> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // 如果是加载更多，就添加到列表数据中
        if (this.mPageNo > 1) {
            mAdapter.addData(list);
        } else {
            mAdapter.setNewData(list);
        }
        // Checked after merging, so an empty later page does not show the empty view over rows
        // that are already loaded.
        if (mAdapter.getData().isEmpty()) {
            mBinding.emptyView.showEmptyView("暂无取消的订单", R.drawable.icon_lease_empty, null);
        }
        // Fewer than 10 rows means no further page. Example: 4 rows on page 1 give a getItemCount
        // of 10 or less, so loadMoreEnd(true); 4 rows after 20 give false. A full page of 10 keeps
        // load-more open.
        if (list.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() > 10 ? false : true);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    private void refreshLeaseList() {
        // Resetting to 1 makes setData replace the list instead of appending to it.
        mPageNo = 1;
        getListData();
    }

    @Override
    public void onLoadMore() {
        // Advanced first so getListData requests the next page; a failed request lowers it again.
        mPageNo++;
        getListData();
    }
}
