package com.renromex.tutuba.ui.swipe

import android.content.Context
import android.util.AttributeSet
import com.renromex.helmetclient.view.SlideLayout

/**
 * A list row whose menu slides out from the right: [SlideLayout] (children slide_content and
 * slide_menu); [resetStatus] closes the menu again.
 */
class EasySwipeMenuLayout(context: Context, attrs: AttributeSet) : SlideLayout(context, attrs) {

    fun resetStatus() {
        closeMenu()
    }
}
