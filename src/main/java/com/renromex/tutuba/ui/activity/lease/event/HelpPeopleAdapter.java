/*
 * Binds each helper entry to a row showing a circular avatar from its URL, the nickname, and the
 * creation time exactly as the server sent it.
 */
package com.renromex.tutuba.ui.activity.lease.event;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.HelpPeople;
import com.util.glide.ImageLoadCouplingUtil;

import java.util.List;

public class HelpPeopleAdapter extends BaseQuickAdapter<HelpPeople, BaseViewHolder> {

    public HelpPeopleAdapter(List<HelpPeople> data){
        super(R.layout.item_help_people_view, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HelpPeople helpPeople) {

        ImageLoadCouplingUtil.Companion.getInstance().loadCircleImage(helpPeople.getAvatarUrl(),
                holder.getView(R.id.head_iv));

        holder.setText(R.id.name_tv, helpPeople.getNickName());
        holder.setText(R.id.time_tv, helpPeople.getCreateTime());
    }
}
