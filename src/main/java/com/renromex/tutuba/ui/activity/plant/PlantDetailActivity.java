/*
 * Shows a paged list of plant paint records and links to the recharge screen. Each page is fetched
 * with a GET request that sends pageNo and pageSize. The records array in the response body is
 * parsed with Gson and passed to the adapter. currentPage is shared state: the load-more callback
 * raises it before a request, and a failed request lowers it again, so a retry asks for the same
 * page.
 */
package com.renromex.tutuba.ui.activity.plant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.renromex.tutuba.model.PlantDetail;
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

public class PlantDetailActivity extends BaseActivity implements OnLoadMoreListener {

    /**
     * One-based page number sent as pageNo; values above 1 mean the next result is appended rather
     * than replacing the list.
     */
    private int currentPage = 1;
    private PlantAdapter mAdapter;
    private RecyclerView mRecycler;
    private ActionBar mActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        // This view must be found here, because setImmerseStatusBar later adds a status-bar margin
        // to it and needs a non-null reference.
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setActionBarTitle("明细");
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }));
        mActionBar.addAction(new ActionItem(Action.ActionMode.Text, R.string.recharge,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(PlantDetailActivity.this, PlantRechargeActivity.class));
                    }
                }));
        // Reads the text view of the first action on the bar, which is the recharge item added
        // just above, and tints it with the primary color.
        TextView actionTv = mActionBar.getActionView(0).findViewById(R.id.action_tt);
        actionTv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initRecycler() {
        super.initRecycler();
        mRecycler = findViewById(R.id.recycler);
        // Starts with no data; the first response fills the list through setNewData.
        mAdapter = new PlantAdapter(R.layout.plant_detail_list_item, null);
        // Hooks this activity's onLoadMore to the adapter's load-more footer, which is what drives
        // paging.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this,
                R.drawable.recycler_item_divider_h));
        mRecycler.addItemDecoration(dividerItemDecoration);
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

    /**
     * Requests currentPage, which must already hold the page wanted, so onLoadMore raises it
     * first.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        OkHttpManager.startGet(RequestUrl.UserService.USER_PLANT_DETAIL, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        // Takes only the records field of the body; a malformed array makes Gson
                        // throw JsonSyntaxException, which goes to handleException.
                        String jsonArray = JsonUtils.getString(result.body, "records");
                        Gson gson = new Gson();
                        List<PlantDetail> plantDetails = gson.fromJson(jsonArray,
                                new TypeToken<ArrayList<PlantDetail>>() {
                                }.getType());
                        loadPlantIndustriousResult(plantDetails);
                    } else {
                        ToastUtils.showLong(result.message);
                        // A non-zero code is treated the same as a transport error, so both go
                        // through the page rollback.
                        onPageLoadFailed();
                    }
                } catch (JsonSyntaxException e) {
                    handleException(e);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
                onPageLoadFailed();
            }
        });
    }

    /**
     * On page 1 there is nothing to roll back, so neither the counter nor the footer changes. For
     * a later page, suppose page 3 fails: currentPage drops back to 2 and the footer shows a
     * failure, so the next load-more asks for 3 again.
     */
    private void onPageLoadFailed() {
        if (currentPage > 1) {
            currentPage = currentPage - 1;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * Appends the records for a later page, or replaces the list for page 1, then sets the footer
     * state.
     */
    public void loadPlantIndustriousResult(List<PlantDetail> plantDetails) {
        if (currentPage > 1) {
            mAdapter.addData(plantDetails);
        } else {
            mAdapter.setNewData(plantDetails);
        }
        // The threshold is the literal 10, not the pageSize that was sent. For example, if page 1
        // returns 7 records, the item count is 7 or less than 10, so loadMoreEnd gets true. If
        // page 2 returns 4 records after 10, the count is 14 and it gets false.
        if (plantDetails.size() < 10) { // no more data
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // The empty layout is only installed when no records exist after the update; a later
        // non-empty page fills the list again.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; onPageLoadFailed undoes this if the request
        // fails.
        currentPage = currentPage + 1;
        loadData();
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.plant_detail;
    }

    /**
     * Implementing LoadMoreModule is what makes getLoadMoreModule available on this adapter.
     */
    private class PlantAdapter extends BaseQuickAdapter<PlantDetail, BaseViewHolder> implements LoadMoreModule {

        public PlantAdapter(int layoutResId, List<PlantDetail> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, PlantDetail plantDetail) {
            // Binds one record to the row: the remark as the title, the update time as a relative
            // span, and the signed amount.
            holder.setText(R.id.title, plantDetail.getRemark());
            holder.setText(R.id.time,
                    TimeUtils.getFriendlyTimeSpanByNow(plantDetail.getUpdateTime()));
            // Non-negative amounts get a leading plus, e.g. 2.5 shows "+2.5" and 0 shows "+0.0".
            // Negative values keep their own minus, e.g. "-3.0".
            holder.setText(R.id.integral,
                    plantDetail.getPlantPaint() >= 0 ? "+" + plantDetail.getPlantPaint() :
                            String.valueOf(plantDetail.getPlantPaint()));
        }
    }
}
