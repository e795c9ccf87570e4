/*
 * Wires an AbsChoiceFragment's views to its fields by id and routes clicks on the note-edit and
 * error-correction views to its onClick. unbind clears the fields and removes those two click
 * listeners.
 */
package com.lanlarex.learning.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

public class AbsChoiceFragment_ViewBinding<T extends AbsChoiceFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener from the note-edit view.
     */
    private View view2131296729;

    /**
     * Kept so unbind can remove the click listener from the error-correction view.
     */
    private View view2131296694;

    @UiThread
    public AbsChoiceFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused temporary for the two click-target lookups below.
        View view;
        // Each required lookup throws if its id is missing or the view has the wrong class, naming
        // the field in the message.
        target.mStemTv = Utils.findRequiredViewAsType(source, R.id.tv_stem, "field 'mStemTv'", TextView.class);
        target.mStemIv = Utils.findRequiredViewAsType(source, R.id.iv_stem, "field 'mStemIv'", ImageView.class);
        // The result area is bound as a plain View, so no type check is made.
        target.mResultLayout = Utils.findRequiredView(source, R.id.layout_result, "field 'mResultLayout'");
        target.mRightKeyTv = Utils.findRequiredViewAsType(source, R.id.tv_right_key, "field 'mRightKeyTv'", TextView.class);
        target.mMyAnswerTv = Utils.findRequiredViewAsType(source, R.id.tv_my_answer, "field 'mMyAnswerTv'", TextView.class);
        target.mStatisticsTv = Utils.findRequiredViewAsType(source, R.id.tv_statistics, "field 'mStatisticsTv'", TextView.class);
        target.mParseTv = Utils.findRequiredViewAsType(source, R.id.tv_parse, "field 'mParseTv'", TextView.class);
        target.mParseIv = Utils.findRequiredViewAsType(source, R.id.iv_parse, "field 'mParseIv'", ImageView.class);
        target.mNoteTv = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'mNoteTv'", TextView.class);
        target.mViewStub = Utils.findRequiredViewAsType(source, R.id.viewStub, "field 'mViewStub'", ViewStub.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
        target.mCurrentIndexTv = Utils.findRequiredViewAsType(source, R.id.tv_current_index, "field 'mCurrentIndexTv'", TextView.class);
        target.mCountTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mCountTv'", TextView.class);
        // The lookup names the method rather than a field, so a missing view is reported as
        // missing for onClick.
        view = Utils.findRequiredView(source, R.id.tv_note_edit, "method 'onClick'");
        view2131296729 = view;
        // ButterKnife's debouncing listener ignores clicks that follow too quickly after one it
        // has just handled. Both views call the same target.onClick, which tells them apart by
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_error_correction, "method 'onClick'");
        view2131296694 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mStemTv = null;
        target.mStemIv = null;
        target.mResultLayout = null;
        target.mRightKeyTv = null;
        target.mMyAnswerTv = null;
        target.mStatisticsTv = null;
        target.mParseTv = null;
        target.mParseIv = null;
        target.mNoteTv = null;
        target.mViewStub = null;
        target.mTitleTv = null;
        target.mCurrentIndexTv = null;
        target.mCountTv = null;

        // The anonymous listeners hold the final target, so they are removed here to stop the
        // views from keeping the fragment alive.
        view2131296729.setOnClickListener(null);
        view2131296729 = null;
        view2131296694.setOnClickListener(null);
        view2131296694 = null;

        // Clearing target makes any later unbind call fail fast.
        this.target = null;
    }
}
