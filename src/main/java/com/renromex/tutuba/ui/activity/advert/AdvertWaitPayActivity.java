/*
 * Shows one advertiser's adverts that are in the WAIT_PAY state as a paged, pull-to-refresh list,
 * and lets each be paid, edited, deleted or opened. currentPage drives paging as in a plain list:
 * onResume and refresh reset it to 1, load-more adds one, and onLoadAdvertsFailed takes it back by
 * one after a failed later page. A long press opens a float menu at the last touch-down point,
 * which dispatchTouchEvent records in floatMenuShowPoint. The menu action ids are also used as
 * request codes, so onActivityResult can reload after an edit or after the details screen returns
 * RESULT_OK. Paying builds a PayData and hands it to PayActivity; deleting removes the row locally
 * without a reload.
 */
package com.renromex.tutuba.ui.activity.advert;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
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
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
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
import com.renromex.tutuba.model.PayData;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.pay.PayActivity;
import com.renromex.tutuba.ui.floatmenu.FloatMenu;
import com.renromex.tutuba.ui.floatmenu.MenuItem;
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

public class AdvertWaitPayActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnItemLongClickListener, OnItemClickListener, OnLoadMoreListener {

    private RecyclerView mRecycler;
    private SwipeRefreshLayout mSwipeRefresh;
    private ActionBar mActionBar;
    /**
     * Page number last requested from the server; 1-based.
     */
    private int currentPage = 1;
    private AdvertAdapter mAdapter;
    private String advertiserId;

    /**
     * Ids 1 to 3 tag the float-menu entries, and 2 and 4 double as request codes; INFO is never
     * added to the menu. Being final with constant values, these fields can serve as switch case
     * labels.
     */
    private final int CONTEXT_MENU_ID_PAY = 1;
    private final int CONTEXT_MENU_ID_EDIT = 2;
    private final int CONTEXT_MENU_ID_DELETE = 3;
    private final int CONTEXT_MENU_ID_INFO = 4;
    /**
     * Screen coordinates of the last touch-down, written by dispatchTouchEvent and read when the
     * float menu opens.
     */
    private Point floatMenuShowPoint = new Point();

    @Override
    public void initVariables() {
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
        // mActionBar is also read by setImmerseStatusBar, so it must be assigned before that
        // method runs.
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("待支付的广告");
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
        mAdapter = new AdvertAdapter(R.layout.item_advert_wait_pay, null);
        // Scrolling near the end calls onLoadMore, which requests the next page.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        // The loading layout shows until a page arrives; loadAdvertResult swaps in the empty
        // layout if no rows come back.
        mAdapter.setEmptyView(R.layout.layout_loading_view);

        DividerItemDecoration linearItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h);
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
    protected void onResume() {
        super.onResume();
        // The list is reloaded from page 1 whenever the screen comes back to the front, for
        // example after PayActivity closes, so paid adverts drop out of the list.
        currentPage = 1;
        loadAdverts();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh starts over at page 1, so loadAdvertResult replaces the rows.
        currentPage = 1;
        loadAdverts();
    }

