/*
 * A text span that forwards clicks to the given listener and draws its link text without an
 * underline.
 */
package com.renromex.tutuba.ui.dialog

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

open class SpanClickable(
    private val listener: View.OnClickListener,
    private val linkColor: Int = 0
) :
    ClickableSpan(),
    View.OnClickListener {
    override fun onClick(v: View) {
        listener.onClick(v)
    }

    override fun updateDrawState(ds: TextPaint) {
        // A linkColor of 0 falls back to the paint's default link color.
        ds.color = if (linkColor == 0) ds.linkColor else linkColor
        ds.isUnderlineText = false
    }
}
