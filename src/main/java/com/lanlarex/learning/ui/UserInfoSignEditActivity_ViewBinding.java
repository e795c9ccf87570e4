/*
 * Connects UserInfoSignEditActivity to its layout. The constructor looks up the EditText and
 * counter views by id, assigns them to the activity's fields, and routes clicks on the delete_all
 * view to click. unbind reverses this, clearing the fields, the listener and the target. A second
 * unbind throws IllegalStateException because target is already null.
 */
package com.lanlarex.learning.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

public class UserInfoSignEditActivity_ViewBinding<T extends UserInfoSignEditActivity> implements Unbinder {
    protected T target;

    private View deleteAllView;

    @UiThread
    public UserInfoSignEditActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and
        // names the field in the message.
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.sign_et, "field 'mEditText'", EditText.class);
        target.mTextNum = Utils.findRequiredViewAsType(source, R.id.text_sum, "field 'mTextNum'", TextView.class);
        deleteAllView = Utils.findRequiredView(source, R.id.delete_all, "method 'click'");
        // The debouncing listener drops rapid repeated taps, so a burst of clicks reaches click
        // once.
        deleteAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEditText = null;
        target.mTextNum = null;

        deleteAllView.setOnClickListener(null);
        deleteAllView = null;

        this.target = null;
    }
}
