/*
 * Shows one paged list of returned-device records; the status set through setStatus picks which of
 * four presenter queries getData runs. Requests go through LeaseReturnPresenter, and replies
 * arrive in resultSucceed or resultError, which feed setData or roll back the page counter.
 * Pull-to-refresh restarts at page 1, and load-more advances mPageNo before fetching. Only status
 * 2 shows the pay action, which opens PayActivity with request code 10042. A successful payment
 * refreshes the list.
 */
package com.renromex.tutuba.ui.activity.lease.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.FragmentReturnedBinding;
import com.renromex.tutuba.model.LeaseReturn;
import com.renromex.tutuba.model.PayData;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.ui.activity.lease.adapter.ReturnedAdapter;
import com.renromex.tutuba.ui.activity.lease.presenter.LeaseReturnPresenter;
import com.renromex.tutuba.ui.activity.lease.presenter.LeaseReturnPresenterListener;
import com.renromex.tutuba.ui.activity.pay.PayActivity;
import com.renromex.tutuba.ui.widget.MyDividerItem;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReturnedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
                                                          LeaseReturnPresenterListener, OnLoadMoreListener {

    private FragmentReturnedBinding mBinding;
    private ReturnedAdapter mAdapter;
    /**
     * Chooses the query in getData. Values outside 0–3 make getData send no request.
     */
    private int mStatus = 0;
    /**
     * 1-based page number. It is incremented before a load-more request and decremented if that
     * request fails.
     */
    private int mPageNo = 1;
    private boolean mHasData = false;


    /**
     * Returns this so the status can be set in the same expression that creates the fragment; it
     * must run before the view is created.
     */
    public ReturnedFragment setStatus(int status) {
        mStatus = status;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_returned, container, false);
        // The fragment instance can outlive its view, so paging and the loaded flag restart
        // whenever a view is built.
        mHasData = false;
        mPageNo = 1;
        initRecycler();
        initView();
        initData();
        return mBinding.getRoot();
    }

    public void initData() {
        // A tab that already holds rows is not refetched when it becomes visible again. Only
        // onRefresh, an empty result, or a recreated view clears mHasData.
        if (!mHasData) {
            getData();
        }
    }

    private void initView() {
        mBinding.refreshLay.setOnRefreshListener(this);
        // The loading state stays up until the first result or error hides it. It replaces the
        // empty state that initRecycler set just before.
        mBinding.emptyView.showLoading();

    }

    private void initRecycler() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        MyDividerItem decoration = new MyDividerItem(getActivity(), LinearLayoutManager.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.recycler_item_divider_transparent_space));
        mBinding.recyclerView.addItemDecoration(decoration);
        // The adapter starts with no data; rows arrive only through setData.
        mAdapter = new ReturnedAdapter(R.layout.item_returned_view, null);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mBinding.recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.pay_tv) {
                pay((LeaseReturn) adapter.getItem(position));
            }
        });
        mBinding.emptyView.showEmptyView("暂无租用设备", R.drawable.icon_lease_empty, null);
    }

    private void getData() {
        switch (mStatus) {
            case 0:
                LeaseReturnPresenter.newInstance().getAllData(mPageNo, this);
                break;
            case 1:
                LeaseReturnPresenter.newInstance().getCheckData(mPageNo, this);
                break;
            case 2:
                LeaseReturnPresenter.newInstance().getWaitData(mPageNo, this);
                break;
            case 3:
                LeaseReturnPresenter.newInstance().getCompleteData(mPageNo, this);
                break;
        }
    }

    /**
     * A page after the first is appended, and page 1 replaces all rows. A null list is treated as
     * empty. mHasData reflects whether the adapter holds any rows afterward, not whether this page
     * had any.
     */
    public void setData(List<LeaseReturn> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // The pay button is enabled only for status 2.
        mAdapter.setPay(mStatus == 2);
        if (mPageNo > 1) {
            mAdapter.addData(list);
        } else {
            mAdapter.setNewData(list);
        }
        if (mAdapter.getData().isEmpty()) {
            mHasData = false;
            mBinding.emptyView.showEmptyView("暂无租用设备", R.drawable.icon_lease_empty, null);
        } else {
            mHasData = true;
        }
        // A page with fewer than 10 rows is taken as the last. The loadMoreEnd flag is true while
        // the adapter's item count is 10 or less; for example, a first page of 4 rows passes true.
        // A full page of 10 keeps load-more available.
        if (list.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Sends the order id, device id and amount due as a JSON body to the return-fee URL, with the
     * amount due as the displayed total. Request code 10042 lets a successful payment refresh the
     * list.
     */
    private void pay(LeaseReturn item) {
        if (item == null) {
            return;
        }
        PayData payData = new PayData();
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", item.getOrderId());
        params.put("deviceId", item.getDeviceId());
        params.put("amount", item.getAmountDue());
        Gson gson = new Gson();
        payData.setData(gson.toJson(params));
        payData.setTotal(item.getAmountDue());
        payData.setUrl(RequestUrl.DeviceService.LEASE_RETURN_PAY_FEE);
        Intent intent = new Intent(requireContext(), PayActivity.class);
        intent.putExtra("is_returned_pay", true);
        intent.putExtra("com.renromex.tutuba.extra.pay.data", payData);
        startActivityForResult(intent, 10042);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            initData();
        }
    }

    /**
     * The loading placeholder is hidden before setData, which may show the empty state again if no
     * rows remain.
     */
    @Override
    public void resultSucceed(List<LeaseReturn> list) {
        if (mBinding.refreshLay.isRefreshing()) {
            mBinding.refreshLay.setRefreshing(false);
        }
        mBinding.emptyView.hide();
        setData(list);
    }

    @Override
    public void resultError(int code, String msg) {
        if (mBinding.refreshLay.isRefreshing()) {
            mBinding.refreshLay.setRefreshing(false);
        }
        // On error, rows are left as they were, and a failed later page is not counted.
        if (mPageNo > 1) {
            mPageNo--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
        // Hiding the placeholder on a first-page error leaves the list area blank instead of
        // loading indefinitely.
        mBinding.emptyView.hide();
        ToastUtils.showShort(msg);
    }

    @Override
    public void onLoadMore() {
        mPageNo++;
        getData();
    }

    @Override
    public void onRefresh() {
        // Clearing mHasData and resetting to page 1 makes the next setData replace all rows.
        mPageNo = 1;
        mHasData = false;
        getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only a RESULT_OK return from the pay screen refreshes the list.
            if (requestCode == 10042) {
                onRefresh();
            }
        }
    }
}
