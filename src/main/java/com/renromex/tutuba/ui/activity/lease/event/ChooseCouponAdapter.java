/*
 * Renders coupon rows and tracks the chosen coupon through each item's select flag plus the
 * selectCoupon field. convert records any item bound with its flag set as the selection. A row's
 * select button toggles its own item and then calls changeCheckedStatus, which updates
 * selectCoupon and refreshes the whole list.
 */
package com.renromex.tutuba.ui.activity.lease.event;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Coupon;

import java.util.List;

public class ChooseCouponAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {

    private Coupon selectCoupon;

    public ChooseCouponAdapter(List<Coupon> list) {
        super(R.layout.item_choose_coupon_view, list);
    }

    public Coupon getSelectCoupon() {
        return selectCoupon;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(@NonNull BaseViewHolder holder, Coupon model) {
        holder.setText(R.id.name_tv, model.getCouponName());
        // Type 1 is a deduction coupon showing its face value with a unit label, and type 2 is a
        // renewal coupon with a fixed 10-day value and no unit. Any other type leaves these views
        // unset.
        if ("1".equals(model.getCouponType())) {
            holder.setText(R.id.coupon_tv, "抵扣券");
            holder.setText(R.id.value_tv, String.valueOf(model.getFaceValue()));
            holder.getView(R.id.value_unit_tv).setVisibility(View.VISIBLE);
        } else if ("2".equals(model.getCouponType())) {
            holder.setText(R.id.coupon_tv, "续租券");
            holder.setText(R.id.value_tv, "10 天");
            holder.getView(R.id.value_unit_tv).setVisibility(View.GONE);
        }
        holder.setText(R.id.time_tv, model.getExpDate() + " 前有效");
        TextView selectTv = holder.getView(R.id.select_tv);
        if (model.isSelect()) {
            // Binding also restores the selection, so a coupon pre-marked by the activity becomes
            // selectCoupon as soon as its row is shown.
            selectCoupon = model;
            selectTv.setBackgroundResource(R.drawable.checked_icon);
        } else {
            selectTv.setBackgroundResource(R.drawable.check_icon);
        }
        // A new listener capturing this row's model is set on every bind, so a recycled view acts
        // on its current item.
        selectTv.setOnClickListener(v -> {
            if (model.isSelect()) {
                selectTv.setBackgroundResource(R.drawable.check_icon);
                model.setSelect(false);
                changeCheckedStatus(model, false);
            } else {
                selectTv.setBackgroundResource(R.drawable.checked_icon);
                model.setSelect(true);
                changeCheckedStatus(model, true);
            }
        });
    }

    /**
     * When selecting, the previously selected item's flag is cleared; when unselecting, the
     * selection is dropped. notifyDataSetChanged then rebinds every row so the icons match the
     * flags.
     */
    private void changeCheckedStatus(Coupon coupon, boolean selectedOrUnChecked) {
        if (selectedOrUnChecked) {
            if (selectCoupon != null) {
                // the new selection is only recorded once the previous one is found in the data
                for (Coupon con : getData()) {
                    if (con.getCouponId() == selectCoupon.getCouponId()) {
                        con.setSelect(false);
                        selectCoupon = coupon;
                        break;
                    }
                }
            } else {
                selectCoupon = coupon;
            }
        } else {
            selectCoupon = null;
        }
        notifyDataSetChanged();
    }

}
