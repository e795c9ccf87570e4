/*
 * Shows a bottom sheet for a comment with copy, reply and cancel actions. It fills the screen
 * width, uses the BottomDialog_Animation window animation, and closes on an outside touch or on
 * cancel.
 */
package com.lanlarex.learning.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lanlarex.learning.R;

public class CommentDialog extends Dialog {
    private TextView mCopyTv;
    private TextView mReplyTv;

    public CommentDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.vw_comment_dialog);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        setCanceledOnTouchOutside(true);

        mCopyTv = findViewById(R.id.tv_copy);
        mReplyTv = findViewById(R.id.tv_reply);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Only the given listener runs on copy or reply, so closing the sheet afterwards is up to that
     * listener.
     */
    public void setOnCopyClickListener(View.OnClickListener listener) {
        mCopyTv.setOnClickListener(listener);
    }

    public void setOnReplyClickListener(View.OnClickListener listener) {
        mReplyTv.setOnClickListener(listener);
    }
}
