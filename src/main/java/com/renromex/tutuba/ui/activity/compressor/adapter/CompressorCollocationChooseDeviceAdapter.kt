/*
 * Lets the user pick device codes from a list, up to a cap that equals the smaller of maxNum and
 * inventory. Each selection is recorded twice: in the item's isSelect flag and in selectList.
 * Binding adds every row whose item has isSelect set to selectList, so items marked before the
 * adapter is shown are collected when their rows are first bound. On a tap, addSelectItem decides
 * whether the item is added, removed or kept, and changeSelectStatus redraws the row from that
 * result before itemClickListener is told. At least one item always stays selected once any is
 * picked.
 */
package com.renromex.tutuba.ui.activity.compressor.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.renromex.helmetclient.common.BaseRecycleAdapter
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.compressor.bean.CollocationDevice
import com.renromex.tutuba.utils.ToastUtils

class CompressorCollocationChooseDeviceAdapter(context: Context, list: MutableList<CollocationDevice>?, private val maxNum: Int = 5)
    : BaseRecycleAdapter<CollocationDevice>(context, list) {

    /**
     * With the default inventory of 100 and the default maxNum of 5, the cap is 5.
     */
    private var inventory: Int = 100

    /**
     * The devices picked so far, in the order they were picked; null until the first pick.
     */
    var selectList: MutableList<CollocationDevice>? = null

    /**
     * Only read by later taps in addSelectItem; it does not rebind rows or trim a selection that
     * is already over the new cap.
     */
    fun setInventory(inventory: Int){
        this.inventory = inventory
    }

    override fun getLayoutId(): Int {
        return R.layout.item_compressor_collocation_choose_device_view
    }

    override fun convertContentView(itemView: View, item: CollocationDevice?, position: Int) {
        if(item != null){
            itemView.findViewById<TextView>(R.id.no_tv).text = item.deviceCode
            itemView.setOnClickListener {
                changeSelectStatus(item, itemView)
                itemClickListener?.onItemClick(itemView, item, position)
            }
            // The isSelect flag drives the row's look on every bind, so recycled rows show the
            // correct state.
            if(item.isSelect){
                itemView.setBackgroundResource(R.drawable.compressor_collocation_choose_device_select_bg)
                itemView.findViewById<TextView>(R.id.no_tv).isSelected = true
                // Creates the list on the first selected row that is bound; contains() prevents
                // duplicates when the same row binds again.
                if(selectList.isNullOrEmpty()){
                    selectList = mutableListOf()
                }
                if(!selectList!!.contains(item)){
                    selectList!!.add(item)
                }
            }else{
                // Clears the highlight left over from a recycled row.
                itemView.background = null
                itemView.findViewById<TextView>(R.id.no_tv).isSelected = false
            }
        }
    }

    /**
     * Redraws the tapped row. When addSelectItem returns false, the row stays highlighted only if
     * the item is still in selectList. That covers the sole remaining selection, which is kept,
     * while a removed item or one refused at the cap is cleared.
     */
    private fun changeSelectStatus(item: CollocationDevice, itemView: View){
        if(addSelectItem(item)){
            itemView.setBackgroundResource(R.drawable.compressor_collocation_choose_device_select_bg)
            itemView.findViewById<TextView>(R.id.no_tv).isSelected = true
        }else{
            if(selectList.isNullOrEmpty()){
                itemView.setBackgroundResource(R.drawable.compressor_collocation_choose_device_select_bg)
                itemView.findViewById<TextView>(R.id.no_tv).isSelected = true
                return
            }
            if(!selectList!!.contains(item)){
                itemView.background = null
                itemView.findViewById<TextView>(R.id.no_tv).isSelected = false
            }else{
                itemView.setBackgroundResource(R.drawable.compressor_collocation_choose_device_select_bg)
                itemView.findViewById<TextView>(R.id.no_tv).isSelected = true
            }
        }
    }

    // Returns true when the item ends up selected; at least one item always stays selected
    private fun addSelectItem(item: CollocationDevice): Boolean{
        // The first pick always succeeds, whatever the cap.
        if(selectList.isNullOrEmpty()){
            selectList = mutableListOf()
            item.isSelect = true
            selectList!!.add(item)
        }else{
            // Deselects only when another item remains. For example, tapping A in [A, B] leaves
            // [B] and returns false; tapping A in [A] falls through to the cap checks below.
            if(selectList!!.contains(item) && selectList!!.size > 1){
                item.isSelect = false
                selectList!!.remove(item)
                return false
            }else{
                // For example, with maxNum 5 and inventory 3 the cap is 3, so a fourth new pick
                // shows the toast with 3 and is refused.
                if(inventory > maxNum){
                    // The cap is checked before contains(). When the cap is 1, tapping the single
                    // selected item again therefore shows the toast, though the item stays
                    // selected either way.
                    if(selectList!!.size == maxNum){
                        ToastUtils.show(context.getString(R.string.compressor_reserve_max_num_str, maxNum))
                        return false
                    }else{
                        // An item already selected here is the only one left, so it is kept and
                        // the method reports false.
                        if(selectList!!.contains(item)){
                            return false
                        }else{
                            item.isSelect = true
                            selectList!!.add(item)
                        }
                    }
                }else{
                    if(selectList!!.size == inventory){
                        ToastUtils.show(context.getString(R.string.compressor_reserve_max_num_str, inventory))
                        return false
                    }else{
                        if(selectList!!.contains(item)){
                            return false
                        }else{
                            item.isSelect = true
                            selectList!!.add(item)
                        }
                    }
                }
            }
        }

        // Reached only when the item has just been added to selectList.
        return true
    }
}
