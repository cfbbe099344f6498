/*
 * Binds PartnerDivide records to rows of a list that supports load-more paging, showing user name,
 * device code, creation date and a quota with a yuan unit.
 */
package com.renromex.tutuba.ui.activity.partner;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.PartnerDivide;

import java.util.List;

public class PartnerEarningsLogAdapter extends BaseQuickAdapter<PartnerDivide, BaseViewHolder>
        implements LoadMoreModule {

    public PartnerEarningsLogAdapter(int layoutResId, @Nullable List<PartnerDivide> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PartnerDivide item) {
        holder.setText(R.id.name,item.getUseUserName());
        // The count cell shows 1 for every record, whatever the record holds.
        holder.setText(R.id.amount,String.format("%d  台次",1));
        holder.setText(R.id.device_number,String.format("设备编号: %s",item.getDeviceCode()));
        holder.setText(R.id.time,item.getCreateDate());
        // %.2f rounds to two decimal places, e.g. a quota of 3.456 shows as "3.46  元".
        holder.setText(R.id.money,String.format("%.2f  元",item.getQuota()));
    }
}
