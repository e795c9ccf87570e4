/*
 * Binds the delete button and the content editor of a text row into TextViewHolder and clears both
 * in unbind. A second unbind throws because target is already null.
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

public class PostEditAdapter$TextViewHolder_ViewBinding<T extends PostEditAdapter.TextViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public PostEditAdapter$TextViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws when the row lacks the id, so the text row layout must contain both
        // tv_delete and edit_content.
        target.mDeleteTv = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mDeleteTv'", TextView.class);
        target.mContentEditTv = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mContentEditTv'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mDeleteTv = null;
        target.mContentEditTv = null;

        this.target = null;
    }
}
