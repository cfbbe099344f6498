/*
 * Binds each CompressorDevice to one row of item_compressor_lease_view: getLayoutId names the row
 * layout and convertContentView fills a given row view for one item. The row shows the first
 * picture parsed from a JSON string, the type name, the model, and the deposit and monthly prices
 * at two decimals. A tap hands the row view, the item and its position to childClickListener.
 */
package com.renromex.tutuba.ui.activity.compressor.adapter

import android.content.Context
import android.view.View
import com.google.gson.reflect.TypeToken
import com.renromex.helmetclient.common.BaseRecycleAdapter
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.compressor.bean.CompressorDevice
import com.renromex.tutuba.utils.GsonUtils
import com.util.glide.ImageLoadCouplingUtil
import kotlinx.android.synthetic.main.item_compressor_lease_view.view.*

class CompressorLeaseAdapter(context: Context, list: MutableList<CompressorDevice>?) :
    BaseRecycleAdapter<CompressorDevice>(context, list) {
    private val layoutId = R.layout.item_compressor_lease_view
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun convertContentView(
        itemView: View,
        item: CompressorDevice?,
        position: Int
    ) {
        // A null item sets nothing on the row, not even the click listener, so the view keeps what
        // it showed before.
        item?.run {
            if (!devicePictureAddress.isNullOrEmpty() && devicePictureAddress!!.isNotEmpty()) {
                // devicePictureAddress holds a JSON array of image strings, and only its first
                // entry is shown. A null or empty string shows the default image.
                val images = GsonUtils.getGson().fromJson<List<String>>(
                    devicePictureAddress,
                    object : TypeToken<ArrayList<String>>() {}.type
                )
                // getOrNull(0) gives null for an empty JSON array instead of throwing, and
                // rc_image_default is passed along as the fallback image.
                ImageLoadCouplingUtil.instance
                    .loadImage(images.getOrNull(0), itemView.iv, R.drawable.rc_image_default)
            } else {
                itemView.iv.setImageResource(R.drawable.rc_image_default)
            }
            itemView.name_tv.text = deviceTypeName
            itemView.mode_tv.text = context.getString(R.string.device_model) + deviceMode
            // "%.2f" rounds to two decimals in the default locale, so a depositPrice of 1234.5 is
            // shown as 1234.50 inside the compressor_deposit_str template.
            itemView.deposit_tv.text =
                context.getString(
                    R.string.compressor_deposit_str,
                    String.format("%.2f", depositPrice)
                )
            itemView.price_tv.text =
                context.getString(
                    R.string.compressor_price_str,
                    String.format("%.2f", monthPrice)
                )
            // The listener captures this item and position at bind time, so a reused view only
            // reports its new item after it is bound again.
            itemView.setOnClickListener {
                childClickListener?.onItemClick(
                    it,
                    this,
                    position
                )
            }
        }
    }
}
