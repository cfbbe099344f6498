/*
 * Binds returned-lease records into a list row that has two alternative layouts, chosen by one
 * adapter-wide flag rather than per item. When setPay(true) has been called it shows the payment
 * layout (pay_lay); otherwise it shows the summary layout (no_pay_lay). Both binders read the
 * device picture field as a JSON array of URLs and load only its first entry. They also build the
 * same device label and format money to two decimals. Taps on the pay button are registered as
 * child clicks, so the hosting screen must set an item-child click listener to react to them.
 */
package com.renromex.tutuba.ui.activity.lease.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.LeaseReturn;
import com.renromex.tutuba.model.RentTime;
import com.renromex.tutuba.ui.activity.lease.ReturnedTimeUtils;
import com.renromex.tutuba.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ReturnedAdapter extends BaseQuickAdapter<LeaseReturn, BaseViewHolder> implements LoadMoreModule {

    /**
     * Applies to every row, and setting it does not notify the adapter, so rows already bound only
     * switch layout once they are rebound.
     */
    private boolean isPay = false;

    public ReturnedAdapter(int layoutId, List<LeaseReturn> data) {
        super(layoutId, data);
        // Registers pay_tv so its taps are delivered to the adapter's item-child click listener.
        addChildClickViewIds(R.id.pay_tv);
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }

    @Override
    protected void convert(BaseViewHolder holder, LeaseReturn model) {
        // Both layouts sit in the same row view, so the unused one is hidden explicitly on each
        // bind; otherwise a recycled view would keep whichever visibility it had last.
        if (isPay) {
            holder.getView(R.id.no_pay_lay).setVisibility(View.GONE);
            holder.getView(R.id.pay_lay).setVisibility(View.VISIBLE);
            setPayData(holder, model);
        } else {
            holder.getView(R.id.pay_lay).setVisibility(View.GONE);
            holder.getView(R.id.no_pay_lay).setVisibility(View.VISIBLE);
            setNoPayData(holder, model);
        }
    }

    private void setNoPayData(BaseViewHolder holder, LeaseReturn model) {
        //设备图片
        if (!TextUtils.isEmpty(model.getDevicePictureAddress())) {
            Type collectionType = new TypeToken<ArrayList<String>>() {
            }.getType();
            List<String> imageUrlList = GsonUtils.getGson().fromJson(model.getDevicePictureAddress(), collectionType);
            // Gson returns null for a JSON null literal, hence the null check; only the first URL
            // is shown, and an empty array skips loading.
            if (imageUrlList != null && !imageUrlList.isEmpty()) {
                Glide.with(getContext()).load(imageUrlList.get(0)).into((ImageView) holder.getView(R.id.img));
            }
        }
        // For example, mode X1 with code 007 gives "设备: X1(007)", and an empty code drops the
        // parentheses.
        holder.setText(R.id.device_tv, ("设备: " + model.getDeviceMode() + (TextUtils.isEmpty(model.getDeviceCode()) ? "" : "(" + model.getDeviceCode() + ")")));
        //状态
        holder.setText(R.id.state_tv, model.getEnableName());
        //设备名称
        holder.setText(R.id.name_tv, model.getDeviceName());
        //归还日期
        holder.setText(R.id.time_tv, ("归还日期: " + model.getReturnDate()));
        //租用时长
        RentTime leaseTimeMap = model.getRentTime();
        // When there is no rent time the duration text is not set.
        if (leaseTimeMap != null) {
            String leaseTime = ReturnedTimeUtils.getLeaseTime(leaseTimeMap.getYears(), leaseTimeMap.getMonths(), leaseTimeMap.getDays());
            holder.setText(R.id.duration_tv, ("租用时长: " + leaseTime));
        }
        // Only the completed state (已完成) shows the settled refund, which is the deposit minus the
        // deduction: a deposit of 200.00 with 50.00 deducted shows "退还押金: 150.00 元". The damage
        // line appears only when the deduction is above zero.
        if ("已完成".equals(model.getEnableName().trim())) {
            holder.setText(R.id.deposit_tv, String.format("退还押金: %.2f 元", model.getDepositPrice() - model.getDeductionDeposit()));
            holder.setText(R.id.price_tv, String.format("租费: %.2f 元", model.getActualFee()));
            if (model.getDeductionDeposit() > 0) {
                holder.getView(R.id.deduct_tv).setVisibility(View.VISIBLE);
                holder.setText(R.id.deduct_tv, String.format("设备损坏扣除 %.2f 元押金", model.getDeductionDeposit()));
            } else {
                holder.getView(R.id.deduct_tv).setVisibility(View.GONE);
            }
        } else {
            // Outside the completed state no deduction is shown, so the deduction line is hidden
            // and the full deposit is used for the expected refund text.
            holder.getView(R.id.deduct_tv).setVisibility(View.GONE);
            holder.setText(R.id.deposit_tv, String.format("租费: %.2f 元", model.getActualFee()));
            holder.setText(R.id.price_tv, String.format("预计退还押金: %.2f 元", model.getDepositPrice()));
        }
    }

    private void setPayData(BaseViewHolder holder, LeaseReturn model) {
        //设备图片
        if (!TextUtils.isEmpty(model.getDevicePictureAddress())) {
            Type collectionType = new TypeToken<ArrayList<String>>() {
            }.getType();
            List<String> imageUrlList = GsonUtils.getGson().fromJson(model.getDevicePictureAddress(), collectionType);
            if (imageUrlList != null && !imageUrlList.isEmpty()) {
                Glide.with(getContext()).load(imageUrlList.get(0)).into((ImageView) holder.getView(R.id.pay_iv));
            }
        }
        holder.setText(R.id.pay_device_tv, ("设备: " + model.getDeviceMode() + (TextUtils.isEmpty(model.getDeviceCode()) ? "" : "(" + model.getDeviceCode() + ")")));
        //设备名称
        holder.setText(R.id.pay_name_tv, model.getDeviceName());
        //归还日期
        holder.setText(R.id.pay_time_tv, ("归还日期: " + model.getReturnDate()));
        //租用时长
        RentTime leaseTimeMap = model.getRentTime();
        // The order number line is hidden when the record has none and shown with the "订单号: "
        // prefix otherwise.
        if (TextUtils.isEmpty(model.getOrderNo())) {
            holder.getView(R.id.pay_order_no_tv).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.pay_order_no_tv).setVisibility(View.VISIBLE);
            holder.setText(R.id.pay_order_no_tv, ("订单号: " + model.getOrderNo()));
        }
        if (leaseTimeMap != null) {
            String leaseTime = ReturnedTimeUtils.getLeaseTime(leaseTimeMap.getYears(), leaseTimeMap.getMonths(), leaseTimeMap.getDays());
            holder.setText(R.id.pay_duration_tv, ("租用时长: " + leaseTime));
        }
        holder.setText(R.id.pay_price_tv, String.format("租费: %.2f 元", model.getActualFee()));
        // The button amount comes from the amount due, which is separate from the actual fee shown
        // above it; for example, 12.5 renders as "缴费 12.50 元".
        holder.setText(R.id.pay_tv, String.format("缴费 %.2f 元", model.getAmountDue()));
    }

}
