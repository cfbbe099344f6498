/*
 * Shows a paged list of rebate records received from other users. It uses the same paging scheme
 * as the detail screen: currentPage is raised on load-more and lowered again when a request fails.
 * The records field of each response is parsed with Gson and either appended to the list or
 * replaces it.
 */
package com.renromex.tutuba.ui.activity.plant;

import android.os.Bundle;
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
import com.renromex.tutuba.model.PlantRebate;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.TimeUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlantRebateActivity extends BaseActivity implements OnLoadMoreListener {

    /**
     * One-based page number sent as pageNo; it is raised by onLoadMore and rolled back by
     * restorePageOnFailure.
     */
    private int currentPage = 1;
    private PlantRebateAdapter mAdapter;
    private RecyclerView mRecycler;
    private ActionBar mActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        // Only the title and back action are set here; this screen adds no other actions.
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("谢师礼");
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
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
        // Reuses the row layout of the detail list, so the title, time and integral view ids must
        // exist in it.
        mAdapter = new PlantRebateAdapter(R.layout.plant_detail_list_item, null);
        // Registers this activity's onLoadMore with the adapter's footer, which drives requests
        // for every page after the first.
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
    public void loadDataForUi() {
        loadData();
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        // Uses the same pageNo and pageSize parameters as the detail list, but calls the rebate
        // endpoint.
        OkHttpManager.startGet(RequestUrl.FortuneService.PLANT_REBATE, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    if (result.code == 0) {
                        // Only the records array is read; a parse failure is passed to
                        // handleException without changing currentPage.
                        String jsonArray = JsonUtils.getString(result.body, "records");
                        Gson gson = new Gson();
                        List<PlantRebate> plantDetails = gson.fromJson(jsonArray,
                                new TypeToken<ArrayList<PlantRebate>>() {
                                }.getType());
                        loadPlantRebateResult(plantDetails);
                    } else {
                        ToastUtils.showLong(result.message);
                        // A non-zero code is handled like a network error: it shows the message
                        // and rolls back the page.
                        restorePageOnFailure();
                    }
                } catch (JsonSyntaxException e) {
                    handleException(e);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
                restorePageOnFailure();
            }
        });
    }

    /**
     * Page 1 has nothing to undo, so only later pages go back one and mark the footer as failed;
     * the next scroll then asks for the same page again.
     */
    private void restorePageOnFailure() {
        if (currentPage > 1) {
            currentPage = currentPage - 1;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * Page 1 replaces the adapter data, and any later page appends to it.
     */
    public void loadPlantRebateResult(List<PlantRebate> plantDetails) {
        if (currentPage > 1) {
            mAdapter.addData(plantDetails);
        } else {
            mAdapter.setNewData(plantDetails);
        }
        // Fewer than 10 records ends paging. The flag passed is true while the adapter holds at
        // most 10 items, so for example a first page of 6 records ends with true.
        if (plantDetails.size() < 10) { // no more data
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // The empty layout appears only when the adapter has no records after the update.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, and restorePageOnFailure lowers it again if the
        // request fails.
        currentPage = currentPage + 1;
        loadData();
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.activity_recycler;
    }

    /**
     * Implementing LoadMoreModule gives the adapter its load-more footer, which this activity
     * listens to.
     */
    private class PlantRebateAdapter extends BaseQuickAdapter<PlantRebate, BaseViewHolder> implements LoadMoreModule {

        public PlantRebateAdapter(int layoutResId, List<PlantRebate> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, PlantRebate plantRebate) {
            holder.setText(R.id.title, plantRebate.getUserName());
            holder.setText(R.id.time, TimeUtils.getFriendlyTimeSpanByNow(plantRebate.getCollectionTime()));
            // Every amount is shown with a leading plus and no check of its sign, so a negative
            // value would read as "+-".
            holder.setText(R.id.integral, "+" + plantRebate.getPlantNum());
        }
    }
}
