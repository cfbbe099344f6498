/*
 * Lists, for the project in the launching intent, each worker's total working hours and total
 * wages, queried with today's date, and opens a worker's detail screen on tap. loadWorkers runs at
 * first load and on each pull-to-refresh. It fills the adapter or shows the empty layout, and it
 * stops the refresh spinner on both the success and error callbacks.
 */
package com.renromex.tutuba.ui.activity.work.contractor;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.ClockinItem;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.work.SpotDetailActivity;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.TimeUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractorClockinRecordsActivity extends BaseActivity implements OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRecycler;
    private SwipeRefreshLayout mSwipeRefresh;
    private ActionBar mActionBar;
    private String projectId;
    private WorkerAdapter mAdapter;

    @Override
    protected void onDestroy() {
        // Cancels the records request by its URL tag when the screen is destroyed.
        OkHttpManager.cancel(RequestUrl.ProjectService.CONTRACTOR_SPOTS_RECORDS);
        super.onDestroy();
    }

    @Override
    public void initVariables() {
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns the same query; the spinner is stopped in the callbacks of
        // loadWorkers.
        loadWorkers();
    }

    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle(R.string.contractor_clockin_records_title);
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image
                , R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    @Override
    public void initViews() {
        super.initViews();
        // initListeners and the load callbacks use mSwipeRefresh, so they rely on this lookup
        // having already run.
        mSwipeRefresh = findViewById(R.id.swipe_refresh);
        // The refresh spinner uses this single RGB color.
        mSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
    }

    @Override
    public void initListeners() {
        mSwipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        mAdapter = new WorkerAdapter(R.layout.clockin_detail_list_item, null);
        // The loading layout stays as the empty view until the first response replaces it with
        // rows or with the empty layout.
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        mAdapter.setOnItemClickListener(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(dividerItemDecoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void loadDataForUi() {
        loadWorkers();
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.recycler_swiperefresh;
    }

    private void loadWorkers() {
        Map<String, String> params = new HashMap<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The query always uses today's date in yyyy-MM-dd form; nothing on this screen selects
        // another day.
        String currentDate = TimeUtils.getNowString(simpleDateFormat);
        params.put("date", currentDate);
        params.put("projectId", projectId);
        OkHttpManager.startGet(RequestUrl.ProjectService.CONTRACTOR_SPOTS_RECORDS, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult okHttpResult) {
                try {
                    if (okHttpResult.code == 0) {
                        Gson gson = new Gson();
                        List<ClockinItem> spots = gson.fromJson(okHttpResult.body, new TypeToken<ArrayList<ClockinItem>>() {
                        }.getType());
                        // A null or empty result clears the rows and replaces the loading view
                        // with the empty layout; a nonzero code only shows the server message.
                        if (spots != null && !spots.isEmpty()) {
                            mAdapter.setNewData(spots);
                        } else {
                            mAdapter.setNewData(null);
                            mAdapter.setEmptyView(R.layout.layout_empty_view);
                        }
                    } else ToastUtils.showLong(okHttpResult.message);
                } catch (JsonSyntaxException e) {
                    handleException(e);
                }
                // The spinner is stopped after every success callback, whether the JSON parsed or
                // threw, and also in onError, so a failed refresh does not leave it spinning.
                if (mSwipeRefresh.isRefreshing()) mSwipeRefresh.setRefreshing(false);
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
                if (mSwipeRefresh.isRefreshing()) mSwipeRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast relies on the adapter holding ClockinItem rows; the project id, user id, real
        // name and avatar URL are passed to SpotDetailActivity as extras.
        final ClockinItem item = (ClockinItem) adapter.getItem(position);
        Intent intent = new Intent(this, SpotDetailActivity.class);
        intent.putExtra("com.renromex.tutuba.extra.project.id", projectId);
        intent.putExtra("com.renromex.tutuba.extra.user.id", item.getUser().getUserId());
        intent.putExtra("com.renromex.tutuba.extra.user.name", item.getUser().getRealName());
        intent.putExtra("com.renromex.tutuba.extra.user.avatar", item.getUser().getAvatarUrl());
        startActivity(intent);
    }

    private class WorkerAdapter extends BaseQuickAdapter<ClockinItem, BaseViewHolder> {
        public WorkerAdapter(int layoutResId, @Nullable List<ClockinItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClockinItem item) {
            ImageView portrait = helper.getView(R.id.worker_portrait);
            RequestOptions options = new RequestOptions();
            options.transforms(new CenterCrop(), new RoundedCorners(12));
            // The time-stamped query parameter makes each bind load the portrait under a fresh URL
            // rather than reuse Glide's cached copy for the plain URL.
            Glide.with(ContractorClockinRecordsActivity.this).load(
                    item.getUser().getAvatarUrl() + "?" + System.currentTimeMillis())
                    .apply(options).into(portrait);
            helper.setText(R.id.worker_name, item.getUser().getNickName());
            // Totals come straight from the item, shown as 总工时 with 小时 and 总工资 with 元, with no
            // rounding or formatting here.
            helper.setText(R.id.total_working_hours,"总工时：" + item.getTotalWorkingHours() + "小时");
            helper.setText(R.id.total_wages,"总工资：" + item.getTotalWages() + "元");
        }
    }
}
