/*
 * Shows the about screen with its toolbar title and the build's version name; other code opens it
 * through launch from any Context.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.lanlarex.learning.BuildConfig;
import com.lanlarex.learning.R;
import com.syriro.core.dialog.ViewClickUtil;

/**
 * desc 关于我们
 */

public class AboutUsActivity extends StatisticsActivity {

    private void initView() {
        // mToolbarLayout comes from the base activity and must already exist when initView runs.
        mToolbarLayout.setTitle(R.string.about_us);
        final TextView versionTv = (TextView) findViewById(R.id.version_tv);
        // The version shown is the build's version name, not read from the installed package.
        versionTv.setText(getString(R.string.version_name, BuildConfig.VERSION_NAME));
    }

    /**
     * No extras are sent, so the screen needs nothing from the caller.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.service_declared)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.service_declared:
                ViewClickUtil.preventRepeatedClick(view, 1000);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up version_tv and would otherwise
        // get null from findViewById.
        setContentView(R.layout.act_about);
        initView();
    }
}
