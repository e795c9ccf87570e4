/*
 * Loads an image for a view through a static, process-wide loader that init sets up with the
 * context, the cache directory, a downloader, a pool of three threads and a memory cache of one
 * eighth of the heap. create returns a Builder that collects options. Its into method derives a
 * target size and a cache key, shows a memory hit at once, and otherwise shows the placeholder and
 * queues load on the pool. load turns the uri into a file (downloading http and https first),
 * decodes it subsampled to the target size, optionally scales it down and applies the mode's
 * transform. The result is posted to the main thread and shown only if the view still wants that
 * key; without init, into only shows the placeholder.
 */
package com.fennotix.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.fennotix.loader.internal.core.assist.ImageScaleType;
import com.fennotix.loader.internal.core.download.BaseImageDownloader;
import com.fennotix.loader.internal.core.download.ImageDownloader.Scheme;
import com.fennotix.loader.internal.core.transform.BitmapProcessor;
import com.fennotix.loader.internal.core.transform.BitmapTransforms;
import com.fennotix.loader.internal.utils.LoaderLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads http(s) URLs, "drawable://&lt;id&gt;" and local files into an ImageView (or as the
 * background of another view) on a background thread. Downloads are kept in the disk cache directory given to init, decoded bitmaps in a
 * memory cache.
 */
public final class TinyImageLoader {

    /**
     * Display modes: plain, rounded corners, circle, circle with a border, blur.
     */
    public static final int MODE_PLAIN = 1;
    /**
     * Modes other than these four fall to the default branch of processor and leave the bitmap as
     * decoded; the mode number is also part of the cache key.
     */
    public static final int MODE_ROUNDED = 2;
    public static final int MODE_CIRCLE = 7;
    public static final int MODE_CIRCLE_BORDER = 9;
    public static final int MODE_BLUR = 10;

    /**
     * Read by processor for the screen density and by decode for resources, so loading needs init
     * to have run.
     */
    private static Context sContext;
    /**
     * Stays null until init, which is why clearDiskCache checks it.
     */
    private static File sCacheDir;
    private static BaseImageDownloader sDownloader;
    /**
     * Replaced only when null or shut down, so calling init again keeps a running pool.
     */
    private static ExecutorService sExecutor;
    /**
     * Keyed by the full option string built in into; kept across repeated init calls and emptied
     * by destroy.
     */
    private static LruCache<String, Bitmap> sMemoryCache;
    /**
     * Bound to the main looper so that results are applied to views on the UI thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * The latest request of each view, so a recycled view only shows the image it asked for last.
     */
    private static final Map<View, String> sPending = Collections.synchronizedMap(new WeakHashMap<>());

    private TinyImageLoader() {
    }

    /**
     * Synchronized with destroy so the two never interleave; the downloader is rebuilt on each
     * call.
     */
    public static synchronized void init(Context context, String cacheDir) {
        sContext = context;
        sCacheDir = new File(cacheDir);
        sCacheDir.mkdirs();
        sDownloader = new BaseImageDownloader(context);
        if (sExecutor == null || sExecutor.isShutdown()) {
            sExecutor = Executors.newFixedThreadPool(3);
        }
        if (sMemoryCache == null) {
            // The budget is in bytes because sizeOf returns byte counts: a 256 MB heap gives 32 MB
            // of bitmaps.
            sMemoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
        }
    }

    /**
     * shutdownNow interrupts running loads; with sExecutor null, later into calls stop after the
     * placeholder until init runs again, and downloaded files stay on disk.
     */
    public static synchronized void destroy() {
        if (sExecutor != null) {
            sExecutor.shutdownNow();
            sExecutor = null;
        }
        if (sMemoryCache != null) {
            sMemoryCache.evictAll();
        }
        sPending.clear();
    }

