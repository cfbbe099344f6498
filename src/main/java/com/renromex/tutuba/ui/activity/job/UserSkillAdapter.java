/*
 * Shows a list of skills as labels, each displaying the skill's getValue() in the selected state.
 * The list is set in the constructor and replaced by update, which redraws. Row views are reused,
 * with their label cached in a Holder stored as the view's tag.
 */
package com.renromex.tutuba.ui.activity.job;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Skill;

import java.util.List;

public class UserSkillAdapter extends BaseAdapter {
    private Context context;
    private List<Skill> datas;
    private LayoutInflater inflater;

    public UserSkillAdapter(Context context, List<Skill> datas) {
        this.context = context;
        // The reference is kept, not copied, so later changes to the same list show after the next
        // redraw.
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows, so update(null) is tolerated.
        if (datas == null || datas.isEmpty())
            return 0;
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        if (datas == null || datas.isEmpty())
            return null;
        return datas.get(position);
    }

    public void update(List<Skill> datas) {
        // Swaps the reference and redraws.
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder h;
        View view = convertView;
        if (convertView == null) {
            h = new Holder();
            view = inflater.inflate(R.layout.item_add_job_depoy_view, parent, false);
            h.lableTv = view.findViewById(R.id.label_tv);
            view.setTag(h);
        } else {
            h = (Holder) convertView.getTag();
        }

        // Always selected, so every label is drawn in its selected style.
        h.lableTv.setSelected(true);
        h.lableTv.setText(datas.get(position).getValue());
        return view;
    }

    /**
     * Caches the label so recycled rows skip findViewById.
     */
    class Holder {
        TextView lableTv;
    }

}
