/*
 * Renders the flattened income list with two row layouts, month titles and records, each tied to
 * its item type in the constructor. convert dispatches on the holder's view type. Title rows read
 * the month from the model, and record rows read its ShopIncomeDetail.
 */
package com.renromex.tutuba.ui.activity.team;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.MultiItemBean;

import java.util.List;

public class ShopIncomeDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemBean<ShopIncomeDetailModel>, BaseViewHolder> implements LoadMoreModule {

    public static final int TYPE_TITLE = 1;
    public static final int TYPE_CONTENT = 2;

    public ShopIncomeDetailAdapter(List<MultiItemBean<ShopIncomeDetailModel>> data) {
        super(data);
        addItemType(TYPE_TITLE, R.layout.item_shop_income_detail_head);
        addItemType(TYPE_CONTENT, R.layout.item_shop_income_detail_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemBean<ShopIncomeDetailModel> item) {
        // Any view type other than the two registered ones binds nothing.
        switch (helper.getItemViewType()) {
            case TYPE_TITLE:
                setTitleData(helper, item.getData().getTime());
                break;
            case TYPE_CONTENT:
                setContentData(helper, item.getData().getShopIncomeDetail());
                break;
        }
    }

    /**
     * 设置item 标题数据
     */
    private void setTitleData(BaseViewHolder helper, String time){
        helper.setText(R.id.tv_time, time);
    }

    /**
     * 设置用户数据
     */
    private void setContentData(BaseViewHolder helper, ShopIncomeDetail detail){
        helper.setText(R.id.tv_user_name, detail.getUserName());
        // Type 0 is shown as a paid amount, and any other integer as a refund with a minus sign.
        // The amount string is parsed as a Float and shown with two decimals, so "12.5" becomes
        // "金额：¥12.50".
        if (Integer.parseInt(detail.getType()) == 0){
            helper.setText(R.id.tv_amount, String.format("金额：¥%.2f", Float.valueOf(detail.getAmount())));
        } else {
            helper.setText(R.id.tv_amount,  String.format("退款：-¥%.2f", Float.valueOf(detail.getAmount())));
        }

        helper.setText(R.id.tv_order_no, "订单号：" + detail.getOrderNo());
        helper.setText(R.id.tv_order_time, detail.getCreateTime());
    }
}
