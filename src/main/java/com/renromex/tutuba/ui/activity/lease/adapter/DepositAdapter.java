/*
 * Binds deposit records to rows showing order number, device count with a unit suffix, deposit fee
 * after a yuan sign, and time. Each value is shown as the getter returns it.
 */
package com.renromex.tutuba.ui.activity.lease.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Deposit;

import java.util.List;

/**
 * Implementing LoadMoreModule lets the screen using this adapter enable paging through
 * getLoadMoreModule.
 */
public class DepositAdapter extends BaseQuickAdapter<Deposit, BaseViewHolder> implements LoadMoreModule {
    public DepositAdapter(List<Deposit> data) {
        super(R.layout.item_deposit_view, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Deposit deposit) {
        baseViewHolder.setText(R.id.no_tv, "订单号: " + deposit.getOrderNo());
        baseViewHolder.setText(R.id.num_tv, deposit.getDeviceNumber() + "台");
        baseViewHolder.setText(R.id.fee_tv, "押金: ¥" + deposit.getDepositFee());
        baseViewHolder.setText(R.id.time_tv, deposit.getTime());
    }
}
