/*
 * Runs the brokerage screen. It puts the loading view in its empty state, wires the back,
 * withdraw, detail and month-stepping buttons, and keeps a Calendar as the selected month.
 * initViewModel creates the calendar and the view model, and the month listeners set up in initLis
 * read that calendar, so initViewModel must have run before any click. The withdraw button only
 * shows a fixed toast, and the detail button opens CompressorWithdrawDetailActivity.
 */
package com.renromex.tutuba.ui.activity.compressor.personal

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.renromex.helmetclient.common.BaseFragment
import com.renromex.helmetclient.view.LoadingView
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.compressor.CompressorWithdrawDetailActivity
import com.renromex.tutuba.utils.ToastUtils

import java.util.Calendar

class CompressorBrokerageFragment : BaseFragment() {

    companion object {
        fun newInstance() = CompressorBrokerageFragment()
    }

    /**
     * Starts at the current moment from Calendar.getInstance(). The month buttons change this one
     * instance in place.
     */
    private lateinit var calendar: Calendar

    private lateinit var viewModel: CompressorBrokerageViewModel

    override fun initViewModel() {
        calendar = Calendar.getInstance()
        viewModel = ViewModelProvider(this).get(CompressorBrokerageViewModel::class.java)
    }

    override fun initView() {
        // The empty state is shown as soon as the view is set up.
        requireView().findViewById<LoadingView>(R.id.loading_view).showEmpty()
    }

    override fun initLis() {
        requireView().findViewById<ImageView>(R.id.back_iv).setOnClickListener { requireActivity().finish() }

        requireView().findViewById<TextView>(R.id.withdraw_tv).setOnClickListener {
            ToastUtils.show(R.string.compressor_withdraw_null)
        }
        // Step back one month, wrapping into the previous year
        requireView().findViewById<TextView>(R.id.last_tv).setOnClickListener {
            // January of year Y steps back to December of year Y-1.
            if (calendar.get(Calendar.MONTH) == Calendar.JANUARY) {
                // January and December both have 31 days, so whatever day of month is carried over
                // by these set calls stays valid.
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1)
                calendar.set(Calendar.MONTH, Calendar.DECEMBER)
            } else {
                // add on MONTH clamps the day to the new month's length. For example, the 31st of
                // March steps back to the last day of February.
                calendar.add(Calendar.MONTH, -1)
            }
        }
        // Step forward one month, wrapping into the next year
        requireView().findViewById<TextView>(R.id.next_tv).setOnClickListener {
            // December of year Y steps forward to January of year Y+1.
            if (calendar.get(Calendar.MONTH) == Calendar.DECEMBER) {
                // As with the backward step, any January day fits in December, so the day of month
                // needs no adjustment here.
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1)
                calendar.set(Calendar.MONTH, Calendar.JANUARY)
            } else {
                calendar.add(Calendar.MONTH, 1)
            }
        }
        requireView().findViewById<TextView>(R.id.detail_tv).setOnClickListener {
            startActivity(Intent(requireContext(), CompressorWithdrawDetailActivity::class.java))
        }
    }

    override fun layoutId(): Int = R.layout.compressor_brokerage_fragment
}
