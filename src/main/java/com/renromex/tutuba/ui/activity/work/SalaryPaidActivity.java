/*
 * Shows a paged list of paid salary records for one project, fetched from the server one page at a
 * time. Intent extras supply the project id and the viewer's role. loadData requests the page held
 * in currentPage, loadResult replaces or appends rows and tells the load-more module whether more
 * pages exist, and onLoadMore advances the page before the next request. A failed request rolls
 * the page counter back and shows the error in the empty view or a toast, depending on whether
 * rows are already shown.
 */
package com.renromex.tutuba.ui.activity.work;

import android.text.TextUtils;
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
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.constant.AppConstants;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Role;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.BaseActivity;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.widget.EmptyView;
import com.renromex.tutuba.utils.BarUtils;
import com.renromex.tutuba.utils.ColorUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.TimeUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Title: SalaryPaidActivity.java
 * @Description: 已支付
 */
public class SalaryPaidActivity extends BaseActivity implements OnLoadMoreListener {

    private RecyclerView mRecycler;
    /**
     * 1-based page number sent as pageNo; it is raised before each load-more request and lowered
     * again if that request fails.
     */
    private int currentPage = 1;
    private PaidAdapter mAdapter;
    private EmptyView mEmptyView;
    private ActionBar mActionBar;

    private String role;
    private String projectId;


    @Override
    public void initVariables() {
        role = getIntent().getStringExtra("com.renromex.tutuba.extra.role");
        projectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
    }


    @Override
    public int loadResourceIdForUi() {
        return R.layout.salary_paid;
    }


    @Override
    public void initActionBar() {
        mActionBar = findViewById(R.id.action_bar);
        mActionBar.setActionBarTitle("已支付");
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
    public void initViews() {
        super.initViews();
        mEmptyView = findViewById(R.id.emptyview);
    }

    @Override
    public void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        mAdapter = new PaidAdapter(R.layout.salary_paid_item, null);
        // Registering this activity makes the adapter call onLoadMore when the list is scrolled to
        // its end.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_h));
        mRecycler.addItemDecoration(itemDecoration);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void loadDataForUi() {
        loadData();
    }


    @Override
    public void setImmerseStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.addMarginTopEqualStatusBarHeight(mActionBar);
    }


    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(AppConstants.SERVER_PAGE_SIZE));
        params.put("projectId", projectId);
        OkHttpManager.startGet(RequestUrl.ProjectService.SALARY_PAID, params, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // Code 0 means success; the records array is pulled out of the body and parsed
                // into a list of SalaryPaid.
                if (result.code == 0) {
                    String json = JsonUtils.getString(result.body, "records");
                    List<SalaryPaid> items = new Gson().fromJson(json, new TypeToken<ArrayList<SalaryPaid>>() {
                    }.getType());
                    loadResult(items);
                } else {
                    // With nothing on screen the server message fills the empty view; otherwise
                    // the existing rows stay and the message is toasted.
                    if (mAdapter.getData().isEmpty()) {
                        mEmptyView.showEmptyView(result.message);
                    } else {
                        ToastUtils.showLong(result.message);
                    }
                }
            }

            @Override
            public void onError(String error) {
                // Only a failed load-more (page above 1) undoes the increment from onLoadMore, so
                // the next scroll asks for the same page again; a failed first page leaves
                // currentPage at 1.
                if (currentPage > 1) {
                    currentPage--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
                if (mAdapter.getData().isEmpty()) {
                    mEmptyView.showEmptyView(error);
                } else {
                    ToastUtils.showLong(error);
                }
            }
        });
    }

    public void loadResult(List<SalaryPaid> data) {
        // Page 1 replaces the whole list, so a first load starts fresh; later pages are appended.
        if (currentPage > 1) {
            mAdapter.addData(data);
        } else {
            mAdapter.setNewData(data);
        }

        // A page with fewer than 10 rows is taken as the last one. loadMoreEnd gets true when
        // getItemCount is 10 or fewer, hiding the end-of-list view: a first page of 4 rows passes
        // true, while 25 rows after page 3 passes false.
        if (data.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() > 10 ? false : true);
        } else {
            // A full page means another may follow, so load-more stays armed.
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // Checked after the data change, so an empty first page shows the no-data message instead
        // of a blank list.
        if (mAdapter.getData() != null && !mAdapter.getData().isEmpty()) {
            mEmptyView.hide();
        } else {
            mEmptyView.showEmptyView("暂无已支付数据");
        }
    }


    /**
     * True only when the role extra equals the value of Role.MANAGER.
     */
    private boolean isCreator() {
        return TextUtils.equals(role, Role.MANAGER.getValue());
    }


    @Override
    public void onLoadMore() {
        // Advanced before the request so loadData sends the next pageNo; onError reverses this on
        // failure.
        currentPage++;
        loadData();
    }


    private class PaidAdapter extends BaseQuickAdapter<SalaryPaid, BaseViewHolder> implements LoadMoreModule {

        public PaidAdapter(int layoutResId, List<SalaryPaid> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, SalaryPaid info) {
            // When isCreator holds, the row shows the receiver name, otherwise the payer name.
            if (isCreator()) {
                holder.setText(R.id.name, "收款人：" + info.getReceiverName());
            } else {
                holder.setText(R.id.name, "付款人:" + info.getPayerName());
            }
            // Pay time is shown relative to the current time.
            holder.setText(R.id.time, TimeUtils.getFriendlyTimeSpanByNow(info.getPayTime()));
            holder.setText(R.id.result,info.getAmount()+"元");
        }
    }
}
