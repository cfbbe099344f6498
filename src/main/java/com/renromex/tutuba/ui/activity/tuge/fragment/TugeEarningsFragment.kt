/*
 * Shows one month of earnings in one of two modes, an order list or an income list, with the
 * month's total and unsettled amount above them. The month lives in selectedDate and changes
 * through the arrow buttons (changeMonth) or the year-month picker (showDateDialog). Each change
 * resets the active mode's page number to 1 and asks TugeEarningsViewModel for that month. Results
 * come back through four LiveData observers in initData, and each one touches the screen only when
 * isOrder matches its mode, so a response for the hidden mode is dropped. changeItem reads
 * viewModel, so initViewModel must run before initView.
 */
package com.renromex.tutuba.ui.activity.tuge.fragment

import android.graphics.Color
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.renromex.helmetclient.common.BaseFragment
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.tuge.adapter.TugeIncomeAdapter
import com.renromex.tutuba.ui.activity.tuge.adapter.TugeOrderAdapter
import com.renromex.tutuba.utils.ColorUtils
import com.util.DateUtil.getSimpleDateFormat
import com.renromex.tutuba.utils.TimeUtils
import kotlinx.android.synthetic.main.tuge_earnings_fragment.*
import java.util.Calendar

class TugeEarningsFragment : BaseFragment() {

    private lateinit var viewModel: TugeEarningsViewModel

    //是选择 订单 还是 收益
    var isOrder = true

    private lateinit var orderAdapter: TugeOrderAdapter

    private lateinit var incomeAdapter: TugeIncomeAdapter

    companion object {
        fun newInstance() = TugeEarningsFragment()
    }

    /**
     * The month being shown; only its "yyyy-MM" form is displayed and sent to the view model.
     */
    var selectedDate: Calendar = Calendar.getInstance()
    /**
     * Bounds shared by the picker and changeMonth: startDate becomes 2018-01-01 in initView, while
     * endDate keeps the moment the fragment was created.
     */
    var startDate: Calendar = Calendar.getInstance()
    var endDate: Calendar = Calendar.getInstance()

    /**
     * Page of the latest request for each mode: 1 makes the list observer replace the adapter's
     * rows and allows the empty view, any other value appends.
     */
    var orderPageNo = 1
    var incomePageNo = 1

    override fun initViewModel() {
        // Page 1 of the current month's income is requested at once, though the fragment starts in
        // order mode; the income observers skip it while isOrder is true.
        viewModel = ViewModelProviders.of(this).get(TugeEarningsViewModel::class.java)
        viewModel.getIncome(
            TimeUtils.date2String(
                selectedDate.time,
                getSimpleDateFormat("yyyy-MM")
            ), incomePageNo
        )
    }

