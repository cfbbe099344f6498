/*
 * Draws the theme's list divider drawable after every child the RecyclerView currently shows,
 * under each child for a vertical list or to its right for a horizontal one, and reserves the same
 * space as an item offset so the drawing has room. The constructor reads the drawable and sets the
 * orientation. onDraw and getItemOffsets then both branch on that stored orientation, so the drawn
 * strip and the reserved gap stay on the same side.
 */
package com.renromex.helmetclient.dragrecycler

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(context: Context, orientation: Int) : RecyclerView.ItemDecoration() {
    private val mDivider: Drawable?
    private var mOrientation = 0
    override fun onDraw(c: Canvas, parent: RecyclerView) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent)
        } else {
            drawHorizontal(c, parent)
        }
    }

    fun setOrientation(orientation: Int) {
        // Anything but the two LinearLayout constants throws IllegalArgumentException, so
        // mOrientation only ever holds HORIZONTAL_LIST or VERTICAL_LIST.
        require(!(orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST)) { "invalid orientation" }
        mOrientation = orientation
    }

    fun drawVertical(c: Canvas?, parent: RecyclerView) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The strip starts past the child's bottom margin and is one intrinsic height tall:
            // child bottom 200, margin 8 and height 2 give a strip from 208 to 210 across the
            // padded width.
            val top = child.bottom + params.bottomMargin
            val bottom = top + mDivider!!.intrinsicHeight
            mDivider.setBounds(left, top, right, bottom)
            mDivider.draw(c!!)
        }
    }

    fun drawHorizontal(c: Canvas?, parent: RecyclerView) {
        val top = parent.paddingTop
        val bottom = parent.height - parent.paddingBottom
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val left = child.right + params.rightMargin
            val right = left + mDivider!!.intrinsicWidth
            mDivider.setBounds(left, top, right, bottom)
            mDivider.draw(c!!)
        }
    }

    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        if (mOrientation == VERTICAL_LIST) {
            // Kotlin's indexed assignment calls Rect.set(0, 0, 0, height), which leaves only a
            // bottom inset. The horizontal branch likewise sets only the right inset, to the
            // intrinsic width.
            outRect[0, 0, 0] = mDivider!!.intrinsicHeight
        } else {
            outRect[0, 0, mDivider!!.intrinsicWidth] = 0
        }
    }

    companion object {
        private val ATTRS = intArrayOf(android.R.attr.listDivider)
        const val HORIZONTAL_LIST = LinearLayout.HORIZONTAL
        const val VERTICAL_LIST = LinearLayout.VERTICAL
    }

    /**
     * The TypedArray is recycled only after getDrawable has read index 0, and setOrientation then
     * checks the constructor's value.
     */
    init {
        val a = context.obtainStyledAttributes(ATTRS)
        mDivider = a.getDrawable(0)
        a.recycle()
        setOrientation(orientation)
    }
}
