/*
 * Lists the user's equipment deposits from the server in pages of 10, taken from the "records"
 * field of the response. mPageNo selects the page. onLoadMore advances it, getData sends it, and
 * setData appends for pages above 1 and replaces the list for page 1. Unlike the network-error
 * path, a server error code or a parse failure is passed to setData as an empty result. On page 1
 * that clears the list and shows the empty view, and on later pages it ends load-more without
 * lowering the counter.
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
import com.renromex.tutuba.databinding.ActivityDepositBinding;
import com.renromex.tutuba.model.Deposit;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.lease.adapter.DepositAdapter;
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
 * @Description: 设备押金列表
 */
public class DepositActivity extends AppCompatActivity implements OnLoadMoreListener {

    private ActivityDepositBinding mBinding;
    private DepositAdapter mAdapter;
    /**
     * Page index starting at 1, read by getData and setData.
     */
    private int mPageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_deposit);
        mBinding.actionBar.setActionBarTitle("设备押金");
        mBinding.actionBar.setActionBarTitleColor(R.color.black);
        mBinding.actionBar.setActionBarBackgroundResource(R.color.white);
        mBinding.actionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, v -> finish()));
        initRecycler();
        getData();
    }

    private void initRecycler() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MyDividerItem dividerItem = new MyDividerItem(this, DividerItemDecoration.VERTICAL);
        dividerItem.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_transparent_space));
        mBinding.recyclerView.addItemDecoration(dividerItem);
        mAdapter = new DepositAdapter(null);
        // Reaching the end of the list calls onLoadMore, which requests the next page.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mBinding.recyclerView.setAdapter(mAdapter);
    }

    private void getData() {
        // No loading state is shown before the request, but the empty view is still hidden in each
        // callback.
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(mPageNo));
        params.put("pageSize", "10");
        OkHttpManager.startGet(RequestUrl.DeviceService.DEPOSIT_LIST, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                mBinding.emptyView.hide();
                if (result.code == 0) {
                    try {
                        // The list is read from "records"; a JSON error becomes an empty result
                        // through setData(null).
                        String records = JsonUtils.getString(result.body, "records");
                        List<Deposit> list = GsonUtils.getGson().fromJson(records, new TypeToken<List<Deposit>>() {
                        }.getType());
                        setData(list);
                    } catch (JsonSyntaxException e) {
                        // On page 1 this clears any rows and shows the empty view; on a later page
                        // it appends nothing and ends load-more.
                        setData(null);
                    }
                } else {
                    // The toast reports the server's message; the empty result then follows the
                    // same path as a parse failure.
                    ToastUtils.showShort(result.message);
                    setData(null);
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Hides the empty view and reports; the list is left unchanged, and a failed later
                // page is not counted, so a retry asks for it again.
                mBinding.emptyView.hide();
                ToastUtils.showShort(errorMessage);
                if (mPageNo > 1) {
                    mPageNo--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    /**
     * A null list becomes empty, so every caller, including the error paths above, goes through
     * the same merge and paging logic.
     */
    public void setData(List<Deposit> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (mPageNo > 1) {
            mAdapter.addData(list);
        } else {
            mAdapter.setNewData(list);
        }
        // Checked after merging, so only an empty adapter shows "暂无数据".
        if (mAdapter.getData().isEmpty()) {
            mBinding.emptyView.showEmptyView("暂无数据", R.drawable.icon_lease_empty, null);
        }
        // Fewer than 10 rows stops paging: loadMoreEnd(true) when getItemCount is 10 or less (for
        // example, 3 on page 1), false when it is above 10; a full page calls loadMoreComplete.
        if (list.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() > 10 ? false : true);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void onLoadMore() {
        // Raised before the request so getData asks for the following page.
        mPageNo++;
        getData();
    }
}
