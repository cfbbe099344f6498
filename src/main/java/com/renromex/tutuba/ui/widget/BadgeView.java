/*
 * Styles itself as a small white-on-red text bubble with FrameLayout params and top-end gravity.
 * setTargetView places it over a target. If the target's parent is already a FrameLayout, the
 * badge is added to that parent. Otherwise the target is swapped for a new FrameLayout that holds
 * the target and then the badge, so the badge draws on top. setBadgeCount and setBadgeMargin only
 * change the text and margins.
 */
package com.renromex.tutuba.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A red count bubble placed over the top right corner of a target view.
 */
public class BadgeView extends AppCompatTextView {

    public BadgeView(Context context) {
        super(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Top-end gravity puts the bubble at the container's top right in left-to-right layouts.
        params.gravity = Gravity.END | Gravity.TOP;
        setLayoutParams(params);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int pad = dp(4);
        setPadding(pad, 0, pad, 0);
        // A 16 dp minimum size with an 8 dp corner radius makes one digit a circle and longer
        // counts a pill.
        setMinWidth(dp(16));
        setMinHeight(dp(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(dp(8));
        setBackground(background);
    }

    public void setBadgeCount(int count) {
        // Only sets the text, so a count of 0 shows "0".
        setText(String.valueOf(count));
    }

    public void setBadgeMargin(int left, int top, int right, int bottom) {
        // The cast relies on the FrameLayout params set in the constructor. Arguments are in dp.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.setMargins(dp(left), dp(top), dp(right), dp(bottom));
        setLayoutParams(params);
    }

    /**
     * Wraps the target in a FrameLayout in its parent (taking over its place and layout params)
     * and puts this badge on top of it.
     */
    public void setTargetView(View target) {
        // Detaches from any earlier parent first, so calling this again moves the badge.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewParent parent = target.getParent();
        // A target that has no ViewGroup parent yet gets no badge.
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        // A FrameLayout parent can already stack views, so the badge is added there with its own
        // params. It then sits at the parent's top-end corner, which may differ from the target's
        // corner.
        if (group instanceof FrameLayout) {
            group.addView(this);
            return;
        }
        // The index and params are read before removal, so the container takes the target's exact
        // slot and size.
        int index = group.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        group.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        group.addView(container, index, targetParams);
        // The target fills the container, so the container's bounds match the target's old bounds
        // and the badge lands on the target's corner.
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this);
    }

    /**
     * applyDimension returns a float and the cast truncates it. For example, 4 dp at density 1.5
     * gives 6, and 8 dp at density 1.75 gives 14.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
