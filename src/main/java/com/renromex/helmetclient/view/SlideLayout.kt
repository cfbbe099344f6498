/*
 * A swipe-to-reveal row: slide_content fills the layout and slide_menu is placed just past its
 * right edge. Scrolling the layout horizontally between 0 and menuWidth therefore reveals the
 * menu. onInterceptTouchEvent records the down point and takes over the gesture once horizontal
 * movement dominates. onTouchEvent then moves scrollX with the finger and, on release, snaps the
 * menu open or closed through the Scroller, which computeScroll advances frame by frame. When the
 * interceptScroller attribute is true, onTouchEvent returns false for every event without moving
 * the menu.
 */
package com.renromex.helmetclient.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Scroller
import com.renromex.helmetclient.R

/**
 * SlideLayout['slaid'laʊt] 滑动布局
 *
 */
open class SlideLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * startX is reset on every move, so it gives the step since the last event. downX and downY
     * stay at the down point and give the total distance used to judge direction.
     */
    private var startX: Float = 0f
    private var startY: Float = 0f
    private var downX: Float = 0f
    private var downY: Float = 0f
    private var viewHeight: Int = 0
    private var contentWidth: Int = 0
    private var menuWidth: Int = 0
    private var contentView: View? = null
    private var menuView: View? = null

    private val scroller = Scroller(context)
    private var onStateChangeListener: OnStateChangeListener? = null
    /**
     * 外部是否拦截Scroller
     */
    private var interceptScroller: Boolean = false


    init {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.SlideLayout, 0, 0)
        interceptScroller = typeArray.getBoolean(R.styleable.SlideLayout_interceptScroller, false)
        typeArray.recycle()
    }

    companion object {
        /**
         * The distance is in raw pixels, not dp.
         */
        const val MIN_DIST = 6
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // If either id is missing, the field stays null, its width counts as 0, and a null
        // menuView makes onLayout skip placing the menu.
        contentView = findViewById(R.id.slide_content)
        menuView = findViewById(R.id.slide_menu)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewHeight = measuredHeight
        contentWidth = contentView?.measuredWidth ?: 0
        menuWidth = menuView?.measuredWidth ?: 0
        // Every measure pass starts an animation back to scroll 0 and calls onClose, so an open
        // menu closes whenever the layout is re-measured.
        closeMenu()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        menuView ?: return
        val params = menuView!!.layoutParams as? ViewGroup.MarginLayoutParams
        // With contentWidth 1080, menuWidth 300 and no margins, the menu spans 1080 to 1380, off
        // screen until scrollX exceeds 0.
        val menuLeft: Int = contentWidth + (params?.leftMargin ?: 0)
        val menuTop = paddingTop + (params?.topMargin ?: 0)
        val menuRight = menuWidth + contentWidth + (params?.leftMargin ?: 0)
        val menuBottom = viewHeight - (params?.bottomMargin ?: 0) - paddingBottom
        menuView!!.layout(menuLeft, menuTop, menuRight, menuBottom)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The result of super is ignored; unless interceptScroller is set, this method always
        // returns true so that it keeps receiving the gesture.
        super.onTouchEvent(event)
        if (interceptScroller) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                downX = startX
                startY = event.y
                downY = startY
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = event.x
                val diff = moveX - startX
                // Moving the finger left gives a negative diff, which raises the scroll. For
                // example, with scrollX 100 and a 20px move left, toScroll is 120.
                var toScroll = (scrollX - diff).toInt()
                // With menuWidth 300, any target below 37 snaps to 0, and targets are capped at
                // 300.
                if (toScroll < menuWidth / 8) {
                    toScroll = 0
                }
                if (toScroll > menuWidth) {
                    toScroll = menuWidth
                }
                println("toScroll-->$toScroll-->$scrollX")
                scrollTo(toScroll, scrollY)
                startX = event.x
                val moveDist = Math.abs(event.x - downX)
                // Once the move is mostly horizontal and beyond MIN_DIST, the parent is asked to
                // stop intercepting, so a scrolling list cannot take over the swipe.
                if (moveDist > Math.abs(event.y - downY) && moveDist > MIN_DIST) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_UP -> {
                // With menuWidth 300, a release at scrollX 151 opens the menu and a release at 150
                // closes it.
                if (scrollX > menuWidth / 2) {
                    openMenu()
                } else {
                    closeMenu()
                }
            }
        }
        return true
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                downX = startX
                startY = event.y
                downY = startY
                // The listener hears onMove at every touch down, before any movement is known.
                onStateChangeListener?.onMove(this)
            }
            MotionEvent.ACTION_MOVE -> {
                val moveDist = Math.abs(event.x - downX)
                // Returning true sends the rest of the gesture to onTouchEvent. That method
                // continues from the startX recorded here, because the down event itself was
                // consumed by a child.
                if (moveDist > Math.abs(event.y - downY) && moveDist > MIN_DIST) {
                    return true
                }
            }

        }
        return super.onInterceptTouchEvent(event)
    }

    /**
     * 展开菜单
     */
    fun openMenu() {
        // The animation runs from the current scroll to menuWidth using the Scroller's default
        // duration.
        val distX = menuWidth - scrollX
        scroller.startScroll(scrollX, scrollY
                , distX, scrollY)
        invalidate()
        // onOpen fires when the animation starts, not when it ends, and likewise onClose in
        // closeMenu.
        onStateChangeListener?.onOpen(this)
    }

    /**
     * 关闭菜单
     */
    fun closeMenu() {
        val distX = 0 - scrollX
        scroller.startScroll(scrollX, scrollY
                , distX, scrollY)
        invalidate()
        onStateChangeListener?.onClose(this)
    }

    /**
     * Called during drawing. Each invalidate schedules another frame until computeScrollOffset
     * reports that the animation has finished.
     */
    override fun computeScroll() {
        super.computeScroll()
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, scroller.currY)
            invalidate()
        }
    }

    fun setOnStateChangeListener(onStateChangeListener: OnStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener
    }


    interface OnStateChangeListener {
        fun onOpen(layout: SlideLayout)
        fun onClose(layout: SlideLayout)
        fun onMove(layout: SlideLayout)
    }
}
