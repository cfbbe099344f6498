/*
 * Inflates the confirm-dialog layout into this vertical LinearLayout and forwards sure and cancel
 * clicks to the callback set last; before one is set, clicks do nothing.
 */
package com.renromex.helmetclient.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renromex.helmetclient.R

/**
 * Content of a confirm dialog: a title, a message and the sure/cancel buttons, which report to
 * the [MainDialogCallback].
 */
class CommonDialogView(context: Context) : LinearLayout(context) {

    interface MainDialogCallback {
        fun sure()
        fun cancel()
    }

    private val titleTv: TextView
    private val messageTv: TextView
    private val cancelBtn: TextView
    /**
     * Read at click time, so setMainDialogCallback can be called after the listeners are attached.
     */
    private var callback: MainDialogCallback? = null

    init {
        // attachToRoot true puts the layout's children inside this view, so the findViewById calls
        // after it can find them.
        LayoutInflater.from(context).inflate(R.layout.ui_common_dialog_view, this, true)
        orientation = VERTICAL
        titleTv = findViewById(R.id.ui_dialog_title)
        messageTv = findViewById(R.id.ui_dialog_message)
        cancelBtn = findViewById(R.id.ui_dialog_cancel)
        findViewById<View>(R.id.ui_dialog_sure).setOnClickListener { callback?.sure() }
        cancelBtn.setOnClickListener { callback?.cancel() }
    }

    /** Leaves only the sure button. */
    fun hideNetiveBtn() {
        // GONE, not INVISIBLE, so the cancel button takes no room in the layout.
        cancelBtn.visibility = View.GONE
    }

    fun setTitle(title: String) {
        titleTv.text = title
    }

    fun setMessage(msg: String) {
        messageTv.text = msg
    }

    fun setMainDialogCallback(callback: MainDialogCallback) {
        this.callback = callback
    }
}
