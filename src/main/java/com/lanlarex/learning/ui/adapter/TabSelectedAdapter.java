package com.lanlarex.learning.ui.adapter;

import android.support.design.widget.TabLayout;

/**
 * TabLayout.OnTabSelectedListener with empty bodies; override only what is needed.
 */
public class TabSelectedAdapter implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
