/*
 * Activity that shows one web page in a ProgressWebView. onCreate sets the layout and then calls
 * init, which reads the title and URL from Intent extras, links the progress bar, sets up the
 * WebView and loads the page. Downloads of http and https links go to the system viewer, and the
 * back key walks the page history. The pause, resume and destroy callbacks are passed on to the
 * WebView.
 */
package com.syriro.core.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.syriro.core.AppResources;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.ui.widget.ProgressWebView;

/**
 * 基础Web 页面
 */
public class BaseWebActivity<ViewModel> extends BaseActivity<ViewModel> {


    /**
     * Callers must put both extras into the starting Intent, because init reads them with no
     * fallback.
     */
    protected static final String KEY_TITLE = "title";
    protected static final String KEY_WEB_URL = "web_url";

    public ProgressWebView mWebView;

    public ProgressBar mProgressBar;

    protected String mUrl;


    @Override
    protected boolean hasBaseLayout() {
        return false;
    }

    /**
     * Must run after setContentView with act_web, since the findViewById lookups below return null
     * without that layout.
     */
    protected void init() {

        mToolbarLayout.setTitle(getIntent().getStringExtra(KEY_TITLE));

        mWebView = findViewById(AppResources.ViewIds.web_view);
        mProgressBar = findViewById(AppResources.ViewIds.progress_bar);

        mUrl = getIntent().getStringExtra(KEY_WEB_URL);

        mWebView.setProgressbar(mProgressBar);


        WebSettings settings = mWebView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Wide viewport together with overview mode fits a desktop-width page to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        settings.setDomStorageEnabled(true);

        // 下载链接交给系统处理
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            // Links with any other scheme, or a null URL, are ignored silently.
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });

        mWebView.loadUrl(mUrl);
        mWebView.setOnKeyListener((v, keyCode, event) -> {
            boolean handle = false;
            // Only ACTION_DOWN is checked, so one press goes back one page. When there is no
            // history, false is returned and the activity's normal back handling runs.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
                    && mWebView.canGoBack()) {
                mWebView.goBack();
                handle = true;
            }
            return handle;
        });
        // Handles bridge messages from page JavaScript that name no registered handler.
        mWebView.setDefaultHandler(new DefaultHandler());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.act_web);

        init();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where init never assigned the view.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
            // Hides the soft keyboard so it does not stay open after the page leaves the screen.
            ViewUtils.hideKeyboard(mWebView);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {

        if (mWebView != null) {
            mWebView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
