/*
 * Shows the user's accessory purchase orders in pages of 10, read from the "records" field of a
 * JSON object sent by the server. mPageNo is the page being requested. onLoadMore raises it before
 * getData runs, and setData appends when it is above 1 and replaces the list otherwise. A later
 * page that fails with an error code or a network error is rolled back, so the next scroll asks
 * for it again. Whether more pages are offered depends on the size of the page just received.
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
import com.renromex.tutuba.databinding.ActivityBuyAccessoriesListBinding;
import com.renromex.tutuba.model.AccessoriesOrder;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.lease.adapter.BuyAccessoriesListAdapter;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Package com.renromex.tutuba.ui.activity.lease
 * @Description: 我的配件购买单
 */
public class BuyAccessoriesListActivity extends AppCompatActivity implements OnLoadMoreListener {

    private ActivityBuyAccessoriesListBinding mBinding;
    private BuyAccessoriesListAdapter mAdapter;
    /**
     * Page index starting at 1, used for the request in flight or the one last loaded.
     */
    private int mPageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_buy_accessories_list);
        initAction();
        initRecycler();
        getData();
    }

    private void initAction() {
        mBinding.actionBar.setActionBarTitle("选购的配件");
        mBinding.actionBar.setActionBarTitleColor(R.color.black);
        mBinding.actionBar.setActionBarBackgroundResource(R.color.white);
        mBinding.actionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, v -> finish()));
    }

    private void initRecycler() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_transparent_space));
        mBinding.recyclerView.addItemDecoration(itemDecoration);
        mAdapter = new BuyAccessoriesListAdapter(null);
        // The load-more module calls onLoadMore when the list reaches its end, and that call
        // drives the paging.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mBinding.recyclerView.setAdapter(mAdapter);
    }

    private void getData() {
        // Shown for every request, including later pages; both callbacks hide it.
        mBinding.emptyView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(mPageNo));
        params.put("pageSize", "10");
        OkHttpManager.startGet(RequestUrl.DeviceService.ACCESSORIES_LIST, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    mBinding.emptyView.hide();
                    if (result.code == 0) {
                        // Only the "records" field is parsed; a malformed value ends up in the
                        // catch below.
                        String records = JsonUtils.getString(result.body, "records");
                        List<AccessoriesOrder> list = GsonUtils.getGson().fromJson(records, new TypeToken<List<AccessoriesOrder>>() {
                        }.getType());
                        setData(list);
                    } else {
                        ToastUtils.showShort(result.message);
                        // Lowering the counter makes the next load-more ask for the page that just
                        // failed, and loadMoreFail lets the user retry from the footer.
                        if (mPageNo > 1) {
                            mPageNo--;
                            mAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // A parse failure shows the empty view only when nothing has been loaded yet,
                    // so rows already on screen stay visible.
                    if (mAdapter.getData().isEmpty()) {
                        mBinding.emptyView.showEmptyView("暂无选购的配件", R.drawable.icon_lease_empty, null);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtils.showShort(errorMessage);
                mBinding.emptyView.hide();
                if (mPageNo > 1) {
                    mPageNo--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    private void setData(List<AccessoriesOrder> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Page 1 replaces the data, so a request at page 1 refreshes the list instead of extending
        // it.
        if (this.mPageNo > 1) {
            mAdapter.addData(list);
        } else {
            mAdapter.setNewData(list);
        }
        if (mAdapter.getData().isEmpty()) {
            mBinding.emptyView.showEmptyView("暂无选购的配件", R.drawable.icon_lease_empty, null);
        }
        // A page shorter than 10 ends paging. loadMoreEnd gets true when getItemCount is 10 or
        // less (for example, a first page of 7) and false above 10. A full page calls
        // loadMoreComplete so scrolling can request the next page, which may come back empty.
        if (list.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() > 10 ? false : true);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void onLoadMore() {
        // Raised before the request because getData reads mPageNo when it builds its parameters.
        mPageNo++;
        getData();
    }
}
