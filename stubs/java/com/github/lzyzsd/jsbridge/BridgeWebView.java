// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge) that cannot be had here, written from this app's callers.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebView extends WebView {

    private BridgeHandler mDefaultHandler;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A tapped link loads in this view, so the page history stays here.
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /** The handler for page messages that name no handler. */
    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }
}
