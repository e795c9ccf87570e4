/*
 * Sends share content to the platform SDKs. WeChat sharing goes through WChatManager.shareWebPage,
 * with a thumbnail decoded from the provider's image path. QQ sharing builds a Bundle for
 * Tencent.shareToQzone. initPlatforms registers the app with WeChat, which the WeChat SDK expects
 * before share2Weixin sends a request.
 */
package com.lanlarex.learning.data.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanlarex.learning.bean.share.IShareProvider;
import com.lanlarex.learning.data.manager.WChatManager;
import com.syriro.core.util.BitmapUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * Shares an IShareProvider to WeChat (chat or timeline) or to QQ.
 */
public class ShareModel {
    private static final String QQ_APP_ID = "0000000000";
    /**
     * Side length in pixels of the square share thumbnail.
     */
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
        // A null provider is reported as a failed share, without calling WeChat.
        if (provider == null) {
            return false;
        }
        return WChatManager.getInstance().shareWebPage(scene, provider.getUrl(), provider.getTitle(),
                provider.getDesc(), loadThumb(provider.getImagePath()));
    }

    /**
     * Shares the title and link to QQ zone; the result comes back to listener.
     */
    public void share2QQ(Activity activity, IShareProvider provider, IUiListener listener) {
        if (provider == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("title", provider.getTitle());
        params.putString("summary", provider.getDesc());
        params.putString("targetUrl", provider.getUrl());
        // A new Tencent instance is created for every share, and the outcome reaches listener.
        Tencent.createInstance(QQ_APP_ID, activity).shareToQzone(activity, params, listener);
    }

    private Bitmap loadThumb(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image's size and allocates no pixels, so the sample size
        // can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // inSampleSize divides each side of the decoded image; for example, 4 turns a 1920x1080
        // photo into 480x270, and cropAndScale then cuts that to the 120 square.
        options.inSampleSize = BitmapUtil.calculateInSampleSize(options, THUMB_SIZE, THUMB_SIZE);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A file that cannot be decoded yields null, and shareWebPage then sends the message
        // without a thumbnail.
        return bitmap == null ? null : BitmapUtil.cropAndScale(bitmap, THUMB_SIZE);
    }
}
