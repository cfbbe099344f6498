/*
 * Inflates the new-version layout into this vertical LinearLayout and forwards sure and cancel
 * clicks to the callback set last; before one is set, clicks do nothing.
 */
package com.renromex.helmetclient.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.renromex.helmetclient.R

/**
 * Content of the new-version dialog: its sure button starts the download, cancel declines.
 */
class DownDialogView(context: Context) : LinearLayout(context) {

    interface DownDialogCallback {
        fun sure()
        fun cancel()
    }

    private val cancelBtn: View
    private var callback: DownDialogCallback? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.ui_down_dialog_view, this, true)
        orientation = VERTICAL
        cancelBtn = findViewById(R.id.ui_dialog_cancel)
        findViewById<View>(R.id.ui_dialog_sure).setOnClickListener { callback?.sure() }
        cancelBtn.setOnClickListener { callback?.cancel() }
    }

    fun setNetiveVisibility(visibility: Int) {
        // Only the cancel button changes; GONE frees its room in the layout, while INVISIBLE keeps
        // it.
        cancelBtn.visibility = visibility
    }

    fun setDialogCallback(callback: DownDialogCallback) {
        this.callback = callback
    }
}
