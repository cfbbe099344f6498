/*
 * Shows the user's SMS purchase records as a paged list that loads more as the user scrolls.
 * currentPage is shared state: onLoadMore increments it before each request, loadFailed rolls it
 * back, and loadResult uses it to choose between replacing and appending. The adapter shows a
 * loading view until the first reply and switches to an empty layout when no records exist.
 * Load-more events come from the adapter's LoadMoreModule, with this activity as listener.
 */
package com.renromex.tutuba.ui.activity.work.contractor;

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
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.constant.AppConstants;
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

public class SmsBuyRecordActivity extends BaseActivity implements OnLoadMoreListener {
    private ActionBar mActionBar;
    /**
     * One-based page number for the next request; it is raised before a load-more request is sent,
     * not after it succeeds.
     */
    private int currentPage = 1;
    private RecyclerView mRecycler;
    private RecordAdapter mAdapter;

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("我的购买记录");
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public void loadDataForUi() {
        loadSmsBuyRecord();
    }

    /**
     * Requests page currentPage with the shared server page size. The body is expected to be a
     * JSON object whose "records" field holds the array of records.
     */
    private void loadSmsBuyRecord() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        OkHttpManager.startGet(RequestUrl.ProjectService.SMS_BUY_RECORD, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult response) {
                if (response.code == 0) {
                    // The "records" field is pulled out as a string first, and only that array
                    // text is passed to Gson.
                    String recordsStr = JsonUtils.getString(response.body, "records");
                    List<SmsBuyRecord> buyRecords = new Gson().fromJson(recordsStr, new TypeToken<ArrayList<SmsBuyRecord>>() {
                    }.getType());
                    loadResult(buyRecords);
                } else {
                    ToastUtils.showLong(response.message);
                    loadFailed();
                }
            }

            @Override
            public void onError(String ex) {
                ToastUtils.showLong(ex);
                loadFailed();
            }
        });
    }

    /**
     * On a later page, the failed increment is undone so that a retry asks for the same page
     * again; for example, if page 3 fails, currentPage returns to 2 and the next onLoadMore
     * requests 3 again. loadMoreFail shows the retry footer. On the first page, the loading view
     * is swapped for the empty layout only when no data is shown.
     */
    private void loadFailed() {
        if (currentPage > 1) {
            currentPage--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        } else if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    /**
     * Page 1 replaces the list, so a reload never duplicates rows; later pages are appended.
     */
    public void loadResult(List<SmsBuyRecord> buyRecords) {
        if (currentPage > 1) {
            mAdapter.addData(buyRecords);
        } else {
            mAdapter.setNewData(buyRecords);
        }
        // a page shorter than the page size means there is nothing more to load
        if (buyRecords.size() < 10) {
            // The argument to loadMoreEnd hides the end footer. With 10 or fewer items in total it
            // passes true, so a short single page shows no footer. For example, a full page of 10
            // followed by a page of 4 gives 14 items, so it passes false and the footer stays.
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() > 10 ? false : true);
        } else {
            // A page of 10 or more leaves load-more armed, so scrolling to the end calls
            // onLoadMore again.
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // A successful but empty first load replaces the loading view with the empty layout.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    @Override
    public void initRecycler() {
        mRecycler = this.findViewById(R.id.recycler);
        mAdapter = new RecordAdapter(R.layout.sms_buy_record_item, null);
        // The loading view is shown through the empty-view slot until the first reply replaces it.
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        // From here on, the module calls onLoadMore when the list is scrolled to its end.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(dividerItemDecoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onLoadMore() {
        currentPage++;
        loadSmsBuyRecord();
    }

    /**
     * Implementing LoadMoreModule is what gives this adapter the load-more module that
     * getLoadMoreModule returns.
     */
    private class RecordAdapter extends BaseQuickAdapter<SmsBuyRecord, BaseViewHolder> implements LoadMoreModule {

        public RecordAdapter(int layoutResId, List<SmsBuyRecord> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SmsBuyRecord item) {
            // The package name is followed directly by the count, so name "A" with count "100"
            // shows "A100条".
            helper.setText(R.id.total, item.getDeployName() + item.getSmsNumber() + "条");
            helper.setText(R.id.used, item.getUseNumber() + "条");
            // The creation date string is shown as time relative to now, not as a raw date.
            helper.setText(R.id.time, TimeUtils.getFriendlyTimeSpanByNow(item.getCreateDate()));
        }
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.sms_buy_record;
    }
}
