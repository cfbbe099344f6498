/*
 * Shows one worker's past projects as a list that is loaded from the server one page at a time.
 * loadProjects sends a GET with the current page and the worker id taken from the fragment
 * arguments. On code 0 it parses the body's "records" array into Projects and passes them to
 * loadProjectsResult, which replaces the list for page 1, appends it for later pages, and tells
 * the load-more module whether more pages may follow. currentPage is the state these methods
 * share: onLoadMore raises it before fetching, and onLoadProjectsFailed lowers it again.
 */
package com.renromex.tutuba.ui.activity.work.worker;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Project;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseFragment;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkerProjectHistoryFragment extends BaseFragment implements OnLoadMoreListener {

    /**
     * Created in initRecycler; loadProjectsResult and onLoadProjectsFailed use it, so a response
     * has to arrive after initRecycler has run.
     */
    private HistoryAdapter mAdapter;
    private RecyclerView mRecycler;
    /**
     * Page 1 replaces the adapter data and any higher page appends to it.
     */
    private int currentPage = 1;

    /**
     * The id is stored under the same key that loadProjects reads back and sends as workerId.
     */
    public static WorkerProjectHistoryFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("com.renromex.tutuba.extra.user.id", userId);
        WorkerProjectHistoryFragment fragment = new WorkerProjectHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.fragment_recycler;
    }

    @Override
    public void onDestroy() {
        // Cancels requests for the history url, the same key that loadProjects passes to startGet.
        OkHttpManager.cancel(RequestUrl.ProjectService.WORKER_HISTORY);
        super.onDestroy();
    }

    @Override
    public void initRecycler() {
        // getView() must already exist here, so this can only run once the fragment's view has
        // been created.
        mRecycler = getView().findViewById(R.id.recycler);
        // Starts with no data and no empty view; the empty view is set only after a response comes
        // back with nothing in it.
        mAdapter = new HistoryAdapter(R.layout.item_worker_history, null);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInLeft);
        // This fragment is the listener, so reaching the end of the list calls onLoadMore.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.recycler_item_divider_transparent_space));
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.addItemDecoration(decoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void loadDataForUi() {
        loadProjects();
    }

    public void loadProjects() {
        Map<String, String> params = new HashMap<>();
        // currentPage is 1-based; onLoadMore raises it and a failed later page steps it back. pageSize
        // must stay equal to the 10 that loadProjectsResult uses to detect the last page.
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        // With no arguments an empty workerId is sent rather than omitting the parameter.
        params.put("workerId", getArguments() != null ? getArguments().getString("com.renromex.tutuba.extra.user.id") : "");
        OkHttpManager.startGet(RequestUrl.ProjectService.WORKER_HISTORY, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        // The list sits under "records" inside the body, not at the body's top
                        // level.
                        String records = JsonUtils.getString(result.body, "records");
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<Project>>() {
                        }.getType();
                        List<Project> projectList = gson.fromJson(records, type);
                        loadProjectsResult(projectList);
                    } else {
                        ToastUtils.showLong(result.message);
                        // A failed page 1 keeps currentPage at 1; only a later page is rolled
                        // back.
                        onLoadProjectsFailed();
                    }
                } catch (JsonSyntaxException e) {
                    handleException(e);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
                onLoadProjectsFailed();
            }
        });
    }

    public void loadProjectsResult(List<Project> result) {
        if (currentPage > 1) {
            mAdapter.addData(result);
        } else {
            mAdapter.setNewData(result);
        }
        // The end state is chosen from the page size: if page 1 returns 7 items, the item count is
        // 7 <= 10 and loadMoreEnd gets true; if page 3 returns 4 items after 20, the count is 24
        // and it gets false.
        if (result.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
        } else {
            // A full page of 10 means another page may exist, so load-more stays enabled.
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // The empty view is set only when the adapter holds no data at all, so an empty later page
        // keeps the rows already shown.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    @Override
    public void onLoadMore() {
        // Raised before the request so loadProjects asks for the next page.
        currentPage++;
        loadProjects();
    }

    private void onLoadProjectsFailed() {
        // A failed later page is asked for again on the next load-more.
        if (currentPage > 1) {
            currentPage--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * Implementing LoadMoreModule gives this adapter the module that initRecycler and
     * loadProjectsResult reach through getLoadMoreModule().
     */
    private class HistoryAdapter extends BaseQuickAdapter<Project, BaseViewHolder> implements LoadMoreModule {

        public HistoryAdapter(int layoutResId, List<Project> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Project item) {
            ImageView thumb = holder.getView(R.id.project_thumb);
            // Glide is bound to the host activity, and the cover image is loaded straight into the
            // row's thumb view.
            Glide.with(getActivity())
                    .load(item.getCoverImg())
                    .into(thumb);
            holder.setText(R.id.project_name, item.getProjectName());
            // Each detail line is a fixed label followed by the project value; the scale is
            // followed by the square-metre sign.
            holder.setText(R.id.project_manager, "项目经理：" + item.getCreatorName());
            holder.setText(R.id.project_craft, "项目工艺：" + item.getCraftDescription());
            holder.setText(R.id.project_scale, "项目规模：" + item.getScaleBudget() + "㎡");
        }
    }
}
