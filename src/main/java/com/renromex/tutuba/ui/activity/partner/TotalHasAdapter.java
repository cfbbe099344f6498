/*
 * Binds DeviceNumberVo records to list rows from the given layout, showing user name, a count with
 * a 台次 suffix, creation time and an amount; LoadMoreModule adds the paging footer.
 */
package com.renromex.tutuba.ui.activity.partner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.DeviceNumberVo;

import java.util.List;

public class TotalHasAdapter extends BaseQuickAdapter<DeviceNumberVo, BaseViewHolder> implements LoadMoreModule {

    public TotalHasAdapter(int layoutResId, @Nullable List<DeviceNumberVo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DeviceNumberVo item) {
        holder.setText(R.id.partner_title, item.getUserName());
        holder.setText(R.id.cash_value_tv, String.format("%s  台次", item.getNumber()));
        holder.setText(R.id.item_time, item.getCreateTime());
        // Amount rounded to two decimals, e.g. 7.5 shows as "7.50  元".
        holder.setText(R.id.income_value_tv, String.format("%.2f  元", item.getAmount()));
    }
}
