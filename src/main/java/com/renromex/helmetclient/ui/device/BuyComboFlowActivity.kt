/*
 * Lists the flow packs from ComboService.getFlowList, builds a PayData for the tapped one and
 * hands it to HelmetPayActivity. It then passes that screen's RESULT_OK on to its own caller. The
 * flows list is the adapter's backing list, so the load fills it and calls update. Callers start
 * the screen through the companion's startActivityForResult with the helmet number, which every
 * pay request carries.
 */
package com.renromex.helmetclient.ui.device

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.renromex.helmetclient.R
import com.renromex.helmetclient.common.BaseActivity
import com.renromex.helmetclient.common.BaseRecycleAdapter
import com.renromex.helmetclient.common.RecycleViewOnItemClickListener
import com.renromex.helmetclient.database.Flow
import com.renromex.helmetclient.http.ComboService
import com.renromex.helmetclient.http.RequestUrl
import com.renromex.helmetclient.ui.pay.HelmetPayActivity
import com.renromex.helmetclient.view.LoadingView
import com.renromex.tutuba.model.PayData
import com.renromex.tutuba.utils.ToastUtils
import com.retrofit.RetrofitManage
import kotlinx.coroutines.launch

/**
 * Buys a flow pack for a helmet whose package has run out of flow: a tapped pack is paid on the
 * pay screen, and a paid one answers RESULT_OK.
 */
class BuyComboFlowActivity : BaseActivity() {
    private var deviceNum = ""
    /**
     * Backs FlowAdapter; it is filled once by the load in onCreate and never cleared.
     */
    private val flows = mutableListOf<Flow>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.recycler_activity)
        deviceNum = intent.getStringExtra(DEVICE_NUM) ?: ""
        val adapter = FlowAdapter()
        adapter.setItemClickListener(object : RecycleViewOnItemClickListener<Flow>() {
            override fun onItemClick(view: View, item: Flow, position: Int) = pay(item)
        })
        findViewById<RecyclerView>(R.id.recycler).run {
            layoutManager = LinearLayoutManager(this@BuyComboFlowActivity)
            this.adapter = adapter
        }
        val loading = findViewById<LoadingView>(R.id.loading_view)
        loading.showLoading()
        launch {
            try {
                val result = RetrofitManage.getService(ComboService::class.java).getFlowList().body()
                if (result != null && result.isSucceed) {
                    // A successful reply with a null body leaves the list empty, which then shows
                    // the empty view below.
                    result.body?.let { flows.addAll(it) }
                    adapter.update(flows)
                } else {
                    ToastUtils.show(result?.message)
                }
            } catch (e: Exception) {
                ToastUtils.show(e.message)
            }
            // Runs after both success and failure, so an error with nothing loaded ends on the
            // empty view, not the spinner.
            if (flows.isEmpty()) loading.showEmpty() else loading.hideView()
        }
    }

    private fun pay(flow: Flow) {
        val payData = PayData()
        // The order JSON always asks for one unit: countValue is "1", and totalPrice is the pack's
        // own price, which also becomes payData.total.
        payData.data = Gson().toJson(mapOf("serviceId" to flow.serviceId, "deviceNumber" to deviceNum,
            "totalPrice" to flow.totalPrice, "countValue" to "1"))
        payData.total = flow.totalPrice
        payData.url = RequestUrl.FLOW_PAY
        startActivityForResult(Intent(this, HelmetPayActivity::class.java).putExtra("pay_data", payData), REQUEST_PAY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from the pay screen, under REQUEST_PAY, closes this screen; a cancelled
        // payment leaves the user on the list to pick again.
        if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    private inner class FlowAdapter : BaseRecycleAdapter<Flow>(this@BuyComboFlowActivity, flows) {
        override fun getLayoutId() = R.layout.item_flow_view

        override fun convertContentView(itemView: View, item: Flow, position: Int) {
            itemView.findViewById<TextView>(R.id.name_tv).text = item.serviceName
            itemView.findViewById<TextView>(R.id.price_tv).text = getString(R.string.price_yuan, item.totalPrice)
            // The whole row forwards its tap to the listener set in onCreate, which calls pay().
            itemView.setOnClickListener { itemClickListener?.onItemClick(it, item, position) }
        }
    }

    companion object {
        private const val DEVICE_NUM = "device_num"
        /**
         * A private request code for the pay screen, separate from whatever request code the
         * caller passed to startActivityForResult.
         */
        private const val REQUEST_PAY = 1

        fun startActivityForResult(activity: Activity, deviceNum: String, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, BuyComboFlowActivity::class.java)
                .putExtra(DEVICE_NUM, deviceNum), requestCode)
        }
    }
}
