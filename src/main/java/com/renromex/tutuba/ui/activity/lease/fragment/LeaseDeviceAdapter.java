/*
 * Renders one lease device per list row for a paged list, using the BaseQuickAdapter library with
 * its load-more module. A null element is drawn as a special row: the device content is hidden and
 * a tappable image that dials a phone number is shown. A real device gets its first picture from a
 * JSON array of URLs, text labels for its fields, an address line only when one exists, and a row
 * click that opens the detail screen through the hosting LeaseActivity.
 */
package com.renromex.tutuba.ui.activity.lease.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.renromex.tutuba.R;
import com.renromex.tutuba.model.LeaseDevice;
import com.renromex.tutuba.ui.activity.lease.LeaseActivity;
import com.renromex.tutuba.ui.activity.lease.LeaseDeviceDetailActivity;
import com.renromex.tutuba.utils.GsonUtils;
import com.renromex.tutuba.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing LoadMoreModule makes getLoadMoreModule() available, which LeaseDeviceFragment uses
 * to attach onLoadMore and to report page results.
 */
public class LeaseDeviceAdapter extends BaseQuickAdapter<LeaseDevice, BaseViewHolder> implements LoadMoreModule {


    /**
     * The data list may be null; LeaseDeviceFragment passes null and fills the adapter later with
     * setList or addData.
     */
    public LeaseDeviceAdapter(int layoutResId, @Nullable List<LeaseDevice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LeaseDevice leaseDevice) {
        // Rows are recycled, so each branch below must reset every visibility and listener that
        // the other branch may have set on the same view.
        ImageView submitImg = holder.getView(R.id.submit_img);

        if (leaseDevice == null) {
            holder.getView(R.id.content_view).setVisibility(View.GONE);
            // Clears any row click left over from a device previously bound to this recycled view,
            // so the dial row does not open a stale detail screen.
            holder.itemView.setOnClickListener(null);
            submitImg.setVisibility(View.VISIBLE);
            submitImg.setOnClickListener(v -> {
                // 拨打电话
                PhoneUtils.dial("13800000000");
            });
        } else {
            submitImg.setVisibility(View.GONE);
            holder.getView(R.id.content_view).setVisibility(View.VISIBLE);
            // 设置图片
            if (leaseDevice.getDevicePictureAddress() != null && !leaseDevice.getDevicePictureAddress().isEmpty()) {
                ImageView deviceImg = holder.getView(R.id.device_img);
                // The picture field is parsed as a JSON array of URL strings; for example
                // ["a.jpg","b.jpg"] yields two entries and only "a.jpg" is loaded, falling back to
                // the default image if loading fails.
                List<String> images = GsonUtils.getGson().fromJson(leaseDevice.getDevicePictureAddress(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (images != null && !images.isEmpty()) {
                    Glide.with(getContext()).load(images.get(0)).error(R.drawable.rc_image_default).into(deviceImg);
                }

            } else {
                // Clearing cancels any pending Glide load and removes the old bitmap, so a
                // recycled row does not show another device's picture.
                Glide.with(getContext()).clear((View) holder.getView(R.id.device_img));
            }
            holder.setText(R.id.device_name_tv, leaseDevice.getDeviceName());
            holder.setText(R.id.company_tv, leaseDevice.getCompanyName());
            holder.setText(R.id.device_mode_tv, "型号: " + leaseDevice.getDeviceMode());
            holder.setText(R.id.deposit_tv, "押金: " + leaseDevice.getDepositPrice() + "元/台");
            holder.setText(R.id.price_tv, leaseDevice.getMonthPrice() + "元/月");

            // TextUtils.isEmpty covers both null and "", and the visible case is set explicitly
            // because a recycled row may have been hidden.
            if (TextUtils.isEmpty(leaseDevice.getAddressInfo())) {
                holder.getView(R.id.city_time_tv).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.city_time_tv).setVisibility(View.VISIBLE);
                holder.setText(R.id.city_time_tv, "地址: " + leaseDevice.getAddressInfo());
            }

            // The cast requires the adapter's context to be a LeaseActivity, so the result under
            // request code 1029 goes to that activity; the release id and distance are the extras
            // the detail screen receives.
            holder.itemView.setOnClickListener(v -> {
                ((LeaseActivity) getContext()).startActivityForResult(new Intent(getContext(), LeaseDeviceDetailActivity.class)
                        .putExtra("lease_release_id", leaseDevice.getReleaseId())
                        .putExtra("lease_release_distance", leaseDevice.getDistance()), 1029);
            });
        }
    }
}
