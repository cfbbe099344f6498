/*
 * Pages through the user's 勤劳指数 records in a list that loads more as the user scrolls. currentPage
 * drives each request: loadDataForUi fetches page 1, each load-more raises the page before
 * fetching, and a network error rolls it back. Each result is parsed from the records field of the
 * response body. Page 1 replaces the list and later pages are appended, after which the load-more
 * footer is marked complete or ended. When the screen is destroyed, the detail request is
 * cancelled by its URL.
 */
package com.renromex.tutuba.ui.activity.more;

import android.view.View;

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
import com.renromex.tutuba.model.IntegralDetail;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.TimeUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralDetailActivity extends BaseActivity implements OnLoadMoreListener {

    private ActionBar mActionBar;

    private RecyclerView mRecycler;

    private IntegralAdapter mAdapter;

    /**
     * 1-based page number sent as pageNo. loadData, the error handler and onLoadMore all share it.
     */
    private int currentPage = 1;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_integral_detail;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setActionBarTitle("明细");
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntegralDetailActivity.this.finish();
            }
        }));
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initRecycler() {
        super.initRecycler();
        mRecycler = findViewById(R.id.recycler);
        // The adapter starts with no data; rows arrive through setNewData or addData.
        mAdapter = new IntegralAdapter(R.layout.integral_detail_list_item, null);
        // This activity is the load-more listener, so reaching the end of the list calls
        // onLoadMore.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        mRecycler.addItemDecoration(divider);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public void loadDataForUi() {
        loadData();
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));

        // pageNo and pageSize are both sent as strings. The callbacks below update the adapter and
        // the page counter.
        OkHttpManager.startGet(RequestUrl.UserService.USER_INDUSTRIOUS_DETAIL, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    // A non-zero code only shows the server's message; the list and currentPage
                    // stay as they are.
                    if (result.code == 0) {
                        // records holds the JSON array. Gson needs a TypeToken to build the list
                        // because the generic list type is erased at runtime.
                        String body = JsonUtils.getString(result.body, "records");
                        List<IntegralDetail> list = new Gson().fromJson(body, new TypeToken<ArrayList<IntegralDetail>>() {
                        }.getType());
                        loadUserIndustriousResult(list);
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                } catch (JsonSyntaxException e) {
                    // Malformed JSON goes to handleException and never reaches the list.
                    handleException(e);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showLong(msg);
                // Stepping the page back makes the next load-more ask for the same page again. For
                // example, a failure on page 3 sets currentPage back to 2, and the next scroll
                // asks for 3 once more. An error on page 1 leaves the counter at 1 and touches no
                // footer.
                if (currentPage > 1) {
                    currentPage--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    private void loadUserIndustriousResult(List<IntegralDetail> list) {
        // Page 1 replaces all rows, so reloading from the start does not duplicate entries.
        if (currentPage > 1) {
            mAdapter.addData(list);
        } else {
            mAdapter.setNewData(list);
        }
        // Fewer than 10 rows means there is no further page. The argument hides the end footer
        // when the adapter holds at most 10 items. For example, 4 rows on page 1 give 4 ≤ 10 and
        // the footer is hidden; 3 rows on page 3 after 20 give 23 and the footer is shown.
        if (list.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // The empty view is set only when no rows remain after the update.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    @Override
    public void onLoadMore() {
        // The page is raised before fetching; onError undoes this if the request fails.
        currentPage++;
        loadData();
    }

    /**
     * Implementing LoadMoreModule is what gives this adapter the load-more module used through
     * getLoadMoreModule.
     */
    private class IntegralAdapter extends BaseQuickAdapter<IntegralDetail, BaseViewHolder> implements LoadMoreModule {

        public IntegralAdapter(int layoutResId, List<IntegralDetail> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, IntegralDetail item) {
            // Each row shows the remark, the update time relative to now, and the earned amount
            // with a leading plus sign.
            helper.setText(R.id.title, item.getRemark());
            helper.setText(R.id.time, TimeUtils.getFriendlyTimeSpanByNow(item.getUpdateTime()));
            helper.setText(R.id.integral, "+" + item.getIndustrious());
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels, by its URL, the detail request that loadData starts.
        OkHttpManager.cancel(RequestUrl.UserService.USER_INDUSTRIOUS_DETAIL);
        super.onDestroy();
    }
}
