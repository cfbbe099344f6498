/*
 * Shows a grid of named options and keeps one current choice. The choice is held in tempBean, and
 * each OptionItem's isChecked flag drives the selected state of its label. A preset item from
 * setCheckedItem is matched by name and checked when its row is drawn. A tap toggles the item: the
 * province listener is called before the item is checked, and then the item-click listener runs.
 * update swaps in a new list and drops the current choice.
 */
package com.renromex.tutuba.ui.activity.common;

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

public class ChooseAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<OptionItem> datas;
    /**
     * Item supplied from outside whose name marks which row to pre-check. It is compared by name
     * only and is never changed by the adapter.
     */
    private OptionItem checkedItem;

    /**
     * Current choice, returned by getCheckedItem. It is null when nothing is checked, and after
     * update or clear.
     */
    private OptionItem tempBean;

    private ListItemClickListener<OptionItem> listItemClickListener;
    private ProvinceClickListener provinceClickListener;

    public void setListItemClickListener(ListItemClickListener<OptionItem> listItemClickListener) {
        this.listItemClickListener = listItemClickListener;
    }

    public void setProvinceClickListener(ProvinceClickListener provinceClickListener) {
        this.provinceClickListener = provinceClickListener;
    }

    public ChooseAdapter(Context context, List<OptionItem> datas) {
        this.context = context;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as zero rows, so the adapter can be created
        // with null before any data arrives.
        return datas != null && !datas.isEmpty() ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return datas != null && !datas.isEmpty() ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setCheckedItem(OptionItem checkedItem) {
        this.checkedItem = checkedItem;
    }

    public void update(List<OptionItem> params) {
        this.datas = params;
        // Dropping the choice lets the next getView pass apply the preset checkedItem again in the
        // new list.
        tempBean = null;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;
        if (convertView == null) {

            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_choose_city_view, parent, false);
            holder.lableTv = convertView.findViewById(R.id.label_tv);

            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }

        OptionItem item = datas.get(position);
        TextView lableTv = holder.lableTv;
        lableTv.setText(item.name);
        lableTv.setSelected(item.isChecked);
        // Pre-checks the row whose name matches checkedItem. The second clause prevents a loop:
        // changeCheckedStatus calls notifyDataSetChanged, which redraws this row, but by then the
        // item is checked and tempBean is set, so the block is skipped.
        if (checkedItem != null && checkedItem.name != null&& checkedItem.name.equals(item.name)
                && (!item.isChecked || tempBean == null)) {
            changeCheckedStatus(item, true);
            lableTv.setSelected(true);
            item.isChecked = true;
        }

        // Tapping a checked item unchecks it and clears the choice. Tapping any other item calls
        // provinceClickListener first, then makes that item the choice and unchecks the previous
        // one. The item-click listener runs in both cases, after the state has changed.
        lableTv.setOnClickListener(v -> {
            if (item.isChecked) {
                changeCheckedStatus(item, false);
                lableTv.setSelected(false);
                item.isChecked = false;
            } else {
                if (provinceClickListener != null) {
                    provinceClickListener.provinceClick(item, position);
                }
                changeCheckedStatus(item, true);
                lableTv.setSelected(true);
                item.isChecked = true;
            }
            if (listItemClickListener != null) {
                listItemClickListener.itemClick(lableTv, item, position);
            }
        });

        return convertView;
    }

    private void changeCheckedStatus(OptionItem temp, boolean ischecked) {
        // The first check just records the item. A later check looks up the previous choice by
        // name in datas, clears its flag and takes the new item. Unchecking empties the choice.
        // Example: with A chosen, checking B sets A.isChecked to false and sets tempBean to B.
        if (tempBean == null && ischecked) {
            tempBean = temp;
        } else {
            if (ischecked) {
                for (OptionItem item : datas) {
                    if (item.name.equals(tempBean.name)) {
                        item.isChecked = false;
                        tempBean = temp;
                        break;
                    }
                }
            } else {
                tempBean = null;
            }
        }
        notifyDataSetChanged();
    }

    public OptionItem getCheckedItem() {
        return tempBean;
    }

    /**
     * Unchecks the current choice in datas and forgets it. It does not request a redraw itself, so
     * the grid keeps its look until the next redraw.
     */
    public void clear() {
        if (tempBean != null) {
            for (OptionItem item : datas) {
                if (item.name.equals(tempBean.name)) {
                    item.isChecked = false;
                    break;
                }
            }
            tempBean = null;
        }
    }

    /**
     * View holder stored in each row's tag, so a recycled row skips findViewById.
     */
    class Holder {
        TextView lableTv;
    }

    public interface ProvinceClickListener {
        void provinceClick(OptionItem tempBean, int position);
    }
}
