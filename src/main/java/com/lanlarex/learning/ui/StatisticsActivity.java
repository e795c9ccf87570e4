package com.lanlarex.learning.ui;

import com.syriro.core.ui.BaseActivity;

/**
 * Base of the app's own pages (the place for page statistics; no statistics SDK is bundled).
 */
public class StatisticsActivity<VM> extends BaseActivity<VM> {
}
