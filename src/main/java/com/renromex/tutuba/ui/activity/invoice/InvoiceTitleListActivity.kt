/*
 * Hosts an InvoiceTitleListFragment. When the activity finishes, it reports RESULT_OK to its
 * caller only if the fragment's hasChange flag is set; otherwise it leaves the result unset.
 */
package com.renromex.tutuba.ui.activity.invoice

import android.app.Activity
import android.os.Bundle
import com.renromex.helmetclient.common.BaseActivity
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.invoice.fragment.InvoiceTitleListFragment

class InvoiceTitleListActivity : BaseActivity() {
    private lateinit var fragment: InvoiceTitleListFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.invoice_title_list_activity)
        // Reuses the fragment restored after recreation, so that finish reads hasChange from the
        // one on screen. A new instance is made only when none is found in the container.
        fragment = supportFragmentManager.findFragmentById(R.id.container) as? InvoiceTitleListFragment
            ?: InvoiceTitleListFragment.newInstance()
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
        }
    }

    override fun finish() {
        // Tell the caller to refresh when titles were changed
        if (fragment.hasChange) {
            setResult(Activity.RESULT_OK)
        }
        super.finish()
    }
}
