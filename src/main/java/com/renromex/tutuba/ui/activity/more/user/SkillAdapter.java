/*
 * Builds a sectioned skill picker from MultiItemBean rows: type 1 rows show a heading taken from
 * the bean's first character, and type 2 rows host a nested three-column grid filled by a
 * SkillChildAdapter over the bean's skill list. Each type 2 bind builds new divider decorations, a
 * grid manager and a child adapter. The outer item click listener is read at that moment, so a
 * listener set after a row is bound reaches that row's skills only once it binds again.
 */
package com.renromex.tutuba.ui.activity.more.user;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.MultiItemBean;
import com.renromex.tutuba.model.Skill;

import java.util.List;

/**
 * 技能选择适配器
 */
public class SkillAdapter extends BaseMultiItemQuickAdapter<MultiItemBean<List<Skill>>, BaseViewHolder> {

    /**
     * Both fields are replaced on every type 2 bind, so they only ever hold the pair built most
     * recently.
     */
    private DividerItemDecoration hItemDecoration;
    private DividerItemDecoration vItemDecoration;

    public SkillAdapter(List<MultiItemBean<List<Skill>>> data) {
        super(data);
        // The view type each MultiItemBean reports chooses between these layouts and the branches
        // in convert.
        addItemType(1, R.layout.item_skill_title_view);
        addItemType(2, R.layout.item_skill_child_view);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MultiItemBean<List<Skill>> listMultiItemBean) {
        int itemViewType = baseViewHolder.getItemViewType();
        switch (itemViewType) {
            case 1:
                baseViewHolder.setText(com.renromex.helmetclient.R.id.title_tv,
                        listMultiItemBean.getFirstChar());
                break;
            case 2:
                /**
                 * 动态初始化RecyclerView分割线
                 */
                hItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                hItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(),
                        R.drawable.recycler_item_divider_transparent_space));

                vItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
                vItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(),
                        R.drawable.recycler_item_divider_transparent_space_v));

                RecyclerView recyclerView = baseViewHolder.getView(R.id.skill_child_recycler);
                // Three columns, so seven skills lay out as rows of 3, 3 and 1.
                GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
                recyclerView.setLayoutManager(manager);
                // Recycled holders keep their decorations, so adding them only when there are none
                // stops the spacing from stacking up on every rebind; in that case the new pair is
                // simply discarded.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(hItemDecoration);
                    recyclerView.addItemDecoration(vItemDecoration);
                }
                // A new child adapter is made per bind, so checked state lives in the Skill
                // objects rather than in any adapter.
                SkillChildAdapter skillContentAdapter =new SkillChildAdapter(
                        R.layout.item_skill_content_view, listMultiItemBean.getData());
                // A tap on a skill reaches this adapter's item listener with the skill as the item.
                skillContentAdapter.setOnItemClickListener(getOnItemClickListener());
                recyclerView.setAdapter(skillContentAdapter);
                break;
            default:
                break;
        }
    }
}
