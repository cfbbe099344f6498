/*
 * Binds each Collocation to a row showing the first image from its JSON image array, the name,
 * price, remaining inventory and model. The value of deviceSell chooses between a buy layout and a
 * reserve layout that adds the presell time. Row taps are sent to childClickListener rather than
 * itemClickListener. Because rows are recycled, each branch sets every view it touches, including
 * visibility.
 */
package com.renromex.tutuba.ui.activity.compressor.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.renromex.helmetclient.common.BaseRecycleAdapter
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.compressor.bean.Collocation
import com.renromex.tutuba.utils.GsonUtils
import com.util.glide.ImageLoadCouplingUtil

class CompressorCollocationAdapter(context: Context, list: List<Collocation>?): BaseRecycleAdapter<Collocation>(context, list) {

    override fun getLayoutId(): Int {
        return R.layout.item_compressor_collocation_view
    }

    override fun convertContentView(itemView: View, item: Collocation?, position: Int) {
        if(item != null){
            // A null or empty address skips parsing and shows the placeholder.
            if(!item.deviceImageAddress.isNullOrEmpty()){
                // The image address is a JSON array of image URLs; only the first one is shown
                val imgs = GsonUtils.getGson().fromJson<MutableList<String>>(item.deviceImageAddress,
                    object : TypeToken<ArrayList<String>>() {}.type)
                // An empty JSON array makes getOrNull pass null as the URL instead of throwing.
                ImageLoadCouplingUtil.getInstance().loadImage(imgs.getOrNull(0), itemView.findViewById<ImageView>(R.id.iv), R.drawable.rc_image_default)
            }else{
                itemView.findViewById<ImageView>(R.id.iv).setImageResource(R.drawable.rc_image_default)
            }
            itemView.findViewById<TextView>(R.id.name_tv).text = item.deviceName
            // When deviceSell is 2 the row reads as a purchase and hides the time views; any other
            // value reads as a reservation and shows presellTime. Both branches format the price
            // the same way, for example 99 becomes "99.00".
            if(item.deviceSell == 2){
                itemView.findViewById<TextView>(R.id.price_tv).text = context.getString(R.string.compressor_price_str3, "%.2f".format(item.devicePrice))
                itemView.findViewById<TextView>(R.id.btn).text = context.getString(R.string.compressor_buy)
                itemView.findViewById<TextView>(R.id.time_title_tv).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.time_tv).visibility = View.GONE
            }else{
                itemView.findViewById<TextView>(R.id.price_tv).text = context.getString(R.string.compressor_price_str3, "%.2f".format(item.devicePrice))
                itemView.findViewById<TextView>(R.id.btn).text = context.getString(R.string.compressor_reserve)
                // The time views are made visible again explicitly, because this row may have been
                // used for a deviceSell 2 item that hid them.
                itemView.findViewById<TextView>(R.id.time_title_tv).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.time_tv).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.time_tv).text = item.presellTime
            }
            // The remaining inventory fills the count placeholder in the surplus string.
            itemView.findViewById<TextView>(R.id.num_tv).text = context.getString(R.string.compressor_surplus_num, item.deviceInventory)
            // The model label is followed by ": " and deviceNumber, for example "<label>: 123".
            itemView.findViewById<TextView>(R.id.mode_tv).text = context.getString(R.string.compressor_model) + ": " + item.deviceNumber
            // The view passed on is the tapped row itself.
            itemView.setOnClickListener {
                childClickListener?.onItemClick(it, item, position)
            }
        }
    }
}
