/*
 * Shows one advertiser's adverts that are in the UPPER_SHELL state as a paged, pull-to-refresh
 * list, and lets each row be taken down. The shared field currentPage drives paging: refresh and
 * the take-down reload set it to 1, load-more adds one, loadAdverts sends it as pageNo, and
 * loadAdvertResult uses it to choose between replacing and appending rows. A failed load-more
 * takes currentPage back by one, so the next attempt asks for the same page. The row button posts
 * a LOWER_SHELL update, then reloads from page 1 on success.
 */
package com.renromex.tutuba.ui.activity.advert;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Advert;
import com.renromex.tutuba.model.AdvertStatus;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvertUpperShellActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener, OnLoadMoreListener {

    private RecyclerView mRecycler;
    private SwipeRefreshLayout mSwipeRefresh;
    private ActionBar mActionBar;
    /**
     * Page number last requested from the server; 1-based.
     */
    private int currentPage = 1;
    private AdvertAdapter mAdapter;
    private String advertiserId;

    @Override
    public void initVariables() {
        // The advertiser id arrives as an Intent extra and is sent as a query parameter on every
        // page request.
        advertiserId = getIntent().getStringExtra("com.renromex.tutuba.extra.advertiser.id");
    }

    @Override
    public void initViews() {
        super.initViews();
        mSwipeRefresh = findViewById(R.id.swipe_refresh);
        mSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
    }

    @Override
    public void initActionBar() {
        // mActionBar is also read by setImmerseStatusBar, so it must be assigned here before that
        // method runs.
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("已上架的广告");
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setActionBarTitleColor(R.color.black);


        ActionItem navigationItem = new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mActionBar.setHomeAction(navigationItem);
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        // The adapter starts with no data; rows arrive only through loadAdvertResult.
        mAdapter = new AdvertAdapter(R.layout.item_advert_upper_shell, null);
        mAdapter.setOnItemClickListener(this);
        // Scrolling near the end calls onLoadMore, which requests the next page.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // The loading layout is the empty view until the first response. It is swapped for the
        // empty layout only when no data came back.
        mAdapter.setEmptyView(R.layout.layout_loading_view);

        // Rows are separated by a vertical divider drawn from a custom drawable instead of the
        // default list divider.
        DividerItemDecoration linearItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_gray_space);
        linearItemDecoration.setDrawable(drawable);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(linearItemDecoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        mSwipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void loadDataForUi() {
        loadAdverts();
    }

    /**
     * Requests page currentPage with SERVER_PAGE_SIZE rows, filtered by this advertiser and the
     * UPPER_SHELL state; the callbacks update the adapter and the refresh spinner.
     */
    private void loadAdverts() {
        Map<String, String> params = new HashMap<>();
        params.put("advertiserId", advertiserId);
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        params.put("state", AdvertStatus.UPPER_SHELL.getValue());

        OkHttpManager.startGet(RequestUrl.FortuneService.ADVERTS, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    // A code of 0 is the success case; the page itself sits in the body's
                    // "records" field.
                    if (result.code == 0) {
                        String records = JsonUtils.getString(result.body, "records");
                        Gson gson = new Gson();
                        // A TypeToken is needed because generic type arguments are erased at
                        // runtime, so Gson could not otherwise build a list of Advert.
                        Type type = new TypeToken<ArrayList<Advert>>() {
                        }.getType();
                        List<Advert> advertList = gson.fromJson(records, type);
                        loadAdvertResult(advertList);
                    } else {
                        // A non-zero code leaves the current list untouched, shows the server's
                        // message and marks a pending load-more as failed.
                        ToastUtils.showLong(result.message);
                        if (currentPage > 1) {
                            currentPage -= 1;
                            mAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // Malformed JSON goes to handleException, and control still reaches the
                    // spinner reset below.
                    handleException(e);
                }

                // The spinner is stopped after the try block, so it stops on success, on a server
                // error code and on a parse failure.
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
                // Rolling back the page means a retry of load-more asks for the same page again,
                // for example 3 becomes 2 and the next onLoadMore asks for 3.
                if (currentPage > 1) {
                    currentPage -= 1;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                } else if (mAdapter.getData().isEmpty()) {
                    mAdapter.setEmptyView(R.layout.layout_empty_view);
                }
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        loadAdverts();
    }

    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // Pushes the action bar below the status bar so the white bar with dark icons does not
        // cover it.
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    private void loadAdvertResult(List<Advert> advertList) {
        // Pages after the first are appended; page 1 (first load, refresh, reload after take-down)
        // replaces all rows.
        if (currentPage > 1) {
            mAdapter.addData(advertList);
        } else {
            mAdapter.setNewData(advertList);
        }
        // A page with fewer than 10 rows is taken as the last one. The end flag is true only while
        // the adapter counts 10 items or fewer: page 1 with 7 rows gives true, while page 2 with 4
        // rows after 10 gives 14 items and false. A full page of 10 calls loadMoreComplete so
        // loading can go on.
        if (advertList.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // The empty view is set only after the data turns out empty, replacing the loading view
        // set in initRecycler.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter is used raw here, so the item must be cast back to Advert.
        Advert item = (Advert) adapter.getItem(position);
        // The details screen is opened with an action string that names the upper-shell state, and
        // with the advert id as an extra.
        startActivity(new Intent(this, AdvertInfoActivity.class)
                .setAction("android.intent.action.advert.info.uppershell")
                .putExtra("com.renromex.tutuba.extra.advert.id", item.getId()));
    }

    @Override
    public void onLoadMore() {
        currentPage += 1;
        loadAdverts();
    }

    /**
     * Sets the advert's state to LOWER_SHELL. On success it reloads the list from the first page.
     */
    private void lowerShell(final Advert advert) {
        Map<String, String> params = new HashMap<>();
        params.put("id", advert.getId());
        params.put("state", AdvertStatus.LOWER_SHELL.getValue());

        OkHttpManager.startPost(RequestUrl.FortuneService.UPDATE, params, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在下架");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    currentPage = 1;
                    loadAdverts();
                    ToastUtils.showLong("下架成功");
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Asks OkHttpManager to cancel requests to the list and update URLs, whose callbacks would
        // otherwise touch the adapter and views after the activity is gone.
        OkHttpManager.cancel(RequestUrl.FortuneService.ADVERTS, RequestUrl.FortuneService.UPDATE);
        super.onDestroy();
    }

    /**
     * Implementing LoadMoreModule is what makes getLoadMoreModule available on this adapter.
     */
    private class AdvertAdapter extends BaseQuickAdapter<Advert, BaseViewHolder> implements LoadMoreModule {

        public AdvertAdapter(int layoutResId, @Nullable List<Advert> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Advert item) {
            ImageView advertImg = helper.getView(R.id.advert_img);
            // Glide is bound to this activity, so image loads follow its lifecycle.
            Glide.with(AdvertUpperShellActivity.this).load(item.getPicturePath()).into(advertImg);
            helper.setText(R.id.advert_keyword, item.getKeyword());
            // The row shows the last update time relative to now.
            helper.setText(R.id.advert_time, TimeUtils.getFriendlyTimeSpanByNow(item.getUpdateTime()));
            // Clicks and remaining play count are shown as two lines in one text view.
            helper.setText(R.id.advert_clicks, "点击量：" + item.getClicks() + "\n剩余播放量：" + item.getPlayNum());

            // The listener is set again on each bind, so a recycled row always takes down the
            // advert it currently shows.
            helper.getView(R.id.lower_shell).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lowerShell(item);
                }
            });
        }
    }


    @Override
    public int loadResourceIdForUi() {
        return R.layout.recycler_swiperefresh;
    }
}
