/*
 * Shows one project's salary rejection records as a paged list with each worker's avatar, amount,
 * reason and time. loadDataForUi sends the first request. loadData asks for the page in
 * currentPage, and loadResult either replaces or appends the adapter's data. onLoadMore raises
 * currentPage before each further request, and a failed request lowers it again and marks loading
 * failed. Loading and empty states are the adapter's own empty layouts rather than a separate
 * view.
 */
package com.renromex.tutuba.ui.activity.work;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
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

public class SalaryRejectActivity extends BaseActivity implements OnLoadMoreListener {
    private String projectId;
    private ActionBar mActionBar;
    private RecyclerView mRecycler;
    private RejectAdapter mAdapter;
    /**
     * Page number sent as pageNo, starting at 1. It is raised before a load-more request and
     * rolled back when that request fails.
     */
    private int currentPage = 1;

    @Override
    public int loadResourceIdForUi() {
        return R.layout.salary_reject;
    }

    @Override
    public void initVariables() {
        // Sent as projectId on every page request.
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("驳回记录");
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
        mAdapter = new RejectAdapter(R.layout.salary_reject_item, null);
        // The loading layout serves as the empty view while the first page is pending. loadResult
        // swaps it for the empty layout when a successful response leaves the list empty, as a failed
        // first page does.
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(divider);

        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.action_bar));
    }

    @Override
    public void loadDataForUi() {
        loadData();
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(currentPage));
        map.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        map.put("projectId", projectId);

        OkHttpManager.startGet(RequestUrl.ProjectService.SALARY_REJECT, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                // Code 0 is success, and the items come from the body's records field.
                if (okHttpResult.code == 0) {
                    List<SalaryReject> rejectList = new Gson().fromJson(JsonUtils.getString(okHttpResult.body, "records"), new TypeToken<ArrayList<SalaryReject>>() {
                    }.getType());
                    loadResult(rejectList);
                } else {
                    // Errors here toast and, while paging, step the page back so it can be retried.
                    // If nothing has loaded yet, the empty layout replaces the loading one.
                    ToastUtils.showLong(okHttpResult.message);
                    if (currentPage > 1) {
                        currentPage--;
                        mAdapter.getLoadMoreModule().loadMoreFail();
                    } else if (mAdapter.getData().isEmpty()) {
                        mAdapter.setEmptyView(R.layout.layout_empty_view);
                    }
                }
            }

            @Override
            public void onError(String errorInfo) {
                // Network failures are toasted in every case, then follow the same page rollback
                // as server errors.
                ToastUtils.showLong(errorInfo);
                if (currentPage > 1) {
                    currentPage--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                } else if (mAdapter.getData().isEmpty()) {
                    mAdapter.setEmptyView(R.layout.layout_empty_view);
                }
            }
        });
    }

    /**
     * Page 1 replaces the data and later pages append. Fewer than 10 records ends paging, with
     * loadMoreEnd told true when the adapter holds 10 or fewer items, for example a lone first
     * page of 6. A page of 10 or more marks loading complete so scrolling can fetch the next page.
     */
    public void loadResult(List<SalaryReject> data) {
        if (currentPage > 1) {
            mAdapter.addData(data);
        } else {
            mAdapter.setNewData(data);
        }

        if (data.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // Only an empty result swaps in the empty layout. The adapter shows its empty layout only
        // while its data is empty, so with rows present nothing else needs changing.
        if (mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    @Override
    public void onLoadMore() {
        currentPage++;
        loadData();
    }

    /**
     * Implementing LoadMoreModule lets getLoadMoreModule() work on this adapter. Rows are inflated
     * from salary_reject_item.
     */
    private class RejectAdapter extends BaseQuickAdapter<SalaryReject, BaseViewHolder> implements LoadMoreModule {

        public RejectAdapter(int layoutResId, List<SalaryReject> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, SalaryReject reject) {
            // The avatar is center-cropped and given rounded corners of radius 12 pixels.
            ImageView avatarIv = holder.getView(R.id.avatar);
            RequestOptions options = new RequestOptions();
            options.transforms(new CenterCrop(), new RoundedCorners(12));
            // Appending the current time as a query string makes each bind's URL unique. Glide's
            // cache key therefore differs on every bind, and the avatar is fetched again each time
            // a row is bound.
            Glide.with(getContext()).load(reject.getWorkerAvatarUrl() + "?" + System.currentTimeMillis()).apply(options).into(avatarIv);

            holder.setText(R.id.name, reject.getWorkerName());
            // The amount and update time are shown as the record holds them, after fixed labels.
            holder.setText(R.id.amount, "驳回金额：" + reject.getAmount() + "元");
            holder.setText(R.id.reason, "驳回原因：" + reject.getRejectReason());
            holder.setText(R.id.time, "驳回时间：" + reject.getUpdateTime());
        }
    }
}
