/*
 * Binds cloud video entries into list rows that show a time range, a size and a play icon. Clicks
 * on the play icon and slide menu go to one listener along with the row position. When an entry
 * has no start text, the code opens the video address in a MediaPlayer and subtracts the reported
 * duration from the end time, filling the row text later. The TextView's tag holds the player
 * whose result the row still expects, so a reused row ignores results from an earlier bind.
 */
package com.renromex.helmetclient.ui.device.video

import android.content.Context
import android.media.MediaPlayer
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renromex.helmetclient.R
import com.renromex.helmetclient.common.BaseRecycleAdapter
import com.renromex.tutuba.device.DeviceVideo
import com.renromex.helmetclient.view.SlideLayout
import com.renromex.tutuba.utils.TimeUtils

class VideoCloudAdapter(context: Context, list: MutableList<DeviceVideo>) : BaseRecycleAdapter<DeviceVideo>(context, list) {
    private val layoutId = R.layout.item_cloud_video_view
    var menuClickListener: SlideMenuClickListener? = null
    var onStateChangeListener: SlideLayout.OnStateChangeListener? = null

    override fun getLayoutId(): Int = layoutId

    override fun convertContentView(itemView: View, item: DeviceVideo?, position: Int) {
        if (item != null) {
            if (onStateChangeListener != null) {
                itemView.findViewById<SlideLayout>(R.id.slide_lay).run {
                    setOnStateChangeListener(this@VideoCloudAdapter.onStateChangeListener!!)
                }
            }
            itemView.findViewById<TextView>(R.id.slide_menu).setOnClickListener {
                menuClickListener?.menuClick(it, position, item)
            }
            // Without start text, the range is filled later, asynchronously, by probing the video
            // at avAddress.
            if (TextUtils.isEmpty(item.startTime)) {
                getVideoDuration(item.avAddress, item.endTime, itemView.findViewById(R.id.name_tv))
            } else {
                itemView.findViewById<TextView>(R.id.name_tv).run {
                    // Clearing the tag makes any player still preparing for an earlier bind of
                    // this view fail the identity check, so it cannot overwrite this text.
                    tag = null
                    text = getVideoDuration(item.startTime, item.endTime)
                }
            }

            // Integer division truncates: 500000 bytes shows 488KB, 3000000 bytes shows 2MB, and
            // anything under 1024 bytes shows 0KB.
            if (item.size < 1024 * 1024) {
                itemView.findViewById<TextView>(R.id.size_tv).run {
                    text = "${item.size / 1024}KB"
                }
            } else {
                itemView.findViewById<TextView>(R.id.size_tv).run {
                    text = "${item.size / (1024 * 1024)}MB"
                }
            }
            itemView.findViewById<ImageView>(R.id.play_iv).setOnClickListener {
                menuClickListener?.menuClick(it, position, item)
            }
        }
    }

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
     * Applies the same shortening as the Long overload to strings the entry already holds: if the
     * end contains the start's first ten characters, only text from index 11 on is kept.
     */
    private fun getVideoDuration(start: String, end: String): String {
        return if (end.contains(start.substring(0, 10))) {
            "${start.substring(11)} - ${end.substring(11)}"
        } else {
            "$start - $end"
        }
    }

    private fun getVideoDuration(size: Long, end: String): String {
        // 计算视频长度

        val duration = (size / 133)

        val video_start = TimeUtils.string2Millis(end) - duration;
        val video_time_duration = TimeUtils.millis2String(video_start)
        return if (end.contains(video_time_duration.substring(0, 10))) {
            "$video_time_duration - ${end.substring(11)}"
        } else {
            "$video_time_duration - $end"
        }
    }

    /**
     * Returns nothing; the text is set on tv from the prepared callback. For example, a duration
     * of 90000 ms puts the start 90 seconds before the parsed end time.
     */
    private fun getVideoDuration(path: String, end: String,tv:TextView) {
        val player = MediaPlayer();
        // The tag is set before preparing starts, so the prepared callback can check that this
        // player is still the one the row expects.
        tv.tag = player
        player.setDataSource(path)
        player.prepareAsync()
        // Returning true marks the error as handled; the player is released and the row text stays
        // as it was.
        player.setOnErrorListener { mp, _, _ ->
            mp.release()
            true
        }
        player.setOnPreparedListener{
            // 计算视频长度

            val duration = it.duration
            // The player is released before the tag check, so it is freed whether or not its
            // result is still wanted.
            it.release()
            // Identity comparison: if a later bind replaced the tag with a newer player or cleared
            // it, this result is dropped.
            if (tv.tag !== it) return@setOnPreparedListener

            val video_start = TimeUtils.string2Millis(end) - duration;
            val video_time_duration = TimeUtils.millis2String(video_start)
            // If the end text contains the first ten characters of the computed start, only the
            // end from index 11 on follows the full start text.
            tv.text= if (end.contains(video_time_duration.substring(0, 10))) {
                "$video_time_duration - ${end.substring(11)}"
            } else {
                "$video_time_duration - $end"
            }
        }

    }

    interface SlideMenuClickListener {
        fun menuClick(view: View,position: Int, bean: DeviceVideo)
    }
}
