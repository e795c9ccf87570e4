/*
 * Shared lifecycle work for activities. onCreate registers the activity with BaseApplication,
 * creates the view model and tints the status bar. onDestroy ends every Rx subscription added
 * through addSubscription, unregisters from RxBusHelper, closes the progress dialog and removes
 * the activity from BaseApplication. setContentView reads the hooks isToolbarEnable,
 * hasBaseLayout, isNavigationEnable and getProgressBg, so overrides must give their final answers
 * before it runs. The show*View methods do nothing unless hasBaseLayout was true when the content
 * was set.
 */
package com.syriro.core.ui;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.syriro.core.AppResources;
import com.syriro.core.BaseApplication;
import com.syriro.core.dialog.DialogBuilder;
import com.syriro.core.handler.DelayedRunner;
import com.syriro.core.ui.widget.StateLayout;
import com.syriro.core.ui.widget.TitleBarLayout;
import com.syriro.core.util.GenericUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of every activity. setContentView(layout) puts the layout under a TitleBarLayout when
 * isToolbarEnable() and inside a progress/empty/error StateLayout when hasBaseLayout(), so
 * ButterKnife.bind(this) afterwards still finds the layout's views.
 *
 * @param <VM> the view model, created from the type argument of the subclass (no-arg constructor)
 */
public class BaseActivity<VM> extends AppCompatActivity {

    /**
     * Assigned right after super.onCreate, so a subclass can use it once its own call to
     * super.onCreate returns.
     */
    protected VM mViewModel;
    /**
     * Null before setContentView or when isToolbarEnable() is false; onOptionsItemSelected checks
     * for this.
     */
    protected TitleBarLayout mToolbarLayout;
    /**
     * At most one progress dialog is tracked: showProgressDialog dismisses the previous one before
     * storing the new one.
     */
    protected Dialog mProgressDialog;
    protected DelayedRunner mHandler;
    private StateLayout mStateLayout;
    /**
     * One composite for the whole activity. In RxJava 1, once a composite is unsubscribed, any
     * subscription added to it afterwards is unsubscribed at once.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.addActivity(this);
        mViewModel = GenericUtil.createSuperTypeArgInstance(this, 0);
        // Window.setStatusBarColor exists only from API 21, so older devices keep the status bar
        // colour from the theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getStatusBarColor());
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Neither wrapper is wanted, so the id goes straight to the platform, and mStateLayout and
        // mToolbarLayout stay null.
        if (!hasBaseLayout() && !isToolbarEnable()) {
            super.setContentView(layoutResID);
            return;
        }
        // Inflated with a null parent, so the layout_ attributes on the root element produce no
        // LayoutParams here.
        View view = getLayoutInflater().inflate(layoutResID, null);
        if (hasBaseLayout()) {
            // The state layout wraps the content first and the title bar wraps it next, so the
            // title bar stays outside and visible during the progress, empty and error states.
            mStateLayout = new StateLayout(this, view, getProgressBg(), v -> onClickRetry());
            view = mStateLayout;
        }
        if (isToolbarEnable()) {
            mToolbarLayout = new TitleBarLayout.Builder(this)
                    .setCustomView(view)
                    .setBackgroundColor(ContextCompat.getColor(this, AppResources.ColorRes.themes_main))
                    .build();
            if (isNavigationEnable()) {
                mToolbarLayout.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
            }
            // onTitleClick does nothing; only navigation and menu taps reach the overridable
            // hooks.
            mToolbarLayout.setOnClickListener(new TitleBarLayout.OnToolbarClickListener() {
                @Override
                public void onNavigationClick(View view) {
                    onToolbarLeftClick(view);
                }

                @Override
                public void onMenuItemClick(MenuItem menuItem) {
                    onToolbarMenuItemClick(menuItem);
                }

                @Override
                public void onTitleClick(View view) {
                }
            });
            view = mToolbarLayout;
        }
        super.setContentView(view);
    }

    /**
     * After setSupportActionBar(toolbar) the back arrow arrives here as the home item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When mToolbarLayout is null this activity built no title bar, so the home item falls
        // through to the default handling.
        if (item.getItemId() == android.R.id.home && mToolbarLayout != null) {
            onToolbarLeftClick(mToolbarLayout.getToolBar());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Subscriptions end before anything else is released, so no Rx callback reaches a
        // half-destroyed activity; super.onDestroy runs last.
        mSubscriptions.unsubscribe();
        com.syriro.core.app.RxBusHelper.unregister(this);
        dismissProgressDialog();
        BaseApplication.removeActivity(this);
        super.onDestroy();
    }

    protected void addSubscription(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    public void showProgressDialog(@StringRes int res) {
        dismissProgressDialog();
        mProgressDialog = DialogBuilder.create(DialogBuilder.TYPE_PROGRESS).setActivity(this).setProgressText(getString(res)).show();
    }

    public void dismissProgressDialog() {
        // isShowing stops dismiss from running on a dialog that is already closed; the field is
        // cleared either way.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    public void showContentView() {
        // This is a no-op unless hasBaseLayout() was true when setContentView ran.
        if (mStateLayout != null) {
            mStateLayout.showContentView();
        }
    }

    public void showEmptyView() {
        if (mStateLayout != null) {
            mStateLayout.showEmptyView();
        }
    }

    public void showErrorView() {
        if (mStateLayout != null) {
            mStateLayout.showErrorView();
        }
    }

    public void showProgressView() {
        if (mStateLayout != null) {
            mStateLayout.showProgressView();
        }
    }

    /**
     * Whether setContentView wraps the layout in the progress/empty/error views; it starts on
     * progress until showContentView().
     */
    protected boolean hasBaseLayout() {
        return false;
    }

    /**
     * Colour resource behind the progress, empty and error views.
     */
    protected int getProgressBg() {
        return 0;
    }

    /**
     * Tap on the error view.
     */
    public void onClickRetry() {
    }

    /**
     * When this returns false, setContentView adds no title bar and the back-arrow hooks never
     * fire.
     */
    protected boolean isToolbarEnable() {
        return true;
    }

    /**
     * Whether the toolbar shows the back arrow.
     */
    protected boolean isNavigationEnable() {
        return true;
    }

    /**
     * Reached both from the navigation icon and from the home menu item, so overriding it changes
     * both paths.
     */
    public void onToolbarLeftClick(View view) {
        finish();
    }

    public void onToolbarMenuItemClick(MenuItem item) {
    }

    /**
     * Read once in onCreate before setContentView, so an override cannot rely on any view.
     */
    public int getStatusBarColor() {
        return ContextCompat.getColor(this, AppResources.ColorRes.themes_main);
    }

    /**
     * Whether a swipe from the left edge may close the page; not acted on here.
     */
    public boolean isSwipeBackEnabled() {
        return true;
    }
}
