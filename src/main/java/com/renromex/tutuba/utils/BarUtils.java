/*
 * Status bar helpers for an Activity window: read the bar height, set its colour and icon shade,
 * and push a view down by the bar height. Each view that gets shifted is tagged, so a repeat call
 * leaves it alone.
 */
package com.renromex.tutuba.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏
 */
public class BarUtils {
    private static final int KEY_OFFSET = -123;

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // Looks up the platform dimension by name; a missing id gives a height of 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Clearing the translucent flag and enabling bar backgrounds lets the window paint the
        // given colour itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * @param isLightMode true 时状态栏文字为深色
     */
    public static void setStatusBarLightMode(Activity activity, boolean isLightMode) {
        View decorView = activity.getWindow().getDecorView();
        int vis = decorView.getSystemUiVisibility();
        if (isLightMode) {
            // Only the light-status-bar bit is set or cleared; other visibility flags stay as they
            // were.
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(vis);
    }

    /**
     * 顶部外边距增加状态栏高度（同一个View只加一次）
     */
    public static void addMarginTopEqualStatusBarHeight(View view) {
        if (view == null || view.getTag(KEY_OFFSET) != null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Views without margin layout params are left alone and stay untagged.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
            margin.topMargin += getStatusBarHeight();
            view.setLayoutParams(margin);
            view.setTag(KEY_OFFSET, true);
        }
    }
}
