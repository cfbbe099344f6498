/*
 * Lists the user's leased devices page by page and routes each row's buttons to return, repair,
 * renew, postpone, call and start-using actions. Every click first stores the row's order in
 * mClickLeaseOrder, which the renew dialog, the coupon result and the status polling read later.
 * Start-using sends a status change; a handler message then checks the status after 4 seconds and
 * keeps rescheduling itself until a check succeeds. Renewal payment goes through PayActivity and
 * comes back under request 1025. A return that needs payment starts WeChat pay directly, and its
 * outcome arrives as a PayResultEvent on the EventBus. Most successful actions end in
 * refreshLeaseList, which reloads from page one.
 */
package com.renromex.tutuba.ui.activity.lease;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityLeasedDeviceBinding;
import com.renromex.tutuba.event.PayResultEvent;
import com.renromex.tutuba.model.Address;
import com.renromex.tutuba.model.Coupon;
import com.renromex.tutuba.model.LeaseOrder;
import com.renromex.tutuba.model.MultiItemBean;
import com.renromex.tutuba.model.PayData;
import com.renromex.tutuba.model.ReturnResult;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.common.WeakHandler;
import com.renromex.tutuba.ui.activity.lease.adapter.LeasedDeviceAdapter;
import com.renromex.tutuba.ui.activity.lease.event.ChooseCouponActivity;
import com.renromex.tutuba.ui.activity.lease.presenter.LeaseOperationPresenter;
import com.renromex.tutuba.ui.activity.lease.presenter.LeaseOrderPresenter;
import com.renromex.tutuba.ui.activity.lease.presenter.LeasePresenterListener;
import com.renromex.tutuba.ui.activity.lease.presenter.OperationPresenterListener;
import com.renromex.tutuba.ui.activity.pay.PayActivity;
import com.renromex.tutuba.ui.activity.pay.PayEvent;
import com.renromex.tutuba.ui.dialog.RenewOrderDialog;
import com.renromex.tutuba.ui.dialog.ReturnDeviceDialog;
import com.renromex.tutuba.ui.widget.MyDividerItem;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.LogUtils;
import com.renromex.tutuba.utils.ToastUtils;
import com.renromex.tutuba.utils.WxPayUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已租赁的设备
 */
public class LeasedDeviceActivity extends AppCompatActivity implements OnLoadMoreListener {

