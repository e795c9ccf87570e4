// Stand-in for the QQ Connect SDK (com.tencent.tauth) that cannot be had here, written from this app's callers.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Sign-in/share service stand-in: no QQ app can be reached here, so every share ends as if the
 * user had cancelled it; the listener hears onCancel on the main thread, after the call returns.
 */
public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onCancel);
    }
}
