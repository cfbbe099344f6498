/*
 * Binds Broker items into shorter rows than BrokerAdapter: a nickname and a bare head count. The
 * avatar is loaded by Glide into head_iv through GlideRectTransform. Implementing LoadMoreModule
 * lets the owning screen attach load-more paging.
 */
package com.renromex.tutuba.ui.activity.team;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.Broker;
import com.util.image.GlideRectTransform;

import java.util.List;

public class BrokerNewAdapter extends BaseQuickAdapter<Broker, BaseViewHolder> implements LoadMoreModule {

    public BrokerNewAdapter(int layout, List<Broker> data) {
        super(layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Broker item) {
        helper.setText(R.id.broker_name, item.getNickName());
        // The count is truncated the same way as in BrokerAdapter, through Double then intValue,
        // so 5.9 shows as "5人". No team-count label is put in front.
        helper.setText(R.id.broker_first_level_team_num, Double.valueOf(item.getFirstNum()).intValue()+"人");

        ImageView avatar = helper.getView(R.id.head_iv);
        RequestOptions requestOptions = new RequestOptions().transforms(new GlideRectTransform(getContext()));
        Glide.with(getContext())
                .load(item.getAvatarUrl())
                .apply(requestOptions)
                .into(avatar);
    }
}
