/*
 * Binds each LeaseEvent into a history row showing its name, start and join-expiry dates, a status
 * icon and its helper count.
 */
package com.renromex.tutuba.ui.activity.lease.event;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.LeaseEvent;

import java.util.List;

public class HistoryEventAdapter extends BaseQuickAdapter<LeaseEvent, BaseViewHolder> {

    public HistoryEventAdapter(@Nullable List<LeaseEvent> data) {
        super(R.layout.item_history_event_view, data);
        addChildClickViewIds(R.id.people_tv);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LeaseEvent leaseEvent) {
        holder.setText(R.id.title_tv, leaseEvent.getActivityName());
        holder.setText(R.id.start_time_tv, "发起时间: " + leaseEvent.getCreateDate());
        holder.setText(R.id.end_time_tv, "结束时间: " + leaseEvent.getJoinExpDate());

        ImageView statusIv = holder.getView(R.id.status_iv);
        // A 完成，其他状态显示未完成
        if ("A".equals(leaseEvent.getState())) {
            statusIv.setImageResource(R.drawable.icon_event_ok);
        } else {
            statusIv.setImageResource(R.drawable.icon_event_bad);
        }
        // The raw join count is concatenated, so an event with no helpers still shows a row
        // reading 0.
        holder.setText(R.id.people_tv, leaseEvent.getJoinNum() + "人助力");
    }
}
