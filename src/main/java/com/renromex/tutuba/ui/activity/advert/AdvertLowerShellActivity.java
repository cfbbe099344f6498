/*
 * Lists an advertiser's delisted adverts from the server one page at a time, and lets the user
 * relist, edit, delete, renew or open each one. onResume and pull-to-refresh reset currentPage to
 * 1 and call loadAdverts, while the adapter's load-more hook increments it. loadAdvertResult then
 * replaces or appends rows, and a failed later page steps the counter back. A long press opens a
 * FloatMenu at the last touch-down point recorded by dispatchTouchEvent, and the choice is routed
 * through fireContextMenuItemSelected.
 */
package com.renromex.tutuba.ui.activity.advert;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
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

public class AdvertLowerShellActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, OnItemLongClickListener, OnItemClickListener, OnLoadMoreListener {

    /**
     * One-based page number sent as pageNo. It is reset to 1 on resume, on refresh and after a
     * successful relist, incremented by onLoadMore, and decremented when a later page fails so the
     * next load-more asks for the same page again.
     */
    private int currentPage = 1;
    /**
     * Read once from the launching intent and sent with every list request to scope the results to
     * one advertiser.
     */
    private String advertiserId;
    private ActionBar mActionBar;
    private AdvertAdapter mAdapter;
    private RecyclerView mRecycler;
    private SwipeRefreshLayout mSwipeRefresh;


    /**
     * The first three ids tag the long-press menu entries. EDIT and INFO also serve as request
     * codes for startActivityForResult, so onActivityResult can tell which screen returned.
     */
    private final int CONTEXT_MENU_ID_UPPER = 1;
    private final int CONTEXT_MENU_ID_EDIT = 2;
    private final int CONTEXT_MENU_ID_DELETE = 3;
    private final int CONTEXT_MENU_ID_INFO = 4;


