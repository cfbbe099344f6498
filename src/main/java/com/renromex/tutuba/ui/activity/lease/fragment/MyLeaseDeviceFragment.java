/*
 * Shows a lease dashboard with order-count badges, deposit totals, a banner for an order that has
 * shipped, and shortcut buttons to the other lease screens. onCreateView wires the click listeners
 * and then calls initData, which fires three independent asynchronous requests (order counts,
 * deposit, first order awaiting receipt). It then fills the horizontal status strip, whose entries
 * the count callback later indexes into. initData runs again when the fragment is un-hidden,
 * becomes visible in a pager, or when a launched order-list or sign-for screen returns RESULT_OK.
 * mSignOrderId carries the order id from the banner request to the sign-for screen.
 */
package com.renromex.tutuba.ui.activity.lease.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.FragmentMyLeaseDeviceBinding;
import com.renromex.tutuba.model.LeaseDeposit;
import com.renromex.tutuba.model.LeaseOrder;
import com.renromex.tutuba.model.LeaseStatusBean;
import com.renromex.tutuba.model.MultiItemBean;
import com.renromex.tutuba.model.OrderStatus;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.activity.invoice.InvoiceActivity;
import com.renromex.tutuba.ui.activity.invoice.MyPidActivity;
import com.renromex.tutuba.ui.activity.lease.BuyAccessoriesListActivity;
import com.renromex.tutuba.ui.activity.lease.CancelLeaseListActivity;
import com.renromex.tutuba.ui.activity.lease.DepositActivity;
import com.renromex.tutuba.ui.activity.lease.DepositReturnedActivity;
import com.renromex.tutuba.ui.activity.lease.LeasedDeviceActivity;
import com.renromex.tutuba.ui.activity.lease.MyLeaseOrderActivity;
import com.renromex.tutuba.ui.activity.lease.RepairLeaseDeviceActivity;
import com.renromex.tutuba.ui.activity.lease.ReturnedDeviceActivity;
import com.renromex.tutuba.ui.activity.lease.SignForActivity;
import com.renromex.tutuba.ui.activity.lease.adapter.LeaseStatusAdapter;
import com.renromex.tutuba.ui.activity.lease.event.LeaseEventActivity;
import com.renromex.tutuba.ui.activity.lease.event.MyCouponActivity;
import com.renromex.tutuba.ui.activity.lease.presenter.LeaseOrderPresenter;
import com.renromex.tutuba.ui.activity.lease.presenter.LeasePresenterListener;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.JsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MyLeaseDeviceFragment extends Fragment implements View.OnClickListener {

    private FragmentMyLeaseDeviceBinding mBinding;
    /**
     * Strip entries in fixed order: 0 pay, 1 send, 2 back, 3 complete, 4 canceled, 5 accessories.
     * updateOrderNum and the strip click handler both rely on these positions.
     */
    private List<LeaseStatusBean> mStatusItems = new ArrayList<>();
    private LeaseStatusAdapter mStatusAdapter;
    /**
     * Id of the first order awaiting receipt, set by getSignForDeviceData. It stays null until
     * that request returns a non-empty list.
     */
    private Long mSignOrderId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_lease_device, container, false);
        initLis();
        initData();
        initRecycler();
        return mBinding.getRoot();
    }

    private void initRecycler() {
        mBinding.statusRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        LeaseStatusBean status1 = new LeaseStatusBean(R.string.order_wait_pay, R.drawable.icon_wait_pay);
        LeaseStatusBean status2 = new LeaseStatusBean(R.string.order_wait_send, R.drawable.icon_wait_send);
        LeaseStatusBean status3 = new LeaseStatusBean(R.string.order_wait_back, R.drawable.icon_wait_back);
        LeaseStatusBean status4 = new LeaseStatusBean(R.string.order_complete, R.drawable.icon_order_complete);
        LeaseStatusBean status5 = new LeaseStatusBean(R.string.canceled_order, R.drawable.icon_lease_canceled);
        LeaseStatusBean status6 = new LeaseStatusBean(R.string.optional_accessories, R.drawable.icon_accessories);
        // The list is a field that outlives the view, so clearing it keeps a recreated view from
        // appending a second set of six entries.
        mStatusItems.clear();
        mStatusItems.add(status1);
        mStatusItems.add(status2);
        mStatusItems.add(status3);
        mStatusItems.add(status4);
        mStatusItems.add(status5);
        mStatusItems.add(status6);
        mStatusAdapter = new LeaseStatusAdapter(mStatusItems);
        mBinding.statusRecycler.setAdapter(mStatusAdapter);
        // Positions 0–3 open the order list filtered by status with request code 1016, so a
        // RESULT_OK return reloads the dashboard. Positions 4 and 5 open plain screens whose
        // return triggers no reload. The strip has no entry for OrderStatus.GET; only the
        // wait_get_tv text view opens that filter.
        mStatusAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), MyLeaseOrderActivity.class);
            switch (position) {
                case 0:
                    intent.putExtra("lease_order_status", OrderStatus.PAY);
                    startActivityForResult(intent, 1016);
                    break;
                case 1:
                    intent.putExtra("lease_order_status", OrderStatus.SEND);
                    startActivityForResult(intent, 1016);
                    break;
                case 2:
                    intent.putExtra("lease_order_status", OrderStatus.BACK);
                    startActivityForResult(intent, 1016);
                    break;
                case 3:
                    intent.putExtra("lease_order_status", OrderStatus.COMPLETE);
                    startActivityForResult(intent, 1016);
                    break;
                case 4:
                    startActivity(new Intent(getActivity(), CancelLeaseListActivity.class));
                    break;
                case 5:
                    startActivity(new Intent(getActivity(), BuyAccessoriesListActivity.class));
                    break;
            }
        });
    }

    /**
     * The five status text views share onClick; every other button launches its screen directly.
     * The leased-device screen uses request code 1018, which onActivityResult does not react to,
     * so its return causes no reload.
     */
    private void initLis() {
        mBinding.waitPayTv.setOnClickListener(this);
        mBinding.waitSendTv.setOnClickListener(this);
        mBinding.waitGetTv.setOnClickListener(this);
        mBinding.waitBackTv.setOnClickListener(this);
        mBinding.completeTv.setOnClickListener(this);
        mBinding.signForTv.setOnClickListener(view -> signFor());
        mBinding.leasedBtn
                .setOnClickListener(view -> startActivityForResult(new Intent(getActivity(), LeasedDeviceActivity.class),
                                                                   1018));
        mBinding.backBtn
                .setOnClickListener(view -> startActivity(new Intent(getActivity(), ReturnedDeviceActivity.class)));
        mBinding.repairBtn
                .setOnClickListener(view -> startActivity(new Intent(getActivity(), RepairLeaseDeviceActivity.class)));
        mBinding.myPayBtn.setOnClickListener(view -> startActivity(new Intent(getActivity(), MyPidActivity.class)));
        mBinding.issueInvoiceBtn
                .setOnClickListener(view -> startActivity(new Intent(getActivity(), InvoiceActivity.class)));
        mBinding.returnedBtn.setOnClickListener(
                view -> startActivity(new Intent(getActivity(), DepositReturnedActivity.class)));
        mBinding.depositBtn.setOnClickListener(
                view -> startActivity(new Intent(getActivity(), DepositActivity.class)));
        mBinding.eventBtn
                .setOnClickListener(view -> startActivity(new Intent(getActivity(), LeaseEventActivity.class)));
        mBinding.presentBtn
                .setOnClickListener(view -> startActivity(new Intent(getActivity(), MyCouponActivity.class)));
    }

    private void signFor() {
        Intent intent = new Intent(getActivity(), SignForActivity.class);
        // A Long argument matches putExtra(String, Serializable) without unboxing, so a null id is
        // stored as null instead of throwing.
        intent.putExtra("orderId", mSignOrderId);
        // Request code 1019 makes a successful sign-for reload the banner and counts.
        startActivityForResult(intent, 1019);
    }

    @Override
    public void onClick(View v) {
        // If the id matches no case, the intent carries no status extra. Only the five views
        // registered in initLis are routed here.
        Intent intent = new Intent(getActivity(), MyLeaseOrderActivity.class);
        switch (v.getId()) {
            case R.id.wait_pay_tv:
                intent.putExtra("lease_order_status", OrderStatus.PAY);
                break;
            case R.id.wait_send_tv:
                intent.putExtra("lease_order_status", OrderStatus.SEND);
                break;
            case R.id.wait_get_tv:
                intent.putExtra("lease_order_status", OrderStatus.GET);
                break;
            case R.id.wait_back_tv:
                intent.putExtra("lease_order_status", OrderStatus.BACK);
                break;
            case R.id.complete_tv:
                intent.putExtra("lease_order_status", OrderStatus.COMPLETE);
                break;
        }
        startActivityForResult(intent, 1016);
    }

    /**
     * Only the first entry of the returned list is used. A null or empty list hides the banner,
     * and so does an error, after a toast with the message.
     */
    private void getSignForDeviceData() {
        LeaseOrderPresenter.newInstance().getWaitGetdData(1, 1, "", false, new LeasePresenterListener() {
            @Override
            public void resultSucceed(List<LeaseOrder> list, List<MultiItemBean<LeaseOrder>> items, boolean hasConvert) {
                if (list == null || list.isEmpty()) {
                    mBinding.signForLay.setVisibility(View.GONE);
                    return;
                }
                mBinding.signForLay.setVisibility(View.VISIBLE);
                mBinding.orderTv.setText(list.get(0).getDeviceMode() + "定单已发货，请注意签收。");
                mSignOrderId = list.get(0).getOrderId();
            }

            @Override
            public void resultError(int code, String msg) {
                ToastUtils.showShort(msg);
                mBinding.signForLay.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A nonzero result code or a network error is ignored, so the badges keep whatever values they
     * last showed.
     */
    private void getOrderNum() {
        OkHttpManager.startGet(RequestUrl.DeviceService.LEASE_ORDER_NUM, null, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    // JSON keys map to counts as follows: deviceWaiting to getNum, payState to
                    // payNum, deviceNormal to backNum, sendState to sendNum.
                    int getNum = JsonUtils.getInt(result.body, "deviceWaiting");
                    int payNum = JsonUtils.getInt(result.body, "payState");
                    int backNum = JsonUtils.getInt(result.body, "deviceNormal");
                    int sendNum = JsonUtils.getInt(result.body, "sendState");
                    updateOrderNum(getNum, payNum, backNum, sendNum);
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Strip positions 0–3 receive the pay, send, get and back counts in that order. The text-row
     * badges below use the same four counts.
     */
    private void updateOrderNum(int getNum, int payNum, int backNum, int sendNum) {
        mStatusItems.get(0).setNuReadNum(payNum);
        mStatusItems.get(1).setNuReadNum(sendNum);
        mStatusItems.get(2).setNuReadNum(getNum);
        mStatusItems.get(3).setNuReadNum(backNum);
        mStatusAdapter.setList(mStatusItems);
        // Each badge shows a count from 1 to 99 as-is and 100 or more as "99+". For example, 7
        // shows "7" and 150 shows "99+". Zero or a negative count makes the badge INVISIBLE, which
        // keeps its layout space.
        if (payNum > 0) {
            mBinding.payNumTv.setVisibility(View.VISIBLE);
            mBinding.payNumTv.setText(payNum < 100 ? String.valueOf(payNum) : "99+");
        } else {
            mBinding.payNumTv.setVisibility(View.INVISIBLE);
        }
        if (getNum > 0) {
            mBinding.getNumTv.setVisibility(View.VISIBLE);
            mBinding.getNumTv.setText(getNum < 100 ? String.valueOf(getNum) : "99+");
        } else {
            mBinding.getNumTv.setVisibility(View.INVISIBLE);
        }
        if (backNum > 0) {
            mBinding.backNumTv.setVisibility(View.VISIBLE);
            mBinding.backNumTv.setText(backNum < 100 ? String.valueOf(backNum) : "99+");
        } else {
            mBinding.backNumTv.setVisibility(View.INVISIBLE);
        }
        if (sendNum > 0) {
            mBinding.sendNumTv.setVisibility(View.VISIBLE);
            mBinding.sendNumTv.setText(sendNum < 100 ? String.valueOf(sendNum) : "99+");
        } else {
            mBinding.sendNumTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * On code 0 the returned amount is shown directly, and the frozen amount is derived. Other
     * codes toast the server message, and network errors toast the error text.
     */
    private void getDeposit() {
        OkHttpManager.startGet(RequestUrl.DeviceService.LEASE_DEPOSIT, null, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                if (result.code == 0) {
                    LeaseDeposit deposit = GsonUtils.GsonToBean(result.body, LeaseDeposit.class);
                    if (deposit != null) {
                        mBinding.returnValueTv.setText(String.format("¥ %.2f", deposit.getReturnDepositMoney()));
                        // Each amount goes through its string form into BigDecimal, so the
                        // subtraction avoids binary floating-point drift. For example, total 500,
                        // returned 200 and deducted 50 give frozen 250, shown as "¥ 250.00".
                        BigDecimal allDeposit = new BigDecimal("" + deposit.getDepositMoney());
                        BigDecimal returnDeposit = new BigDecimal("" + deposit.getReturnDepositMoney());
                        BigDecimal noReturnDeposit = new BigDecimal("" + deposit.getDeductedDepositMoney());
                        BigDecimal freezeDeposit = allDeposit.subtract(returnDeposit).subtract(noReturnDeposit);
                        mBinding.freezeValueTv.setText(String.format("¥ %.2f", freezeDeposit.doubleValue()));
                    }
                } else {
                    ToastUtils.showShort(result.message);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showShort(error);
            }
        });
    }

    /**
     * Covers show/hide fragment transactions, where onCreateView does not run again. Data is
     * reloaded only when the fragment becomes shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initData();
        }
    }

    private void initData() {
        getOrderNum();
        getDeposit();
        getSignForDeviceData();
    }

    /**
     * Covers pager tabs. Data is reloaded each time this page becomes visible, before the
     * superclass records the hint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            initData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Only the order-list (1016) and sign-for (1019) screens trigger a reload, and only when they
     * return RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1016 || requestCode == 1019) {
                initData();
            }
        }
    }
}
