/*
 * Binds each AdvertReward to an item_advert_reward row. Glide loads the home-page image, and the
 * specs and list price are put into formatted string resources and then parsed as HTML, so those
 * resources may carry markup.
 */
package com.renromex.tutuba.ui.activity.home;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.AdvertReward;

import java.util.List;

public class AdvertRewardAdapter extends BaseQuickAdapter<AdvertReward, BaseViewHolder> {

    /**
     * Context passed in by the owner, used for Glide and for resolving the string resources in
     * convert.
     */
    private Context mContext;

    public AdvertRewardAdapter(Context context, List<AdvertReward> data) {
        super(R.layout.item_advert_reward, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvertReward item) {
        Glide.with(mContext).load(item.getHomePageImg()).into((ImageView) helper.getView(R.id.iv_reward));
        helper.setText(R.id.tv_product_name, item.getProductName());
        helper.setText(R.id.tv_specs, Html.fromHtml(mContext.getString(R.string.reward_specs, item.getSpecs())));
        helper.setText(R.id.tv_list_price, Html.fromHtml(mContext.getString(R.string.list_price, item.getListPrice())));
    }
}
