/*
 * Loads a paged, type-filtered list of red-packet log entries into a recycler with load-more
 * paging. onCreateView sets up the list and requests page 1; onLoadMore moves the page counter
 * forward and requests again. setData either replaces or appends entries depending on the page,
 * and ends paging when a page comes back short. A failed later page moves the counter back so the
 * next load-more asks for the same page again.
 */
package com.renromex.tutuba.ui.activity.partner;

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

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.FragmentPartnerEarningsGetBinding;
import com.renromex.tutuba.model.RedPacketLog;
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

public class PartnerEarningsGetFragment extends Fragment implements OnLoadMoreListener {
    private FragmentPartnerEarningsGetBinding mBinding;
    private PartnerRedPacketLogAdapter mAdapter;
    /**
     * Sent as the "type" query parameter; setType before the view exists only stores the value,
     * and the first load uses it.
     */
    private int mType = 5;
    /**
     * Page numbers start at 1; onLoadMore increases the page before the request, and onPageFailed
     * decreases it if the request fails.
     */
    private int mPageNo = 1;

    public PartnerEarningsGetFragment setType(int type) {
        mType = type;
        // Once the list is shown, a new type loads it again from page 1.
        if (mBinding != null) {
            mPageNo = 1;
            getData();
        }
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_partner_earnings_get, container, false);
        initRecycler();
        getData();
        return mBinding.getRoot();
    }

    private void initRecycler() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        MyDividerItem divider = new MyDividerItem(requireContext(), LinearLayoutManager.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.recycler_item_divider_h));
        mBinding.recyclerView.addItemDecoration(divider);
        mAdapter = new PartnerRedPacketLogAdapter(R.layout.item_partner_red_packet_log_view, null);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mBinding.recyclerView.setAdapter(mAdapter);
    }

    private void getData() {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("pageNo", String.valueOf(mPageNo));
        // The page size of 10 must match the 10 used in setData to detect the last page.
        parmas.put("pageSize", "10");
        parmas.put("type", String.valueOf(mType));
        OkHttpManager.startGet(RequestUrl.DeviceService.PARTNER_RED_PACKET_LOG, parmas, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                if (0 == (okHttpResult.code)) {
                    mBinding.emptyView.hide();
                    if (0 == okHttpResult.code) {
                        // The entries are read from the "records" field of the response body, not
                        // from the body itself.
                        String json = JsonUtils.getString(okHttpResult.body, "records");
                        List<RedPacketLog> data = GsonUtils.getGson().fromJson(json, new TypeToken<ArrayList<RedPacketLog>>() {
                        }.getType());
                        setData(data);
                    } else {
                        ToastUtils.showShort(okHttpResult.message);
                    }
                } else {
                    ToastUtils.showShort(okHttpResult.message);
                    onPageFailed();
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showShort(error);
                onPageFailed();
            }
        });
    }

    public void setData(List<RedPacketLog> logList) {
        if (null == logList) {
            logList = new ArrayList<>();
        }
        // Page 1 replaces the adapter contents, for example after setType resets the page, and
        // later pages append to them.
        if (mPageNo > 1) {
            mAdapter.addData(logList);
        } else {
            mAdapter.setNewData(logList);
        }
        if (mAdapter.getData().isEmpty()) {
            mBinding.emptyView.showEmptyView("暂无数据", R.drawable.icon_lease_empty, null);
        }
        // A page with fewer than 10 entries is treated as the last one; for example, 4 entries on
        // page 1 end paging with the flag true, because the item count is 10 or less.
        if (logList.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void onLoadMore() {
        mPageNo++;
        getData();
    }

    private void onPageFailed() {
        // A failure on page 1 leaves the counter alone, and only later pages roll back and mark
        // the load-more as failed.
        if (mPageNo > 1) {
            mPageNo--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }
}
