/*
 * Colors a view's background with the most frequent color in a bitmap, drawn as a rounded
 * rectangle with 6dp corners. Palette extraction runs asynchronously, so the background is set
 * later from the listener callback. getRoundRectDrawable builds that drawable and can also be used
 * on its own.
 */
package com.renromex.tutuba.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Palette.Swatch;

import java.util.List;

public class ShapeUtils {
    /**
     * 动态设置银行卡背景色
     */
    public static void setBankCardBackgroundColor(final Context context, Bitmap bitmap, final View
            view) {
        // Palette keeps at most 10 colors, and generate with a listener returns at once, before
        // any result exists.
        Palette
                .from(bitmap)
                .maximumColorCount(10)
                .generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(Palette palette) {
                        // temp starts at 0, so only a swatch with positive population can win; the
                        // strict < keeps the earlier swatch on a tie.
                        int temp = 0;
                        Swatch bestSwatch = null;
                        List<Swatch> list = palette.getSwatches();
                        for (int i = 0; i < list.size(); i++) {
                            Swatch swatch = list.get(i);
                            if (swatch != null && temp < swatch.getPopulation()) {
                                bestSwatch = swatch;
                                temp = swatch.getPopulation();
                            }
                        }
                        // With no swatch found, the view's background is left unchanged.
                        if (bestSwatch != null) {
                            // 6dp is converted to pixels so the corner size matches across screen
                            // densities.
                            int dp6 = DpUtils.dp2px(context, 6.0F);
                            view.setBackground(getRoundRectDrawable(dp6, bestSwatch.getRgb()));
                        }
                    }
                });
    }

    /**
     * @param radius 圆角半径
     * @param color  色值
     */
    public static GradientDrawable getRoundRectDrawable(int radius, int color) {
        // Eight values give x/y radius pairs for the four corners: top-left, top-right,
        // bottom-right, bottom-left.
        float[] rad = {radius, radius, radius, radius, radius, radius, radius, radius};
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadii(rad);
        gd.setColor(color);
        return gd;
    }

}
