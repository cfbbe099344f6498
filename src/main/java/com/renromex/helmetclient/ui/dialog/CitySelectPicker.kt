/*
 * Shows a three-level province, city and district picker on an Activity, built from address rows
 * stored in the app database. initCityData loads the rows on GlobalScope, turns them into nested
 * name lists and then sets hasInit. show builds the picker only after that data is ready, and
 * reuses the same picker on later calls. Tapping the finish view passes the three chosen indices
 * to the registered OnPickerListener. If show is called before loading finishes, nothing is
 * displayed.
 */
package com.renromex.helmetclient.ui.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.renromex.helmetclient.R
import com.renromex.helmetclient.database.BaiduAddress
import com.renromex.helmetclient.database.dao.AppDatabase
import com.renromex.tutuba.utils.ColorUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CitySelectPicker {

    private var optionsPickerView: OptionsPickerView<String>? = null
    private var listener: OnPickerListener? = null

    /**
     * The order of this list fixes the province index: cityAddressList, districtAddressList,
     * options2Items and options3Items are all appended in this same order, so index i in each of
     * them refers to the same province.
     */
    private var options1Items: List<String> = listOf(
        "北京", "上海", "天津", "重庆", "河北", "山西", "辽宁", "吉林", "黑龙江", "浙江", "福建", "山东", "河南", "湖北", "湖南",
        "广东", "海南", "四川", "贵州", "云南", "江西", "陕西", "青海", "甘肃", "广西", "安徽", "江苏", "新疆", "内蒙古", "西藏",
        "宁夏", "香港", "澳门", "台湾"
    )

    private val options2Items: MutableList<List<String>> = ArrayList()
    private val options3Items: MutableList<List<List<String>>> = ArrayList()
    /**
     * hasInit is written from the coroutine and read by show on the caller's thread, so Volatile
     * makes the write visible there.
     */
    @Volatile
    private var hasInit: Boolean = false

    fun show(
        context: Activity,
        position1: Int,
        position2: Int,
        position3: Int,
        textView: TextView? = null
    ) {
        // Forwards with an empty title; note that the overload below takes the TextView before the
        // positions.
        show(context, textView, "", position1, position2, position3)
    }

    fun show(
        context: Activity,
        textView: TextView?,
        title: String,
        position1: Int,
        position2: Int,
        position3: Int
    ) {
        // The picker is built at most once, and the first province's district list must be
        // non-empty. Title and start positions from the first call that builds the picker are
        // kept, and later calls' values are ignored.
        if (optionsPickerView == null && hasInit && options2Items.isNotEmpty() && options3Items.isNotEmpty() && options3Items[0].isNotEmpty()) {
            optionsPickerView = OptionsPickerBuilder(context, object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                    listener?.onSelect(options1, option2, options3)
                }
            })
                .setTitleText(title)
                .setDividerColor(
                    ColorUtils.getColor(R.color.cdedede)
                )
                .setTextColorCenter(
                    ColorUtils.getColor(R.color.cfb4939)
                )
                .setContentTextSize(18)
                .setLineSpacingMultiplier(2f)
                .setSelectOptions(position1, position2, position3)
                .setLayoutRes(R.layout.picker_city_options_view, object : CustomListener {

                    override fun customLayout(v: View) {
                        val tvSubmit: TextView = v.findViewById(R.id.tv_finish)
                        val ivCancel: TextView = v.findViewById(R.id.tv_cancel)
                        tvSubmit.setOnClickListener(View.OnClickListener {
                            optionsPickerView!!.dismiss()
                            // returnData reports the current wheel positions to the
                            // OnOptionsSelectListener above, which forwards them to listener.
                            optionsPickerView!!.returnData()
                        })
                        ivCancel.setOnClickListener(View.OnClickListener {
                            optionsPickerView!!.dismiss()
                        })
                    }
                })
                .setDecorView(context.window.decorView.findViewById<ViewGroup>(R.id.content))
                .build<String>().apply {
                    setPicker(
                        options1Items,
                        options2Items,
                        options3Items
                    )
                }//三级选择器
        }
        optionsPickerView?.show()
    }

    private val scope: CoroutineScope = GlobalScope

    val cityAddressList: MutableList<List<BaiduAddress>> = ArrayList()

    val districtAddressList: MutableList<List<List<BaiduAddress>>> = ArrayList()

    /**
     * The list is filled only while empty, so repeated calls add nothing twice. For example, a
     * province whose city rows are A and B contributes the entry ["A", "B"].
     */
    private fun getCityString(): List<List<String>> {
        if (options2Items.isEmpty()) {
            cityAddressList.forEach { list ->
                val option1Items1: MutableList<String> = ArrayList()
                list.forEach {
                    option1Items1.add(it.city)
                }
                options2Items.add(option1Items1)
            }
        }
        return options2Items
    }

    private fun getDistrictString(): List<List<List<String>>> {
        if (options3Items.isEmpty()) {
            districtAddressList.forEach { list2 ->
                val ctList2: MutableList<List<String>> = ArrayList()
                list2.forEach { list3 ->
                    val l: MutableList<String> = ArrayList()
                    list3.forEach {
                        l.add(it.district)
                    }
                    ctList2.add(l)
                }
                options3Items.add(ctList2)
            }
        }
        // hasInit is set even when the lists stay empty, which is why show also checks their
        // sizes.
        hasInit = true
        return options3Items
    }


    fun setListener(listener: OnPickerListener) {
        this.listener = listener
    }

    fun initCityData() {
        // Provinces are queried one after another. Both string lists are built only after every
        // province has been loaded, so show never sees a partial picker.
        scope.launch {
            options1Items.forEach {
                val dao = AppDatabase.instance().baiduAddressDao()
                val list = dao.loadCityList(it)
                val allList: MutableList<List<BaiduAddress>> = ArrayList()
                // For each city, its districts are looked up by province and city name, so
                // allList[j] holds the districts of list[j].
                list.forEach { address ->
                    allList.add(dao.loadDistrictList(it, address.city))
                }
                cityAddressList.add(list)
                districtAddressList.add(allList)
            }
            getCityString()
            getDistrictString()
        }

    }

    /**
     * position1 indexes options1Items, position2 indexes options2Items[position1], and position3
     * indexes options3Items[position1][position2].
     */
    interface OnPickerListener {
        fun onSelect(position1: Int, position2: Int, position3: Int)
    }
}
