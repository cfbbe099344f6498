/*
 * Lists the wage payments already made to one worker in one project, ten per page, with the time,
 * amount and remark on each row. onCreate reads the worker user id and project id from the intent,
 * sets up the action bar and the list, then fetches page 1. onLoadMore raises mPageNo and fetches
 * again, and loadResult replaces or appends rows depending on mPageNo.
 */
package com.renromex.tutuba.ui.activity.work.contractor;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityContractorPayWorkerDetailBinding;
import com.renromex.tutuba.model.PayWorkerDetail;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionBar;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 包工头 付款详情
 * 用于查看对应工友已经的支付记录
 */
public class ContractorPayWorkerDetailActivity extends AppCompatActivity implements OnLoadMoreListener {

    private PayWorkerDetailAdapter mAdapter;
    private ActivityContractorPayWorkerDetailBinding mBinding;
    /**
     * Read from the intent under the plain key worker_user_id and sent to the server as userId.
     */
    private String mWorkerUserId;
    private String mProjectId;
    /**
     * 1-based page cursor; page 1 replaces the rows and later pages append.
     */
    private int mPageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this,
                R.layout.activity_contractor_pay_worker_detail);
        mWorkerUserId = getIntent().getStringExtra("worker_user_id");
        mProjectId = getIntent().getStringExtra("com.renromex.tutuba.extra.project.id");
        // The adapter must exist before getData's callback reaches loadResult, so the list is set
        // up before the first fetch.
        initAction();
        initRecycler();
        getData();
    }

    private void initRecycler() {
        DividerItemDecoration divider = new DividerItemDecoration(ContractorPayWorkerDetailActivity.this,
                DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(ContractorPayWorkerDetailActivity.this,
                R.drawable.recycler_item_divider_h);
        divider.setDrawable(drawable);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(ContractorPayWorkerDetailActivity.this));
        mBinding.recyclerView.addItemDecoration(divider);
        // Starts empty; the separate loading view in the layout covers the list until the first
        // response.
        mAdapter = new PayWorkerDetailAdapter(null);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mBinding.recyclerView.setAdapter(mAdapter);
    }

    private void initAction() {
        ActionBar ab = mBinding.actionBar;
        ab.setActionBarTitle("已付工资明细");
        ab.setActionBarTitleColor(R.color.black);
        ab.setActionBarBackgroundResource(R.color.white);
        // The back image closes the screen.
        ab.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, v -> finish()));
    }

    /**
     * Page size is fixed at ten, the same threshold loadResult uses to decide that paging has
     * ended.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", mWorkerUserId);
        map.put("projectId", mProjectId);
        map.put("pageNo", String.valueOf(mPageNo));
        map.put("pageSize", "10");
        OkHttpManager.startGet(RequestUrl.ProjectService.REMIT_LIST, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                // The loading view is dismissed on both outcomes. A network error shows its message
                // and marks a load-more as failed.
                mBinding.loadingView.dismiss();
                if (result.code == 0) {
                    String record = JsonUtils.getString(result.body, "records");
                    List<PayWorkerDetail> list = new Gson().fromJson(record, new TypeToken<ArrayList<PayWorkerDetail>>() {
                    }.getType());
                    loadResult(list);
                } else {
                    ToastUtils.showShort(result.message);
                }
            }

            @Override
            public void onError(String message) {
                mBinding.loadingView.dismiss();
                ToastUtils.showShort(message);
                // Only a load-more page is rolled back, so the next scroll retries the same page;
                // a failed page 1 leaves the list empty with the loading view dismissed.
                if (mPageNo > 1) {
                    mPageNo--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    /**
     * Example: page 1 with 3 records gives 3 rows, and because 3 < 10, loadMoreEnd(true) hides the
     * end footer; page 2 with 10 records after 10 calls loadMoreComplete and allows page 3. size()
     * is called on the list, so it must not be null.
     */
    private void loadResult(List<PayWorkerDetail> list) {
        if (mPageNo > 1) mAdapter.addData(list);
        else mAdapter.setNewData(list);
        if (list.size() < 10)
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
        else mAdapter.getLoadMoreModule().loadMoreComplete();
        // The empty state is shown on the layout's loading view, not set as the adapter's empty
        // view.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty())
            mBinding.loadingView.showEmpty();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request so getData asks for the next page; onError lowers it again.
        mPageNo++;
        getData();
    }

    private class PayWorkerDetailAdapter extends BaseQuickAdapter<PayWorkerDetail, BaseViewHolder>
            implements LoadMoreModule {
        public PayWorkerDetailAdapter(List<PayWorkerDetail> data) {
            super(R.layout.item_contractor_pay_worker_view, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PayWorkerDetail item) {
            helper.setText(R.id.time, item.getPaySuccessTime());
            // %.2f always prints two decimals, so 12.5 becomes ¥ 12.50; String.format uses the
            // default locale, so the decimal separator follows the device's settings.
            helper.setText(R.id.amount, String.format("¥ %.2f", item.getAmount()));
            helper.setText(R.id.remark, item.getRemark());
        }
    }
}
