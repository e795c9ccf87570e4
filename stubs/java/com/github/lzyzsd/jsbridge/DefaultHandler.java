// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge) that cannot be had here, written from this app's callers.
package com.github.lzyzsd.jsbridge;

/** Answers a page message that names no handler with an empty reply. */
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) function.onCallBack("");
    }
}
