/*
 * Hosts an InvoiceHistoryFragment in the layout's container.
 */
package com.renromex.tutuba.ui.activity.invoice

import android.os.Bundle
import com.renromex.helmetclient.common.BaseActivity
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.invoice.fragment.InvoiceHistoryFragment

class InvoiceHistoryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.invoice_history_activity)
        // Runs only on first creation. commitNow runs the transaction synchronously, so the
        // fragment is attached before onCreate returns. On recreation the restored fragment is
        // kept.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, InvoiceHistoryFragment.newInstance())
                .commitNow()
        }
    }

}
