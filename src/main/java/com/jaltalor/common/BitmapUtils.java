/*
 * Loads an asset image whose path is a decoded prefix followed by imgName, and returns its pixels
 * as packed colour ints.
 */
package com.jaltalor.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.StringDecoder;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {


    /**
     * Pixels come back row by row with stride w, so pixel (x, y) is at y*w + x; a 4x3 image gives
     * 12 ints with (1, 2) at index 9. On IOException the result is a one-element array holding 0,
     * not null.
     */
    public static int[] getBitmapPixels(Context context, String imgName) {
        AssetManager am = context.getAssets();
        try (InputStream is = am.open(StringDecoder.decode(new byte[]{}, "") +imgName)) {
            Bitmap bmp = BitmapFactory.decodeStream(is);
            final int w = bmp.getWidth();
            final int h = bmp.getHeight();
            LogUtils.debug(StringDecoder.decode(new byte[]{}, "") +w+ StringDecoder.decode(new byte[]{}, "") +h);
            final   int pixels[]=new int[w*h];
            bmp.getPixels(pixels, 0, w, 0, 0, w, h);
            return pixels;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new int[]{0};
    }
}
