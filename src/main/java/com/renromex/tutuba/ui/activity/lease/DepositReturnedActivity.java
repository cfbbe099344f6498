/*
 * Shows a paged list of returned deposits and loads more pages as the user scrolls. onCreate sets
 * up the action bar and an initially empty adapter, then getData fetches page 1 with a page size
 * of 10. Every response, whether success, server error or network failure, goes through setData.
 * setData uses the shared mPageNo to decide whether to replace or append, and whether more pages
 * exist. onLoadMore advances mPageNo and calls getData again, so each scroll-triggered load asks
 * for the next page.
 */
package com.renromex.tutuba.ui.activity.lease;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityDepositReturnedBinding;
import com.renromex.tutuba.model.Deposit;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.lease.adapter.DepositReturnedAdapter;
import com.renromex.tutuba.ui.widget.MyDividerItem;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DepositReturnedActivity extends AppCompatActivity implements OnLoadMoreListener {

    private ActivityDepositReturnedBinding mBinding;
    private DepositReturnedAdapter mAdapter;
    /**
     * The 1-based page number sent with the next request. Only onLoadMore changes it, and setData
     * reads it to choose between replacing and appending.
     */
    private int mPageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_deposit_returned);
        mBinding.actionBar.setActionBarTitle("已退还押金");
        mBinding.actionBar.setActionBarTitleColor(R.color.black);
        mBinding.actionBar.setActionBarBackgroundResource(R.color.white);
        mBinding.actionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, v -> finish()));
        initRecycler();
        getData();
    }

    private void initRecycler() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MyDividerItem decoration = new MyDividerItem(this, LinearLayoutManager.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_transparent_space));
        mBinding.recyclerView.addItemDecoration(decoration);
        // The adapter starts with no data, and the first response fills it through setNewData.
        mAdapter = new DepositReturnedAdapter(null);
        // The adapter calls onLoadMore when the list scrolls to its load-more footer.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mBinding.recyclerView.setAdapter(mAdapter);
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(mPageNo));
        // The page size of 10 matches the threshold in setData, which treats a shorter page as the
        // last one.
        map.put("pageSize", "10");

        OkHttpManager.startGet(RequestUrl.DeviceService.DEPOSIT_RETURN_LIST, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // The empty view is hidden on every response, and setData shows it again if the
                // adapter still holds nothing.
                mBinding.emptyView.hide();
                if (result.code == 0) {
                    try {
                        // The list comes from the body's "records" field. A malformed array throws
                        // JsonSyntaxException and is handled as an empty page.
                        String records = JsonUtils.getString(result.body, "records");
                        List<Deposit> list = GsonUtils.getGson().fromJson(records, new TypeToken<ArrayList<Deposit>>() {
                        }.getType());
                        setData(list);
                    } catch (JsonSyntaxException e) {
                        setData(null);
                    }
                } else {
                    // A non-zero code shows the server's message, then passes an empty page so the
                    // load-more state still gets resolved.
                    ToastUtils.showShort(result.message);
                    setData(null);
                }
            }

            @Override
            public void onError(String error) {
                mBinding.emptyView.hide();
                ToastUtils.showShort(error);
                setData(null);
            }
        });
    }

    public void setData(List<Deposit> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        // Page 1 replaces the list, and later pages append to what is already shown.
        if (mPageNo > 1) {
            mAdapter.addData(data);
        } else {
            mAdapter.setNewData(data);
        }
        if (mAdapter.getData().isEmpty()) {
            mBinding.emptyView.showEmptyView("暂无数据", R.drawable.icon_lease_empty, null);
        }
        // A short page ends loading. For example, a first page of 7 items gives 7 < 10, and
        // loadMoreEnd gets true only while the adapter's item count is at most 10.
        if (data.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
        } else {
            // A full page of 10 means another page may exist, so loading stays enabled.
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before fetching, so the response is appended rather than replacing
        // the list.
        mPageNo++;
        getData();
    }
}
