/*
 * Lists PartnerUserBuyVo purchase records from PARTNER_LIST, ten per page, with the same flow as
 * the device list: onCreateView builds the list and loads page 1, and every load-more callback
 * advances mPageNo and fetches again. Each response hides the empty view; success goes through
 * setData, which replaces or appends rows by page and settles the load-more state. Both failure
 * paths share onLoadFailed, which rolls the page counter back only when a load-more was in
 * progress.
 */
package com.renromex.tutuba.ui.activity.partner;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.FragmentTotalPartnerBinding;
import com.renromex.tutuba.model.PartnerUserBuyVo;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.widget.MyDividerItem;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TotalPartnerFragment extends Fragment implements OnLoadMoreListener {
    private FragmentTotalPartnerBinding mBinding;
    private TotalPartnerAdapter mAdapter;
    /**
     * Page of the most recent request, starting at 1; setData uses it to decide between replacing
     * and appending.
     */
    private int mPageNo = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_total_partner, container, false);
        initRecycler();
        // Needs initRecycler to have run first, since a response calls into mAdapter.
        getData();
        return mBinding.getRoot();
    }

    public void initRecycler() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        MyDividerItem dividerItem = new MyDividerItem(getActivity(), DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.recycler_item_divider_h);
        dividerItem.setDrawable(drawable);
        mBinding.recyclerView.addItemDecoration(dividerItem);
        mAdapter = new TotalPartnerAdapter(R.layout.item_total_partner_view, null);
        // Without this listener the list would never request pages past the first.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mBinding.recyclerView.setAdapter(mAdapter);
    }


    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(mPageNo));
        // Must stay equal to the 10 used in setData's end-of-data test.
        map.put("pageSize", "10");
        OkHttpManager.startGet(RequestUrl.UserService.PARTNER_LIST, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // Hidden on any response. When the code is non-zero, a toast is shown, a pending
                // load-more is marked failed, and the rows stay as they were.
                mBinding.emptyView.hide();
                if (result.code == 0) {
                    String records = JsonUtils.getString(result.body, "records");
                    // Parses the records field as a list; the result can be null, which setData
                    // handles.
                    List<PartnerUserBuyVo> devices = GsonUtils.getGson().fromJson(records, new TypeToken<ArrayList<PartnerUserBuyVo>>() {
                    }.getType());
                    setData(devices);
                } else {
                    ToastUtils.showShort(result.message);
                    onLoadFailed();
                }
            }

            @Override
            public void onError(String errorMsg) {
                mBinding.emptyView.hide();
                ToastUtils.showShort(errorMsg);
                onLoadFailed();
            }
        });
    }

    private void onLoadFailed() {
        // With mPageNo at 1 there is no pending load-more to fail, so nothing changes; at page 2
        // it returns to 1 so the next scroll retries page 2.
        if (mPageNo > 1) {
            mPageNo--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    public void setData(List<PartnerUserBuyVo> data) {
        if (data == null) {
            // Replacing null with an empty list keeps addData, setNewData and the size test from
            // handling null.
            data = new ArrayList<>();
        }
        if (mPageNo > 1) {
            mAdapter.addData(data);
        } else {
            mAdapter.setNewData(data);
        }

        // Looks at the merged rows, so the empty view appears only when nothing at all has loaded.
        if (mAdapter.getData().isEmpty()) {
            mBinding.emptyView.showEmptyView("暂无数据", R.drawable.icon_lease_empty, null);
        }
        // Fewer than 10 rows means no further page; the flag passed to loadMoreEnd is true only
        // while getItemCount is 10 or less, e.g. a first page of 3 rows gives true and 20 rows
        // plus 5 give false.
        if (data.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void onLoadMore() {
        // getData reads mPageNo, so it is raised first.
        mPageNo++;
        getData();
    }
}
