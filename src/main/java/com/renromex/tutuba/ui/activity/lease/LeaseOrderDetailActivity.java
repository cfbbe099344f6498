/*
 * Shows one lease order, loaded by its id, and lets the user cancel it. onCreate reads the order
 * id from the intent and calls getDetail. getDetail parses the response into a LeaseOrder and
 * hands it to setOrderData, which stores it in mOrder and fills the views. The cancel button does
 * nothing until mOrder is set. showCancelDialog needs the cause list, so on first use it loads the
 * list through getCancelTypeData, which calls showCancelDialog again once the list arrives. A
 * confirmed cancel reports RESULT_OK to the caller and closes the screen.
 */
package com.renromex.tutuba.ui.activity.lease;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ActivityLeaseOrderDetailBinding;
import com.renromex.tutuba.model.Deploy;
import com.renromex.tutuba.model.LeaseOrder;
import com.renromex.tutuba.okhttp.OkHttpManager;
import com.renromex.tutuba.okhttp.request.RequestUrl;
import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.renromex.tutuba.ui.actionbar.Action;
import com.renromex.tutuba.ui.actionbar.ActionItem;
import com.renromex.tutuba.ui.activity.common.CommonDeployParamsPresenter;
import com.renromex.tutuba.ui.activity.common.CommonDeployParamsPresenterCallback;
import com.renromex.tutuba.ui.activity.lease.presenter.LeaseOperationPresenter;
import com.renromex.tutuba.ui.activity.lease.presenter.OperationPresenterListener;
import com.renromex.tutuba.ui.dialog.CancelOrderDialog;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaseOrderDetailActivity extends AppCompatActivity {

    /**
     * Set only by setOrderData after a successful detail load; it stays null until then, so a
     * cancel tap before the load finishes does nothing.
     */
    private LeaseOrder mOrder;
    private ActivityLeaseOrderDetailBinding mBinding;
    /**
     * Becomes -1 when the launching intent has no "lease_order_id", and that value is still sent
     * as the orderId query parameter.
     */
    private long mOrderId;
    /**
     * 取消原因
     */
    private List<Deploy> mCancelTypes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_lease_order_detail);
        mBinding.actionBar.setActionBarTitle("订单详情");
        mBinding.actionBar.setActionBarTitleColor(R.color.black);
        mBinding.actionBar.setActionBarBackgroundResource(R.color.white);
        mBinding.actionBar.setHomeAction(new ActionItem(Action.ActionMode.Image, R.drawable.action_back_black_selector, v -> finish()));
        mOrderId = getIntent().getLongExtra("lease_order_id", -1L);
        getDetail();
        initLis();
    }

    private void initLis() {
        mBinding.cancelBtn.setOnClickListener(v -> {
            if (mOrder == null) {
                return;
            }
            showCancelDialog(mOrder);
        });
    }

    /**
     * Shows the loading view while the causes are fetched. On success it caches them and calls
     * showCancelDialog again with the same order, which now passes the null check; on failure it
     * only shows a toast and caches nothing.
     */
    private void getCancelTypeData(LeaseOrder order) {
        mBinding.emptyView.showLoading();
        CommonDeployParamsPresenter.newInstance().loadOrderCancelCauseType(new CommonDeployParamsPresenterCallback() {
            @Override
            public void succeed(ArrayList<Deploy> data) {
                mBinding.emptyView.hide();
                mCancelTypes = data;
                showCancelDialog(order);
            }

            @Override
            public void operationFailed(int code, String msg) {
                mBinding.emptyView.hide();
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Only a null list triggers a load; a non-null but empty list still opens the dialog.
     */
    private void showCancelDialog(LeaseOrder order) {
        if (mCancelTypes == null) {
            getCancelTypeData(order);
            return;
        }
        CancelOrderDialog orderDialog = new CancelOrderDialog(this, mCancelTypes);
        orderDialog.setOnSureClickListener((cause) -> {
            // On success, finishing with RESULT_OK lets the calling screen know the order changed;
            // on failure only the message is shown and the screen stays open.
            LeaseOperationPresenter.newInstance().cancelOrder(order.getOrderId(), cause, new OperationPresenterListener() {
                @Override
                public void operationSucceed() {
                    ToastUtils.showShort("取消成功");
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void operationFailed(int code, String msg) {
                    ToastUtils.showShort(msg);
                }
            });
        });
        // The cause list can arrive after the user has started leaving the screen, so the dialog
        // is not shown on a finishing activity or shown twice.
        if (!isFinishing() && !orderDialog.isShowing()) {
            orderDialog.show();
        }
    }

    private void getDetail() {
        mBinding.emptyView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("orderId", String.valueOf(mOrderId));
        OkHttpManager.startGet(RequestUrl.DeviceService.LEASE_ORDER_DETAIL, map, new OkHttpCallBack() {
            @Override
            public void onSuccess(OkHttpResult result) {
                mBinding.emptyView.hide();
                // Code 0 marks success; any other code shows the server message and leaves the
                // views unfilled.
                if (result.code == 0) {
                    LeaseOrder order = GsonUtils.GsonToBean(result.body, LeaseOrder.class);
                    setOrderData(order);
                } else {
                    ToastUtils.showShort(result.message);
                }
            }

            @Override
            public void onError(String msg) {
                mBinding.emptyView.hide();
                ToastUtils.showShort(msg);
            }
        });
    }

    private void setOrderData(LeaseOrder order) {
        if (order == null) {
            return;
        }
        this.mOrder = order;
        if (!TextUtils.isEmpty(order.getDevicePicture())) {
            // The picture field holds a JSON array of URLs, and only the first URL is loaded into
            // the image view; an empty array leaves the image unset.
            List<String> images = GsonUtils.getGson().fromJson(order.getDevicePicture(), new TypeToken<ArrayList<String>>() {
            }.getType());
            if (images != null && !images.isEmpty()) {
                Glide.with(this).load(images.get(0)).into(mBinding.iv);
            }
        }
        mBinding.nameTv.setText(order.getDeviceName());
        mBinding.numTv.setText("x" + order.getDeviceNumber());
        mBinding.noTv.setText("订单编号: " + order.getOrderNo());
        mBinding.priceTv.setText("租金费用: " + order.getRentalFee() + " 元");
        mBinding.timeTv.setText("下单时间: " + order.getCreateTime());
        mBinding.depositTv.setText("押金费用: " + order.getDepositFee() + " 元");

        mBinding.botNumTv.setText(String.format("共 %d 件", order.getDeviceNumber()));
        // The total is rent times duration plus deposit; for example, a fee of 20.0 over 3 periods
        // with a 100.0 deposit gives "160.00 元".
        mBinding.totalPriceTv.setText(String.format("%.2f 元", order.getRentalFee() * order.getRetalDuration() + order.getDepositFee()));
    }
}
