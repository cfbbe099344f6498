/*
 * Shows one page of tasks in a list, filtered by the role, status and optional project passed in
 * through newInstance, and opens a task's detail screen when a row is tapped. Each onResume sends
 * a GET through loadData. A success response is parsed with Gson and handed to loadTasksResult,
 * which fills the adapter and updates its load-more footer. On an error, or on a nonzero result
 * code, a toast is shown and the empty layout replaces the loading layout, but only while the list
 * has no rows. TaskAdapter styles each row by the task's status.
 */
package com.renromex.tutuba.ui.activity.work.task;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Task;
import com.renromex.tutuba.model.TaskStatus;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseFragment;
import com.renromex.tutuba.utils.LogUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own row click listener; the role, project and status fields read from the arguments
 * drive both the request and the detail screen.
 */
public class TaskFragment extends BaseFragment implements OnItemClickListener {
    private RecyclerView mRecycler;
    private TaskAdapter mAdapter;

    private String role;
    private String projectId;
    private String taskStatus;
    /**
     * Checked by loadTasksResult: above 1 a response is appended to the rows, otherwise it
     * replaces them.
     */
    private int currentPage = 1;

    /**
     * The three bundle keys written here must match the keys initVariables reads back, or those
     * fields come out null.
     */
    public static TaskFragment newInstance(String projectId, String taskStatus, String role) {
        TaskFragment fragment = new TaskFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.renromex.tutuba.extra.project.id", projectId);
        bundle.putString("com.renromex.tutuba.extra.task.status", taskStatus);
        bundle.putString("com.renromex.tutuba.extra.role", role);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVariables() {
        // getArguments() is only non-null when the fragment was built through newInstance, so
        // other construction paths would fail here.
        role = getArguments().getString("com.renromex.tutuba.extra.role");
        projectId = getArguments().getString("com.renromex.tutuba.extra.project.id");
        taskStatus = getArguments().getString("com.renromex.tutuba.extra.task.status");
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.fragment_recycler;
    }

    @Override
    public void initRecycler() {
        mRecycler = getView().findViewById(R.id.recycler);
        mAdapter = new TaskAdapter(R.layout.task_list_item, null);
        // The loading layout stays as the empty view until the first response arrives.
        // loadTasksResult, or a failed request, then swaps in the real empty layout if no rows came
        // back.
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        mAdapter.setOnItemClickListener(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.recycler_item_divider_h));
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.addItemDecoration(dividerItemDecoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means the list refreshes after returning from
        // TaskDetailActivity, not only on first display.
        loadData();
    }

    public void loadData() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", role);
        paramsMap.put("status", taskStatus);
        // projectId is sent only when it is non-empty, while type and status are always put, even
        // when null.
        if (!TextUtils.isEmpty(projectId)) {
            paramsMap.put("projectId", projectId);
        }

        OkHttpManager.startGet(RequestUrl.ProjectService.PROJECT_TASKS, paramsMap, new OkHttpCallBack() {
            @Override
            public void onError(String err) {
                ToastUtils.showLong(err);
                // Rows already on screen are kept after a failed refresh; the empty layout is
                // shown only when there is nothing else to show.
                if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
                    mAdapter.setEmptyView(R.layout.layout_empty_view);
                }
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                LogUtils.d("result.message = " + result.message);
                LogUtils.d("result.body = " + result.body);
                if (result.code == 0) {
                    // TypeToken carries the generic ArrayList<Task> type, which Gson needs to
                    // build Task objects instead of plain maps.
                    List<Task> datas = new Gson().fromJson(result.body, new TypeToken<ArrayList<Task>>() {
                    }.getType());
                    loadTasksResult(datas);
                } else {
                    ToastUtils.showLong(result.message);
                    if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
                        mAdapter.setEmptyView(R.layout.layout_empty_view);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped Task supplies the id for the detail screen, and the fragment's role is passed
        // along unchanged.
        Task task = (Task) adapter.getItem(position);
        Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
        intent.putExtra("com.renromex.tutuba.extra.task.id", task.getId());
        intent.putExtra("com.renromex.tutuba.extra.role", role);
        startActivity(intent);
    }

    public void loadTasksResult(List<Task> datas) {
        if (currentPage > 1) {
            mAdapter.addData(datas);
        } else {
            mAdapter.setNewData(datas);
        }

        // Fewer than 10 rows ends paging. For example, a first response of 4 rows leaves an item
        // count of at most 10, so loadMoreEnd(true) is called; a count above 10 calls
        // loadMoreEnd(false). A full page of 10 only marks the load as complete.
        if (datas.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() > 10 ? false : true);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // Runs after setNewData or addData, so an empty response replaces the loading layout with
        // the empty layout.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels outstanding task-list requests, keyed by the same URL used in loadData, before
        // the fragment is torn down.
        OkHttpManager.cancel(RequestUrl.ProjectService.PROJECT_TASKS);
        super.onDestroy();
    }

    /**
     * Implementing LoadMoreModule is what lets getLoadMoreModule() return a module for
     * loadTasksResult to drive.
     */
    private class TaskAdapter extends BaseQuickAdapter<Task, BaseViewHolder> implements LoadMoreModule {

        public TaskAdapter(int layoutResId, List<Task> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Task item) {
            ImageView mCover = helper.getView(R.id.cover);
            Glide.with(getActivity()).load(item.getCoverImg()).into(mCover);
            helper.setText(R.id.project_name, item.getProjectName());
            helper.setText(R.id.task_title, item.getName());

            // Row views are recycled, so every branch sets the status text, date line, remark
            // visibility and badge background; a branch that skipped one would show a stale value
            // from an earlier row.
            if (TextUtils.equals(item.getStatus(), TaskStatus.BACK.getValue())) {
                helper.setText(R.id.task_status, TaskStatus.BACK.getDesc());
                helper.setText(R.id.task_endtime, "驳回日期：" + item.getAcceptanceTime());
                // Only the BACK branch shows back_remark, and it uses acceptance time as the
                // rejection date.
                helper.setGone(R.id.back_remark, false);
                // A missing rework reason becomes an empty string, so the label still shows with
                // nothing after it.
                helper.setText(R.id.back_remark, "返工理由：" + (TextUtils.isEmpty(item.getCheckFailReason()) ? "" : item.getCheckFailReason()));
                helper.setBackgroundResource(R.id.task_status, R.drawable.task_status_back);
            } else if (TextUtils.equals(item.getStatus(), TaskStatus.UNDER.getValue())) {
                helper.setText(R.id.task_status, TaskStatus.UNDER.getDesc());
                helper.setText(R.id.task_endtime, "截止时间：" + item.getEndDate());
                helper.setGone(R.id.back_remark, true);
                helper.setBackgroundResource(R.id.task_status, R.drawable.task_status_back);
            } else if (TextUtils.equals(item.getStatus(), TaskStatus.ACCEPT.getValue())) {
                helper.setText(R.id.task_status, TaskStatus.ACCEPT.getDesc());
                helper.setText(R.id.task_endtime, "提交验收时间：" + item.getSubmitCheckTime());
                helper.setGone(R.id.back_remark, true);
                helper.setBackgroundResource(R.id.task_status, R.drawable.task_status_back);
            } else {
                // Any status that is not BACK, UNDER or ACCEPT, null included, is drawn as
                // finished and is the only branch using the pass background.
                helper.setText(R.id.task_status, TaskStatus.FINISH.getDesc());
                helper.setText(R.id.task_endtime, "完成验收时间：" + item.getAcceptanceTime());
                helper.setGone(R.id.back_remark, true);
                helper.setBackgroundResource(R.id.task_status, R.drawable.task_status_pass);
            }
        }
    }
}
