/*
 * Keeps the current stroke in a Path and finished strokes in an off-screen bitmap the size of the
 * view; onDraw paints the bitmap and then the live path on top. Touch down and move build a
 * stroke, and touch up copies it into the bitmap and resets the path. Each size change creates a
 * new, empty bitmap. save writes only the bitmap, so a stroke still being drawn is left out.
 */
package com.renromex.tutuba.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Signature pad: finger strokes are drawn in black on a transparent bitmap, which
 * {@link #save} writes as a PNG.
 */
public class LinePathView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Created in onSizeChanged. It stays null until the view has a nonzero size, and save does
     * nothing until then.
     */
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private float lastX;
    private float lastY;
    /**
     * Set on the first move, so a tap without movement does not count as drawing.
     */
    private boolean touched;

    public LinePathView(Context context) {
        this(context, null);
    }

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.BLACK);
        // The width is in pixels, not dp, so lines look thinner on denser screens.
        paint.setStrokeWidth(10);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
            // A new bitmap starts transparent and drops the earlier strokes, so the flag is reset
            // to match.
            touched = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        // The live stroke is drawn over the saved ones, so it shows before the finger lifts.
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves to the midpoint of the last two points, using the previous point as the
                // control point, which smooths jagged moves. For example, last (0,0) and now
                // (10,4) curve to (5,2).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                touched = true;
                break;
            case MotionEvent.ACTION_UP:
                // Commits the stroke to the bitmap. Without a bitmap, the stroke is lost when the
                // path resets.
                if (bitmapCanvas != null) {
                    bitmapCanvas.drawPath(path, paint);
                }
                path.reset();
                break;
            default:
                break;
        }
        invalidate();
        // Claims the whole gesture, so the move and up events arrive here.
        return true;
    }

    /** Whether anything has been drawn since the pad was shown or cleared. */
    public boolean getTouched() {
        return touched;
    }

    public void clear() {
        // Erases the saved strokes in place; the bitmap keeps its size.
        if (bitmap != null) {
            bitmap.eraseColor(Color.TRANSPARENT);
        }
        path.reset();
        touched = false;
        invalidate();
    }

    /**
     * Writes the signature as a PNG to path; with clearBlank the picture is cut to the strokes
     * plus a margin of blank pixels on each side.
     */
    public void save(String path, boolean clearBlank, int blank) throws IOException {
        if (bitmap == null) {
            return;
        }
        // Without clearBlank, the full view-sized bitmap is written, transparent areas included.
        Bitmap out = clearBlank ? clearBlank(bitmap, blank) : bitmap;
        // FileOutputStream replaces an existing file and throws if the folder does not exist. The
        // stream closes even if compress fails.
        try (FileOutputStream stream = new FileOutputStream(path)) {
            out.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    private static Bitmap clearBlank(Bitmap bp, int blank) {
        int width = bp.getWidth();
        int height = bp.getHeight();
        // Reads all pixels at once as width times height ints. For example, 1080 by 600 gives
        // 648000 ints.
        int[] pixels = new int[width * height];
        bp.getPixels(pixels, 0, width, 0, 0, width, height);
        // The bounds start inverted, so the first drawn pixel sets all four.
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Any pixel that is not fully transparent counts, including faint anti-aliased
                // edges.
                if (pixels[y * width + x] != Color.TRANSPARENT) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // If no pixel was drawn, right stays -1 and the bitmap is returned uncropped.
        if (right < 0) {
            return bp;
        }
        // Widens the box by blank pixels on each side, clipped to the bitmap. For example, strokes
        // spanning x 100 to 300 with blank 20 in a 350-wide bitmap give left 80 and right 320.
        left = Math.max(0, left - blank);
        top = Math.max(0, top - blank);
        right = Math.min(width - 1, right + blank);
        bottom = Math.min(height - 1, bottom + blank);
        // The sizes count both end pixels, hence the +1. The example above gives a width of 320 -
        // 80 + 1 = 241.
        return Bitmap.createBitmap(bp, left, top, right - left + 1, bottom - top + 1);
    }
}
