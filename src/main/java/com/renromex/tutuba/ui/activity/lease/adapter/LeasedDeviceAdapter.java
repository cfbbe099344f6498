/*
 * Binds leased devices into a caller-supplied layout and registers the action buttons whose taps
 * go to the adapter's child-click listener. Each row shows the order number, device label, start
 * date and equipment state, then picks buttons and timing text from the remaining days and order
 * state.
 */
package com.renromex.tutuba.ui.activity.lease.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.LeaseOrder;

import java.util.List;

public class LeasedDeviceAdapter extends BaseQuickAdapter<LeaseOrder, BaseViewHolder> implements LoadMoreModule {
    public LeasedDeviceAdapter(int layoutResId, List<LeaseOrder> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.start_using_tv, R.id.repairs_tv, R.id.renew_tv, R.id.return_tv, R.id.call_tv, R.id.postpone_tv);
    }

    @Override
    protected void convert(BaseViewHolder holder, LeaseOrder leaseOrder) {
        holder.setText(R.id.order_code_tv, leaseOrder.getOrderNo());
        holder.setText(R.id.device_name_tv, "设备: " + leaseOrder.getDeviceMode() + (TextUtils.isEmpty(leaseOrder.getDeviceCode()) ? "" : ("(" + leaseOrder.getDeviceCode() + ")")));
        holder.setText(R.id.start_time_tv, "起租日期: " + leaseOrder.getLeaseBeginTime());
        holder.setText(R.id.state_tv, leaseOrder.getEquipmentState());
        // Negative remaining time means the lease has run out: the start-using button hides, the
        // status label shows and the end date replaces the day count.
        if (leaseOrder.getRemainingTime() < 0) {
            holder.getView(R.id.start_using_tv).setVisibility(View.GONE);
            holder.getView(R.id.order_status_tv).setVisibility(View.VISIBLE);
            holder.setText(R.id.surplus_time_tv, "结束日期: " + leaseOrder.getLeaseEndTime());
        } else {
            holder.getView(R.id.order_status_tv).setVisibility(View.GONE);
            holder.getView(R.id.start_using_tv).setVisibility(View.VISIBLE);
            holder.setText(R.id.surplus_time_tv, String.format("剩余时间: %d 天", leaseOrder.getRemainingTime()));
        }

        // State "4" hides the whole button bar and skips the postpone check; otherwise postpone
        // shows only when renewalCoupon is 1.
        if ("4".equals(leaseOrder.getState())) {
            holder.getView(R.id.order_status_tv).setVisibility(View.GONE);
            holder.getView(R.id.bot_but_lay).setVisibility(View.GONE);
        } else {
            if (leaseOrder.getRenewalCoupon() == 1) {
                holder.getView(R.id.postpone_tv).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.postpone_tv).setVisibility(View.GONE);
            }
            holder.getView(R.id.bot_but_lay).setVisibility(View.VISIBLE);
        }
    }
}
