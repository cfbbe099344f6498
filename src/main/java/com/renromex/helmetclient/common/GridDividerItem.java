/*
 * Draws divider lines for a RecyclerView and reserves room for them in each item's layout. The
 * drawable comes from the theme's listDivider attribute unless setDrawable replaces it. With no
 * drawable, nothing is drawn and every offset is zero. getItemOffsets and onDraw share the
 * orientation, start index and span. In VERTICAL mode each item from the start index on gets a
 * bottom inset of the divider height, and the divider is painted at the bottom of its decorated
 * bounds. In HORIZONTAL mode the inset and the divider sit on the right edge, and the inset grows
 * by column when span exceeds one.
 */
package com.renromex.helmetclient.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridDividerItem extends RecyclerView.ItemDecoration {
    private static final String TAG = "DividerItem";
    /**
     * Attribute array for obtainStyledAttributes; index 0 of the result is the theme's list
     * divider drawable.
     */
    private static final int[] ATTRS = new int[] {android.R.attr.listDivider};
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    /**
     * Null when the theme has no listDivider and setDrawable was never called; onDraw then returns
     * early and getItemOffsets reserves nothing.
     */
    private Drawable mDivider;
    private int mOrientation;
    /**
     * Scratch rectangle, overwritten with each child's decorated bounds in both draw passes.
     */
    private final Rect mBounds = new Rect();
    /**
     * Adapter positions below this get neither a divider nor an offset; setStartIndex keeps it at
     * zero or above.
     */
    private int mStartIndex = 0;
    /**
     * Read only by getItemOffsets in horizontal mode; values of one or less give every item a
     * single divider width.
     */
    private int mSpan;

    public GridDividerItem(Context context, int orientation, int startIndex,
                           int span) {
        TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
        this.mDivider = typedArray.getDrawable(0);
        if (this.mDivider == null)
            Log.w(TAG,
                    "@android:attr/listDivider was not set in the theme used for this DividerItemDecoration. Please set that attribute all call setDrawable()");
        // The TypedArray is recycled once the drawable has been read from it.
        typedArray.recycle();
        setOrientation(orientation);
        setStartIndex(startIndex);
        setSpan(span);
    }

    public GridDividerItem(Context context, int orientation, int span) {
        this(context, orientation, 0, span);
    }

    public GridDividerItem(Context context, int orientation) {
        // Span 0 sends horizontal offsets to the plain one-divider-width branch.
        this(context, orientation, 0);
    }

    public void setOrientation(int orientation) {
        // Only HORIZONTAL and VERTICAL are accepted; onDraw treats anything but VERTICAL as
        // horizontal.
        if (orientation != HORIZONTAL && orientation != VERTICAL)
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        this.mOrientation = orientation;
    }

    /**
     * A negative start is clamped to 0 rather than rejected, so every item qualifies.
     */
    public void setStartIndex(int startIndex) {
        if (startIndex < 0) {
            this.mStartIndex = 0;
        } else {
            this.mStartIndex = startIndex;
        }

    }

    /**
     * Not validated; zero or negative spans behave like one in getItemOffsets.
     */
    public void setSpan(int span) {
        this.mSpan = span;
    }

    /**
     * Null is rejected, so this cannot be used to switch the divider off once one is set.
     */
    public void setDrawable(Drawable drawable) {
        if (drawable == null)
            throw new IllegalArgumentException("Drawable cannot be null.");
        this.mDivider = drawable;
    }

    public void onDraw(Canvas canvas,
                       RecyclerView parent,
                       RecyclerView.State state) {
        // drawHorizontal reads the layout manager directly, so drawing stops here when there is
        // none.
        if (parent.getLayoutManager() == null)
            return;
        if (this.mDivider == null)
            return;
        if (this.mOrientation == VERTICAL)
            drawVertical(canvas, parent);
        else
            drawHorizontal(canvas, parent);
    }

    private void drawVertical(Canvas canvas,
                              RecyclerView parent) {
        int left, right;
        // Saved before clipping; the loop below restores it on its only exit, so the clip does not
        // reach later drawing.
        canvas.save();
        // With clipToPadding the divider spans only the width inside the padding and is clipped to
        // the padded box; otherwise it runs the full view width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth()
                    - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight()
                            - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }
        int childCount = parent.getChildCount();
        // the last child gets no divider below it
        for (int index = 0;; ++index) {
            // With no children, childCount - 1 is -1, so the canvas is restored on the first pass.
            if (index >= childCount - 1) {
                canvas.restore();
                return;
            }
            View child = parent.getChildAt(index);
            // Children whose adapter position is NO_POSITION (-1) also fall below any start index
            // and are skipped.
            if (parent.getChildAdapterPosition(child) < this.mStartIndex)
                continue;
            parent.getDecoratedBoundsWithMargins(child,
                    this.mBounds);
            // Adding translationY keeps the divider with the child while it is translated; the
            // divider fills the bottom strip that getItemOffsets reserved.
            int bottom = Math.round(child.getTranslationY())
                    + this.mBounds.bottom;
            int top = bottom - this.mDivider.getIntrinsicHeight();
            this.mDivider.setBounds(left, top, right, bottom);
            this.mDivider.draw(canvas);
        }
    }

    private void drawHorizontal(Canvas canvas,
                                RecyclerView parent) {
        int top, bottom;
        canvas.save();
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight()
                    - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth()
                            - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }
        int childCount = parent.getChildCount();
        RecyclerView.LayoutManager layoutManager = parent
                .getLayoutManager();
        for (int index = 0;; ++index) {
            // Unlike drawVertical, this draws a divider for every child, including the last.
            if (index >= childCount) {
                canvas.restore();
                return;
            }
            View child = parent.getChildAt(index);
            if (parent.getChildAdapterPosition(child) < this.mStartIndex)
                continue;
            layoutManager.getDecoratedBoundsWithMargins(child,
                    this.mBounds);
            // The divider fills the rightmost intrinsic-width pixels of the decorated bounds,
            // shifted by any horizontal translation.
            int right = Math.round(child.getTranslationX())
                    + this.mBounds.right;
            int left = right - this.mDivider.getIntrinsicWidth();
            this.mDivider.setBounds(left, top, right, bottom);
            this.mDivider.draw(canvas);
        }
    }

    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (this.mDivider == null
                || position < this.mStartIndex) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Horizontal with span above one reserves (position % span + 1) * width / (span - 1) on
        // the right, in integer arithmetic. With span 3 and a 6px divider, positions 0, 1 and 2
        // get 3, 6 and 9 px, and position 3 starts again at 3.
        if (this.mOrientation == VERTICAL)
            outRect.set(0, 0, 0, this.mDivider.getIntrinsicHeight());
        else if (this.mSpan > 1)
            outRect.set(
                    0,
                    0,
                    (position % this.mSpan + 1)
                            * this.mDivider.getIntrinsicWidth()
                            / (this.mSpan - 1), 0);
        else
            outRect.set(0, 0, this.mDivider.getIntrinsicWidth(), 0);
    }
}