    /**
     * Holds the screen (raw) coordinates of the most recent finger-down, so the long-press menu
     * appears where the press started.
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
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("已下架的广告");
        mActionBar.setActionBarBackgroundResource(R.color.white);
        mActionBar.setActionBarTitleColor(R.color.black);
        mActionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {finish();
            }
        }));
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        // Starts with no data and shows the loading layout as its empty view until the first
        // response arrives and loadAdvertResult swaps it.
        mAdapter = new AdvertAdapter(R.layout.item_advert_lower_shell, null);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        mAdapter.setEmptyView(R.layout.layout_loading_view);
        DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_gray_space));
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.addItemDecoration(divider);
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Runs on first start and on every return to this screen, including from PayActivity, so the
     * list is always re-fetched from the first page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        currentPage = 1;
        loadAdverts();
    }

    /**
     * Builds a GET query for one page of adverts in the lower-shell state, with the page size
     * taken from the shared server constant.
     */
    private void loadAdverts() {
        Map<String, String> params = new HashMap<>();
        params.put("advertiserId", advertiserId);
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        params.put("state", AdvertStatus.LOWER_SHELL.getValue());
        OkHttpManager.startGet(RequestUrl.FortuneService.ADVERTS, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                try {
                    // Code 0 marks success. The body's records field is parsed as a JSON array,
                    // and the TypeToken supplies the generic list type that Gson cannot infer on
                    // its own.
                    if (result.code == 0) {
                        String records = JsonUtils.getString(result.body, "records");
                        Type type = new TypeToken<ArrayList<Advert>>() {}.getType();
                        List<Advert> adverts = new Gson().fromJson(records, type);
                        loadAdvertResult(adverts);
                    } else {
                        ToastUtils.showLong(result.message);
                        // Only a later page rolls back. Marking load-more as failed lets the
                        // adapter offer a retry, and a first-page failure leaves the counter at 1.
                        if (currentPage > 1) {
                            currentPage--;
                            mAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // Malformed JSON goes to the base class handler; the catch does not return, so
                    // the spinner is still stopped below.
                    handleException(e);
                }
                // Stops the pull-to-refresh spinner after every response, whether it succeeded or
                // not.
                if (mSwipeRefresh.isRefreshing()) mSwipeRefresh.setRefreshing(false);
            }

            @Override
            public void onError(String e) {
                ToastUtils.showLong(e);
                if (currentPage > 1) {
                    currentPage--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
                if (mSwipeRefresh.isRefreshing()) mSwipeRefresh.setRefreshing(false);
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
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }

    /**
     * Page 1 replaces the adapter data and later pages append to it. A batch under 10 records is
     * treated as the last page. For example, a first page of 7 gives an item count of 7, so
     * loadMoreEnd(true). A third page of 4 after 20 rows gives a count above 10, so
     * loadMoreEnd(false).
     */
    private void  loadAdvertResult(List<Advert> advertList) {
        if (currentPage > 1) {
            mAdapter.addData(advertList);
        } else {
            mAdapter.setNewData(advertList);
        }
        if (advertList.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Once a response leaves no rows, the loading placeholder is replaced by the empty layout.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            mAdapter.setEmptyView(R.layout.layout_empty_view);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the detail screen with the advert id and a custom action. It uses the INFO request
        // code so that a RESULT_OK reply triggers a reload.
        Advert advert = (Advert) adapter.getItem(position);
        startActivityForResult(new Intent(this, AdvertInfoActivity.class)
                               .setAction("android.intent.action.advert.info.lowershell")
                               .putExtra("com.renromex.tutuba.extra.advert.id", advert.getId())
                , CONTEXT_MENU_ID_INFO);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Declared final so the anonymous menu listener can capture the pressed advert.
        final Advert advert = (Advert) adapter.getItem(position);

        final List<MenuItem> menuItems = new ArrayList<>();
        addContextMenuItems(menuItems);

        FloatMenu floatMenu = new FloatMenu(this);
        floatMenu.items(menuItems);
        floatMenu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The menu reports a position that indexes into the same list built above, so the
                // order set in addContextMenuItems decides which action runs.
                MenuItem menuItem = menuItems.get(position);
                if (menuItem != null) {
                    fireContextMenuItemSelected(menuItem, advert);
                }
            }
        });
        floatMenu.show(floatMenuShowPoint);
        // Reports the long press as handled.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only finger-down updates the point, and every event is still forwarded to super, so
        // normal touch handling is unchanged.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            floatMenuShowPoint.x = (int) ev.getRawX();
            floatMenuShowPoint.y = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The order of the items added here is the order in which they appear in the menu.
     */
    protected void addContextMenuItems(final List<MenuItem> menuItems) {
        menuItems.add(new MenuItem().setItem("上架").setItemActionId(CONTEXT_MENU_ID_UPPER));
        menuItems.add(new MenuItem().setItem("编辑").setItemActionId(CONTEXT_MENU_ID_EDIT));
        menuItems.add(new MenuItem().setItem("删除").setItemActionId(CONTEXT_MENU_ID_DELETE));
    }


    protected void fireContextMenuItemSelected(MenuItem selectedMenuItem, Advert advert) {
        // Dispatches on the item's action id. The INFO id is never added to the menu, and ids that
        // match no case are ignored.
        switch (selectedMenuItem.getItemActionId()) {
            case CONTEXT_MENU_ID_UPPER: {
                upperShell(advert);
                break;
            }
            case CONTEXT_MENU_ID_EDIT: {
                // Passes the whole Advert to the publish screen, and the EDIT request code lets a
                // RESULT_OK return reload the list.
                startActivityForResult(
                        new Intent(AdvertLowerShellActivity.this, AdvertPublishActivity.class)
                        .putExtra("com.renromex.tutuba.extra.advert", advert),
                        CONTEXT_MENU_ID_EDIT);
                break;
            }
            case CONTEXT_MENU_ID_DELETE: {
                deleteAdvert(advert);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit and detail screens returning RESULT_OK reload here, using currentPage as
        // it stands. Android delivers this callback before onResume, which then reloads again from
        // page 1.
        if ((requestCode == CONTEXT_MENU_ID_EDIT || requestCode == CONTEXT_MENU_ID_INFO) && resultCode == RESULT_OK) {
            loadAdverts();
        }
    }

    /**
     * Deletes by id behind a loading dialog. On success it removes the advert from the adapter's
     * list in place instead of re-fetching; List.remove(Object) matches by equals, so the same row
     * object is found.
     */
    private void deleteAdvert(final Advert advert) {
        Map<String, String> params = new HashMap<>();
        params.put("id", advert.getId());
        OkHttpManager.startPost(RequestUrl.FortuneService.DELETE, params, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {showLoadingDialog("正在删除");}

            @Override
            public void dismissLoading() {dismissLoadingDialog();}

            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    mAdapter.getData().remove(advert);
                    // After removing the last row, shows the empty layout so the screen is not
                    // left blank.
                    if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
                        mAdapter.setEmptyView(R.layout.layout_empty_view);
                    }
                    // Required because the backing list was changed directly rather than through
                    // an adapter method that notifies.
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String e) {ToastUtils.showLong(e);}
        });
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page; loadAdverts steps the counter back if that request fails.
        currentPage++;
        loadAdverts();
    }

    /**
     * Used by the row's renew button when no plays remain. It packs the advertiser id, advert id,
     * keyword and price as JSON into PayData, with the advert price as the total and the
     * renew-order endpoint as the target. PayActivity is started without a result, so the list
     * refreshes through onResume when the user comes back.
     */
    private void  preparePay(Advert advert) {
        Map<String, Object> data = new HashMap<>();
        data.put("advertiserId", advert.getAdvertiserId());
        data.put("advertId", advert.getId());
        data.put("goodsName", advert.getKeyword());
        data.put("rechargeMoney", advert.getPrice());
        PayData payData = new PayData();
        payData.setTotal(advert.getPrice());
        payData.setData(new Gson().toJson(data));
        payData.setSupportPlantPay(true);
        payData.setUrl(RequestUrl.FortuneService.RENEW_ORDER);
        startActivity(new Intent(this, PayActivity.class)
                .putExtra("com.renromex.tutuba.extra.pay.data", payData));
    }

    /**
     * Posts a state change to upper shell behind a loading dialog. On success the list reloads
     * from page 1, because a relisted advert no longer belongs among the delisted ones.
     */
    private void  upperShell(Advert advert) {
        Map<String, String> params = new HashMap<>();
        params.put("id", advert.getId());
        params.put("state", AdvertStatus.UPPER_SHELL.getValue());
        OkHttpManager.startPost(RequestUrl.FortuneService.UPDATE, params, new OkHttpLoadingCallBack() {
            @Override
            public void showLoading() {showLoadingDialog("正在上架");}

            @Override
            public void dismissLoading() {dismissLoadingDialog();}

            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    currentPage = 1;
                    loadAdverts();
                    ToastUtils.showLong("上架成功");
                } else {
                    ToastUtils.showLong(result.message);
                }
            }

            @Override
            public void onError(String e) {ToastUtils.showLong(e);}
        });
    }

