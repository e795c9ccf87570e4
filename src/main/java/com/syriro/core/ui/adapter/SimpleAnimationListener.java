/*
 * Implements all three AnimationListener callbacks as no-ops, so a subclass overrides only the
 * callbacks it needs, such as onAnimationEnd.
 */
package com.syriro.core.ui.adapter;

import android.view.animation.Animation;

/**
 * Empty AnimationListener; override only the callbacks needed.
 */
public class SimpleAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
