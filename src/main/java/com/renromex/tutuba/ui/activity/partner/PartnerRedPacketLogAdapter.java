/*
 * Binds red-packet log records to list rows built from the layout passed in, showing type name,
 * creation date and divide fee; implementing LoadMoreModule gives the adapter a load-more footer
 * for paging.
 */
package com.renromex.tutuba.ui.activity.partner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.RedPacketLog;

import java.util.List;

public class PartnerRedPacketLogAdapter extends BaseQuickAdapter<RedPacketLog, BaseViewHolder> implements LoadMoreModule {

    public PartnerRedPacketLogAdapter(int layoutResId, @Nullable List<RedPacketLog> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RedPacketLog item) {
        holder.setText(R.id.title, item.getTypeName());
        holder.setText(R.id.item_time, item.getCreateDate());
        // Two decimals with rounding, so a fee of 3.456 shows as "3.46  元".
        holder.setText(R.id.income_value_tv, String.format("%.2f  元", item.getDivideFee()));
    }

}
