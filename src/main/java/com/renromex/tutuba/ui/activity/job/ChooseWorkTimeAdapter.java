/*
 * Shows a list of Deploy options as tappable labels and keeps at most one of them as the current
 * choice in tempBean. getView sets each label's selected state from the item's check flag and
 * records any checked item it draws. A tap on an unchecked label calls changeCheckedStatus to
 * clear the old choice, then flags the tapped item and tells the listener.
 * changeCheckedStatusWithValue selects by value instead of by tap, and getCheckedItem reads the
 * result. A preselected item is reported only once its row has been bound or a selection call has
 * run.
 */
package com.renromex.tutuba.ui.activity.job;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.common.ListItemClickListener;
import com.renromex.tutuba.model.Deploy;

import java.util.List;

public class ChooseWorkTimeAdapter extends BaseAdapter {

    private ListItemClickListener<Deploy> itemClickLis;

    private List<Deploy> datas;

    private LayoutInflater inflater;
    private Context context;

    /**
     * Matched against list entries by deploy name, not by identity. It stays null until a checked
     * row is drawn or a selection is made.
     */
    private Deploy tempBean;//默认情况下保存最新选中item

    public void setItemClickLis(ListItemClickListener<Deploy> itemClickLis) {
        this.itemClickLis = itemClickLis;
    }

    public ChooseWorkTimeAdapter(Context context, List<Deploy> datas) {
        this.context = context;
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list means getView is never asked for a row, so it can read datas
        // without a null check.
        if (datas == null || datas.isEmpty()) return 0;
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Only the empty case is guarded, so a position past the end still throws from List.get.
        if (datas == null || datas.isEmpty()) return null;
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void update(List<Deploy> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Rows are reused, so the TextView is found once and kept in the Holder stored as the
        // view's tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_add_job_depoy_view, parent, false);
            holder.lableTv = convertView.findViewById(R.id.label_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final TextView lableTv = holder.lableTv;

        final Deploy deploy = datas.get(position);

        lableTv.setText(deploy.getDeployName());
        //初始状态
        holder.lableTv.setSelected(deploy.isCheck());
        // If several items arrive checked, the last one drawn ends up as tempBean.
        if (deploy.isCheck()) {
            tempBean = deploy;
        }
        lableTv.setOnClickListener(v -> {
            // A tap on an already checked label changes nothing, but it still reaches the listener
            // below.
            if (!deploy.isCheck()) {
                // Clearing the old choice before flagging this item means the loop cannot undo the
                // new flag, even when both items share a deploy name.
                changeCheckedStatus(deploy, true);
                lableTv.setSelected(true);
                deploy.setCheck(true);
            }
            // The item is read from datas when the tap happens, so after update() it is whatever
            // now sits at this position.
            if (itemClickLis != null) itemClickLis.itemClick(lableTv, datas.get(position), position);
        });

        return convertView;
    }

    /**
     * Unchecks the item whose deploy name matches the current selection, then makes the argument
     * the new selection. Matching is by name, not identity, and tempBean only changes when a match
     * is found or when nothing is selected yet. The new item's own check flag is left to the caller.
     */
    public void changeCheckedStatus(Deploy tempBean, boolean isCheck) {
        // On the first selection there is nothing to uncheck, so the argument is stored directly.
        if (this.tempBean == null) {
            this.tempBean = tempBean;
            notifyDataSetChanged();
            return;
        }
        for (Deploy deploy : datas) {
            if (deploy.getDeployName().equals(this.tempBean.getDeployName())) {
                deploy.setCheck(false);
                this.tempBean = tempBean;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void changeCheckedStatusWithValue(String value) {
        // Does nothing when no choice is known yet or when the value is already chosen. For
        // example, if tempBean holds values "2", a call with "2" returns at once.
        if (null == tempBean || TextUtils.equals(tempBean.getValues(), value)) return;
        for (Deploy bean : datas) {
            // The first item whose value matches is selected. If no item matches, the selection
            // stays as it was.
            if (bean.getValues().equals(value)) {
                changeCheckedStatus(bean, true);
                bean.setCheck(true);
                break;
            }
        }
    }

    public Deploy getCheckedItem() {
        return tempBean;
    }

    class Holder {
        TextView lableTv;
    }
}
