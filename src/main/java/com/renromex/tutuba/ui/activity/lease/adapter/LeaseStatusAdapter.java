/*
 * Binds status-menu entries, each with an icon, a name and an unread badge, into one fixed layout.
 */
package com.renromex.tutuba.ui.activity.lease.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.LeaseStatusBean;

import java.util.List;

public class LeaseStatusAdapter extends BaseQuickAdapter<LeaseStatusBean, BaseViewHolder> {
    public LeaseStatusAdapter(List<LeaseStatusBean> data) {
        super(R.layout.item_lease_status_menu_view, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LeaseStatusBean statusBean) {
        TextView textView = holder.getView(R.id.num_tv);
        // The badge hides for zero or negative counts and caps its text, so 5 shows "5", 99 shows
        // "99" and 100 or more shows "99+".
        if (statusBean.getNuReadNum() > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(statusBean.getNuReadNum() < 100 ? String.valueOf(statusBean.getNuReadNum()) : "99+");
        } else {
            textView.setVisibility(View.GONE);
        }
        holder.setText(R.id.name_tv, statusBean.getNameId());
        holder.setImageResource(R.id.img, statusBean.getImgId());
    }
}
