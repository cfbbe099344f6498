/*
 * Lists repair requests, showing the device label, start date and fault description, and colouring
 * a state label by the request's single-letter state. The repair-log button is registered for
 * child clicks and shows only for finished requests.
 */
package com.renromex.tutuba.ui.activity.lease.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.DeviceRepair;
import com.renromex.tutuba.utils.ColorUtils;

import java.util.List;

public class RepairDeviceAdapter extends BaseQuickAdapter<DeviceRepair, BaseViewHolder> implements LoadMoreModule {
    public RepairDeviceAdapter(int layoutResId, List<DeviceRepair> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.repair_log_tv);
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceRepair repair) {
        holder.setText(R.id.device_name_tv, repair.getDeviceMode() + (TextUtils.isEmpty(repair.getDeviceCode())?"":("("+repair.getDeviceCode()+")")));
        TextView textView = holder.getView(R.id.state_tv);
        // State "A" is the reported stage: red label, with the log button and repair details
        // hidden.
        if (TextUtils.equals("A", repair.getState())) {
            textView.setTextColor(ColorUtils.getColor(R.color.cfb4939));
            textView.setText("报修中");
            holder.getView(R.id.repair_log_tv).setVisibility(View.GONE);
            holder.getView(R.id.repair_lay).setVisibility(View.GONE);
        } else if (TextUtils.equals("X", repair.getState())) {
            textView.setTextColor(ColorUtils.getColor(R.color.c13c463));
            holder.setText(R.id.state_tv, "已完成");
            holder.getView(R.id.repair_log_tv).setVisibility(View.VISIBLE);
            holder.getView(R.id.repair_lay).setVisibility(View.VISIBLE);
            holder.setText(R.id.user_name_tv, "服务结束,服务人员: " + repair.getMendName()+"");
            holder.setText(R.id.phone_tv, "");
        } else if (TextUtils.equals("O", repair.getState())) {
            textView.setTextColor(ColorUtils.getColor(R.color.c1890ff));
            holder.setText(R.id.state_tv, "已派单");
            holder.getView(R.id.repair_log_tv).setVisibility(View.GONE);
            holder.getView(R.id.repair_lay).setVisibility(View.VISIBLE);
            holder.setText(R.id.user_name_tv, repair.getMendName() + "将为您上门处理,联系电话: ");
            holder.setText(R.id.phone_tv, repair.getMendMobile());
        }
        holder.setText(R.id.start_time_tv, "报修日期: " + repair.getMendDate());
        holder.setText(R.id.cause_tv, "故障描述: " + repair.getReportRemark());
    }
}
