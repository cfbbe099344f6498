/*
 * Binds the withdrawal history rows. View type 1 is a month header and type 2 a withdrawal record,
 * and each type maps to its own layout. These numbers must match the types the activity gives each
 * MultiItemBean. LoadMoreModule supplies the load-more footer that the activity drives.
 */
package com.renromex.tutuba.ui.activity.team;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.MultiItemBean;

import java.util.List;

public class ShopWithdrawDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemBean<ShopWithdrawDetailModel>,
        BaseViewHolder> implements LoadMoreModule {

    public ShopWithdrawDetailAdapter(List<MultiItemBean<ShopWithdrawDetailModel>> data) {
        super(data);
        addItemType(1, R.layout.item_shop_withdraw_detail_head);
        addItemType(2, R.layout.item_shop_withdraw_detail_content);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemBean<ShopWithdrawDetailModel> multiItemBean) {
        // Switches on the holder's view type. Both types read the same model: the header uses only
        // its time, the record only its detail.
        switch (holder.getItemViewType()) {
            case 1://标题头
                setTitleData(holder, multiItemBean.getData().getTime());
                break;
            case 2://列表项
                setContentData(holder, multiItemBean.getData().getShopWithdrawDetail());
                break;
        }
    }

    /**
     * 设置标题
     */
    private void setTitleData(BaseViewHolder holder, String time) {
        holder.setText(R.id.tv_time, time);
    }

    /**
     * 设置内容
     */
    @SuppressLint("SetTextI18n")
    private void setContentData(BaseViewHolder holder, ShopWithdrawDetail detail) {
        // The amount is shown with two decimals and a leading minus sign, as money paid out; the
        // balance has two decimals and no sign.
        holder.setText(R.id.tv_amount, String.format("金额：-¥%.2f", detail.getAmount()));//金额
        holder.setText(R.id.tv_balance_amount, String.format("余额：¥%.2f", detail.getBalanceAmount()));//余额
        holder.setText(R.id.tv_create_time, "提：" + detail.getCreateTime());//提现申请的时间
        // Pay states 0 and 1 have no arrival time yet and show a dash, 2 shows the payment time,
        // and 3 shows the failure icon with a dash. Both views are set in each of these branches
        // because holders are reused across rows.
        switch (detail.getPayState()) {
            case 0:
            case 1:
                holder.setVisible(R.id.iv_pay_fail, false);
                holder.setText(R.id.tv_pay_success_time, "到：--");
                break;
            case 2://打款成功
                holder.setVisible(R.id.iv_pay_fail, false);
                holder.setText(R.id.tv_pay_success_time, "到：" + detail.getPaySuccessTime());//打款成功的时间
                break;
            case 3://打款失败
                holder.setVisible(R.id.iv_pay_fail, true);
                holder.setText(R.id.tv_pay_success_time, "到：--");
                break;
        }
    }
}
