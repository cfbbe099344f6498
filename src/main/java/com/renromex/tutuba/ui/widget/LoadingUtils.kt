/*
 * A Dialog subclass holding a ProgressBar for showing a loading indicator with text.
 */
package com.renromex.tutuba.ui.widget

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

open class LoadingUtils(context: Context) : Dialog(context) {

    lateinit var loading: ProgressBar

    fun showLoading(loadingStr: String = "loading") {

    }

}
