/*
 * Bitmap transforms for the loader's display modes, each returning a new ARGB_8888 bitmap and
 * leaving the source unchanged. circle and rounded paint the source through a clamped BitmapShader
 * into a shape, while blur downsizes the image and runs a separable box blur over an int pixel
 * array.
 */
package com.fennotix.loader.internal.core.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * The display transforms of the loader: circle (with an optional border), rounded corners, blur.
 */
public final class BitmapTransforms {

    private BitmapTransforms() {
    }

    /**
     * Center-crops to a square and cuts a circle from it. A border wider than 0 is drawn inside the
     * edge.
     */
    public static Bitmap circle(Bitmap src, float borderWidth, int borderColor) {
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Centers the square crop: a 300x200 source gives size 200 and shifts the shader 50 px
        // left.
        matrix.setTranslate(-(src.getWidth() - size) / 2f, -(src.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            // A stroke straddles its path, so a radius of r minus half the width keeps it inside:
            // size 200 with border 4 strokes radius 98, covering 96 to 100.
            canvas.drawCircle(r, r, r - borderWidth / 2f, border);
        }
        return out;
    }

    public static Bitmap rounded(Bitmap src, float cornerRadius) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), cornerRadius, cornerRadius, paint);
        return out;
    }

    /**
     * Shrinks the image 4 times, then box-blurs it twice; the view scales it back up.
     */
    public static Bitmap blur(Bitmap src, int radius) {
        int w = Math.max(1, src.getWidth() / 4);
        int h = Math.max(1, src.getHeight() / 4);
        // copy yields a mutable bitmap, which setPixels needs.
        Bitmap out = Bitmap.createScaledBitmap(src, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        // The radius is scaled by the same 4 as the image: 20 becomes 5, and anything under 8
        // becomes 1.
        int r = Math.max(1, radius / 4);
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            // Each boxBlur call transposes its output, so the second call blurs the columns and
            // puts pixels back in w x h order; two passes give a smoother blur than one.
            boxBlur(pixels, tmp, w, h, r);
            boxBlur(tmp, pixels, h, w, r);
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Blurs each row of in (w x h) and writes it transposed into out (h x w).
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r) {
        // Each output pixel averages a window of 2r+1 pixels, so r = 5 averages 11.
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int a = 0, red = 0, g = 0, b = 0;
            int row = y * w;
            for (int i = -r; i <= r; i++) {
                // Indices are clamped to the row, so pixels past the edge count as copies of the
                // edge pixel.
                int p = in[row + Math.min(w - 1, Math.max(0, i))];
                // The unsigned shift keeps alpha from sign-extending; the other channels are
                // masked to 8 bits.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                // Writes the current window's average, then slides the window by adding the pixel
                // entering at x+r+1 and removing the one leaving at x-r, both clamped.
                out[x * h + y] = (a / div) << 24 | (red / div) << 16 | (g / div) << 8 | (b / div);
                int p1 = in[row + Math.min(w - 1, x + r + 1)];
                int p0 = in[row + Math.max(0, x - r)];
                a += (p1 >>> 24) - (p0 >>> 24);
                red += ((p1 >> 16) & 0xff) - ((p0 >> 16) & 0xff);
                g += ((p1 >> 8) & 0xff) - ((p0 >> 8) & 0xff);
                b += (p1 & 0xff) - (p0 & 0xff);
            }
        }
    }
}
