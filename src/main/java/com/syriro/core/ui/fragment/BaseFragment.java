package com.syriro.core.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syriro.core.dialog.DialogBuilder;
import com.syriro.core.ui.widget.StateLayout;
import com.syriro.core.util.GenericUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of every fragment. onCreateView takes the view from createView, wraps it in a
 * progress/empty/error StateLayout when hasBaseLayout(), then hands the unwrapped view to initView.
 *
 * @param <VM> the view model, created from the type argument of the subclass (no-arg constructor)
 */
public abstract class BaseFragment<VM> extends Fragment {

    protected VM mViewModel;
    protected Dialog mProgressDialog;
    private StateLayout mStateLayout;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = GenericUtil.createSuperTypeArgInstance(this, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        View root = view;
        if (hasBaseLayout()) {
            mStateLayout = new StateLayout(getContext(), view, getProgressBg(), v -> onClickRetry());
            root = mStateLayout;
        }
        initView(view);
        return root;
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Called with the view from createView; fragments bind it here.
     */
    public void initView(View view) {
    }

    @Override
    public void onDestroy() {
        mSubscriptions.clear();
        com.syriro.core.app.RxBusHelper.unregister(this);
        dismissProgressDialog();
        super.onDestroy();
    }

    protected void addSubscription(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    public void showProgressDialog(@StringRes int res) {
        dismissProgressDialog();
        mProgressDialog = DialogBuilder.create(DialogBuilder.TYPE_PROGRESS).setActivity(getActivity()).setProgressText(getString(res)).show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    public void showContentView() {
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
     * Whether the view is wrapped in the progress/empty/error views; it starts on progress until
     * showContentView().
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
}
