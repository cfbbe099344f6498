/*
 * Renders the rows built by PartnerWithdrawLogActivity in two layouts chosen by item type: type 1
 * shows a month's year-month and total withdrawn, type 2 shows one withdrawal's time and amount,
 * coloured by its state.
 */
package com.renromex.tutuba.ui.activity.partner;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.MultiItemBean;
import com.renromex.tutuba.model.PartnerWithdrawLog;
import com.renromex.tutuba.model.PartnerWithdrawModel;
import com.renromex.tutuba.model.PartnerWithdrawMonth;

import java.util.List;

public class PartnerWithdrawLogAdapter extends BaseMultiItemQuickAdapter<MultiItemBean<PartnerWithdrawModel>, BaseViewHolder> implements LoadMoreModule {

    public PartnerWithdrawLogAdapter(List<MultiItemBean<PartnerWithdrawModel>> data) {
        super(data);
        // 1: month title row, 2: withdraw entry row
        addItemType(1, R.layout.item_partner_withdraw_title_view);
        addItemType(2, R.layout.item_partner_withdraw_view);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MultiItemBean<PartnerWithdrawModel> item) {
        int viewType = holder.getItemViewType();
        // Only types 1 and 2 are registered, so any other type binds nothing.
        switch (viewType) {
            case 2:
                setContentData(holder, item.getData().getContent());
                break;

            case 1:
                setTitleData(holder, item.getData().getTitle());
                break;
        }
    }

    private void setTitleData(BaseViewHolder holder, PartnerWithdrawMonth data) {
        holder.setText(R.id.date_tv, data.getYearMonth());
        // Month total to two decimals, e.g. 150 prints as "提现¥ 150.00".
        holder.setText(R.id.withdraw_value_tv, String.format("提现¥ %.2f", data.getAmount()));
    }

    private void setContentData(BaseViewHolder holder, PartnerWithdrawLog data) {
        holder.setText(R.id.item_time, data.getCreateDate());
        holder.setText(R.id.cash_value_tv, String.format("%.2f 元", data.getWithdrawFree()));
        // State "2" shows the amount in black; every other state, including null, shows it in
        // light green.
        if (TextUtils.equals("2", data.getState())) {
            ((TextView) holder.getView(R.id.cash_value_tv)).setTextColor(getContext().getResources().getColor(R.color.black));
        } else {
            ((TextView) holder.getView(R.id.cash_value_tv)).setTextColor(getContext().getResources().getColor(R.color.bg_green_light));
        }
    }

}
