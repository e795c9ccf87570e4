package com.lanlarex.learning.data.manager;

import android.content.Intent;
import android.graphics.Bitmap;

import com.syriro.core.BaseApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信: wraps the WeChat open SDK API of this app.
 */
public class WChatManager {
    /**
     * The AppID registered for this app on the WeChat open platform.
     */
    public static final String APP_ID = "wx0000000000000000";
    private static WChatManager mInstance;

    private final IWXAPI mApi;
    /**
     * Transaction of the pending WeChat login request; responses carrying it are login results.
     */
    private String mTransaction;
    private boolean mIsWxCallBack;

    private WChatManager() {
        mApi = WXAPIFactory.createWXAPI(BaseApplication.gContext, APP_ID, true);
    }

    public static synchronized WChatManager getInstance() {
        if (mInstance == null) {
            mInstance = new WChatManager();
        }
        return mInstance;
    }

    public boolean registerApp() {
        return mApi.registerApp(APP_ID);
    }

    /**
     * Delivers a WeChat callback intent to handler (onReq/onResp).
     */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return mApi.handleIntent(intent, handler);
    }

    public String getTransaction() {
        return mTransaction;
    }

    public void setIsWxCallBack(boolean isWxCallBack) {
        mIsWxCallBack = isWxCallBack;
    }

    /**
     * Shares a web page to a chat (scene 0, WXSceneSession) or to the timeline (1, WXSceneTimeline).
     * Returns false when WeChat is missing or refuses the request.
     */
    public boolean shareWebPage(int scene, String url, String title, String desc, Bitmap thumb) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = desc;
        if (thumb != null) {
            message.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        return mApi.isWXAppInstalled() && mApi.sendReq(req);
    }
}
