/*
 * A full-area overlay that switches between three states: a loading state (a progress bar with
 * optional text), an empty state (an image with text) and hidden. initAttr reads the styled
 * attributes into fields first, and then initView inflates loading_view and applies them, so that
 * order in init must hold. A single TextView, emptyTv, serves both the loading and the empty
 * states, so each show or set method rewrites its text and visibility. isShowing is true only
 * after showLoading, and showEmpty and hideView clear it. The LoadingEvent contract is met through
 * showLoading and dismiss.
 */
package com.renromex.helmetclient.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.renromex.helmetclient.R
import com.viewmodel.LoadingEvent

/**
 * 加载中页面
 *
 */
open class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr), LoadingEvent {

    private var emptyIv: ImageView? = null
    private var emptyTv: TextView? = null
    private var loading: ProgressBar? = null
    private var loadingImg: Drawable? = null
    /**
     * Used as the TextView size, whose setter treats the number as sp. It is replaced by the
     * attribute value in initAttr.
     */
    private var textSize: Float = 15.toFloat()
    private var textColor: Int = 0
    private var emptyText: String? = ""

    private var loadingText: String? = ""
    private var marginTop: Int = 0
    private var emptyImg: Int = 0
    var isShowing: Boolean = false


    /**
     * initView reads the fields that initAttr fills, so the two calls cannot be swapped.
     */
    init {
        initAttr(context, attrs, defStyleAttr)
        initView(context)
    }

    private fun initAttr(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.LoadingView, defStyleAttr, 0)
        // When the attribute is absent, the image falls back to icon_null_device.
        emptyImg = a.getResourceId(R.styleable.LoadingView_emptyImg, R.mipmap.icon_null_device)
        loadingImg = a.getDrawable(R.styleable.LoadingView_loadingImg)
        // The size is read as a plain float, not a dimension, so a value of 18 becomes 18sp when
        // initView applies it.
        textSize = a.getFloat(R.styleable.LoadingView_emptyTextSize, 15F)
        textColor = a.getColor(R.styleable.LoadingView_emptyTextColor
                , resources.getColor(R.color.c999999))
        // Both strings are null when unset. The TextUtils.isEmpty checks later treat null the same
        // as "".
        emptyText = a.getString(R.styleable.LoadingView_emptyText)
        loadingText = a.getString(R.styleable.LoadingView_loadingText)
        // The default is 15dp converted to pixels, so at density 2.0 the margin is 30px.
        marginTop = a.getDimensionPixelSize(R.styleable.LoadingView_textMarginTop
                , TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                , 15F, resources.displayMetrics).toInt())
        a.recycle()
    }

    private fun initView(context: Context) {
        // Being clickable makes the overlay consume touches, so views underneath it do not react
        // while it is visible.
        isClickable = true
        val view = LayoutInflater.from(context)
                .inflate(R.layout.loading_view, this)
        emptyIv = view.findViewById(R.id.empty_iv)
        emptyTv = view.findViewById(R.id.empty_tv)
        loading = view.findViewById(R.id.loading_bar)

        // Resource ids are positive, so 0 here means no image was configured.
        if (emptyImg > 0) {
            emptyIv!!.setImageResource(emptyImg)
        }

        // A custom loadingImg replaces the bar's indeterminate drawable; without one, the layout's
        // default bar is kept.
        if (loadingImg != null) {
            loading!!.isIndeterminate = false
            loading!!.indeterminateDrawable = loadingImg
        }

        emptyTv!!.setTextColor(textColor)
        emptyTv!!.textSize = textSize
        emptyTv!!.text = emptyText
        // The cast requires emptyTv's parent in loading_view to be a LinearLayout; any other
        // parent throws a ClassCastException.
        val params = emptyTv!!.layoutParams as LinearLayout.LayoutParams
        params.topMargin = marginTop
        emptyTv!!.layoutParams = params
    }

    fun setClickListener(listener: OnClickListener) {
        setOnClickListener(listener)
    }

    override fun showLoading() {
        isShowing = true
        visibility = View.VISIBLE
        // The empty image is hidden, and emptyTv shows loadingText or is hidden entirely when that
        // text is empty.
        emptyIv!!.visibility = View.GONE
        loading!!.visibility = View.VISIBLE
        if (TextUtils.isEmpty(loadingText)) {
            emptyTv!!.visibility = View.GONE
        } else {
            emptyTv!!.visibility = View.VISIBLE
            emptyTv!!.text = loadingText
        }
    }

    override fun dismiss() {
        hideView()
    }


    fun hideView() {
        isShowing = false
        visibility = View.GONE
    }

    /**
     * Shows the empty state without its image or the bar. Unlike the other show methods, it leaves
     * isShowing unchanged.
     */
    fun hideEmptyImg() {
        visibility = View.VISIBLE
        loading!!.visibility = View.GONE
        emptyIv!!.visibility = View.GONE
        if (TextUtils.isEmpty(emptyText)) {
            emptyTv!!.visibility = View.GONE
        } else {
            emptyTv!!.visibility = View.VISIBLE
            emptyTv!!.text = emptyText
        }
    }

    fun showEmpty() {
        isShowing = false
        visibility = View.VISIBLE
        loading!!.visibility = View.GONE
        emptyIv!!.visibility = View.VISIBLE
        emptyTv!!.visibility = View.VISIBLE
        // In the empty state the text is always visible, falling back to R.string.empty_str when
        // no emptyText is set.
        if (TextUtils.isEmpty(emptyText)) {
            emptyTv!!.setText(R.string.empty_str)
        } else {
            emptyTv!!.text = emptyText
        }
    }

    fun setEmptyText(text: String) {
        // Changes the visible text immediately, whatever the current state, so calling this during
        // loading replaces the loading text on screen.
        emptyText = text
        if (TextUtils.isEmpty(emptyText)) {
            emptyTv!!.visibility = View.GONE
        } else {
            emptyTv!!.visibility = View.VISIBLE
            emptyTv!!.text = emptyText
        }
    }

    fun setLoadingText(text: String) {
        // Likewise updates emptyTv at once, even while the empty state is showing.
        loadingText = text
        if (TextUtils.isEmpty(loadingText)) {
            emptyTv!!.visibility = View.GONE
        } else {
            emptyTv!!.visibility = View.VISIBLE
            emptyTv!!.text = loadingText
        }
    }

    /**
     * Expects a color resource id, not a color value.
     */
    fun setEmptyTextColor(colorId: Int) {
        emptyTv!!.setTextColor(resources.getColor(colorId))
    }

    fun setEmptyTextSize(size: Float) {
        emptyTv!!.textSize = size
    }

    fun setEmptyImg(resId: Int) {
        emptyIv!!.setImageResource(resId)
    }


}