    /**
     * As an inner class it reaches the activity for Glide and for upperShell and preparePay.
     * Implementing LoadMoreModule is what lets getLoadMoreModule work for paging.
     */
    private class AdvertAdapter extends BaseQuickAdapter<Advert, BaseViewHolder> implements LoadMoreModule {

        public AdvertAdapter(int layoutResId, List<Advert> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, final Advert advert) {
            ImageView imageView = baseViewHolder.getView(R.id.advert_img);
            RequestOptions options = new RequestOptions();
            // Center-crops the picture to fill the image view.
            options.transforms(new CenterCrop());
            Glide.with(AdvertLowerShellActivity.this).load(advert.getPicturePath()).apply(options).into(imageView);
            baseViewHolder.setText(R.id.advert_keyword, advert.getKeyword());
            // Shows the update time as a span relative to now rather than an absolute date.
            baseViewHolder.setText(R.id.advert_time, TimeUtils.getFriendlyTimeSpanByNow(advert.getUpdateTime()));
            // Combines the click count and remaining play count in one two-line label.
            baseViewHolder.setText(R.id.advert_clicks, "点击量：" + advert.getClicks() + "\n剩余播放量：" + advert.getPlayNum());
            // Remaining plays allow relisting directly; otherwise the advert has to be renewed
            if (advert.getPlayNum() > 0) {
                baseViewHolder.setText(R.id.upper_shell, "上架");
                baseViewHolder.getView(R.id.upper_shell).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {upperShell(advert);}
                });
            } else {
                baseViewHolder.setText(R.id.upper_shell, "续费");
                baseViewHolder.getView(R.id.upper_shell).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {preparePay(advert);}
                });
            }
        }

    }

    @Override
    public int loadResourceIdForUi() {
        // Supplies the layout containing the swipe-refresh container and the recycler that the
        // init methods look up.
        return R.layout.recycler_swiperefresh;
    }

    @Override
    protected void onDestroy() {
        // Cancels any in-flight update and delete requests, matched by their URLs, before the
        // activity is destroyed.
        OkHttpManager.cancel(RequestUrl.FortuneService.UPDATE, RequestUrl.FortuneService.DELETE);
        super.onDestroy();
    }

}
