/*
 * Keeps at most one progress dialog, in a companion field shared by all callers.
 * showProgressDialog first dismisses the stored dialog, then builds a non-cancelable one from the
 * progress layout, shows it and stores it. dismissProgressDialog clears the field and closes the
 * dialog.
 */
package com.renromex.helmetclient.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.renromex.helmetclient.R

/**
 * The app's one progress dialog: showing it again replaces the one on screen.
 */
class DialogUtil {

    companion object {
        private var progressDialog: Dialog? = null

        @JvmOverloads
        fun showProgressDialog(context: Context, msg: String = "") {
            dismissProgressDialog()
            // A finishing activity gets no dialog, though the previous one has already been
            // dismissed.
            if (context is Activity && context.isFinishing) {
                return
            }
            val dialog = Dialog(context)
            dialog.setContentView(R.layout.ui_progress_dialog)
            dialog.setCancelable(false)
            val msgView = dialog.findViewById<TextView>(R.id.ui_progress_msg)
            msgView.text = msg
            msgView.visibility = if (TextUtils.isEmpty(msg)) View.GONE else View.VISIBLE
            dialog.show()
            progressDialog = dialog
        }

        fun dismissProgressDialog() {
            val dialog = progressDialog ?: return
            // Cleared before dismissing, so nothing stale stays stored even if dismiss throws.
            progressDialog = null
            if (dialog.isShowing) {
                try {
                    dialog.dismiss()
                } catch (e: IllegalArgumentException) {
                    // its window is already gone with the activity
                }
            }
        }
    }
}
