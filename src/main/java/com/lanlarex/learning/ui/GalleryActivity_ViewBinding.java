/*
 * ButterKnife binding for GalleryActivity. The constructor finds the recycler view and the title
 * bar in the source view and assigns them to the activity's fields. unbind clears those fields and
 * drops the target, so it can run only once.
 */
package com.lanlarex.learning.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;
import com.lanlarex.learning.ui.view.GalleryTitleBar;

public class GalleryActivity_ViewBinding<T extends GalleryActivity> implements Unbinder {
    protected T target;

    @UiThread
    public GalleryActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different class;
        // the quoted field name appears in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.gallery_title, "field 'mTitleBar'", GalleryTitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mRecyclerView = null;
        target.mTitleBar = null;

        this.target = null;
    }
}
