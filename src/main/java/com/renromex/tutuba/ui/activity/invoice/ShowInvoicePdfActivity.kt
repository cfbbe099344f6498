/*
 * Hosts a ShowInvoicePdfFragment and hands it a PDF URL, an image URL and an order number read
 * from the intent.
 */
package com.renromex.tutuba.ui.activity.invoice

import android.os.Bundle
import com.renromex.helmetclient.common.BaseActivity
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.invoice.fragment.ShowInvoicePdfFragment

class ShowInvoicePdfActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.show_invoice_pdf_activity)

        // Each missing extra becomes an empty string, so the fragment's setters always receive
        // non-null values.
        val pdfUrl = intent.getStringExtra("invoice_pdf_url") ?: ""
        val imgUrl = intent.getStringExtra("invoice_img_url") ?: ""
        val orderNo = intent.getStringExtra("order_no") ?: ""

        // The setters are chained on the new instance, so the values are only passed on first
        // creation. After recreation the restored fragment is left as is.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(
                            R.id.container, ShowInvoicePdfFragment
                            .newInstance()
                            .setPdfUrl(pdfUrl)
                            .setImgUrl(imgUrl)
                            .setOrderNo(orderNo)
                    )
                    .commitNow()
        }
    }
}
