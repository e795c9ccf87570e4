package com.lanlarex.learning.data.model;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.lanlarex.learning.bean.share.IShareProvider;
import com.lanlarex.learning.data.manager.WChatManager;

/**
 * Shares an IShareProvider to WeChat (chat or timeline) or to QQ.
 */
public class ShareModel {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final int THUMB_SIZE = 120;

    public ShareModel() {
    }

    public void initPlatforms(Activity activity) {
        WChatManager.getInstance().registerApp();
    }

    /**
     * scene 0 = WeChat chat, 1 = timeline. The result comes back to WXEntryActivity.onResp.
     */
    public boolean share2Weixin(int scene, IShareProvider provider) {
        if (provider == null) {
            return false;
        }
        return WChatManager.getInstance().shareWebPage(scene, provider.getUrl(), provider.getTitle(),
                provider.getDesc(), loadThumb(provider.getImagePath()));
    }

    /**
     * Sends the title and link to the QQ app; without QQ, to any app that can send text.
     */
    public void share2QQ(Activity activity, IShareProvider provider) {
        if (provider == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, provider.getTitle())
                .putExtra(Intent.EXTRA_TEXT, provider.getTitle() + "\n" + provider.getDesc() + "\n" + provider.getUrl())
                .setPackage(QQ_PACKAGE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = Intent.createChooser(intent.setPackage(null), provider.getTitle());
        }
        activity.startActivity(intent);
    }

    private Bitmap loadThumb(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / THUMB_SIZE);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
    }
}
