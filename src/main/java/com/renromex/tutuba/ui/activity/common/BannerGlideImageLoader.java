/*
 * Loads each banner slide into its ImageView with Glide. It sets FIT_CENTER first so the whole
 * picture fits the view, and it passes path to Glide unchanged, so any model Glide accepts will
 * work.
 */
package com.renromex.tutuba.ui.activity.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class BannerGlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(imageView.getContext()).load(path)
                .into(imageView);
    }
}
