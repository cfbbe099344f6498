/*
 * Turns a Drawable into a Bitmap via BitmapUtil, then passes that Bitmap and the screen width to
 * BitmapUtil.getBitmap.
 */
package com.renromex.tutuba.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.util.BitmapUtil;

public class BitmapUtils {

    /**
     * 转为Bitmap并等比缩放到屏幕宽度
     */
    public static Bitmap drawableToBitmapWithScreenWith(Drawable drawable) {
        return BitmapUtil.getBitmap(BitmapUtil.drawable2Bitmap(drawable), ScreenUtils.getScreenWidth(), true);
    }
}
