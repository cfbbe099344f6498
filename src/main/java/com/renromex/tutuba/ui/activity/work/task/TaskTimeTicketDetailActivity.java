/*
 * Shows a paged list of work-record change entries for one task of one project. The project and
 * task ids come from the launching Intent, and loadDataForUi requests page 1. Scrolling to the end
 * calls onLoadMore, which advances currentPage and requests the next page. Each response's
 * "records" array is parsed into TaskTimeTicketDetail rows and passed to loadResult; a failure
 * goes to loadFailed instead. Both methods update the adapter's load-more footer and swap the
 * loading view for the empty view when nothing was loaded.
 */
package com.renromex.tutuba.ui.activity.work.task;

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
import com.renromex.tutuba.utils.FormatUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskTimeTicketDetailActivity extends BaseActivity implements OnLoadMoreListener {

    private ActionBar mActionBar;
    private RecyclerView mRecycler;

    /**
     * Holds every row loaded so far across all pages. Page 1 replaces its data and later pages
     * append to it.
     */
    private TimeTicketDetailAdapter mAdapter;

    /**
     * This is the 1-based page sent as pageNo. It starts at 1, is increased by onLoadMore and is
     * stepped back by loadFailed when that page's request fails.
     */
    private int currentPage = 1;

    private String projectId;
    private String taskId;

    @Override
    public void initVariables() {
        // Both ids are read once here and sent unchanged with every page request.
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
        taskId = getIntent().getStringExtra("com.renromex.tutuba.extra.task.id");
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("记工变更记录");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        // The adapter starts with no rows. It is filled only through loadResult.
        mAdapter = new TimeTicketDetailAdapter(R.layout.task_time_ticket_detail_item, null);
        // The loading layout stays up until a response is handled. loadResult or loadFailed swaps
        // it for the empty layout only when no rows were loaded.
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        // This activity is the load-more listener, so reaching the list's end calls onLoadMore.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(itemDecoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // The status bar is white with dark icons, so the action bar is pushed down by the status
        // bar's height to sit below it.
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.action_bar));
    }

    @Override
    public void loadDataForUi() {
        loadData();
    }

    /**
     * The page number is read from currentPage when the request is built, so onLoadMore must
     * change currentPage before calling this method.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        params.put("taskId", taskId);
        params.put("projectId", projectId);
        OkHttpManager.startGet(RequestUrl.ProjectService.TIME_TICKET_DETAIL, params, new OkHttpCallBack() {

            @Override
            public void onSuccess(OkHttpResult result) {
                // Only code 0 is parsed. Any other code or a network error shows a toast and is
                // handled by loadFailed.
                if (result.code == 0) {
                    // The page's rows are taken from the "records" field of the response body and
                    // turned into a typed list with Gson.
                    String retStr = JsonUtils.getString(result.body, "records");
                    Gson gson = new Gson();
                    List<TaskTimeTicketDetail> retList = gson.fromJson(retStr, new TypeToken<ArrayList<TaskTimeTicketDetail>>() {
                    }.getType());
                    loadResult(retList);
                } else {
                    ToastUtils.showLong(result.message);
                    loadFailed();
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
                loadFailed();
            }
        });
    }

    /**
     * On a later page, stepping currentPage back makes the next load-more retry ask for the same
     * page. For example, a failed page 3 leaves currentPage at 2, and the retry raises it to 3
     * again. On page 1 there is no page to step back to, so only the view changes.
     */
    private void loadFailed() {
        if (currentPage > 1) {
            currentPage -= 1;
            mAdapter.getLoadMoreModule().loadMoreFail();
        } else if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    /**
     * Page 1 replaces the list and any later page is appended to it. A page with fewer than 10
     * rows is taken as the last page.
     */
    public void loadResult(List<TaskTimeTicketDetail> datas) {
        if (currentPage > 1) {
            mAdapter.addData(datas);
        } else {
            mAdapter.setNewData(datas);
        }
        if (datas.size() < 10) {
            // The argument hides the end-of-list footer when the list is short. For example, a
            // first page of 4 rows gives loadMoreEnd(true) with no footer. A third page of 3 rows
            // after 20 earlier rows gives loadMoreEnd(false), so the footer shows.
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() > 10 ? false : true);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete(); // 继续刷新
        }

        // This covers a first page that came back with zero rows, which would otherwise leave the
        // loading view on screen.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request is sent, and a failed request steps it back.
        currentPage += 1;
        loadData();
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.task_time_ticket_detail;
    }

    /**
     * The adapter implements LoadMoreModule so that getLoadMoreModule can be used on it in
     * initRecycler and in the load handlers.
     */
    private class TimeTicketDetailAdapter extends BaseQuickAdapter<TaskTimeTicketDetail, BaseViewHolder> implements LoadMoreModule {

        public TimeTicketDetailAdapter(int layoutResId, List<TaskTimeTicketDetail> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskTimeTicketDetail item) {
            helper.setText(R.id.name, item.getWorkerName());
            helper.setText(R.id.date, item.getWorkDate());
            helper.setText(R.id.remark, (item.getRecordType() == 0 ? "新增" : "修改为") + FormatUtils.format(item.getWorkingTime(), "0.0") + "个工");
            helper.setText(R.id.operator, "操作人:" + item.getRecorderName() + " | " + item.getUpdateTime());
        }
    }
}
