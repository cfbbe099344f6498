/*
 * Shows returned deposits. Each row has the order number, device count, refunded amount and return
 * time, plus a nested list of deduction entries built by addDeductionView. The nested layout is
 * emptied on every bind and hidden when the deduction list is null or empty. An entry gets its own
 * inflated view when it has a deduction cause or a damaged-parts JSON. The damaged parts are
 * parsed into Accessories: their names are joined into one line and their prices summed into the
 * deducted amount.
 */
package com.renromex.tutuba.ui.activity.lease.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Accessories;
import com.renromex.tutuba.model.DeductionDetailEntity;
import com.renromex.tutuba.model.Deposit;
import com.renromex.tutuba.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class DepositReturnedAdapter extends BaseQuickAdapter<Deposit, BaseViewHolder> implements LoadMoreModule {
    public DepositReturnedAdapter(List<Deposit> data) {
        super(R.layout.item_deposit_returned_view, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Deposit deposit) {
        baseViewHolder.setText(R.id.no_tv, "订单号: " + deposit.getOrderNo());
        baseViewHolder.setText(R.id.num_tv, deposit.getDeviceNumber() + "台");
        baseViewHolder.setText(R.id.return_deposit_tv, "退还押金: ¥" + deposit.getReturnFee());
        baseViewHolder.setText(R.id.time_tv, deposit.getReturnTime());
        LinearLayout deviceLay = baseViewHolder.getView(R.id.device_lay);
        // Cleared on every bind because the holder may be recycled from a row that had deductions.
        deviceLay.removeAllViews();
        if (deposit.getDeductionDetail() == null || deposit.getDeductionDetail().isEmpty()) {
            deviceLay.setVisibility(View.GONE);
        } else {
            deviceLay.setVisibility(View.VISIBLE);
            addDeductionView(deposit.getDeductionDetail(), deviceLay);
        }
    }

    /**
     * 显示扣除的款项
     */
    private void addDeductionView(List<DeductionDetailEntity> list, LinearLayout viewGroup) {
        TextView deductedTv;
        TextView causeTv;
        TextView badTv;
        for (DeductionDetailEntity deductionDetailEntity : list) {
            //两者 (是否 为空) 都是 true 才返回
            if (null != deductionDetailEntity && TextUtils.isEmpty(deductionDetailEntity.getDeductionCause()) && TextUtils.isEmpty(deductionDetailEntity.getReason()) //当扣除原因和损坏项都为空时 过滤
                    || null == deductionDetailEntity) {
                continue;
            }
            // Inflated with no parent and added to viewGroup at the end of each iteration.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_deposit_returned_deducted_view, null);
            deductedTv = view.findViewById(R.id.deducted_tv);
            causeTv = view.findViewById(R.id.cause_tv);
            badTv = view.findViewById(R.id.bad_tv);

            //扣除原因不一定有，没有则隐藏布局
            if (TextUtils.isEmpty(deductionDetailEntity.getDeductionCause())) {
                causeTv.setVisibility(View.GONE);
            } else {
                causeTv.setVisibility(View.VISIBLE);
                causeTv.setText("扣除原因: " + deductionDetailEntity.getDeductionCause());
            }

            // deductedTv is set only on a successful parse. When reason is empty or malformed, it
            // keeps the text from the layout.
            if (!TextUtils.isEmpty(deductionDetailEntity.getReason())) {
                badTv.setVisibility(View.VISIBLE);
                try {
                    StringBuilder sb = new StringBuilder("损坏项: ");
                    List<Accessories> accessoriesList = GsonUtils.getGson().fromJson(deductionDetailEntity.getReason(), new TypeToken<ArrayList<Accessories>>() {
                    }.getType());
                    // Only JsonSyntaxException is caught below, so malformed JSON hides badTv
                    // while the entry view is still added.
                    int count = accessoriesList.size();
                    double totalPrice = 0;
                    // Each part's price is added once, and names are joined with commas. Parts
                    // priced 20 and 35.5 named A and B give "A,B" and a deducted total of 55.5.
                    for (int i = 0; i < count; i++) {
                        totalPrice += accessoriesList.get(i).getPrice();
                        sb.append(accessoriesList.get(i).getPartsName());
                        if (i != count - 1) {
                            sb.append(",");
                        }
                    }
                    badTv.setText(sb.toString());
                    // The device id is written directly before the label, and the summed price
                    // follows the yuan sign.
                    deductedTv.setText(deductionDetailEntity.getDeviceId() + "设备扣除押金：" + " ¥" + totalPrice);
                } catch (JsonSyntaxException ignored) {
                    badTv.setVisibility(View.GONE);
                }
            } else {
                badTv.setVisibility(View.GONE);
            }
            // Added even when badTv and causeTv are hidden, because the skip check above only
            // requires one of them to be non-empty.
            viewGroup.addView(view);
        }
    }
}
