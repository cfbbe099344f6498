/*
 * Shows one status tab of lease orders as a paged, pull-to-refresh list with optional search, and
 * runs the actions each row offers. The host sets the status with setOrderStatus before the view
 * is created, and onCreateView then builds the list and loads page 1. Loads go through
 * LeaseOrderPresenter, whose results come back to resultSucceed or resultError. Refresh, load-more
 * and search share mPageNo, mHasData and the stored search term. A row click stores the order and
 * its position in mClickItemBean and mClickPosition, which later dialog callbacks and
 * onActivityResult read. Actions call LeaseOperationPresenter, open a dialog, or start an activity
 * whose request code onActivityResult maps to a refresh, a local row removal or a follow-up call.
 */
package com.renromex.tutuba.ui.activity.lease.fragment;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.FragmentLeaseOrderBinding;
import com.renromex.tutuba.event.PayResultEvent;
import com.renromex.tutuba.model.Address;
import com.renromex.tutuba.model.Coupon;
import com.renromex.tutuba.model.Deploy;
import com.renromex.tutuba.model.EquipmentPart;
import com.renromex.tutuba.model.LeaseOrder;
import com.renromex.tutuba.model.MultiItemBean;
import com.renromex.tutuba.model.OrderStatus;
import com.renromex.tutuba.model.PayData;
import com.renromex.tutuba.model.ReturnResult;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.activity.common.CommonDeployParamsPresenter;
import com.renromex.tutuba.ui.activity.common.CommonDeployParamsPresenterCallback;
import com.renromex.tutuba.ui.activity.common.WeakHandler;
import com.renromex.tutuba.ui.activity.lease.AddressListActivity;
import com.renromex.tutuba.ui.activity.lease.LeaseOrderDetailActivity;
import com.renromex.tutuba.ui.activity.lease.SignForActivity;
import com.renromex.tutuba.ui.activity.lease.adapter.LeaseOrderAdapter;
import com.renromex.tutuba.ui.activity.lease.event.ChooseCouponActivity;
import com.renromex.tutuba.ui.activity.lease.presenter.LeaseOperationPresenter;
import com.renromex.tutuba.ui.activity.lease.presenter.LeaseOrderPresenter;
import com.renromex.tutuba.ui.activity.lease.presenter.LeasePresenterListener;
import com.renromex.tutuba.ui.activity.lease.presenter.OperationPresenterListener;
import com.renromex.tutuba.ui.activity.pay.PayActivity;
import com.renromex.tutuba.ui.activity.pay.PayEvent;
import com.renromex.tutuba.ui.dialog.CancelOrderDialog;
import com.renromex.tutuba.ui.dialog.LeaseChangeDeviceDialog;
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

