/*
 * Shows a bottom dialog that lists lease branches in a RecyclerView and tracks which one is
 * selected. When no selection exists yet, the first list entry becomes the default. Item clicks
 * update the selection and notify onSelectItemListener, and the selection is mirrored into the
 * inner adapter so that the chosen row's name is highlighted. The lease button opens
 * CompressorLeasePayActivity with the selected branch, a copy of the full list and mLeaseDevice as
 * extras. The phone button dials the selected branch's contact number.
 */
package com.renromex.tutuba.ui.activity.compressor.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renromex.helmetclient.common.BaseRecycleAdapter
import com.renromex.helmetclient.common.RecycleViewOnItemClickListener
import com.renromex.tutuba.R
import com.renromex.tutuba.model.LeaseDevice
import com.renromex.tutuba.ui.activity.compressor.CompressorLeasePayActivity
import com.renromex.tutuba.ui.activity.compressor.bean.CompressorDevice
import com.renromex.tutuba.utils.ActivityUtils
import com.renromex.tutuba.utils.ColorUtils
import com.renromex.tutuba.utils.ScreenUtils

class CompressorLeaseChooseServiceDialog(context: Context, private val list: List<LeaseDevice>) :
        Dialog(context, R.style.DialogBottom) {

    private lateinit var adapter: ServiceAdapter
    /**
     * This is the dialog's own record of the chosen branch; the adapter keeps a separate copy that
     * setSelectBranch keeps in step.
     */
    private var selectBranch: LeaseDevice? = null
    /**
     * This value is passed unchanged to the pay activity, and it is null there if the caller never
     * sets it.
     */
    var mLeaseDevice: CompressorDevice? = null
    var onSelectItemListener: OnSelectItemListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_compressor_lease_choose_service)
        if (selectBranch == null) {
            // An empty list makes list[0] throw here, so callers must pass at least one branch.
            selectBranch = list[0]
        }
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context)
        val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.recycler_item_divider_transparent_space_v_6)!!)
        findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(divider)
        adapter = ServiceAdapter(context, list)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        adapter.setItemClickListener(object : RecycleViewOnItemClickListener<LeaseDevice>() {
            override fun onItemClick(view: View, item: LeaseDevice, position: Int) {
                // The field is updated before the listener and the adapter are told, so all three
                // agree on the same item.
                selectBranch = item
                onSelectItemListener?.selectItem(item)
                adapter.setSelectBranch(selectBranch!!)
            }
        })
        findViewById<TextView>(R.id.lease_now_btn).setOnClickListener {
            dismiss()
            // Copying into an ArrayList sends the list through the Serializable putExtra overload.
            val releaseList = ArrayList<LeaseDevice>()
            releaseList.addAll(list)
            context.startActivity(
                    Intent(context, CompressorLeasePayActivity::class.java)
                            .putExtra("lease_release_data", selectBranch)
                            .putExtra("lease_release_list", releaseList)
                            .putExtra("compressor_lease_data", mLeaseDevice)
            )
        }
        findViewById<TextView>(R.id.tv_phone).setOnClickListener {
            dismiss()
            // The dialog closes even when there is nothing to dial; a call is placed only for a
            // non-empty contact number.
            if (selectBranch != null && !TextUtils.isEmpty(selectBranch?.contactNumber)) {
                ActivityUtils.callPhone(selectBranch?.contactNumber ?: "")
            }
        }
        // This runs after the adapter is created so that the default selection is highlighted on
        // the first bind.
        adapter.setSelectBranch(selectBranch!!)
        setStyle()
    }

    /**
     * This touches the lateinit adapter, so it may only be called after onCreate has run.
     */
    fun setSelectBranch(selectBranch: LeaseDevice?) {
        this.selectBranch = selectBranch
        this.adapter.setSelectBranch(selectBranch)
    }

    private fun setStyle() {
        val window = window!!
        val p = window.attributes
        // The dialog is 100 pixels narrower than the screen. Only lists with more than 10 entries
        // get a fixed height of screen height minus 500; shorter lists keep the layout's own
        // height.
        p.width = ScreenUtils.getScreenWidth() - 100
        if (list.size > 10) p.height = ScreenUtils.getScreenHeight() - 500
        window.attributes = p
        window.setGravity(Gravity.BOTTOM)
    }


    private class ServiceAdapter(context: Context, list: List<LeaseDevice>) : BaseRecycleAdapter<LeaseDevice>(context, list) {

        private var selectBranch: LeaseDevice? = null

        @LayoutRes
        override fun getLayoutId(): Int {
            return R.layout.item_compressor_choose_branch_view
        }

        override fun convertContentView(itemView: View, item: LeaseDevice?, position: Int) {
            item?.let {
                itemView.findViewById<TextView>(R.id.name_tv).text = it.deviceName
                // The distance is divided by 1000 and shown with two decimals, so for example 1534
                // is displayed as 1.53.
                itemView.findViewById<TextView>(R.id.distance_tv).text = String.format("距离: %.2f 公里", (it.distance.toDouble() / 1000))
                itemView.setOnClickListener {
                    itemClickListener?.onItemClick(itemView, item, position)
                }
                // Rows are matched by releaseId rather than by object identity, so a different
                // LeaseDevice instance with the same id is still highlighted.
                if (null != selectBranch && item.releaseId == selectBranch!!.releaseId) {
                    itemView.findViewById<TextView>(R.id.name_tv).setBackgroundResource(R.drawable.compressor_choose_branch_text_bg)
                } else {
                    // The background is reset explicitly because a recycled row view may still
                    // carry the highlight from an earlier bind.
                    itemView.findViewById<TextView>(R.id.name_tv).setBackgroundColor(ColorUtils.getColor(R.color.white))
                }
            }
        }

        fun setSelectBranch(selectBranch: LeaseDevice?) {
            this.selectBranch = selectBranch
            // The whole list is rebound because both the previously selected row and the newly
            // selected row need redrawing.
            notifyDataSetChanged()
        }
    }

    /**
     * This is called for each item click only, not for the default selection made in onCreate.
     */
    interface OnSelectItemListener {
        fun selectItem(item: LeaseDevice)
    }
}
