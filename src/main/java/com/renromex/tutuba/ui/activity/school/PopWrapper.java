/*
 * Shows a content view in a PopupWindow pinned to the top-right of an anchor view's window,
 * shifted by fixed offsets. The window is created on the first show and kept for later shows.
 * dismiss only closes it if it has been created.
 */
package com.renromex.tutuba.ui.activity.school;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopWrapper {

    private PopupWindow popWind;
    private View popView;
    private View attachView;
    private int xOffset;
    private int yOffset;

    public PopWrapper(View popView, View attachView, int xOffset, int yOffset) {

        this.popView = popView;
        this.attachView = attachView;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    /**
     * Offsets stay at their default 0, so the popup sits flush in the top-right corner.
     */
    public PopWrapper(View popView, View attachView) {

        this.popView = popView;
        this.attachView = attachView;
    }

    public void showOverflow() {

        // The popup is built once and reused. Later calls show the same window and content, with
        // the settings fixed here.
        if (popWind == null) {
            popWind = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A transparent background together with outside touch lets a tap outside the popup
            // close it.
            popWind.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popWind.setOutsideTouchable(true);
            popWind.setAnimationStyle(android.R.style.Animation_Dialog);
        }
        popWind.showAtLocation(attachView, Gravity.RIGHT | Gravity.TOP, xOffset, yOffset);
    }

    public void dismiss() {

        if (popWind != null) {
            popWind.dismiss();
        }
    }
}
