/*
 * Hosts an InvoiceDetailFragment and passes it the Invoice that the caller put in the intent under
 * "invoice_data".
 */
package com.renromex.tutuba.ui.activity.invoice

import android.os.Bundle
import com.renromex.helmetclient.common.BaseActivity
import com.renromex.helmetclient.database.Invoice
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.invoice.fragment.InvoiceDetailFragment

class InvoiceDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.invoice_detail_activity)
        // Null when the extra is missing. It is read on every creation but only handed to the
        // fragment on first creation.
        val invoice = intent.getParcelableExtra<Invoice>("invoice_data")
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, InvoiceDetailFragment.newInstance().setInvoice(invoice))
                .commitNow()
        }
    }
}
