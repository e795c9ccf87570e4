/*
 * Fills the four PicViewHolder fields for one picture row from the views under source, and nulls
 * them again in unbind. target is cleared last, so a repeated unbind throws IllegalStateException
 * instead of passing silently.
 */
package com.lanlarex.learning.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;
import com.lanlarex.learning.ui.widget.FeedPhotoView;

public class PostEditAdapter$PicViewHolder_ViewBinding<T extends PostEditAdapter.PicViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public PostEditAdapter$PicViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mContentIv = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'mContentIv'", FeedPhotoView.class);
        // findRequiredView returns a plain View, which is enough for the delete and notes tap
        // targets because the adapter only sets their click listeners and visibility.
        target.mDeleteView = Utils.findRequiredView(source, R.id.vw_delete_pic, "field 'mDeleteView'");
        target.mNotesView = Utils.findRequiredView(source, R.id.vw_notes, "field 'mNotesView'");
        target.mNotesEditText = Utils.findRequiredViewAsType(source, R.id.edit_notes, "field 'mNotesEditText'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mContentIv = null;
        target.mDeleteView = null;
        target.mNotesView = null;
        target.mNotesEditText = null;

        this.target = null;
    }
}
