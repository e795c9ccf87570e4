// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge) that cannot be had here, written from this app's callers.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BridgeWebView extends WebView {

    private BridgeHandler mDefaultHandler;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The handler for page messages that name no handler. */
    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }
}
