/*
 * Binds each Skill as a checkbox cell labelled with its value and writes the user's toggles back
 * into the Skill as "1" or "0", so a cell shows the right state after recycling. A flag switches
 * cells between editable and a disabled, unchecked display.
 */
package com.renromex.tutuba.ui.activity.more.user;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Skill;

import java.util.List;

/**
 * 技能选择 RecyclerView 子条目适配器
 */

public class SkillChildAdapter extends BaseQuickAdapter<Skill, BaseViewHolder> {

    /**
     * Changing this only affects rows bound afterwards; cells already on screen keep their state
     * until they rebind.
     */
    private boolean enableClick = true;

    public SkillChildAdapter(int layoutResId, List<Skill> data) {
        super(layoutResId, data);
    }

    public void setEnableClick(boolean enableClick) {
        this.enableClick = enableClick;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Skill skill) {
        if (skill != null) {
            baseViewHolder.setText(R.id.skill_value, skill.getValue());
            // The label view is itself the CheckBox, so the setText above sets its caption.
            CheckBox checkBox = baseViewHolder.getView(R.id.skill_value);
            checkBox.setEnabled(enableClick);
            if (enableClick) {
                // The old listener belongs to whichever Skill this recycled view showed before;
                // without clearing it, setChecked would write into that other Skill.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(skill.isChecked());
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked)
                        skill.setChecked("1");
                    else
                        skill.setChecked("0");
                });
            } else {
                // Cleared first so that forcing the box unchecked does not write "0" into the
                // skill.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(false);
            }
        }
    }
}