    /**
     * Deletes the downloaded files. Sub-directories of the cache directory are left alone.
     */
    public static void clearDiskCache() {
        // Only the top level of the directory is listed.
        File[] files = sCacheDir == null ? null : sCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    public static Builder create(String uri) {
        return new Builder(uri);
    }

    /**
     * Options of one load; some options answer to more than one name.
     */
    public static class Builder {
        private final String uri;
        private Drawable placeholder;
        private int placeholderRes;
        /**
         * width and height stay 0 unless resize is called, which makes targetSize measure the
         * view.
         */
        private int width;
        private int height;
        private int mode = MODE_PLAIN;
        /**
         * 0 makes MODE_ROUNDED use its 4 dp default and MODE_BLUR use the minimum blur radius.
         */
        private int radius;
        private float borderWidth;
        private int borderColor;
        /**
         * 0 means no fade-in.
         */
        private int duration;
        private Bitmap.Config config = Bitmap.Config.ARGB_8888;
        private ImageScaleType scaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;

        Builder(String uri) {
            this.uri = uri;
        }

        /**
         * The two placeholder setters clear each other, so the last one called wins.
         */
        public Builder placeholder(Drawable drawable) {
            placeholder = drawable;
            placeholderRes = 0;
            return this;
        }

        public Builder placeholder(int resId) {
            placeholderRes = resId;
            placeholder = null;
            return this;
        }

        /**
         * Decodes at about this size instead of the view's size.
         */
        public Builder resize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder mode(int mode) {
            this.mode = mode;
            return this;
        }

        /**
         * transform, type, style and displayMode all only set the mode.
         */
        public Builder transform(int mode) {
            return mode(mode);
        }

        public Builder type(int mode) {
            return mode(mode);
        }

        public Builder style(int mode) {
            return mode(mode);
        }

        public Builder displayMode(int mode) {
            return mode(mode);
        }

        /**
         * Blur radius (MODE_BLUR), or corner radius in px (MODE_ROUNDED).
         */
        public Builder radius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder blurRadius(int radius) {
            return radius(radius);
        }

        /**
         * Border width in dp, for MODE_CIRCLE_BORDER.
         */
        public Builder borderWidth(float width) {
            borderWidth = width;
            return this;
        }

        public Builder borderColor(int color) {
            borderColor = color;
            return this;
        }

        /**
         * Fade-in duration in ms for an image that was not in the memory cache.
         */
        public Builder duration(int millis) {
            duration = millis;
            return this;
        }

        public Builder config(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        public Builder scaleType(ImageScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        /**
         * The ImageScaleType of this ordinal.
         */
        public Builder scaleType(int scaleType) {
            // 0 gives IN_SAMPLE_POWER_OF_2 and 1 gives EXACTLY; any other value throws
            // ArrayIndexOutOfBoundsException.
            return scaleType(ImageScaleType.values()[scaleType]);
        }

        /**
         * Shows the placeholder, then the image once it is loaded. A failed load keeps the
         * placeholder. A view that is not an ImageView gets them as its background.
         */
        public void into(final View imageView) {
            if (imageView == null) {
                return;
            }
            // The size is fixed here on the calling thread and captured by the task, so the
            // background load never measures the view.
            final int[] size = targetSize(imageView);
            final String key = uri + "#" + size[0] + "x" + size[1] + "#" + mode + "#" + radius + "#" + borderWidth + "#" + borderColor + "#" + config;
            // Stored before either early return, so any newer request for this view supersedes the
            // pending key of an older one.
            sPending.put(imageView, key);
            Bitmap cached = sMemoryCache == null ? null : sMemoryCache.get(key);
            if (cached != null) {
                show(imageView, new BitmapDrawable(imageView.getResources(), cached));
                return;
            }
            // A null placeholder clears the view's current image or background.
            show(imageView, placeholderRes != 0 ? imageView.getResources().getDrawable(placeholderRes) : placeholder);
            // Read once so that the checks below and execute use the same pool.
            final ExecutorService executor = sExecutor;
            if (TextUtils.isEmpty(uri) || executor == null || executor.isShutdown()) {
                return;
            }
            executor.execute(() -> {
                Bitmap bitmap = null;
                // Any Throwable, OutOfMemoryError included, is only logged, and the view keeps its
                // placeholder.
                try {
                    bitmap = load(size[0], size[1]);
                } catch (Throwable e) {
                    LoaderLog.warn("load failed: " + uri, e);
                }
                if (bitmap == null) {
                    return;
                }
                // Cached even if the view has moved on, so a later request with the same key is a
                // memory hit.
                if (sMemoryCache != null) {
                    sMemoryCache.put(key, bitmap);
                }
                final Bitmap result = bitmap;
                sHandler.post(() -> {
                    // A view recycled for another uri or asked again with other options has a
                    // different latest key, so this stale result is dropped.
                    if (!key.equals(sPending.get(imageView))) {
                        return;
                    }
                    sPending.remove(imageView);
                    show(imageView, new BitmapDrawable(imageView.getResources(), result));
                    // The fade is only on this path; memory hits appear without animation.
                    if (duration > 0) {
                        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
                        fadeIn.setDuration(duration);
                        imageView.startAnimation(fadeIn);
                    }
                });
            });
        }

        private void show(View view, Drawable drawable) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(drawable);
            } else {
                view.setBackground(drawable);
            }
        }

        /**
         * resize() when given, else the view's size, else the screen's.
         */
        private int[] targetSize(View view) {
            // Both sides must be positive; resize(200, 0) falls back to the view's size.
            if (width > 0 && height > 0) {
                return new int[]{width, height};
            }
            DisplayMetrics dm = view.getResources().getDisplayMetrics();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // MATCH_PARENT and WRAP_CONTENT are negative, so an unmeasured wrap_content view on a
            // 1080 px wide screen gets 1080.
            int w = view.getWidth() > 0 ? view.getWidth() : lp != null && lp.width > 0 ? lp.width : dm.widthPixels;
            int h = view.getHeight() > 0 ? view.getHeight() : lp != null && lp.height > 0 ? lp.height : dm.heightPixels;
            return new int[]{w, h};
        }

        private Bitmap load(int targetWidth, int targetHeight) throws IOException {
            String path = uri;
            // A plain path becomes a file uri, and http(s) is swapped for its downloaded cache
            // file; content and drawable uris pass through unchanged.
            Scheme scheme = Scheme.ofUri(path);
            if (scheme == Scheme.UNKNOWN) {
                scheme = Scheme.FILE;
                path = scheme.wrap(path);
            } else if (scheme == Scheme.HTTP || scheme == Scheme.HTTPS) {
                path = Scheme.FILE.wrap(download(path).getAbsolutePath());
                scheme = Scheme.FILE;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the dimensions; non-positive sizes mean the data could
            // not be decoded.
            options.inJustDecodeBounds = true;
            decode(path, scheme, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            int sample = 1;
            // Doubles while one more halving still keeps both sides at or above the target:
            // 4000x3000 into 500x500 goes 2000x1500, 1000x750, then stops because 375 < 500, so
            // the sample is 4.
            while (options.outWidth / (sample * 2) >= targetWidth && options.outHeight / (sample * 2) >= targetHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            options.inPreferredConfig = config;
            Bitmap bitmap = decode(path, scheme, options);
            if (bitmap == null) {
                return null;
            }
            if (scaleType == ImageScaleType.EXACTLY) {
                // Fits inside the target and only shrinks: 1000x750 into 500x500 gives scale 0.5
                // and 500x375; Math.max keeps each side at least 1 px.
                float scale = Math.min((float) targetWidth / bitmap.getWidth(), (float) targetHeight / bitmap.getHeight());
                if (scale < 1f) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                            Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                }
            }
            // The transform runs last, so the memory cache holds the transformed bitmap.
            return processor().process(bitmap);
        }

        private BitmapProcessor processor() {
            // Converts dp values to pixels: at density 2 the default corner radius is 8 px and a
            // border of 3 dp is 6 px.
            float density = sContext.getResources().getDisplayMetrics().density;
            switch (mode) {
                case MODE_ROUNDED:
                    return bitmap -> BitmapTransforms.rounded(bitmap, radius > 0 ? radius : 4 * density);
                case MODE_CIRCLE:
                    return bitmap -> BitmapTransforms.circle(bitmap, 0, 0);
                case MODE_CIRCLE_BORDER:
                    return bitmap -> BitmapTransforms.circle(bitmap, borderWidth * density, borderColor);
                case MODE_BLUR:
                    // The radius is passed as given; blur itself divides it by 4.
                    return bitmap -> BitmapTransforms.blur(bitmap, radius);
                default:
                    return bitmap -> bitmap;
            }
        }

        private Bitmap decode(String path, Scheme scheme, BitmapFactory.Options options) throws IOException {
            if (scheme == Scheme.DRAWABLE) {
                return BitmapFactory.decodeResource(sContext.getResources(), Integer.parseInt(scheme.crop(path)), options);
            }
            // The stream is opened and closed once per pass, so each load reads the source twice.
            InputStream in = sDownloader.getStream(path, null);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        }
    }

    /**
     * The cached file of url, downloaded first when missing.
     */
    private static File download(String url) throws IOException {
        // The name is the hex hashCode of the url, an underscore and the url's length.
        File file = new File(sCacheDir, Integer.toHexString(url.hashCode()) + "_" + url.length());
        // An existing file is reused as is, without a new request.
        if (file.exists()) {
            return file;
        }
        // The thread id keeps two pool threads downloading the same url from writing the same temp
        // file, and only a finished file is renamed to the cache name.
        File tmp = new File(sCacheDir, file.getName() + "." + Thread.currentThread().getId() + ".tmp");
        InputStream in = sDownloader.getStream(url, null);
        try {
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        // A failed rename deletes the temp file and throws, so into logs the failure and keeps the
        // placeholder.
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new IOException("cannot write " + file);
        }
        return file;
    }
}
