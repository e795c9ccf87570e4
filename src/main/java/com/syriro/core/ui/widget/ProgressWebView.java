/*
 * Extends the JS-bridge WebView with a chrome client that mirrors page load progress on a
 * ProgressBar owned by the caller and shows JavaScript alerts in the app's own dialog. The bar is
 * handed over through setProgressbar, and progress callbacks expect it to be set already.
 */
package com.syriro.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.syriro.core.AppResources;
import com.syriro.core.dialog.DialogBuilder;

public class ProgressWebView extends BridgeWebView {

    private ProgressBar mProgressbar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebChromeClient(new ProgressChromeClient());
    }

    /**
     * Must be called before the first page load, since onProgressChanged calls the bar without
     * checking for null.
     */
    public void setProgressbar(ProgressBar progressBar) {
        this.mProgressbar = progressBar;
    }

    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            DialogBuilder
                    .create(1)
                    .setTitle(getResources().getString(AppResources.StringRes.web_title_default))
                    .setMessage(message)
                    .setCenterText(getResources().getString(AppResources.StringRes.sure), getResources().getColor(AppResources.ColorRes.black_54))
                    .setLeftListener((dialog, v) -> {
                        result.confirm();
                    })
                    .setCenterListener((dialog, v) -> {
                        result.confirm();
                        dialog.dismiss();
                    })
                    .show();
            // Returning true means the WebView shows no alert dialog of its own. The page's
            // JsResult is confirmed through the centre button, the only one shown.
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Reaching 100 hides the bar; a new load that later reports, for example, 10 shows it
            // again and sets that value.
            if (newProgress == 100) {
                mProgressbar.setVisibility(GONE);
            } else {
                if (mProgressbar.getVisibility() == GONE)
                    mProgressbar.setVisibility(VISIBLE);
                mProgressbar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