public class LeaseOrderFragment extends Fragment implements LeasePresenterListener
        , SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    FragmentLeaseOrderBinding mBinding;
    /**
     * Must be set through setOrderStatus before onCreateView. initView and every load read it, and
     * a null value would throw there.
     */
    private OrderStatus mStatus;
    private LeaseOrderPresenter mPresenter;
    /**
     * 1-based page number of the latest request. onLoadMore raises it before loading, and
     * resultError lowers it again when a later page fails.
     */
    private int mPageNo = 1;
    LeaseOrderAdapter mAdapter;
    /**
     * True once the adapter holds rows. With mPageNo at 1 it makes getOrderData skip the request,
     * so onRefresh and an empty search clear it first.
     */
    private boolean mHasData = false;
    /**
     * The row last clicked, with its position kept in mClickPosition. Dialog listeners and
     * onActivityResult read these when they run, not when the dialog was opened.
     */
    MultiItemBean<LeaseOrder> mClickItemBean;
    private ReturnDeviceDialog mReturnDialog;
    private LeaseChangeDeviceDialog mChangeDialog;
    /**
     * Address id of the order whose address is being changed; it stays -1 until the first
     * change-address click.
     */
    private int mCurAddressId = -1;
    private int mClickPosition;
    private Coupon mCoupon;
    private RenewOrderDialog mRenewDialog;
    MyHandler mHandler;
    /**
     * Search term that onRefresh and onLoadMore reuse while mIsSearch is true.
     */
    private String mSearchStr = "";
    private boolean mIsSearch = false;
    /**
     * Cancel reasons, fetched from the server on the first cancel click and then cached. It stays
     * null after a failed fetch, so the next click tries again.
     */
    private List<Deploy> mCancelTypes;

    /**
     * Returns this so the call can be chained after construction; it must run before the
     * fragment's view is created.
     */
    public LeaseOrderFragment setOrderStatus(OrderStatus status) {
        mStatus = status;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_lease_order, container,
                false);
        mPresenter = LeaseOrderPresenter.newInstance();
        initView();
        initRecycler();
        // Starts the first load of page 1 at once; the result arrives in resultSucceed or
        // resultError.
        onRefresh();
        return mBinding.getRoot();
    }

    private void initView() {

        mBinding.refreshLay.setOnRefreshListener(this);

        // The loading view stays visible until a result callback hides it.
        mBinding.emptyView.showLoading();

        mHandler = new MyHandler(this);

        // Only a fragment whose status value is 3 subscribes to PayResultEvent, so onMessageEvent
        // runs only on that tab; onDestroy unregisters it.
        if (mStatus.getValue() == 3) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    private void initRecycler() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        MyDividerItem itemDecoration = new MyDividerItem(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.recycler_item_divider_transparent_space));
        mBinding.recyclerView.addItemDecoration(itemDecoration);
        // Starts empty; setLeaseData fills it when the first page arrives.
        mAdapter = new LeaseOrderAdapter(null);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Every child click first records the row and its position, which the branches below and
        // the later callbacks read.
        mAdapter.setOnItemChildClickListener((adapter, view, i) -> {
            mClickItemBean = mAdapter.getItem(i);
            mClickPosition = i;
            switch (view.getId()){
                case R.id.renew_tv:
                    showRenewDialog(mClickItemBean);
                    break;
                case R.id.cancel_order_tv:
                    showCancelDialog(mClickItemBean, i);
                    break;
                case R.id.change_address_tv:
                    // Each click seeds this from the clicked order's own address. Result 1021 then
                    // skips the update call when the chosen address has the same id.
                    mCurAddressId = mClickItemBean.getData().getAddressId();
                    // Request 1021 returns to onActivityResult, which updates the order's address
                    // by its order number.
                    startActivityForResult(new Intent(getActivity(), AddressListActivity.class)
                            .putExtra("is_from_select_address", true), 1021);
                    break;
                case R.id.sure_tv:
                case R.id.order_get_lay:
                    // Signing comes back as request 1020 and triggers a full refresh.
                    startActivityForResult(new Intent(getActivity(), SignForActivity.class)
                            .putExtra("orderId", mClickItemBean.getData().getOrderId()),1020);
                    break;
                case R.id.hasten_tv:
                    // Success only shows a toast; the list is not reloaded.
                    LeaseOperationPresenter.newInstance().hastenOrder(
                            mClickItemBean.getData().getOrderId(),
                            new OperationPresenterListener() {
                                @Override
                                public void operationSucceed() {
                                    ToastUtils.showShort("催货信息已发送");
                                }

                                @Override
                                public void operationFailed(int code, String msg) {
                                    ToastUtils.showShort(msg);
                                }
                            });

                    break;
                case R.id.pay_tv:
                    PayData payData = new PayData();
                    LeaseOrder order = mClickItemBean.getData();
                    // The amount is rental fee times duration, plus deposit, plus accessories. For
                    // example, fee 100 for 3 periods, deposit 500 and accessories 61 give 300 +
                    // 500 + 61 = 861.
                    double rentalTotal = order.getRentalFee() * order.getRetalDuration();
                    payData.setTotal(rentalTotal + order.getDepositFee()
                            + getAccessoriesPrice(order.getEquipmentPartsDeploy()));
                    payData.setUrl(RequestUrl.DeviceService.LEASE_ORDER);
                    Intent intent = new Intent(getActivity(), PayActivity.class);
                    // Direct pay carries the order's advance payment. On RESULT_OK, request 1023
                    // removes the paid row locally instead of reloading.
                    intent.putExtra("com.renromex.tutuba.extra.pay.data", payData)
                            .putExtra("is_direct_pay", true)
                            .putExtra("direct_pay_data", mClickItemBean.getData().getAdvancePayment());
                    startActivityForResult(intent, 1023);

                    break;
                case R.id.return_tv:
                    showReturnDialog(mClickItemBean.getData());
                    break;
                case R.id.send_item_lay:
                    Intent detailIntent = new Intent(getActivity(), LeaseOrderDetailActivity.class);
                    detailIntent.putExtra("lease_order_id", mClickItemBean.getData().getOrderId());

                    startActivityForResult(detailIntent, 1036);
                    break;
                case R.id.start_using_tv:
                    // The loading view stays up through the 4 second wait and is hidden by
                    // sureDeviceStatus or by a failure here.
                    mBinding.emptyView.showLoading();
                    LeaseOperationPresenter.newInstance().deviceUsingStatusChange(
                            mClickItemBean.getData().getDeviceId(),
                            "A",
                            new OperationPresenterListener() {
                                @Override
                                public void operationSucceed() {
                                    // confirm the device status after a delay
                                    Message message = mHandler.obtainMessage();
                                    message.obj = mClickItemBean.getData();
                                    message.what = 1;
                                    // The order is read at success time and carried in obj, so a
                                    // click on another row during the delay does not change which
                                    // device is checked.
                                    mHandler.sendMessageDelayed(message, 4000L);
                                }

                                @Override
                                public void operationFailed(int code, String msg) {
                                    mBinding.emptyView.hide();
                                    ToastUtils.showShort(msg);
                                }
                            });
                    break;
                case R.id.postpone_tv:
                    // The chosen coupon comes back under request 10065, and useCoupon applies it
                    // to the clicked row's device and order.
                    startActivityForResult(new Intent(requireContext(), ChooseCouponActivity.class)
                            .putExtra("coupon_is_postpone", true), 10065);

                    break;
                case R.id.change_device_tv:
                    showChangeDialog(mClickItemBean.getData());
                    break;
                default:
                    break;
            }
        });
        mBinding.recyclerView.setAdapter(mAdapter);
    }

    /**
     * Parses the order's accessory list from JSON and sums quantity times price; a null parse
     * result or an empty list gives 0. For example, parts of 2 x 15.5 and 1 x 30 give 31 + 30 =
     * 61.
     */
    private double getAccessoriesPrice(String parts) {
        List<EquipmentPart> partList = GsonUtils.getGson().fromJson(parts,
                new TypeToken<ArrayList<EquipmentPart>>(){}.getType());
        double total = 0;
        if (partList != null && !partList.isEmpty()){
            for (EquipmentPart part : partList){
                total += part.getQuantityOfAccessories() * part.getPrice();
            }
        }
        return total;
    }

    /**
     * The dialog and its listener are built once and reused, so the listener reads mClickItemBean
     * at confirm time rather than the lbean of the first call.
     */
    private void showRenewDialog(MultiItemBean<LeaseOrder> lbean) {
        if (mRenewDialog == null){
            mRenewDialog = new RenewOrderDialog(getActivity());
            mRenewDialog.setOnSureClickListener((deviceId, num) -> {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("deviceId", deviceId);
                dataMap.put("rentDuration", num);
                //调用支付接口
                PayData payData = new PayData();
                // The total is month price times the chosen count, converted with Integer.valueOf;
                // for example, month price 200 and num 3 give 600.
                payData.setTotal(mClickItemBean.getData().getMonthPrice() * Integer.valueOf(num));
                payData.setData(GsonUtils.getGson().toJson(dataMap));
                payData.setUrl(RequestUrl.DeviceService.LEASE_RENEW);
                Intent intent = new Intent(getActivity(), PayActivity.class);
                intent.putExtra("com.renromex.tutuba.extra.pay.data", payData).
                        putExtra("com.renromex.tutuba.extra.pay.event", PayEvent.RENEW_DEVICE);
                // On RESULT_OK, request 1025 refreshes the list.
                startActivityForResult(intent, 1025);
                if (mRenewDialog.isShowing()) mRenewDialog.dismiss();
            });
        }
        if (!getActivity().isFinishing() && !mRenewDialog.isShowing()){
            mRenewDialog.show();
            // The order is set after show on each call, so the reused dialog shows the clicked
            // order.
            mRenewDialog.setLeaseOrder(lbean.getData());
        }
    }

    /**
     * With no cached reasons, the method fetches them and returns. getCancelTypeData calls back in
     * here once they arrive, so only the first use waits one round trip before the dialog opens.
     */
    private void showCancelDialog(MultiItemBean<LeaseOrder> lbean, int position) {
        if (mCancelTypes == null){
            //请求服务端获取数据
            getCancelTypeData(lbean, position);
            return;
        }
        // A fresh dialog per call, bound to the cached reasons and to the position captured at
        // click time.
        CancelOrderDialog dialog = new CancelOrderDialog(getActivity(), mCancelTypes);
        dialog.setOnSureClickListener(reason -> {
            //执行取消操作
            LeaseOperationPresenter.newInstance().cancelOrder(lbean.getData().getOrderId(),
                    reason, new OperationPresenterListener() {
                @Override
                public void operationSucceed() {
                    ToastUtils.showShort("取消成功");
                    // Removes the row by the position captured when the dialog opened, without
                    // reloading.
                    mAdapter.remove(position);
                    if (mAdapter.getData().isEmpty()) mBinding.emptyView.showEmptyView("暂无租用设备", R.drawable.icon_lease_empty, null);
                }

                @Override
                public void operationFailed(int code, String msg) {
                    ToastUtils.showShort(msg);
                }
            });
        });
        if (!getActivity().isFinishing() && !dialog.isShowing()){
            dialog.show();
        }
    }

    /**
     * Shows loading over the list while the reasons load; both outcomes hide it.
     */
    private void getCancelTypeData(MultiItemBean<LeaseOrder> lbean, int position) {
        mBinding.emptyView.showLoading();
        CommonDeployParamsPresenter.newInstance().loadOrderCancelCauseType(
                new CommonDeployParamsPresenterCallback() {
                    @Override
                    public void succeed(ArrayList<Deploy> data) {
                        mBinding.emptyView.hide();
                        mCancelTypes = data;
                        showCancelDialog(lbean, position);
                    }

                    @Override
                    public void operationFailed(int code, String msg) {
                        mBinding.emptyView.hide();
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * A new dialog is built for each click and kept in mReturnDialog, because the 1014 address
     * result must reach the open dialog.
     */
    private void showReturnDialog(LeaseOrder order) {
        mReturnDialog = new ReturnDeviceDialog(getActivity(), order);
        mReturnDialog.setReturnCallback(new ReturnDeviceDialog.ReturnCallback() {
            @Override
            public void startReturn() {
                mBinding.emptyView.showLoading();
            }

            @Override
            public void changeAddress() {
                // A chosen address comes back as request 1014 and is passed to
                // mReturnDialog.setAddress.
                startActivityForResult(new Intent(getActivity(), AddressListActivity.class)
                        .putExtra("is_from_select_address", true), 1014);
            }

            @Override
            public void returnSucceed(ReturnResult result) {
                mBinding.emptyView.hide();
                if (mReturnDialog.isShowing()) mReturnDialog.dismiss();
                //提示支付
                if (result != null) {
                    // When payment is needed the list is not refreshed here. The refresh comes
                    // from onMessageEvent after a PayResultEvent with status 0, which only a
                    // registered fragment receives.
                    if (result.isNeedPay()) {
                        IWXAPI api = WxPayUtils.newInstance().getWXAPI(getActivity());
                        WxPayUtils.newInstance().createWxPayOrderSuccess(api, result.getPayParam());
                    } else {
                        ToastUtils.showShort("设备归还成功");
                        onRefresh();
                    }
                }

            }

            @Override
            public void returnFailed(int code, String msg) {
                mBinding.emptyView.hide();
                if (mReturnDialog.isShowing()) mReturnDialog.dismiss();
                ToastUtils.showShort(msg);
            }
        });
        if (!getActivity().isFinishing() && !mReturnDialog.isShowing()){
            mReturnDialog.show();
        }
    }

    public void showChangeDialog(LeaseOrder order) {
        if (mChangeDialog == null){
            mChangeDialog = new LeaseChangeDeviceDialog(getActivity());
            // Built once; the listener sends mClickItemBean's order as it stands when the user
            // confirms.
            mChangeDialog.setOnSureClickListener(deviceId -> {
                //执行更换设备操作
                LeaseOperationPresenter.newInstance().changeDevice(mClickItemBean.getData(), deviceId,
                        new OperationPresenterListener() {
                            @Override
                            public void operationSucceed() {
                                ToastUtils.showShort("更换设备请求已发送");
                            }

                            @Override
                            public void operationFailed(int code, String msg) {
                                ToastUtils.showShort(msg);
                            }
                        });
            });
        }
        if (!getActivity().isFinishing() && !mChangeDialog.isShowing()){
            mChangeDialog.show();
        }
    }

    /**
     * Requests page mPageNo of this tab's status with an empty search term. It does nothing when
     * page 1 is asked for while rows are already shown, so loads meant to replace data clear
     * mHasData first; later pages always go out.
     */
    public void getOrderData() {
        if (mHasData && mPageNo == 1) return;
        switch (mStatus) {
            case PAY:
                mPresenter.getWaitPayData(mPageNo, "", true, this);
                break;
            case SEND:
                mPresenter.getWaitSendData(mPageNo, "", true, this);
                break;
            case GET:
                mPresenter.getWaitGetdData(mPageNo, "", true, this);
                break;
            case BACK:
                mPresenter.getWaitBackData(mPageNo, "", true, this);
                break;
            case COMPLETE:
                mPresenter.getCompleteData(mPageNo, "", true, this);
                break;
            default:
                break;
        }
    }

    /**
     * An empty term goes back to the plain list. Paging is reset and the term stored whenever the
     * term changes. onRefresh and onLoadMore re-run the stored term through this method.
     */
    public void searchOrder(String term) {
        // The plain load runs before the search state is cleared. getOrderData does not read
        // mIsSearch, so this order does not change which request is sent.
        if (TextUtils.isEmpty(term)){
            mPageNo = 1;
            mHasData = false;
            getOrderData();
            mIsSearch = false;
            mSearchStr = "";
            return;
        }
        // The same term keeps mPageNo, so onLoadMore's increment fetches the next page; onRefresh
        // sets it to 1 before calling here.
        if (!term.equals(mSearchStr)) {
            mPageNo = 1;
            mSearchStr = term;
            mIsSearch = true;
        }
        switch (mStatus){
            case PAY:
                mPresenter.getWaitPayData(mPageNo, term, true, this);
                break;
            case SEND:
                mPresenter.getWaitSendData(mPageNo, term, true, this);
                break;
            case GET:
                mPresenter.getWaitGetdData(mPageNo, term, true, this);
                break;
            case BACK:
                mPresenter.getWaitBackData(mPageNo, term, true, this);
                break;
            case COMPLETE:
                mPresenter.getCompleteData(mPageNo, term, true, this);
                break;
            default:
                break;
        }
    }

    /**
     * Page 1 replaces the adapter's rows and later pages append; null counts as an empty page.
     */
    public void setLeaseData(List<MultiItemBean<LeaseOrder>> data) {
        if (data == null){
            data = new ArrayList<>();
        }
        if (mPageNo > 1){
            mAdapter.addData(data);
        }else {
            mAdapter.setNewData(data);
        }
        // mHasData follows the whole adapter, so an empty later page keeps it true.
        if (mAdapter.getData().isEmpty()){
            mHasData = false;
            mBinding.emptyView.showEmptyView("暂无租用设备", R.drawable.icon_lease_empty, null);
        }else {
            mHasData = true;
        }
        // A page shorter than 10 rows is taken as the last. loadMoreEnd gets true when the adapter
        // holds at most 10 items. For example, a first page of 4 rows passes true, while 3 more
        // rows after a full first page of 10 pass false.
        if (data.size() < 10){
            mAdapter.getLoadMoreModule().loadMoreEnd(mAdapter.getItemCount() <= 10);
        }else{
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Applies the coupon picked under request 10065 to the last clicked row. Code 0 means success
     * and reloads page 1; any other code shows the server message.
     */
    private void useCoupon() {
        mPresenter.usePostponeCoupon(mCoupon.getCouponId(), mClickItemBean.getData().getDeviceId(),
                mClickItemBean.getData().getOrderId(), new OkHttpCallBack() {
                    @Override
                    public void onSuccess(OkHttpResult result) {
                        if (result.code == 0){
                            ToastUtils.showShort("设备延期成功");
                            onRefresh();
                        }else{
                            ToastUtils.showShort(result.message);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtils.showShort(error);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayResultEvent event) {
        LogUtils.d("event.status = " + event.getStatus());
        if (event.getStatus() == 0){
            ToastUtils.showShort("设备归还成功");
            onRefresh();
        }
    }

    @Override
    public void resultSucceed(List<LeaseOrder> orders, List<MultiItemBean<LeaseOrder>> items, boolean hasConvert) {
        // The hasConvert flag is not used. The end of paging comes from the row count in
        // setLeaseData.
        if (mBinding.refreshLay.isRefreshing()) mBinding.refreshLay.setRefreshing(false);
        mBinding.emptyView.hide();
        switch (mStatus){
            case PAY:
                break;
            case SEND:
                break;
            case GET:
                break;
            case BACK:
                break;
            case COMPLETE:
                break;
            default:
                break;
        }
        setLeaseData(items);
    }

    @Override
    public void resultError(int code, String msg) {
        if (mBinding.refreshLay.isRefreshing()) mBinding.refreshLay.setRefreshing(false);
        mBinding.emptyView.hide();
        if (mPageNo > 1){
            mPageNo--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
        ToastUtils.showShort(msg);
    }

    @Override
    public void onRefresh() {
        // Resetting the page and mHasData first lets getOrderData pass its page-1 guard. An active
        // search is re-run with its stored term.
        mPageNo = 1;
        mHasData = false;
        if (mIsSearch){
            searchOrder(mSearchStr);
        }else {
            getOrderData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled pick, leaves the list untouched.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case 1021: //选择地址
                    if (data != null){
                        Address address = data.getParcelableExtra("selected_address");
                        if (address != null && mCurAddressId != address.getAddressId()){
                            // The update uses the clicked row's order number, not its order id.
                            mCurAddressId = address.getAddressId();
                            //修改地址操作
                            LeaseOperationPresenter.newInstance().updateOrderAddress(
                                    address, mClickItemBean.getData().getOrderNo(),
                                    new OperationPresenterListener() {
                                        @Override
                                        public void operationSucceed() {
                                            ToastUtils.showShort("收货地址修改成功");
                                        }

                                        @Override
                                        public void operationFailed(int code, String msg) {
                                            ToastUtils.showShort(msg);
                                        }
                                    });
                        }
                    }
                    break;
                case 1014: //归还
                    if (data != null){
                        Address address = data.getParcelableExtra("selected_address");
                        if (address != null){
                            // mReturnDialog is the dialog opened by the last return click.
                            mReturnDialog.setAddress(address);
                        }
                    }
                    break;
                case 1020://签收
                    onRefresh();
                    break;
                case 1023://支付成功后
                    // Removes the paid row at the stored position without a reload, and shows the
                    // empty view if it was the last row.
                    mAdapter.remove(mClickPosition);
                    if (mAdapter.getData().isEmpty()) mBinding.emptyView.showEmptyView("暂无租用设备", R.drawable.icon_lease_empty, null);
                    break;
                case 1025://续租成功
                case 1036:
                    onRefresh();
                    break;
                case 10065://设备延期
                    if (data != null){
                        // The coupon is stored before useCoupon reads it.
                        mCoupon = data.getParcelableExtra("coupon_data");
                        useCoupon();
                    }
                    break;
            }

        }
    }

    /**
     * Routes delayed messages back to the fragment passed to the constructor. Only what 1, posted
     * after a start-using request, is handled.
     */
    static class MyHandler extends WeakHandler<LeaseOrderFragment>{
        public MyHandler(LeaseOrderFragment anchor) {
            super(anchor);
        }

        @Override
        public void handle(LeaseOrderFragment anchor, Message message) {
            switch (message.what){
                case 1:
                    anchor.sureDeviceStatus((LeaseOrder) message.obj);
                    break;
            }
        }
    }

    /**
     * Second step of start-using: it asks the server for the device's status. Success reloads the
     * list, and failure only drops the loading view.
     */
    private void sureDeviceStatus(LeaseOrder order) {
        LeaseOperationPresenter.newInstance().sureDeviceUsingSatus(order.getDeviceId(),
                new OperationPresenterListener() {
            @Override
            public void operationSucceed() {
                mBinding.emptyView.hide();
                onRefresh();
            }

            @Override
            public void operationFailed(int code, String msg) {
                mBinding.emptyView.hide();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        mPageNo++;
        if (mIsSearch){
            searchOrder(mSearchStr);
        }else {
            getOrderData();
        }
    }
}
