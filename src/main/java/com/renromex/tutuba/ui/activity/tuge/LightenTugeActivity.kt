/*
 * Shows LightenTugeFragment under an orange status bar, and reports RESULT_OK to the caller
 * whenever finish() closes the screen.
 */
package com.renromex.tutuba.ui.activity.tuge

import android.os.Bundle
import com.renromex.helmetclient.common.BaseActivity
import com.renromex.tutuba.R
import com.renromex.tutuba.ui.activity.tuge.fragment.LightenTugeFragment

class LightenTugeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lighten_tuge_activity)
        setStatusBarColor(R.color.colorOrange)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, LightenTugeFragment.newInstance())
                .commitNow()
        }
    }

    /**
     * The result is set before super.finish(), so that the caller receives it, and it is the same
     * for every close that goes through finish().
     */
    override fun finish() {
        setResult(RESULT_OK)
        super.finish()
    }


}
