/*
 * Binds each LeaseDevice to a list row showing a picture, type, deposit, name and address, and
 * forwards row taps to itemClickListener. The picture is the first URL of the JSON array in
 * devicePictureAddress. Every field is rewritten on each bind, so a recycled row never shows data
 * from the item it held before. A null item leaves the row untouched.
 */
package com.renromex.tutuba.ui.activity.compressor.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.renromex.helmetclient.common.BaseRecycleAdapter
import com.renromex.tutuba.R
import com.renromex.tutuba.model.LeaseDevice
import com.renromex.tutuba.utils.GsonUtils
import com.util.glide.ImageLoadCouplingUtil

class CompressorBranchAdapter(context: Context, list: MutableList<LeaseDevice>?):
    BaseRecycleAdapter<LeaseDevice>(context, list) {
    override fun getLayoutId(): Int {
        return R.layout.item_compressor_branch_view
    }

    override fun convertContentView(itemView: View, item: LeaseDevice?, position: Int) {
        if(item != null){
            // Reset to the placeholder first so that a recycled row whose new item has no address,
            // or an empty array, does not keep the previous item's image.
            itemView.findViewById<ImageView>(R.id.iv).setImageResource(R.drawable.rc_image_default)
            item.devicePictureAddress?.let {
                if(it.isNotEmpty()){
                    // The picture address is a JSON array of image URLs; only the first one is shown
                    val imgs = GsonUtils.getGson().fromJson<MutableList<String>>(item.devicePictureAddress,
                        object : TypeToken<ArrayList<String>>() {}.type)
                    // An empty JSON array leaves the placeholder set above.
                    if (!imgs.isNullOrEmpty()) {
                        ImageLoadCouplingUtil.getInstance().loadImage(imgs[0], itemView.findViewById<ImageView>(R.id.iv), R.drawable.rc_image_default)
                    }
                }
            }
            itemView.findViewById<TextView>(R.id.type_tv).text = context.getString(R.string.device_type) + " " + item.deviceTypeName
            // The deposit is shown with two decimals, for example 3.456 becomes "3.46" and 12.5
            // becomes "12.50".
            itemView.findViewById<TextView>(R.id.deposit_tv).text = context.getString(R.string.device_cash_pledge, "%.2f".format(item.depositPrice))
            itemView.findViewById<TextView>(R.id.name_tv).text = item.deviceName
            // A null address is replaced with an empty string so the format does not print "null".
            itemView.findViewById<TextView>(R.id.address_tv).text = context.getString(R.string.device_address_str, item.addressInfo ?: "")
            // The listener is set again on each bind so it captures the item and position bound
            // now, not those of an earlier item.
            itemView.setOnClickListener {
                itemClickListener?.onItemClick(itemView, item, position)
            }
        }
    }
}
