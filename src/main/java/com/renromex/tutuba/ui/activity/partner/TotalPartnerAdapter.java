/*
 * Binds each PartnerUserBuyVo to one row, and implementing LoadMoreModule gives the adapter the
 * load-more module that TotalPartnerFragment drives.
 */
package com.renromex.tutuba.ui.activity.partner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.PartnerUserBuyVo;

import java.util.List;

public class TotalPartnerAdapter extends BaseQuickAdapter<PartnerUserBuyVo, BaseViewHolder> implements LoadMoreModule {
    public TotalPartnerAdapter(int layoutResId, List<PartnerUserBuyVo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PartnerUserBuyVo item) {
        // Uses the default locale, with two decimals, so a fee of 8.0 shows as 8.00 before the
        // unit.
        holder.setText(R.id.cost_tv, String.format("%.2f  元", item.getFee()));
        holder.setText(R.id.total_work_time_tv, String.format("%s  台次", item.getBuyNumber()));
        holder.setText(R.id.begin_time_tv, item.getCreateDate());
    }
}