    /**
     * Requests page currentPage with SERVER_PAGE_SIZE rows, filtered by this advertiser and the
     * WAIT_PAY state.
     */
    private void loadAdverts() {
        Map<String, String> params = new HashMap<>();
        params.put("advertiserId", advertiserId);
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        params.put("state", AdvertStatus.WAIT_PAY.getValue());

        OkHttpManager.startGet(RequestUrl.FortuneService.ADVERTS, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    // A code of 0 is the success case; the page sits in the body's "records" field
                    // and is parsed with a TypeToken because generic types are erased at runtime.
                    if (result.code == 0) {
                        String records = JsonUtils.getString(result.body, "records");
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<Advert>>() {
                        }.getType();
                        List<Advert> advertList = gson.fromJson(records, type);
                        loadAdvertResult(advertList);
                    } else {
                        ToastUtils.showLong(result.message);
                        onLoadAdvertsFailed();
                    }
                } catch (JsonSyntaxException e) {
                    // A parse failure goes to handleException, and the spinner is still stopped
                    // below.
                    handleException(e);
                }

                // Stopping the spinner after the try block covers success, server error codes and
                // parse failures alike.
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showLong(error);
                onLoadAdvertsFailed();
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Only a failed later page is rolled back, for example 3 becomes 2, so the next load-more asks
     * for page 3 again and the footer shows the failure. On page 1 nothing changes, and the list
     * keeps what it shows.
     */
    private void onLoadAdvertsFailed() {
        if (currentPage > 1) {
            currentPage -= 1;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void setImmerseStatusBar() {
        // White status bar with dark icons; the action bar is pushed down by the status-bar height
        // so the bar does not cover it.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    private void loadAdvertResult(List<Advert> advertList) {
        // Pages after the first are appended; page 1 replaces all rows.
        if (currentPage > 1) {
            mAdapter.addData(advertList);
        } else {
            mAdapter.setNewData(advertList);
        }
        // A page with fewer than 10 rows is taken as the last one. The end flag is true only while
        // the adapter counts 10 items or fewer: page 1 with 6 rows gives true, while 3 more rows
        // after a full page give 13 and false. A full page of 10 calls loadMoreComplete so loading
        // continues.
        if (advertList.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // The empty view replaces the loading view only once the data turns out empty.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Advert item = (Advert) adapter.getItem(position);
        // Request code CONTEXT_MENU_ID_INFO is matched in onActivityResult to reload after the details screen returns
        // RESULT_OK.
        startActivityForResult(new Intent(this, AdvertInfoActivity.class)
                        .setAction("android.intent.action.advert.info.waitpay")
                        .putExtra("com.renromex.tutuba.extra.advert.id", item.getId())
                , CONTEXT_MENU_ID_INFO);

    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // The advert is captured here so the menu callback acts on the row that was pressed, not
        // on the menu position.
        final Advert advert = (Advert) adapter.getItem(position);

        final List<MenuItem> menuItems = new ArrayList<>();
        addContextMenuItems(menuItems);
        FloatMenu floatMenu = new FloatMenu(this);
        floatMenu.items(menuItems);
        floatMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // The position indexes the same list handed to the menu, and the item's action id
                // then picks the operation.
                MenuItem menuItem = menuItems.get(position);
                if (menuItem != null) {
                    fireContextMenuItemSelected(menuItem, advert);
                }
            }
        });
        floatMenu.show(floatMenuShowPoint);
        // Returning true consumes the long press.
        return true;
    }

    // Remember where the finger went down so the float menu opens there
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is recorded, before the event is passed on, so the point already holds
        // the press location when the long press fires.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            floatMenuShowPoint.x = (int) ev.getRawX();
            floatMenuShowPoint.y = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Adds pay, edit and delete in that order; the order is the order shown in the menu.
     */
    protected void addContextMenuItems(List<MenuItem> menuItems) {
        menuItems.add(new MenuItem().setItem("支付").setItemActionId(CONTEXT_MENU_ID_PAY));
        menuItems.add(new MenuItem().setItem("编辑").setItemActionId(CONTEXT_MENU_ID_EDIT));
        menuItems.add(new MenuItem().setItem("删除").setItemActionId(CONTEXT_MENU_ID_DELETE));
    }

    protected void fireContextMenuItemSelected(MenuItem menuItem, final Advert advert) {
        // Ids with no case here, such as INFO, do nothing.
        switch (menuItem.getItemActionId()) {
            case CONTEXT_MENU_ID_PAY:
                // Same path as the row's pay button.
                preparePay(advert);
                break;
            case CONTEXT_MENU_ID_EDIT:
                // Request code CONTEXT_MENU_ID_EDIT is matched in onActivityResult to reload after a successful edit.
                startActivityForResult(new Intent(this, AdvertPublishActivity.class)
                        .putExtra("com.renromex.tutuba.extra.advert", advert), CONTEXT_MENU_ID_EDIT);
                break;
            case CONTEXT_MENU_ID_DELETE:
                deleteAdvert(advert);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and results other than RESULT_OK, such as a cancelled edit, leave
        // the list as it is.
        if ((requestCode == CONTEXT_MENU_ID_EDIT || requestCode == CONTEXT_MENU_ID_INFO) && resultCode == Activity.RESULT_OK) {
            loadAdverts();
        }
    }

    /**
     * Posts the advert id to the delete endpoint behind a loading dialog; on success only the
     * local row is removed, so the current paging is kept.
     */
    private void deleteAdvert(final Advert advert) {
        Map<String, String> params = new HashMap<>();
        params.put("id", advert.getId());
        OkHttpManager.startPost(RequestUrl.FortuneService.DELETE, params, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在删除");
            }

            @Override
            public void dismissLoading() {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    // Removes the same Advert object captured when the menu opened, then redraws
                    // the whole list.
                    mAdapter.getData().remove(advert);
                    // Deleting the last row shows the empty view instead of a blank list.
                    if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
                        mAdapter.setEmptyView(R.layout.layout_empty_view);
                    }
                    mAdapter.notifyDataSetChanged();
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
    public void onLoadMore() {
        // Advanced before the request; a failure rolls it back in onLoadAdvertsFailed.
        currentPage += 1;
        loadAdverts();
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
            Glide.with(AdvertWaitPayActivity.this).load(item.getPicturePath()).into(advertImg);
            helper.setText(R.id.advert_keyword, item.getKeyword());
            // Unpaid adverts show their creation time relative to now.
            helper.setText(R.id.advert_time, TimeUtils.getFriendlyTimeSpanByNow(item.getCreateTime()));

            // Set on every bind so a recycled row pays for the advert it currently shows.
            helper.getView(R.id.pay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preparePay(item);
                }
            });
        }
    }

    /**
     * Builds the order request that PayActivity submits. The order fields are serialized to a JSON
     * string in PayData.data, the advert price is both the recharge money and the total, and the
     * request goes to CREATE_ORDER.
     */
    private void preparePay(Advert advert) {
        Map<String, Object> rechargeParam = new HashMap<>();
        rechargeParam.put("advertiserId", advert.getAdvertiserId());
        rechargeParam.put("advertId", advert.getId());
        rechargeParam.put("goodsName", advert.getKeyword());
        rechargeParam.put("rechargeMoney", advert.getPrice());

        PayData payData = new PayData();
        payData.setTotal(advert.getPrice());
        payData.setData(new Gson().toJson(rechargeParam));
        payData.setSupportPlantPay(true);
        payData.setUrl(RequestUrl.FortuneService.CREATE_ORDER);

        // Started without a result code; the list is refreshed by onResume when the user comes
        // back.
        startActivity(new Intent(this, PayActivity.class).putExtra("com.renromex.tutuba.extra.pay.data", payData));
    }

    @Override
    protected void onDestroy() {
        // Asks OkHttpManager to cancel requests to the list and delete URLs, whose callbacks would
        // otherwise touch the adapter and dialogs after the activity is gone.
        OkHttpManager.cancel(RequestUrl.FortuneService.ADVERTS, RequestUrl.FortuneService.DELETE);
        super.onDestroy();
    }

    @Override
    public int loadResourceIdForUi() {
        return R.layout.recycler_swiperefresh;
    }
}
