/*
 * Shows lease-duration options in a ListView as single-select labels. Each option's isChecked flag
 * drives its label's selected state, and tempBean remembers the checked option so a tap can clear
 * it before the new one is checked. The click listener is then told which option was tapped,
 * whether or not the choice changed.
 */
package com.renromex.tutuba.ui.activity.lease.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.common.ListItemClickListener;
import com.renromex.tutuba.model.OptionItem;

import java.util.List;

public class LeaseTimeAdapter extends BaseAdapter {
    /**
     * May be null, in which case the count is 0.
     */
    private List<OptionItem> datas;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The currently checked option, set when a checked row is bound or when changeCheckedStatus
     * moves the check; null until then.
     */
    private OptionItem tempBean;
    private ListItemClickListener<OptionItem> itemClickLis;

    public void setItemClickLis(ListItemClickListener<OptionItem> itemClickLis) {
        this.itemClickLis = itemClickLis;
    }

    public LeaseTimeAdapter(Context context, List<OptionItem> datas) {
        this.context = context;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas != null && !datas.isEmpty() ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null or empty list gives null; an index past the end of a non-empty list still throws.
        return datas != null && !datas.isEmpty() ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Inflates and looks up the label once per new row, caching it in the Holder tag for
        // recycled rows.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_lease_time_view, parent, false);
            holder.lableTv = convertView
                    .findViewById(R.id.label_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final TextView lableTv = holder.lableTv;
        final OptionItem item = datas.get(position);
        lableTv.setText(item.name);
        lableTv.setSelected(item.isChecked);
        if (item.isChecked) {
            tempBean = item;
        }
        // Tapping an unchecked option clears the previous one by name and refreshes the list
        // before this item's flag is set; tapping the already checked option only reports the
        // click.
        lableTv.setOnClickListener(v -> {
            if (!item.isChecked) {
                changeCheckedStatus(item, true);
                lableTv.setSelected(true);
                item.isChecked = true;
            }
            if (itemClickLis != null) {
                itemClickLis.itemClick(lableTv, datas.get(position), position);
            }
        });

        return convertView;
    }

    /**
     * If tempBean is null, the given item is taken as tempBean. The first item whose name equals tempBean's is
     * unchecked, so duplicate names affect only the first match. The list refreshes even if
     * nothing matched.
     */
    public void changeCheckedStatus(OptionItem item, boolean isSelected) {
        if (tempBean == null) {
            tempBean = item;
        }
        for (OptionItem i : datas) {
            if (i.name.equals(tempBean.name)) {
                i.isChecked = false;
                tempBean = item;
                break;
            }
        }
        notifyDataSetChanged();
    }

    class Holder {
        TextView lableTv;
    }
}
