/*
 * Lists the lease orders awaiting device sign-off for the order id passed in the intent, loading
 * ten per page through LeaseOrderPresenter, and lets the user sign for each device or request a
 * replacement. onCreate sets up the action bar and list, then fetches the first page. onLoadMore
 * and refreshLeaseList change mPageNo before refetching, and setLeaseData reads that page number
 * to decide whether to replace or append the adapter data. A successful sign-off reloads from page
 * 1, while a successful device change closes the screen. Every close reports RESULT_OK to the
 * caller.
 */
package com.renromex.tutuba.ui.activity.lease;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivitySignForBinding;
import com.renromex.tutuba.model.LeaseOrder;
import com.renromex.tutuba.model.MultiItemBean;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.lease.adapter.SignForAdapter;
import com.renromex.tutuba.ui.activity.lease.presenter.LeaseOperationPresenter;
import com.renromex.tutuba.ui.activity.lease.presenter.LeaseOrderPresenter;
import com.renromex.tutuba.ui.activity.lease.presenter.LeasePresenterListener;
import com.renromex.tutuba.ui.activity.lease.presenter.OperationPresenterListener;
import com.renromex.tutuba.ui.dialog.LeaseChangeDeviceDialog;
import com.renromex.tutuba.ui.widget.MyDividerItem;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SignForActivity extends AppCompatActivity implements OnLoadMoreListener {

    private ActivitySignForBinding mBinding;
    private SignForAdapter mAdapter;
    /**
     * Created on the first showChangeDialog call and reused afterwards. Its confirm listener reads
     * mChangeOrder when clicked, so it acts on whichever order was passed in last.
     */
    LeaseChangeDeviceDialog mChangeDialog;
    // Order the change dialog currently applies to
    private LeaseOrder mChangeOrder;

    /**
     * One-based page number. onLoadMore increments it before the request, and resultError rolls it
     * back so the next load-more asks for the same page again.
     */
    private int mPageNo = 1;
    private long mOrderId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_sign_for);
        // Stays -1 when the intent has no "orderId", and is then sent to the request as the string
        // "-1".
        mOrderId = getIntent().getLongExtra("orderId", -1);
        mBinding.actionBar.setActionBarTitle("设备签收");
        mBinding.actionBar.setActionBarTitleColor(R.color.black);
        mBinding.actionBar.setActionBarBackgroundResource(R.color.white);
        mBinding.actionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, view -> finish()));

        initRecycler();
        getSignForDeviceData();
    }

    private void initRecycler() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MyDividerItem dividerItem = new MyDividerItem(this, LinearLayoutManager.VERTICAL);
        dividerItem.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_transparent_space_v));
        mBinding.recyclerView.addItemDecoration(dividerItem);
        // Starts with no data; rows arrive only through setLeaseData.
        mAdapter = new SignForAdapter(R.layout.item_lease_signfor_device_view, null);
        mAdapter.addLoadMoreModule(mAdapter);
        // The library calls onLoadMore when the user scrolls to the end, as long as the last page
        // was reported complete rather than ended.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mBinding.recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            LeaseOrder leaseOrder = mAdapter.getItem(i);
            switch (view.getId()) {
                case R.id.sign_tv:
                    showSignDialog(leaseOrder);
                    break;
                case R.id.change_device_tv:
                    showChangeDialog(leaseOrder);
                    break;
                default:
                    break;
            }
        });
    }

    private void showSignDialog(LeaseOrder leaseOrder) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确认签收");
        builder.setMessage("是否确定签收此设备？");
        builder.setPositiveButton("确定", (dialogInterface, i) -> {
            // Acts on the leaseOrder captured when this dialog was built, not on any later row.
            LeaseOperationPresenter.newInstance().signFor(leaseOrder, new OperationPresenterListener() {
                @Override
                public void operationSucceed() {
                    ToastUtils.showShort("签收成功");
                    // Resets to page 1, so the reloaded first page replaces the whole list instead
                    // of being appended.
                    refreshLeaseList();
                }

                @Override
                public void operationFailed(int code, String msg) {
                    ToastUtils.showShort(msg);
                }
            });
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    private void getSignForDeviceData() {
        // The page size of 10 here must match the size checks in setLeaseData, which treat a
        // shorter page as the last one.
        LeaseOrderPresenter.newInstance().getSignOrderData(mPageNo, 10, String.valueOf(mOrderId), false, new LeasePresenterListener() {
            @Override
            public void resultSucceed(List<LeaseOrder> leaseOrders, List<MultiItemBean<LeaseOrder>> multiItemBeans, boolean hasConvert) {
                setLeaseData(leaseOrders);
            }

            @Override
            public void resultError(int code, String msg) {
                ToastUtils.showShort(msg);
                // A failed first-page load only shows the toast; the page counter and load-more
                // state are left unchanged.
                if (mPageNo > 1) {
                    mPageNo--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    public void setLeaseData(List<LeaseOrder> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Pages after the first are appended, while page 1 (initial load or refresh) replaces the
        // data.
        if (mPageNo > 1) {
            mAdapter.addData(list);
        } else {
            mAdapter.setNewData(list);
        }
        // The empty view is shown when nothing is left after the merge; nothing in this class
        // hides it again.
        if (mAdapter.getData().isEmpty()) {
            mBinding.emptyView.showEmptyView("暂无租用设备", R.drawable.icon_lease_empty, null);
        }
        // A page with fewer than 10 rows ends paging. The argument is true while getItemCount() is
        // 10 or fewer, which in this library hides the end footer. For example, 7 rows on page 1
        // gives loadMoreEnd(true), while 10 rows followed by 4 more gives a count of 14 and
        // loadMoreEnd(false).
        if (list.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() > 10 ? false : true);
        } else {
            // A full page of 10 allows another load-more request.
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }

    }

    public void showChangeDialog(LeaseOrder order) {
        // Stored before the dialog is shown so the single shared listener changes this row's
        // order.
        mChangeOrder = order;
        if (mChangeDialog == null) {
            mChangeDialog = new LeaseChangeDeviceDialog(this);
            mChangeDialog.setOnSureClickListener(deviceNo -> {
                LeaseOperationPresenter.newInstance().changeDevice(mChangeOrder, deviceNo, new OperationPresenterListener() {
                    @Override
                    public void operationSucceed() {
                        if (mChangeDialog.isShowing()) {
                            mChangeDialog.dismiss();
                        }
                        ToastUtils.showShort("更换设备请求已发送");
                        // Closes the screen; the overridden finish still sets RESULT_OK.
                        finish();
                    }

                    @Override
                    public void operationFailed(int code, String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
            });
        }
        // Not shown while the activity is finishing, and not shown a second time if it is already
        // open.
        if (!isFinishing() && !mChangeDialog.isShowing()) {
            mChangeDialog.show();
        }
    }

    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    final void refreshLeaseList() {
        // Resetting the page makes setLeaseData replace the list rather than append to it.
        mPageNo = 1;
        getSignForDeviceData();
    }

    @Override
    public void onLoadMore() {
        mPageNo++;
        getSignForDeviceData();
    }
}
