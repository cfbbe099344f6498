/*
 * Shows a paged, searchable list of salary totals for each worker in one project, which the
 * launching intent supplies. loadData builds the query from currentPage and the stored search
 * text. Its callback passes parsed rows to loadResult, or calls loadFailed when the request fails.
 * onLoadMore and search drive loadData after first raising or resetting currentPage. loadResult
 * replaces the list on page 1 and appends on later pages, then tells the adapter's load-more
 * module whether more pages remain. Tapping a row opens SalaryStatisticsActivity for that worker.
 */
package com.renromex.tutuba.ui.activity.work;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Project;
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
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalaryTotalActivity extends BaseActivity implements OnItemClickListener, OnLoadMoreListener {

    private ActionBar mActionBar;
    private EditText mSearchContent;
    /**
     * Read from the launching intent and must be non-null, because loadData and onItemClick both
     * read its id.
     */
    private Project project;
    /**
     * Trimmed search text kept between requests, so pages fetched by onLoadMore use the same
     * workerName filter as the first page; null or empty means no filter.
     */
    private String content;

    private RecyclerView mRecycler;

    /**
     * 1-based page index sent as pageNo; onLoadMore raises it before a request, and loadFailed
     * lowers it again after a failed later page.
     */
    private int currentPage = 1;

    private SalaryWorkerAdapter mAdapter;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.salary_total;
    }

    @Override
    public void loadDataForUi() {
        loadData();
    }

    @Override
    public void initVariables() {
        project = (Project) getIntent().getSerializableExtra("com.renromex.tutuba.extra.project");
    }

    @Override
    public void initViews() {
        super.initViews();
        mSearchContent = findViewById(R.id.search_content);
    }

    @Override
    public void initListeners() {
        // The keyboard's search key acts like the search button; returning true consumes that
        // action, and any other action falls through to default handling.
        mSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        content = mSearchContent.getText().toString().trim();
        // Going back to page 1 makes loadResult replace the list, so filtered rows are not
        // appended after the old results.
        currentPage = 1;
        loadData();
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("总工资");
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, view -> finish()));
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        // Starts with no data; rows arrive later through setNewData or addData in loadResult.
        mAdapter = new SalaryWorkerAdapter(R.layout.salary_total_item, null);
        // Reaching the end of the list calls onLoadMore on this activity.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);

        DividerItemDecoration mDivider = new DividerItemDecoration(this, RecyclerView.VERTICAL);
        mDivider.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(mDivider);
        mRecycler.setAdapter(mAdapter);
    }

    private class SalaryWorkerAdapter extends BaseQuickAdapter<SalaryTotal, BaseViewHolder> implements LoadMoreModule {

        public SalaryWorkerAdapter(int layoutResId, @Nullable List<SalaryTotal> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SalaryTotal item) {
            ImageView mAvatar = helper.getView(R.id.avatar);
            RequestOptions requestOptions = new RequestOptions();
            // Crops the image to fill the view, then rounds the corners with a 12 px radius.
            requestOptions.transforms(new CenterCrop(), new RoundedCorners(12));
            // The timestamp query gives each bind a distinct URL, so Glide's URL-keyed cache does
            // not return an older avatar.
            Glide.with(getContext())
                    .load(item.getWorkerAvatarUrl() + "?" + System.currentTimeMillis())
                    .apply(requestOptions)
                    .into(mAvatar);
            helper.setText(R.id.name, item.getWorkerName());
            // Shows the amount with a yuan suffix; for example, 1200 becomes "1200 元".
            helper.setText(R.id.salary, item.getAmount() + " 元");
        }
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        // These parameters carry paging and the project id; workerName is added only when the
        // search text is non-empty.
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        params.put("projectId", project.getId());
        if (!TextUtils.isEmpty(content)) {
            params.put("workerName", content);
        }

        OkHttpManager.startGet(RequestUrl.ProjectService.SALARY_TOTAL_LIST, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // Code 0 means success; the rows are read from the "records" entry of the body and
                // parsed by Gson into a list of SalaryTotal.
                if (result.code == 0) {
                    String json = JsonUtils.getString(result.body, "records");
                    List<SalaryTotal> data = new Gson().fromJson(json, new TypeToken<ArrayList<SalaryTotal>>() {
                    }.getType());
                    loadResult(data);
                } else {
                    // A server error code and a transport error are handled alike: both show a
                    // toast and roll paging back through loadFailed.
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

    private void loadFailed() {
        // On a later page this undoes the increment from onLoadMore, so the next load-more retries
        // the same page, and marks the footer as failed. A failed first page leaves both the list
        // and currentPage unchanged.
        if (currentPage > 1) {
            currentPage--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    public void loadResult(List<SalaryTotal> data) {
        // Page 1 (the first load or a new search) replaces the data; later pages append to it.
        if (currentPage > 1) {
            mAdapter.addData(data);
        } else {
            mAdapter.setNewData(data);
        }

        // Fewer than 10 rows marks the last page. For example, a page of 7 rows calls loadMoreEnd,
        // while a full page of 10 calls loadMoreComplete so another load can start. loadMoreEnd
        // gets true when getItemCount is 10 or less, and false otherwise.
        if (data.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() > 10 ? false : true);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // The empty-state layout is attached only when the adapter holds no rows after this
        // update.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    @Override
    public void setImmerseStatusBar() {
        // Sets a white status bar with dark icons and pushes the action bar down by the status bar
        // height, so the bar is not drawn underneath it.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.action_bar));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SalaryTotal item = (SalaryTotal) adapter.getItem(position);
        // Passes the project id and the worker's id, name and avatar under the same extra keys
        // that SpotDetailActivity reads.
        Intent intent = new Intent(this, SalaryStatisticsActivity.class);
        intent.putExtra("com.renromex.tutuba.extra.project.id", project.getId());
        intent.putExtra("com.renromex.tutuba.extra.user.id", item.getWorkerId());
        intent.putExtra("com.renromex.tutuba.extra.user.name", item.getWorkerName());
        intent.putExtra("com.renromex.tutuba.extra.user.avatar", item.getWorkerAvatarUrl());
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request; loadFailed reverses this if the request
        // fails.
        currentPage++;
        loadData();
    }

}
