// Stand-in for the QQ Connect SDK (com.tencent.tauth) that cannot be had here, written from this app's callers.
package com.tencent.tauth;

/** Passed to IUiListener.onError; the app reads no member of it. */
public class UiError {
}
