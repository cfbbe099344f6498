/*
 * Binds device video catalog entries into list rows. Each row shows one of two panels, chosen by
 * whether the entry has a server path. Entries without one show the SD-card panel with the end
 * time and an upload button. Entries with one show the cloud panel with the start time and a play
 * icon. Every clickable view in the row, including the slide menu, reports to the single
 * menuClickListener with the clicked view and the entry, and each row's SlideLayout gets the
 * optional onStateChangeListener when it is bound.
 */
package com.renromex.helmetclient.ui.device.video

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renromex.helmetclient.R
import com.renromex.helmetclient.common.BaseRecycleAdapter
import com.renromex.tutuba.device.DeviceVideoCatalog
import com.renromex.helmetclient.view.SlideLayout
import com.util.FileUtils
import com.renromex.tutuba.utils.TimeUtils

class VideoCatalogAdapter(context: Context, list: MutableList<DeviceVideoCatalog>) : BaseRecycleAdapter<DeviceVideoCatalog>(context, list) {
    private val layoutId = R.layout.item_sd_video_view
    /**
     * Receives clicks from the slide menu, the upload button and the play icon; while null, those
     * clicks do nothing.
     */
    var menuClickListener: SlideMenuClickListener? = null
    var onStateChangeListener: SlideLayout.OnStateChangeListener? = null

    override fun getLayoutId(): Int = layoutId

    override fun convertContentView(itemView: View, item: DeviceVideoCatalog?, position: Int) {
        if (item != null) {
            // The listener is attached only when set, so rows bound before it is assigned get it
            // on their next bind.
            if (onStateChangeListener != null) {
                itemView.findViewById<SlideLayout>(R.id.slide_lay).run {
                    setOnStateChangeListener(this@VideoCatalogAdapter.onStateChangeListener!!)
                }
            }

            itemView.findViewById<TextView>(R.id.slide_menu).setOnClickListener {
                menuClickListener?.menuClick(it, item)
            }
            // Both branches set the visibility of both panels, so a row view bound earlier to the
            // other kind of entry does not keep the wrong panel visible.
            if (TextUtils.isEmpty(item.serverPath)) {
                itemView.findViewById<ConstraintLayout>(R.id.sd_lay).run {
                    visibility = View.VISIBLE
                }
                itemView.findViewById<ConstraintLayout>(R.id.cloud_lay).run {
                    visibility = View.GONE
                }
                itemView.findViewById<TextView>(R.id.name_tv).run {
                    text = getVideoDuration(item.startTime, item.endTime)
                }
                itemView.findViewById<TextView>(R.id.size_tv).run {
                    text = FileUtils.byte2FitMemorySize(item.size)
                }
                itemView.findViewById<TextView>(R.id.time_tv).run {
                    // SD entries show the end time here, while cloud entries show the start time.
                    text = TimeUtils.millis2String(item.endTime)
                }
                itemView.findViewById<LinearLayout>(R.id.upload_btn)
                    .setOnClickListener {
                        menuClickListener?.menuClick(it, item)
                    }
            } else {
                itemView.findViewById<ConstraintLayout>(R.id.sd_lay).run {
                    visibility = View.GONE
                }
                itemView.findViewById<ConstraintLayout>(R.id.cloud_lay).run {
                    visibility = View.VISIBLE
                }
                itemView.findViewById<TextView>(R.id.cloud_name_tv).run {
                    text = getVideoDuration(item.startTime, item.endTime)
                }
                itemView.findViewById<TextView>(R.id.cloud_size_tv).run {
                    text = FileUtils.byte2FitMemorySize(item.size)
                }
                itemView.findViewById<TextView>(R.id.cloud_time_tv).run {
                    text = TimeUtils.millis2String(item.startTime)
                }
                itemView.findViewById<ImageView>(R.id.play_iv).setOnClickListener {
                    menuClickListener?.menuClick(it, item)
                }
            }

        }
    }

    /**
     * Formats both millis values as text. If the first ten characters of the start text occur in
     * the end text, it keeps only each string from index 11 on, joined by " - ". Otherwise it
     * joins both in full. The start text must have at least ten characters, and both need eleven
     * for the shorter form, or substring throws.
     */
    private fun getVideoDuration(start: Long, end: Long): String {
        val startStr = TimeUtils.millis2String(start)
        val endStr = TimeUtils.millis2String(end)
        return if (endStr.contains(startStr.substring(0, 10))) {
            "${startStr.substring(11)} - ${endStr.substring(11)}"
        } else {
            "$startStr - $endStr"
        }
    }

    /**
     * Each call passes the clicked view, so the receiver can tell the slide menu, upload button
     * and play icon apart by the view it receives.
     */
    interface SlideMenuClickListener {
        fun menuClick(view: View, bean: DeviceVideoCatalog)
    }
}
