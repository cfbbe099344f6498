/*
 * Shows a paged list of DeviceNumberVo records fetched from PARTNER_HAS_LIST, ten per request.
 * onCreateView sets up the RecyclerView and adapter, then requests page 1, and each time the
 * adapter's load-more module reaches the end it calls onLoadMore, which moves to the next page.
 * Successful responses go to setData, which replaces the rows for page 1 and appends rows for
 * later pages, then tells the load-more module whether more can follow. mPageNo is the shared
 * state: it is raised before a request and lowered again when a later page fails.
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
import com.renromex.tutuba.databinding.FragmentTotalHasBinding;
import com.renromex.tutuba.model.DeviceNumberVo;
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

public class TotalHasFragment extends Fragment implements OnLoadMoreListener {
    private FragmentTotalHasBinding mBinding;
    private TotalHasAdapter mAdapter;
    /**
     * One-based page of the last or current request; any value above 1 marks a load-more rather
     * than the first load.
     */
    private int mPageNo = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_total_has, container, false);
        initRecycler();
        // Runs after initRecycler because the response callbacks use mAdapter.
        getData();
        return mBinding.getRoot();
    }

    public void initRecycler() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        MyDividerItem dividerItem = new MyDividerItem(getActivity(), DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.recycler_item_divider_h);
        dividerItem.setDrawable(drawable);
        mBinding.recyclerView.addItemDecoration(dividerItem);
        // The adapter starts with no data; rows arrive only through setData.
        mAdapter = new TotalHasAdapter(R.layout.item_total_has_view, null);
        // Registers this fragment, so reaching the list end calls onLoadMore.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mBinding.recyclerView.setAdapter(mAdapter);
    }


    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(mPageNo));
        // setData treats a page of fewer than 10 rows as the last one, so this size and that check
        // must agree.
        map.put("pageSize", "10");
        OkHttpManager.startGet(RequestUrl.UserService.PARTNER_HAS_LIST, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // Hidden on every response. A non-zero code shows a toast, marks a pending load-more
                // failed and leaves the list unchanged.
                mBinding.emptyView.hide();
                if (result.code == 0) {
                    String records = JsonUtils.getString(result.body, "records");
                    List<DeviceNumberVo> devices = GsonUtils.getGson().fromJson(records, new TypeToken<ArrayList<DeviceNumberVo>>() {
                    }.getType());
                    setData(devices);
                } else {
                    ToastUtils.showShort(result.message);
                    // A failed page 1 changes nothing here; a failed page 3 drops mPageNo back to
                    // 2, so the next onLoadMore asks for page 3 again.
                    if (mPageNo > 1) {
                        mPageNo--;
                        mAdapter.getLoadMoreModule().loadMoreFail();
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                mBinding.emptyView.hide();
                ToastUtils.showShort(errorMsg);
                if (mPageNo > 1) {
                    mPageNo--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    public void setData(List<DeviceNumberVo> data) {
        // A null parse result, such as a missing records field, is handled as an empty page so the
        // size check below still works.
        if (data == null) {
            data = new ArrayList<>();
        }
        if (mPageNo > 1) {
            mAdapter.addData(data);
        } else {
            mAdapter.setNewData(data);
        }

        // Checked after the merge, so an empty later page keeps the earlier rows and shows no
        // empty view.
        if (mAdapter.getData().isEmpty()) {
            mBinding.emptyView.showEmptyView("暂无数据", R.drawable.icon_lease_empty, null);
        }
        // A short page ends paging. loadMoreEnd gets true when getItemCount is at most 10, hiding
        // the end footer for a single short list: 7 rows on page 1 pass true, while 10 rows plus 4
        // more pass false.
        if (data.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void onLoadMore() {
        // Raised before the request so getData sends the new page; both failure paths undo it.
        mPageNo++;
        getData();
    }
}
