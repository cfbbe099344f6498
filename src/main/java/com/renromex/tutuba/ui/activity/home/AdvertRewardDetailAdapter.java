/*
 * Lists picture URLs and loads each one into its row's image view with Glide; BaseQuickAdapter
 * binds one row per string in the list.
 */
package com.renromex.tutuba.ui.activity.home;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;

import java.util.List;

/**
 * The product pictures of an advert reward, one under another (ZjAdRewardDetailFragment).
 */
public class AdvertRewardDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Glide requests started with this context follow its lifecycle.
     */
    private Context mContext;

    public AdvertRewardDetailAdapter(Context context, List<String> data) {
        super(R.layout.item_advert_reward_detail, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String url) {
        // Each bind starts a fresh Glide load into the same view, which replaces any request left
        // over from a recycled row.
        Glide.with(mContext).load(url).into((ImageView) helper.getView(R.id.image));
    }
}
