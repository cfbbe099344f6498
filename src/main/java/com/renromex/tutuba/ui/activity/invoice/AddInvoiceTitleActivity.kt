/*
 * Shows the screen for adding an invoice title by placing an AddInvoiceTitleFragment in the
 * container and giving it an InvoiceTitle from the intent.
 */
package com.renromex.tutuba.ui.activity.invoice

import android.os.Bundle
import com.renromex.helmetclient.common.BaseActivity
import com.renromex.helmetclient.database.InvoiceTitle
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.invoice.fragment.AddInvoiceTitleFragment

class AddInvoiceTitleActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.add_invoice_title_activity)
        // Null when the caller put no "invoice_title" extra; the fragment receives that null
        // unchanged.
        val invoiceTitle : InvoiceTitle? = intent.getParcelableExtra("invoice_title")
        // On recreation the fragment manager restores the fragment, so it is only added here on
        // first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.container, AddInvoiceTitleFragment.newInstance().setInvoiceTitle(invoiceTitle))
                    .commitNow()
        }
    }
}
