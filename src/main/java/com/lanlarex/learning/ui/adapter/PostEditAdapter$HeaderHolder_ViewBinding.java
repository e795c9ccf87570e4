/*
 * Looks up the five header views in an inflated header row by id and stores them in the matching
 * HeaderHolder fields, then clears them again in unbind. The constructor runs on the UI thread
 * once the row exists. unbind works only once: it nulls target last, so a second call finds null
 * and throws.
 */
package com.lanlarex.learning.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;
import com.lanlarex.learning.ui.widget.DynamicHeightImageView;
import com.fennotix.tagview.TagView;

public class PostEditAdapter$HeaderHolder_ViewBinding<T extends PostEditAdapter.HeaderHolder> implements Unbinder {
    protected T target;

    @UiThread
    public PostEditAdapter$HeaderHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when source has no view with this id or the view has
        // another type, and the quoted field name is put into that error message.
        target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCoverIv'", DynamicHeightImageView.class);
        target.mAddCoverView = Utils.findRequiredView(source, R.id.vw_add_cover, "field 'mAddCoverView'");
        target.mTagView = Utils.findRequiredViewAsType(source, R.id.tv_tag_group, "field 'mTagView'", TagView.class);
        target.mSwitchCoverTv = Utils.findRequiredViewAsType(source, R.id.tv_switch_cover, "field 'mSwitchCoverTv'", TextView.class);
        target.mTitleEditText = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'mTitleEditText'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field drops the holder's references to the row's views, so they are not
        // held through this holder after unbinding.
        target.mCoverIv = null;
        target.mAddCoverView = null;
        target.mTagView = null;
        target.mSwitchCoverTv = null;
        target.mTitleEditText = null;

        this.target = null;
    }
}
