// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge) that cannot be had here, written from this app's callers.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
