/*
 * Lets the user choose a month on a detail screen whose loading view is put straight into its
 * empty state. One Calendar field holds the chosen month: initView sets it to now and writes it to
 * month_tv, and the handlers from initLis change that same Calendar, either from the picker or by
 * one-month steps, then rewrite the label. The handlers rely on initView having set the lateinit
 * calendar first.
 */
package com.renromex.tutuba.ui.activity.compressor.personal

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.renromex.helmetclient.common.BaseFragment
import com.renromex.helmetclient.view.LoadingView
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.compressor.util.CalendarDialogUtil
import java.util.Calendar

class CompressorWithdrawDetailFragment : BaseFragment() {

    companion object {
        fun newInstance() = CompressorWithdrawDetailFragment()
    }

    private lateinit var viewModel: CompressorWithdrawDetailViewModel

    private lateinit var calendar: Calendar
    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(CompressorWithdrawDetailViewModel::class.java)

    }

    override fun initView() {
        requireView().findViewById<LoadingView>(R.id.loading_view).showEmpty()
        calendar=Calendar.getInstance()
        // MONTH is 0-based, so +1 gives 1 to 12, and March shows as "3" after the year and dash,
        // with no zero padding.
        requireView().findViewById<TextView>(R.id.month_tv).text="${calendar[Calendar.YEAR]}-${calendar[Calendar.MONTH]+1}"
    }

    override fun initLis() {
        requireView().findViewById<TextView>(R.id.month_tv).setOnClickListener {
            val startDate = Calendar.getInstance()
            // Left at the current time, so the latest month offered is the present one.
            val endDate =Calendar.getInstance()
            // Calls Calendar.set(year, month, day), so the picker's earliest choice is
            // 1 March 2017.
            startDate[2017, Calendar.MARCH] = 1

            // A picked Date overwrites calendar's time, so later arrow clicks step from the picked
            // month.
            val timePickerView = CalendarDialogUtil.createMonthPickerView(requireContext(), OnTimeSelectListener { date, view ->
                calendar.time=date
                requireView().findViewById<TextView>(R.id.month_tv).text="${calendar[Calendar.YEAR]}-${calendar[Calendar.MONTH]+1}"

            }, startDate, endDate, calendar)
            timePickerView.show()
        }

        requireView().findViewById<TextView>(R.id.last_tv).setOnClickListener {
            // Wraps from January to December of the year before.
            calendar[Calendar.DAY_OF_MONTH]=1
            // The day is reset to 1 first because a lenient Calendar rolls impossible dates over:
            // from March 31, setting February gives February 31, which lands in March again.
            if (calendar[Calendar.MONTH]==Calendar.JANUARY){
                calendar[Calendar.YEAR]=calendar[Calendar.YEAR]-1
                calendar[Calendar.MONTH]=Calendar.DECEMBER
            }else{
                calendar[Calendar.MONTH]=calendar[Calendar.MONTH]-1
            }
            requireView().findViewById<TextView>(R.id.month_tv).text="${calendar[Calendar.YEAR]}-${calendar[Calendar.MONTH]+1}"



        }

        requireView().findViewById<TextView>(R.id.next_tv).setOnClickListener {
            // Wraps from December to January of the next year.
            calendar[Calendar.DAY_OF_MONTH]=1
            if (calendar[Calendar.MONTH]==Calendar.DECEMBER){
                calendar[Calendar.YEAR]=calendar[Calendar.YEAR]+1
                calendar[Calendar.MONTH]=Calendar.JANUARY
            }else{
                calendar[Calendar.MONTH]=calendar[Calendar.MONTH]+1
            }

            requireView().findViewById<TextView>(R.id.month_tv).text="${calendar[Calendar.YEAR]}-${calendar[Calendar.MONTH]+1}"
        }
    }

    override fun layoutId(): Int=R.layout.compressor_withdraw_detail_fragment
}