    override fun initView() {
        // Starts in order mode, selecting the order tab and requesting page 1 of the current
        // month's orders.
        changeItem()
        // Calendar months are zero-based, so 0 is January and the earliest reachable month is
        // January 2018.
        startDate.set(2018, 0, 1)
        date_tv.text = TimeUtils.date2String(selectedDate.time, getSimpleDateFormat("yyyy-MM"))
        order_recycler_view.layoutManager = LinearLayoutManager(requireContext())
        orderAdapter = TugeOrderAdapter(requireContext(), ArrayList())
        order_recycler_view.adapter = orderAdapter

        income_recycler_view.layoutManager = LinearLayoutManager(requireContext())
        val decoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // The !! throws if the divider drawable cannot be loaded.
        decoration.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.recycler_item_divider_h)!!)
        income_recycler_view.addItemDecoration(decoration)
        incomeAdapter = TugeIncomeAdapter(requireContext(), ArrayList())
        income_recycler_view.adapter = incomeAdapter
    }

    override fun initLis() {
        order_detail_tv.setOnClickListener {
            isOrder = true
            changeItem()
        }
        income_detail_tv.setOnClickListener {
            isOrder = false
            changeItem()
        }

        calendar_iv.setOnClickListener { showDateDialog() }

        year_back_iv.setOnClickListener {
            changeMonth(false)
        }

        year_next_iv.setOnClickListener {
            changeMonth(true)
        }
    }

    override fun initData() {
        viewModel.tugeOrder.observe(this, Observer {
            if (isOrder) {
                income_tv.text = String.format("%.2f", it.totalAmount)
                // Unsettled amount is total minus received, e.g. 120.5 and 100 give "20.50".
                unbalanced_account_tv.text = String.format("%.2f", it.totalAmount - it.amountReceived)
            }
        })
        viewModel.orderList.observe(this, Observer {
            if (isOrder) {
                if (it != null) {
                    loading_view.hideView()
                    order_recycler_view.visibility = View.VISIBLE
                    // A first page replaces the rows; later pages are appended below them.
                    if (orderPageNo == 1) {
                        orderAdapter.update(it)
                    } else {
                        orderAdapter.addData(it)
                    }
                }
                // A null or empty first page shows the empty view instead of the list; an empty
                // later page leaves the existing rows in place.
                if (orderPageNo == 1 && (it == null || it.isEmpty())) {
                    loading_view.showEmpty()
                    order_recycler_view.visibility = View.GONE
                }
            }
        })

        viewModel.tugeIncome.observe(this, Observer {
            if (!isOrder) {
                income_tv.text = String.format("%.2f", it.totalAmount)
                unbalanced_account_tv.text = String.format("%.2f", it.totalAmount - it.amountReceived)
            }
        })

        viewModel.incomeList.observe(this, Observer {
            if (!isOrder) {
                // A null or empty first page hides the whole income block; otherwise num_tv shows
                // the size of this page only, not a running total.
                if (incomePageNo == 1 && (it == null || it.isEmpty())) {
                    income_lay.visibility = View.GONE
                    loading_view.showEmpty()
                } else {
                    loading_view.hideView()
                    income_lay.visibility = View.VISIBLE
                    num_tv.text = getString(R.string.expense_detail_num, it.size)
                    if (incomePageNo == 1) {
                        incomeAdapter.update(it)
                    } else {
                        incomeAdapter.addData(it)
                    }
                }
            }
        })
    }

    //切换data
    private fun changeItem() {
        // Matches the tab selection and visible list to isOrder and restarts that mode at page 1
        // for the selected month. In income mode income_lay is left as it was until the income
        // observer shows or hides it.
        val date = TimeUtils.date2String(selectedDate.time, getSimpleDateFormat("yyyy-MM"))
        // Clears any empty state left over from the other mode before the new request answers.
        loading_view.hideView()
        if (isOrder) {
            income_detail_tv.isSelected = false
            order_detail_tv.isSelected = true
            income_lay.visibility = View.GONE
            order_recycler_view.visibility = View.VISIBLE
            orderPageNo = 1
            // currentOrderDate is cleared before every page-1 order request, here and in both
            // date-change paths.
            viewModel.currentOrderDate = ""
            viewModel.getOrder(date, orderPageNo)
        } else {
            order_detail_tv.isSelected = false
            income_detail_tv.isSelected = true
            order_recycler_view.visibility = View.GONE
            incomePageNo = 1
            viewModel.getIncome(date, incomePageNo)
        }
    }

