package com.renromex.tutuba.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import com.renromex.helmetclient.view.LoadingView

/**
 * The loading/empty placeholder of the lists: [LoadingView] under the names these screens call.
 */
class EmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LoadingView(context, attrs, defStyleAttr) {

    fun showEmptyView() {
        showEmpty()
    }

    fun showEmptyView(text: String?) {
        setEmptyText(text ?: "")
        showEmpty()
    }

    /** With a retry listener, a tap on the empty view retries. */
    fun showEmptyView(text: String?, @DrawableRes icon: Int, retry: View.OnClickListener?) {
        setEmptyImg(icon)
        setOnClickListener(retry)
        showEmptyView(text)
    }

    fun hide() {
        hideView()
    }
}