    ActivityLeasedDeviceBinding mBinding;
    /**
     * Page index starting at 1. onLoadMore raises it before the request, resultError lowers it
     * again for later pages, and refreshLeaseList resets it to 1.
     */
    private int mPageNo = 1;
    private LeasedDeviceAdapter mAdapter;
    private int mClickPosition;
    private MyHandler mHandler;
    private RenewOrderDialog mRenewDialog;
    private ReturnDeviceDialog mReturnDialog;
    /**
     * Order of the row clicked last; the dialogs, the coupon result and the polling read it, so it
     * must be set before any of them run.
     */
    LeaseOrder mClickLeaseOrder;
    /**
     * Postpone coupon returned under request 10065 and used by useCoupon.
     */
    private Coupon mCoupon;
    /** Set while a return's own payment is pending, so its pay result is not told as a renewal. */
    private boolean mReturnPaying;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_leased_device);
        mHandler = new MyHandler(this);
        mBinding.actionBar.setActionBarTitle(getString(R.string.leased_device));
        mBinding.actionBar.setActionBarTitleColor(R.color.black);
        mBinding.actionBar.setActionBarBackgroundResource(R.color.white);
        mBinding.actionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, v -> finish()));

        initRecycler();
        getLeasedDeviceData();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initRecycler() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MyDividerItem dividerItem = new MyDividerItem(this, LinearLayoutManager.VERTICAL);
        dividerItem.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_divider_transparent_space));
        mBinding.recyclerView.addItemDecoration(dividerItem);
        mAdapter = new LeasedDeviceAdapter(R.layout.item_my_lease_device_view, null);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mBinding.recyclerView.setAdapter(mAdapter);
        // Each click overwrites mClickLeaseOrder and mClickPosition before the switch on the view
        // id, so callbacks that finish later act on the row clicked most recently.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            mClickLeaseOrder = mAdapter.getItem(position);
            mClickPosition = position;
            switch (view.getId()) {
                case R.id.return_tv://归还
                    showReturnDialog(mClickLeaseOrder);
                    break;
                case R.id.repairs_tv://报修/报损
                    startActivity(new Intent(this, LeaseDeviceRepairsActivity.class).putExtra("lease_device_id", mClickLeaseOrder.getDeviceId()).putExtra("lease_order_id", mClickLeaseOrder.getOrderId()).putExtra("lease_business_phone", mClickLeaseOrder.getContactNumber()));
                    break;
                case R.id.renew_tv://续租
                    showRenewDialog();
                    break;
                case R.id.postpone_tv://使用延期卡
                    // Request code 10065 brings back the chosen coupon, which onActivityResult
                    // passes straight to useCoupon.
                    startActivityForResult(new Intent(this, ChooseCouponActivity.class).putExtra("coupon_is_postpone", true), 10065);
                    break;
                case R.id.call_tv://联系电话
                    Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mClickLeaseOrder.getContactNumber()));
                    phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(phoneIntent);
                    break;
                case R.id.start_using_tv: {//开始使用
                    mBinding.emptyView.showLoading();
                    // On success the loading view stays up. sendRefreshStatusMsg schedules the
                    // first status check, and sureDeviceStatus hides the loading view once a check
                    // succeeds.
                    LeaseOperationPresenter.newInstance().deviceUsingStatusChange(mClickLeaseOrder.getDeviceId(), "A", new OperationPresenterListener() {
                        @Override
                        public void operationSucceed() {
                            sendRefreshStatusMsg(mClickLeaseOrder);
                        }

                        @Override
                        public void operationFailed(int code, String msg) {
                            mBinding.emptyView.hide();
                            ToastUtils.showShort(msg);
                        }
                    });
                }
                break;
            }
        });
    }

    /**
     * Posts message 1 carrying the order with a 4000 ms delay. MyHandler turns it into a
     * sureDeviceStatus call, so each failed check schedules the next one 4 seconds later.
     */
    final void sendRefreshStatusMsg(LeaseOrder clickLeaseOrder) {
        Message message = mHandler.obtainMessage();
        message.obj = clickLeaseOrder;
        message.what = 1;
        mHandler.sendMessageDelayed(message, 4000);
    }

    private void showRenewDialog() {
        // The dialog and its listener are built once and reused. The listener reads
        // mClickLeaseOrder when the user confirms, so the price comes from the row clicked last.
        if (mRenewDialog == null) {
            mRenewDialog = new RenewOrderDialog(this);
            mRenewDialog.setOnSureClickListener((deviceId, duration) -> {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("deviceId", deviceId);
                paramsMap.put("rentDuration", duration);

                PayData payData = new PayData();
                // The total is the monthly price times the chosen duration, which arrives as a
                // string and is parsed here; for example, a month price of 50 and duration "3"
                // give 150.
                payData.setTotal(mClickLeaseOrder.getMonthPrice() * Integer.valueOf(duration));
                payData.setData(GsonUtils.getGson().toJson(paramsMap));
                payData.setUrl(RequestUrl.DeviceService.LEASE_RENEW);
                //start pay
                startActivityForResult(new Intent(this, PayActivity.class).putExtra("com.renromex.tutuba.extra.pay.data", payData).putExtra("com.renromex.tutuba.extra.pay.event", PayEvent.RENEW_DEVICE), 1025);
                if (mRenewDialog.isShowing()) {
                    mRenewDialog.dismiss();
                }
            });

        }
        if (!isFinishing() && !mRenewDialog.isShowing()) {
            mRenewDialog.show();
            mRenewDialog.setLeaseOrder(mClickLeaseOrder);
        }
    }

    private void showReturnDialog(LeaseOrder leaseOrder) {

        // A new dialog is built for each return, so it carries the clicked order. The field keeps
        // it reachable for the address result that comes back under request 1014.
        mReturnDialog = new ReturnDeviceDialog(this, leaseOrder);
        mReturnDialog.setReturnCallback(new ReturnDeviceDialog.ReturnCallback() {
            @Override
            public void startReturn() {
                mBinding.emptyView.showLoading();
            }

            @Override
            public void changeAddress() {
                startActivityForResult(new Intent(LeasedDeviceActivity.this, AddressListActivity.class).putExtra("is_from_select_address", true), 1014);
            }

            @Override
            public void returnSucceed(ReturnResult result) {
                mBinding.emptyView.hide();
                if (mReturnDialog.isShowing()) {
                    mReturnDialog.dismiss();
                }
                if (result != null) {
                    // When payment is due, the flag is set before WeChat pay is launched, so
                    // onMessageEvent later reports a return rather than a renewal; otherwise the
                    // list is refreshed at once. A null result only hides the loading view and the
                    // dialog.
                    if (result.isNeedPay()) {
                        mReturnPaying = true;
                        IWXAPI wxapi = WxPayUtils.newInstance().getWXAPI(LeasedDeviceActivity.this);
                        WxPayUtils.newInstance().createWxPayOrderSuccess(wxapi, result.getPayParam());
                    } else {
                        ToastUtils.showShort("设备归还成功");
                        refreshLeaseList();
                    }
                }
            }

            @Override
            public void returnFailed(int code, String msg) {
                mBinding.emptyView.hide();
                if (mReturnDialog.isShowing()) {
                    mReturnDialog.dismiss();
                }
                ToastUtils.showShort(msg);
            }
        });
        if (!isFinishing() && !mReturnDialog.isShowing()) {
            mReturnDialog.show();
        }

    }

    private void getLeasedDeviceData() {
        LeaseOrderPresenter.newInstance().getLeasedData(mPageNo, false, new LeasePresenterListener() {
            @Override
            public void resultSucceed(List<LeaseOrder> leaseOrders, List<MultiItemBean<LeaseOrder>> data, boolean hasConvert) {
                setLeaseData(leaseOrders);
            }

            @Override
            public void resultError(int code, String msg) {
                // Only a failed later page is rolled back and marked as a load-more failure; a
                // failed first page leaves mPageNo at 1 and just shows the message.
                if (mPageNo > 1) {
                    mPageNo--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
                ToastUtils.showLong(msg);
            }
        });
    }

    public void setLeaseData(List<LeaseOrder> leaseOrders) {
        if (leaseOrders == null) {
            leaseOrders = new ArrayList<>();
        }
        // Later pages are appended to the adapter, while page 1 replaces its contents; this is how
        // refreshLeaseList drops stale rows.
        if (mPageNo > 1) {
            mAdapter.addData(leaseOrders);
        } else {
            mAdapter.setNewData(leaseOrders);
        }
        // The check uses all of the adapter's data, so an empty later page does not show the empty
        // view while earlier rows remain.
        if (mAdapter.getData().isEmpty()) {
            mBinding.emptyView.showEmptyView("暂无租用设备", R.drawable.icon_lease_empty, null);
        }
        // A page with fewer than 10 rows ends paging. For a first page of 7 rows the item count is
        // at most 10, so loadMoreEnd gets true; after a full first page and a second page of 4, it
        // gets false. A page of 10 or more marks loading complete, so another page can be
        // requested.
        if (leaseOrders.size() < 10) {
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
        } else {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Success hides the loading view shown by start-using and reloads the list. Failure schedules
     * another check, so polling continues until the server confirms.
     */
    private void sureDeviceStatus(LeaseOrder clickLeaseOrder) {
        LeaseOperationPresenter.newInstance().sureDeviceUsingSatus(clickLeaseOrder.getDeviceId(), new OperationPresenterListener() {
            @Override
            public void operationSucceed() {
                mBinding.emptyView.hide();
                refreshLeaseList();
            }

            @Override
            public void operationFailed(int code, String msg) {
                sendRefreshStatusMsg(clickLeaseOrder);
            }
        });

    }

    private void useCoupon() {
        // Sends the coupon from request 10065 together with the clicked row's device and order
        // ids; code 0 means success, and any other code shows the server message.
        LeaseOrderPresenter.newInstance().usePostponeCoupon(mCoupon.getCouponId(), mClickLeaseOrder.getDeviceId(), mClickLeaseOrder.getOrderId(), new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    ToastUtils.showShort("设备延期成功");
                    refreshLeaseList();
                } else {
                    ToastUtils.showShort(result.message);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayResultEvent event) {
        LogUtils.d("event.status = " + event.getStatus());
        // Status 0 counts as paid. The flag chooses the message and is cleared after every event,
        // paid or not, so a later result is not reported as a return.
        if (event.getStatus() == 0) {
            refreshLeaseList();
            ToastUtils.showShort(mReturnPaying ? "设备归还成功" : "设备续费成功");
        }
        mReturnPaying = false;
    }

    @Override
    public void finish() {
        // Every exit, including the back action, reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.finish();
    }

    private void refreshLeaseList() {
        mPageNo = 1;
        getLeasedDeviceData();
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate, so events stop reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1025 && resultCode == RESULT_OK) {
            refreshLeaseList();
        }
        // Request 1014 is started only from the return dialog's changeAddress callback, so
        // mReturnDialog is already set when this result arrives.
        if (resultCode == RESULT_OK && requestCode == 1014 && data != null) {
            Address address = data.getParcelableExtra("selected_address");
            if (address != null) {
                mReturnDialog.setAddress(address);
            }
        }
        if (resultCode == RESULT_OK && requestCode == 10065 && data != null) {
            mCoupon = data.getParcelableExtra("coupon_data");
            useCoupon();
        }
    }

    @Override
    public void onLoadMore() {
        // Raised before the request and rolled back on error.
        ++mPageNo;
        getLeasedDeviceData();
    }

    /**
     * Takes delayed message 1 and calls sureDeviceStatus on the owning activity with the order
     * carried in msg.obj; it ignores any other message code.
     */
    private static class MyHandler extends WeakHandler<LeasedDeviceActivity> {


        public MyHandler(LeasedDeviceActivity owner) {
            super(owner);
        }

        @Override
        public void handle(LeasedDeviceActivity owner, Message msg) {
            if (msg.what == 1) {
                owner.sureDeviceStatus((LeaseOrder) msg.obj);
            }
        }
    }
}
