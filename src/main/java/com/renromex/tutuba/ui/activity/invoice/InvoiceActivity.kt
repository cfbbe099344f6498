/*
 * Hosts an InvoiceFragment in its layout's container and creates it only on first launch.
 */
package com.renromex.tutuba.ui.activity.invoice

import android.os.Bundle
import com.renromex.helmetclient.common.BaseActivity
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.invoice.fragment.InvoiceFragment

class InvoiceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.invoice_activity)
        // After recreation the fragment manager restores the fragment, so the replace is skipped
        // here.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, InvoiceFragment.newInstance())
                .commitNow()
        }
    }

}
