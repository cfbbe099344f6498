/*
 * Fills one row of item_compressor_personal_collocation_view for each PersonalCollocation. Each
 * row gets a thumbnail parsed from the item's JSON image list and the trusteeship name. Unlike the
 * lease rows, no click listener is set here.
 */
package com.renromex.tutuba.ui.activity.compressor.adapter

import android.content.Context
import android.view.View
import com.google.gson.reflect.TypeToken
import com.renromex.helmetclient.common.BaseRecycleAdapter
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.compressor.bean.PersonalCollocation
import com.renromex.tutuba.utils.GsonUtils
import com.util.glide.ImageLoadCouplingUtil
import kotlinx.android.synthetic.main.item_compressor_personal_collocation_view.view.*

class CompressorPersonalCollocationAdapter(
    context: Context,
    list: MutableList<PersonalCollocation>?
) :
    BaseRecycleAdapter<PersonalCollocation>(context, list) {
    private val layoutId = R.layout.item_compressor_personal_collocation_view
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun convertContentView(
        itemView: View,
        item: PersonalCollocation?,
        position: Int
    ) {
        // A null item leaves the row as it was, including any image or name from a previous bind.
        item?.run {
            // deviceImageAddress is a JSON array of image strings, and only the first entry
            // becomes the thumbnail. A null or empty string shows the default image.
            if (!deviceImageAddress.isNullOrEmpty() && deviceImageAddress!!.isNotEmpty()) {
                val pics: List<String> = GsonUtils.getGson().fromJson<List<String>>(
                    deviceImageAddress,
                    object : TypeToken<ArrayList<String>>() {}.type
                )
                // An empty array yields null from getOrNull(0) rather than an exception, with
                // rc_image_default given as the fallback.
                ImageLoadCouplingUtil.instance
                    .loadImage(pics.getOrNull(0), itemView.iv, R.drawable.rc_image_default)
            } else {
                itemView.iv.setImageResource(R.drawable.rc_image_default)
            }
            itemView.name_tv.text = trusteeshipName
        }
    }
}
