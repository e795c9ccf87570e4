/*
 * Bitmap helpers for sampled decoding, square cropping and scaling, watermarking, and writing
 * JPEGs to the app's storage folders. addWatermark, cropToSquare and cropAndScale can recycle
 * their input, and toJpegBytes does so on request, so callers must use only the returned bitmap.
 * The decoding helpers read the image bounds first, then decode again with a computed inSampleSize
 * and RGB_565. saveAsync runs saveToFile through RxCallable on the io scheduler.
 */
package com.syriro.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;

import com.syriro.core.AppResources;
import com.syriro.core.BaseApplication;
import com.syriro.core.dialog.ResourceUtils;
import com.fennotix.loader.internal.core.download.ImageDownloader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import rx.Observable;

public class BitmapUtil extends RxCallable {

    /**
     * Expects options filled by a bounds-only decode. If either side exceeds the request, it
     * starts from the ratio of the shorter side to its requested size. It then raises the factor
     * until the sampled pixel count is at most twice the requested count. Example: 4000x3000 for
     * 800x600 gives round(3000/600)=5, and 12,000,000/25=480,000 is below 960,000, so the result
     * is 5. A ratio that rounds to 0 makes the division infinite, so the loop lifts it to 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;

        int inSampleSize = 1;

        if (outHeight > reqHeight || outWidth > reqWidth) {
            if (outWidth > outHeight) {
                inSampleSize = Math.round((float) outHeight / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) outWidth / (float) reqWidth);
            }

            float totalPixels = outWidth * outHeight;
            float totalReqPixelsCap = reqWidth * reqHeight * 2;

            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    /**
     * Returns a new ARGB_8888 copy with the watermark drawing 10 px from the left and bottom
     * edges, and "by:" plus the name drawn to its right, 16 px below the watermark's top. Both src
     * and the decoded watermark are recycled, so src is unusable afterwards.
     */
    public static Bitmap addWatermark(Context context, Bitmap src, String buyerName) {
        Bitmap bmp = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(src, 0, 0, null);

        Paint paint = new Paint();
        paint.setDither(true);

        Bitmap watermark = BitmapFactory.decodeResource(context.getResources(), AppResources.DrawableRes.share_water_mark);

        float top = src.getHeight() - 10 - watermark.getHeight();
        canvas.drawBitmap(watermark, 10, top, paint);

        String defaultName = ResourceUtils.getString(AppResources.StringRes.comment_no_name);
        // An empty name falls back to the no-name string, so the text is skipped only if that
        // string is empty too.
        if (TextUtils.isEmpty(buyerName)) {
            buyerName = defaultName;
        }
        Paint textPaint = new Paint();
        textPaint.setTextSize(16.0f);
        textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "watermark/font/01_fangzheng_lanting_xianhei.ttf"));
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setAlpha(200);
        textPaint.setShadowLayer(1, 0.5f, 0.5f, 0x30000000);

        if (!TextUtils.isEmpty(buyerName)) {

            canvas.drawText("by:" + buyerName, watermark.getWidth() + 10 + 10,
                    top + 16.0f, textPaint);
        }

        watermark.recycle();
        src.recycle();

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        return bmp;
    }

    /**
     * Crops the centered square of the shorter side and recycles the input: 400x300 gives a
     * 300x300 crop starting at x=50. A square input comes back unchanged and not recycled. A null
     * or recycled input gives null.
     */
    public static Bitmap cropToSquare(Bitmap bitmap) {
        try {
            if (bitmap == null || bitmap.isRecycled()) {
                return null;
            }

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int newWidth = (height > width ? width : height);
            int newHeight = (height > width ? width : height);
            int cropW = (width - height) / 2;
            cropW = (cropW < 0 ? 0 : cropW);
            int cropH = (height - width) / 2;
            cropH = (cropH < 0 ? 0 : cropH);
            if (height > width) {
                Bitmap cropImg = Bitmap.createBitmap(bitmap, 0, cropH, newWidth, newHeight);
                bitmap.recycle();
                return cropImg;
            } else if (height < width) {
                Bitmap cropImg = Bitmap.createBitmap(bitmap, cropW, 0, newWidth, newHeight);
                bitmap.recycle();
                return cropImg;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Scales the square to size x size with filtering and recycles the square unless it is the
     * result. A null crop result gives null.
     */
    public static Bitmap cropAndScale(Bitmap bitmap, int size) {

        // When cropping took place, cropToSquare has already recycled the input.
        Bitmap squareBitmap = cropToSquare(bitmap);
        Bitmap scaledBitmap;
        if (squareBitmap != null) {
            scaledBitmap = Bitmap.createScaledBitmap(squareBitmap, size, size, true);
            // A square already of that size comes back as is and must stay usable.
            if (scaledBitmap != squareBitmap) {
                squareBitmap.recycle();
            }
        } else {
            scaledBitmap = null;
        }
        return scaledBitmap;
    }

    /**
     * Samples a local file so its width roughly matches the screen: a 3240-wide image on a
     * 1080-wide screen gives 3. Images under half the screen width round to 0, which BitmapFactory
     * treats as 1. A missing file yields the launcher icon, and an undecodable one yields null.
     */
    public static Bitmap decodeLocalOrDefault(String imagePath) {
        Bitmap bitmap;
        if (new File(imagePath).exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(imagePath, options);

            final int screenWidth = BaseApplication.gContext.getResources().getDisplayMetrics().widthPixels;

            int scale = Math.round((float) options.outWidth / (float) screenWidth);

            options.inSampleSize = scale;

            // RGB_565 uses two bytes per pixel instead of four and drops alpha.
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            options.inJustDecodeBounds = false;

            options.inPurgeable = true;

            bitmap = BitmapFactory.decodeFile(imagePath, options);
        } else {
            bitmap = BitmapFactory.decodeResource(BaseApplication.gContext.getResources(), AppResources.MipmapRes.ic_launcher);
        }
        return bitmap;
    }

    public static Bitmap loadSampledBitmap(String path,
                                           int reqWidth,
                                           int reqHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // A path without a scheme the downloader recognises is treated as a local file.
        if (ImageDownloader.Scheme.ofUri(path) == ImageDownloader.Scheme.UNKNOWN) {
            path = "file://" + path;
        }
        com.fennotix.loader.internal.core.download.BaseImageDownloader downloader =
                new com.fennotix.loader.internal.core.download.BaseImageDownloader(BaseApplication.gContext);
        // The stream is opened twice because the bounds-only decode consumes the first one.
        try (InputStream in = downloader.getStream(path, null)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try (InputStream in = downloader.getStream(path, null)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        // Throws when the second decode gives no bitmap, so callers never receive null.
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output);
        return bitmap;
    }

    /**
     * Only files longer than 100 bytes are processed. The watermarked image is saved at quality
     * 100 in the cache folder under a millisecond timestamp name, and that path is returned. On
     * any exception, including a null decode, the original path is returned.
     */
    public static String addWatermarkAndSave(Context context, String imagePath, String buyerName) {
        File img = new File(imagePath);
        if (img != null && img.exists() && img.length() > 100) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

                bitmap = BitmapUtil.addWatermark(context, bitmap, buyerName);

                String savedPath = StoragePaths.getDir(StoragePaths.CACHE) + System.currentTimeMillis() + ".jpg";

                File newImage = new File(savedPath);
                if (!newImage.exists()) {
                    newImage.createNewFile();
                }
                FileOutputStream out = new FileOutputStream(savedPath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();

                imagePath = savedPath;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imagePath;
    }

    /**
     * Compresses at quality 80 before the optional recycle, so recycling cannot affect the output.
     */
    public static byte[] toJpegBytes(Bitmap bmp, boolean recycle) {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        if (recycle) {
            bmp.recycle();
        }
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public static String saveToFile(Bitmap bitmap) {
        return saveToFile(bitmap, StoragePaths.IMAGE);
    }

    /**
     * Returns null without writing when the bitmap is null or external storage is not mounted, and
     * also on an IOException. Files are named by the current milliseconds and written at quality
     * 100. CAMERA saves are also passed to the media scanner so galleries list them.
     */
    public static String saveToFile(Bitmap bitmap, int dirType) {
        String returnPath = null;
        File pictureFile = null;
        FileOutputStream out = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        if (bitmap == null || !sdCardExist) {
            return returnPath;
        }
        String filename = StoragePaths.getDir(dirType) + "/" + System.currentTimeMillis() + ".jpg";

        pictureFile = new File(filename);
        try {
            pictureFile.createNewFile();
            out = new FileOutputStream(pictureFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            if (dirType == StoragePaths.CAMERA) {
                MediaScannerConnection.scanFile(BaseApplication.gContext, new String[]{filename}, new String[]{"image/jpeg"}, null);
            }
            returnPath = pictureFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return returnPath;
    }

    /**
     * Saving runs on the io scheduler at subscription, and the emitted path is null when saving
     * was skipped.
     */
    public static Observable<String> saveAsync(Bitmap bitmap) {
        return fromCallable(() -> saveToFile(bitmap));
    }


}
