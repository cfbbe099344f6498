/*
 * Binds Broker items into list rows through BaseQuickAdapter, showing the nickname, team head
 * count and total income. The avatar is loaded by Glide with a center crop. Implementing
 * LoadMoreModule lets the owning screen attach load-more paging.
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

import java.util.List;

public class BrokerAdapter extends BaseQuickAdapter<Broker, BaseViewHolder> implements LoadMoreModule {

    public BrokerAdapter(int layout, List<Broker> data) {
        super(layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Broker item) {
        helper.setText(R.id.broker_name, item.getNickName());
        // The count goes through Double and is truncated by intValue, so a value such as 12.0 or
        // 12.7 is shown as 12 people.
        helper.setText(R.id.broker_first_level_team_num, "团队人数："+Double.valueOf(item.getFirstNum()).intValue()+"人");
        helper.setText(R.id.broker_income, "团队收益："+item.getTotalMoney()+"元");

        ImageView avatar = helper.getView(R.id.broker_avatar);
        Glide.with(getContext())
                .load(item.getAvatarUrl())
                .apply(RequestOptions.centerCropTransform())
                .into(avatar);
    }
}
