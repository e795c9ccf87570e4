// Stand-in for a bundled blur helper (lib.blur.core) that cannot be had here, written from this app's callers.
package lib.blur.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.ImageView;

/** Lays a blurred snapshot of a ViewGroup over it, as one extra child. */
public class BlurEffect {

    public static class Builder {
        private final Context context;
        private int radius = 10;
        private int sampling = 1;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder radius(int radius) {
            this.radius = radius;
            return this;
        }

        /** The snapshot is shrunk by this factor before blurring. */
        public Builder sampling(int sampling) {
            this.sampling = sampling;
            return this;
        }

        public BlurEffect build() {
            return new BlurEffect(this);
        }
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    private final Builder mBuilder;

    private BlurEffect(Builder builder) {
        mBuilder = builder;
    }

    /** Adds exactly one child: the blurred snapshot, or a translucent veil while the group has no size. */
    public void onto(ViewGroup group) {
        ImageView overlay = new ImageView(mBuilder.context);
        overlay.setScaleType(ImageView.ScaleType.FIT_XY);
        int s = Math.max(1, mBuilder.sampling);
        int w = group.getWidth() / s;
        int h = group.getHeight() / s;
        if (w > 0 && h > 0) {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(1f / s, 1f / s);
            group.draw(canvas);
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            int[] tmp = new int[w * h];
            boxBlur(pixels, tmp, w, h, mBuilder.radius, 1, w);
            boxBlur(tmp, pixels, h, w, mBuilder.radius, w, 1);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            overlay.setImageBitmap(bitmap);
        } else {
            overlay.setBackgroundColor(0x99FFFFFF);
        }
        group.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Averages each pixel with its neighbours within radius along one direction, per channel.
     * Lines are length long, step apart inside a line and lineStep apart from each other.
     */
    private static void boxBlur(int[] src, int[] dst, int length, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++, n++) {
                    int c = src[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                }
                dst[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
