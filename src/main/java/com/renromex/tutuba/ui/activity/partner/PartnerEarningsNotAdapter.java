/*
 * Binds PartnerTeam records to rows of a load-more list: user name, time, a leased-device count
 * and a portrait image loaded with Glide, center-cropped and then given 12-pixel rounded corners.
 */
package com.renromex.tutuba.ui.activity.partner;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.PartnerTeam;

import java.util.List;

public class PartnerEarningsNotAdapter extends BaseQuickAdapter<PartnerTeam, BaseViewHolder>
        implements LoadMoreModule {

    public PartnerEarningsNotAdapter(int layoutResId, @Nullable List<PartnerTeam> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PartnerTeam item) {
        holder.setText(R.id.name,item.getUserName());
        holder.setText(R.id.time,item.getTime());
        // %d needs an integer from getDeviceNumber; e.g. 3 prints as "租赁设备数量: 3 台".
        holder.setText(R.id.amount,String.format("租赁设备数量: %d 台",item.getDeviceNumber()));
        ImageView portraitIv = holder.getView(R.id.portrait);
        // Transforms run in the order given, so the image is cropped to fill the view before its
        // corners are rounded.
        RequestOptions requestOptions = new RequestOptions()
                .transforms(new CenterCrop(),new RoundedCorners(12));
        // timestamp query defeats Glide's cache so an updated portrait shows
        Glide.with(getContext())
                .load(item.getPicture() + "?" +System.currentTimeMillis())
                .apply(requestOptions).into(portraitIv);
    }
}
