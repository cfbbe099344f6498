/*
 * Turns an Android Bitmap into PNG-encoded bytes in memory, and can free the bitmap's pixels once
 * the encoding is done.
 */
package com.renromex.tutuba.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ByteUtils {

    /**
     * 将bitmap转化为byteArray
     * @param clearSource 执行完这个方法后是否销毁bitmap对象
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean clearSource) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 does not change the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (clearSource) {
            // Safe here because the encoded bytes are already in the stream; after this the caller
            // must not draw or reuse the bitmap.
            bmp.recycle();
        }
        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
