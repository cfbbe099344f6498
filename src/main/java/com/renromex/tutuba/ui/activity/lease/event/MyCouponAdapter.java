/*
 * Binds one Coupon to a list row. The coupon type picks the label and how the face value is
 * formatted, and the state picks the background, the status badge, the buttons and the time text.
 * The expire flag shows or hides the past-due image on its own. Only coupons in state "A" show the
 * use button, plus the transfer button when the transfer flag is "1", and both buttons pass the
 * bound coupon to the option listener.
 */
package com.renromex.tutuba.ui.activity.lease.event;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.renromex.helmetclient.common.BaseBindingRecyclerAdapter;
import com.renromex.tutuba.R;
import com.renromex.tutuba.databinding.ItemMyCouponViewBinding;
import com.renromex.tutuba.model.Coupon;

import java.util.List;

public class MyCouponAdapter extends BaseBindingRecyclerAdapter<ItemMyCouponViewBinding, Coupon> {

    /**
     * The donation button reports through send and the use button through use, and each passes the
     * coupon of the row.
     */
    public interface ItemOptionClickListener {
        void send(Coupon coupon);

        void use(Coupon coupon);
    }

    /**
     * This listener may be null; clicks are then ignored.
     */
    private ItemOptionClickListener optionClickListener;

    public void setOptionClickListener(ItemOptionClickListener optionClickListener) {
        this.optionClickListener = optionClickListener;
    }

    public MyCouponAdapter(Context context, List<Coupon> datas) {
        super(context, datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_coupon_view;
    }

    @Override
    public void bindViewHolder(@NonNull ItemMyCouponViewBinding binding, Coupon item, int position) {
        // Type "1" shows the face value as given, with its unit view visible. A type other than
        // "1" or "2" sets none of these four views.
        if ("1".equals(item.getCouponType())) {
            binding.typeTv.setText("代金券");
            binding.nameTv.setText("代金券");
            binding.valueTv.setText(String.valueOf(item.getFaceValue()));
            binding.valueUnitTv.setVisibility(View.VISIBLE);
        } else if ("2".equals(item.getCouponType())) {
            binding.typeTv.setText("延时券");
            binding.nameTv.setText("延时券");
            // intValue drops the fraction, so a face value of 7.9 displays as 7 days. The unit
            // view is hidden because the day suffix is already in the text.
            binding.valueTv.setText(Double.valueOf(item.getFaceValue()).intValue() + " 天");
            binding.valueUnitTv.setVisibility(View.GONE);
        }
        // The past-due image depends only on this flag, separate from the state branch below.
        if ("1".equals(item.getIsExpire())) {
            binding.pastDueIv.setVisibility(View.VISIBLE);
        } else {
            binding.pastDueIv.setVisibility(View.GONE);
        }
        // Only state "A" gets the active background and the action buttons.
        if ("A".equals(item.getState())) {
            binding.getRoot().setBackgroundResource(R.drawable.icon_coupon_ok_bg);
            binding.statusIv.setVisibility(View.GONE);
            binding.useBtn.setVisibility(View.VISIBLE);
            if ("1".equals(item.getTransferFlag())) {
                binding.donationBtn.setVisibility(View.VISIBLE);
            } else {
                binding.donationBtn.setVisibility(View.GONE);
            }
            binding.timeTv.setText(item.getExpDate() + " 前有效");
            // The listeners are rebound on every bind and capture the current item, so a recycled
            // row reports the coupon it now shows.
            binding.donationBtn.setOnClickListener(v -> {
                if (optionClickListener != null) {
                    optionClickListener.send(item);
                }
            });
            binding.useBtn.setOnClickListener(v -> {
                if (optionClickListener != null) {
                    optionClickListener.use(item);
                }
            });
        } else {
            // Every state other than "A" hides both buttons and shows a status badge in their
            // place.
            binding.getRoot().setBackgroundResource(R.drawable.icon_coupon_used_bg);
            binding.useBtn.setVisibility(View.GONE);
            binding.donationBtn.setVisibility(View.GONE);
            binding.statusIv.setVisibility(View.VISIBLE);
            // "X" shows the used badge and "S" shows the sent badge, both with the update date.
            // Any other state shows the invalid badge with the expiry date.
            if ("X".equals(item.getState())) {
                binding.statusIv.setImageResource(R.drawable.icon_coupon_used);
                binding.timeTv.setText(item.getUpdateDate() + "已使用");
            } else if ("S".equals(item.getState())) {
                binding.statusIv.setImageResource(R.drawable.icon_coupon_send);
                binding.timeTv.setText(item.getUpdateDate() + " 已赠送");
            } else {
                binding.statusIv.setImageResource(R.drawable.icon_coupon_bad);
                binding.timeTv.setText(item.getExpDate() + " 已失效");
            }
        }
    }
}
