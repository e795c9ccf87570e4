// Stand-in for the QQ Connect SDK (com.tencent.tauth) that cannot be had here, written from this app's callers.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
