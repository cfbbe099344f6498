package com.renromex.helmetclient.common

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.renromex.helmetclient.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Base of the helmet part's screens: a coroutine scope on the main thread that ends with the
 * screen, and a toolbar above the content showing the screen's title with a back arrow, unless
 * [setHiddenToolbar] asked for none before onCreate.
 */
open class BaseActivity : AppCompatActivity(), CoroutineScope by MainScope() {

    protected lateinit var toolbar: Toolbar
    private var hiddenToolbar = false

    fun setHiddenToolbar(hidden: Boolean) {
        hiddenToolbar = hidden
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        addToolbar()
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        addToolbar()
    }

    /**
     * The toolbar goes above the content frame rather than around the layout, so the layout stays
     * the content's only child (as DataBindingUtil.setContentView needs).
     */
    private fun addToolbar() {
        if (hiddenToolbar || ::toolbar.isInitialized) {
            return
        }
        val content = findViewById<View>(android.R.id.content)
        val parent = content.parent as? LinearLayout ?: return
        toolbar = layoutInflater.inflate(R.layout.ui_toolbar, parent, false) as Toolbar
        parent.addView(toolbar, parent.indexOfChild(content))
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /** Lays the content under a transparent status bar. */
    fun setTransparentStatusBar() {
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    fun setStatusBarColor(@ColorRes id: Int) {
        window.statusBarColor = ContextCompat.getColor(this, id)
    }

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }
}
