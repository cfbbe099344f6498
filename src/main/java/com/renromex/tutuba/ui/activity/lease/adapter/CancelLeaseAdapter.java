/*
 * Shows cancelled lease orders. Each row has the device image, company, order number, device name,
 * order and cancel times, and rental length in months. The fee line lists the refunded rent and
 * deposit with their total when the pay state is "2", and otherwise says the order was not paid.
 */
package com.renromex.tutuba.ui.activity.lease.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.LeaseCancel;
import com.renromex.tutuba.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class CancelLeaseAdapter extends BaseQuickAdapter<LeaseCancel, BaseViewHolder> implements LoadMoreModule {
    public CancelLeaseAdapter(int layoutResId, List<LeaseCancel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LeaseCancel leaseCancel) {
        // devicePictureAddress holds a JSON array of image URLs, and only the first one is loaded.
        // An empty or unparsable-to-null value leaves the image cleared.
        Glide.with(getContext()).clear((ImageView) baseViewHolder.getView(R.id.image_iv));
        if (!TextUtils.isEmpty(leaseCancel.getDevicePictureAddress())) {
            List<String> stringList = GsonUtils.getGson().fromJson(leaseCancel.getDevicePictureAddress(), new TypeToken<ArrayList<String>>() {
            }.getType());
            if (stringList != null && !stringList.isEmpty()) {
                // Loads into the same ImageView that was cleared above, so a recycled row never
                // shows the previous order's picture.
                Glide.with(getContext()).load(stringList.get(0)).into((ImageView) baseViewHolder.getView(R.id.image_iv));
            }
        }
        baseViewHolder.setText(R.id.company_tv, leaseCancel.getCompanyName());
        baseViewHolder.setText(R.id.no_tv, "订单号: " + leaseCancel.getOrderNo());
        baseViewHolder.setText(R.id.name_tv, leaseCancel.getDeviceName());

        baseViewHolder.setText(R.id.start_time_tv, "下单时间: " + leaseCancel.getCreateTime());
        baseViewHolder.setText(R.id.cancel_time_tv, "取消时间: " + leaseCancel.getUpdateTime());
        // The duration value is shown as is, followed by the months label.
        baseViewHolder.setText(R.id.time_tv, "租用期: " + leaseCancel.getRetalDuration() + " 个月");
        // Only pay state "2" shows the refund breakdown; any other value, including null, shows
        // the unpaid text.
        if (TextUtils.equals("2", leaseCancel.getPayState())) {
            // The total is formatted to two decimals, so rent 300 and deposit 500 show "800.00".
            // String.format uses the default locale, which decides the decimal separator.
            baseViewHolder.setText(R.id.fee_tv, "已退还: 租金 " + leaseCancel.getRentalFee() + " 元,押金 " + leaseCancel.getDepositFee() + " 元\n合计: " + String.format("%.2f", leaseCancel.getRentalFee() + leaseCancel.getDepositFee()) + " 元");
        } else {
            baseViewHolder.setText(R.id.fee_tv, "订单未支付");
        }
    }
}