//时间选择器
    private fun showDateDialog() {
        // Builds a year-and-month picker opened at selectedDate and limited to startDate through
        // endDate. A pick equal to selectedDate's time does nothing; any other one is stored,
        // shown in date_tv and reloads page 1 of the active mode.
        val pvTime = TimePickerBuilder(requireContext(), OnTimeSelectListener { date, _ ->
                if (date != selectedDate.time) {
                    selectedDate.time = date //记录每次修改的时间
                    val newDate = TimeUtils.date2String(date, getSimpleDateFormat("yyyy-MM"))
                    date_tv.text = newDate
                    if (isOrder) {
                        orderPageNo = 1
                        viewModel.currentOrderDate = ""
                        viewModel.getOrder(newDate, orderPageNo)
                    } else {
                        incomePageNo = 1
                        viewModel.getIncome(newDate, incomePageNo)
                    }
                }
            })
            .setType(booleanArrayOf(true, true, false, false, false, false))// 只显示年月
            .setCancelText("取消")//取消按钮文字
            .setSubmitText("确定")//确认按钮文字
            .setContentTextSize(18)//滚轮文字大小
            .setTitleSize(20)//标题文字大小
            .setTitleText("")//标题文字
            .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
            .isCyclic(false)//是否循环滚动
            .setTitleColor(Color.WHITE)//标题文字颜色
            .setSubmitColor(ColorUtils.getColor(R.color.cfb4939))//确定按钮文字颜色
            .setCancelColor(ColorUtils.getColor(R.color.c666666))//取消按钮文字颜色
            .setTitleBgColor(ColorUtils.getColor(R.color.white))//标题背景颜色
            .setBgColor(ColorUtils.getColor(R.color.white))//滚轮背景颜色
            .setDate(selectedDate)// 当前选中的时间
            .setRangDate(startDate, endDate)//起始终止年月日设定
            .isCenterLabel(false)
            .isDialog(false)//是否显示为对话框样式
            .setGravity(Gravity.CENTER_HORIZONTAL)
            .build()
        pvTime.show()
    }


    /**
     * Moves selectedDate one month forward or back within startDate's month to endDate's month,
     * and requests data only when dateChange is set.
     */
    private fun changeMonth(isNext: Boolean) {
        var year = selectedDate.get(Calendar.YEAR)
        var month = selectedDate.get(Calendar.MONTH)
        var dateChange = false
        when (year) {
            // In the start year, going back from January is refused, while going forward from
            // December rolls to January of the next year.
            startDate.get(Calendar.YEAR) -> {
                if (!isNext && 1 <= month && 11 >= month) {
                    month--
                    dateChange = true
                } else if (isNext) {
                    dateChange = true
                    if (month < 11) {
                        month++
                    } else {
                        year++
                        month = 0
                    }
                }
            }
            // In the end year, going forward stops at endDate's month, while going back from
            // January rolls to December of the year before.
            endDate.get(Calendar.YEAR) -> {
                if (isNext) {
                    if (month in 0 until endDate.get(Calendar.MONTH)) {
                        month++
                        dateChange = true
                    }
                } else {
                    dateChange = true
                    if (month in 1..11) {
                        month--
                    } else {
                        year--
                        month = 11
                    }
                }
            }
            else -> {
                // Years strictly between the bounds move freely, e.g. 2019-12 forward becomes
                // 2020-01 and 2020-01 back becomes 2019-12.
                if (year in (startDate.get(Calendar.YEAR) + 1) until endDate.get(Calendar.YEAR)) {
                    if (isNext) {
                        if (month in 0 until 11) {
                            month++
                        } else {
                            year++
                            month = 0
                        }
                    } else {
                        if (month > 0) {
                            month--
                        } else {
                            year--
                            month = 11
                        }
                    }
                }
                dateChange = true
            }
        }
        // All three fields are set, so the day is pinned to 1 and moving from the 31st into a
        // 30-day month cannot spill into the following month.
        selectedDate.set(year, month, 1)
        val selectDate = TimeUtils.date2String(selectedDate.time, getSimpleDateFormat("yyyy-MM"))
        date_tv.text = selectDate

        // A refused move, such as back from January of the start year, sends no request, though
        // date_tv is rewritten either way.
        if (dateChange) {
            if (isOrder) {
                orderPageNo = 1
                viewModel.currentOrderDate = ""
                viewModel.getOrder(selectDate, orderPageNo)
            } else {
                incomePageNo = 1
                viewModel.getIncome(selectDate, incomePageNo)
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.tuge_earnings_fragment
    }

}
