/*
 * Hosts CompressorCollocationFragment and attaches a drop-down menu to the my_collocation_iv icon,
 * leading to the personal collocation, reserve, brokerage and earnings screens. Only the reserve
 * screen is started for a result, and a RESULT_OK returned under code 10089 closes this activity
 * as well.
 */
package com.renromex.tutuba.ui.activity.compressor

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.renromex.helmetclient.common.BaseActivity
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.compressor.collocation.CompressorCollocationFragment

/**
 * 寄存(包含部分预约实现)
 */
class CompressorCollocationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.compressor_collocation_activity)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CompressorCollocationFragment.newInstance())
                .commitNow()
        }
        findViewById<ImageView>(R.id.my_collocation_iv).setOnClickListener {
            showPop()
        }
    }

    /**
     * Built on the first tap and reused after that; it stays null until then.
     */
    private var pop: PopupWindow? = null

    private fun showPop() {
        if (pop == null) {
            val popView = layoutInflater.inflate(R.layout.pop_my_collocation_view, null)
            pop = PopupWindow(popView, WRAP_CONTENT, WRAP_CONTENT, false)
            // Lets a touch outside the popup dismiss it.
            pop!!.isOutsideTouchable = true

            popView.findViewById<TextView>(R.id.my_collocation).setOnClickListener {
                // Each item closes the menu before navigating, so the menu is not still open when
                // the user returns.
                if (pop!!.isShowing) pop!!.dismiss()
                startActivity(Intent(this, CompressorPersonalCollocationActivity::class.java))
            }
            popView.findViewById<TextView>(R.id.my_reserve).setOnClickListener {
                if (pop!!.isShowing) pop!!.dismiss()
                // This request code must match the check in onActivityResult.
                startActivityForResult(Intent(this, CompressorPersonalReserveActivity::class.java), 10089)
            }
            popView.findViewById<TextView>(R.id.my_brokerage).setOnClickListener {
                if (pop!!.isShowing) pop!!.dismiss()
                startActivity(Intent(this, CompressorBrokerageActivity::class.java))
            }
            popView.findViewById<TextView>(R.id.my_earnings).setOnClickListener {
                if (pop!!.isShowing) pop!!.dismiss()
                startActivity(Intent(this, CompressorEarningsActivity::class.java))
            }

        }
        // A tap while the menu is already open leaves it as it is.
        if (!pop!!.isShowing) {
            // Anchored below the icon and offset 20 pixels downward.
            pop!!.showAsDropDown(findViewById<ImageView>(R.id.my_collocation_iv), 0, 20)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other results, or results for other request codes, leave this screen open.
        if (resultCode == RESULT_OK && requestCode == 10089) {
            finish()
        }
    }

    override fun onDestroy() {
        // Dismissed before the window is destroyed, so the popup does not outlive the activity.
        pop?.dismiss()
        super.onDestroy()
    }
}
