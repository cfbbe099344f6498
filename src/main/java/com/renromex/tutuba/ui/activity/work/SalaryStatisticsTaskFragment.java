/*
 * Shows a project's task-work wages as a paged list of task name, working time and amount.
 * loadData builds a GET query from the project id, the optional worker id and the current page,
 * parses the records array from the response and passes it to loadTasksResult. loadTasksResult
 * replaces the list on page 1 and appends to it on later pages. Scrolling to the end triggers the
 * load-more listener, which advances currentPage before calling loadData; a failed later page
 * steps currentPage back so the next attempt asks for the same page.
 */
package com.renromex.tutuba.ui.activity.work;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.R;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseFragment;
import com.renromex.tutuba.ui.widget.EmptyView;
import com.renromex.tutuba.utils.FormatUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalaryStatisticsTaskFragment extends BaseFragment implements OnItemClickListener {

    private RecyclerView mRecycler;
    private EmptyView mEmptyView;
    private TaskSalaryAdapter mAdapter;
    private String workerId;
    private String projectId;
    /**
     * 1-based page number sent as pageNo; only the load-more listener raises it and only
     * loadFailed lowers it.
     */
    private int currentPage = 1;

    @Override
    public void initVariables() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            workerId = bundle.getString("com.renromex.tutuba.extra.user.id");
            projectId = bundle.getString("com.renromex.tutuba.extra.project.id");
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        mEmptyView = getView().findViewById(R.id.emptyview);
    }

    @Override
    public void initRecycler() {
        mRecycler = getView().findViewById(R.id.recycler);
        // Starts with no data; setNewData fills it after the first response.
        mAdapter = new TaskSalaryAdapter(R.layout.salary_task_statistics_item, null);
        mAdapter.setOnItemClickListener(this);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advanced before the request so loadData sends the next page; loadFailed undoes
                // this if the request fails.
                currentPage++;
                loadData();
            }
        });
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.recycler_item_divider_h));
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.addItemDecoration(mDividerItemDecoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void loadDataForUi() {
        loadData();
    }

    public void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("projectId", projectId);
        if (!TextUtils.isEmpty(workerId)) {
            map.put("workerId", workerId);
        }
        map.put("pageNo", String.valueOf(currentPage));
        map.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        OkHttpManager.startGet(RequestUrl.ProjectService.SALARY_TASK_DETAIL, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    // The list sits under the records key of the body, so it is pulled out before
                    // Gson parses it.
                    String record = JsonUtils.getString(result.body, "records");
                    List<TaskSalaryItem> tasks = new Gson().fromJson(record, new TypeToken<ArrayList<TaskSalaryItem>>() {
                    }.getType());
                    loadTasksResult(tasks);
                } else {
                    // With rows already shown, a failure only shows a toast and keeps the rows;
                    // with none, the message goes to the empty view instead.
                    if (!mAdapter.getData().isEmpty()) {
                        ToastUtils.showLong(result.message);
                        loadFailed();
                    } else {
                        mEmptyView.showEmptyView(result.message);
                    }
                }
            }

            @Override
            public void onError(String content) {
                if (!mAdapter.getData().isEmpty()) {
                    ToastUtils.showLong(content);
                    loadFailed();
                } else {
                    mEmptyView.showEmptyView(content);
                }
            }
        });
    }

    private void loadFailed() {
        // Only later pages are stepped back: a failed page 3 sets currentPage back to 2 and marks
        // the load-more footer failed, so a retry increments to 3 and requests it again.
        if (currentPage > 1) {
            currentPage--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    public void loadTasksResult(List<TaskSalaryItem> tasks) {
        if (currentPage > 1) {
            mAdapter.addData(tasks);
        } else {
            mAdapter.setNewData(tasks);
        }
        // Fewer than 10 rows marks the last page. The flag passed to loadMoreEnd hides the end
        // footer when getItemCount is 10 or less, as after a short first page of 6 rows; after a
        // second page of 4 on top of 10 rows the count exceeds 10 and the footer shows. A page of
        // 10 or more rows just completes loading.
        if (tasks.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() > 10 ? false : true);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // The empty view depends on the whole list, not just this page, so an empty later page
        // keeps the earlier rows visible.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mEmptyView.showEmptyView("暂无数据");
        } else {
            mEmptyView.hide();
        }
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.salary_task_statistics;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    private class TaskSalaryAdapter extends BaseQuickAdapter<TaskSalaryItem, BaseViewHolder>
            implements LoadMoreModule {

        public TaskSalaryAdapter(int layoutResId, @androidx.annotation.Nullable List<TaskSalaryItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, TaskSalaryItem item) {
            holder.setText(R.id.name, item.getTaskName());
            // Working time is formatted with the pattern 0.0 and followed by a unit suffix.
            holder.setText(R.id.days, FormatUtils.format(item.getWorkingTime(), "0.0") + "个工");
            holder.setText(R.id.amount, item.getAmount() + "元");
        }
    }
}
