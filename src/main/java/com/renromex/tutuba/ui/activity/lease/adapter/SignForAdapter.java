/*
 * Binds lease orders that await sign-off into list rows, showing the device label, order date and
 * equipment state. It registers the sign and change-device buttons as child click targets for the
 * hosting screen, and hides the change-device button only for orders whose state string is "6".
 */
package com.renromex.tutuba.ui.activity.lease.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.LeaseOrder;

import java.util.List;

public class SignForAdapter extends BaseQuickAdapter<LeaseOrder, BaseViewHolder> implements LoadMoreModule {

    public SignForAdapter(int layoutId, List<LeaseOrder> data) {
        super(layoutId, data);
        addChildClickViewIds(R.id.sign_tv, R.id.change_device_tv);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LeaseOrder model) {
        holder.setText(R.id.device_name_tv, model.getDeviceMode() + (TextUtils.isEmpty(model.getDeviceCode()) ? "" : "(" + model.getDeviceCode() + ")"));
        holder.setText(R.id.start_time_tv, ("下单日期: " + model.getCreateTime()));
        // The summary joins name and mode with no separator, then adds the equipment state in
        // parentheses.
        holder.setText(R.id.surplus_time_tv, (model.getDeviceName() + model.getDeviceMode() + "(" + model.getEquipmentState() + ")"));
        holder.setText(R.id.state_tv, model.getEquipmentState());
        // Both branches set visibility, so a recycled row never carries over the previous order's
        // button state.
        if ("6".equals(model.getState())) {
            holder.getView(R.id.change_device_tv).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.change_device_tv).setVisibility(View.VISIBLE);
        }
    }

}
