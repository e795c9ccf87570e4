/*
 * Opens the web screen of BaseWebActivity with a title and a URL, passed as the "title" and
 * "web_url" extras.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;

import com.syriro.core.ui.BaseWebActivity;

/**
 * web
 */
public class WebActivity extends BaseWebActivity {
    public static void launch(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("web_url", url);
        context.startActivity(intent);
    }
}
