/*
 * A centered, wrap-content dialog for editing a note; tapping outside does not close it. Confirm
 * passes the current text to the listener and closes the dialog; cancel closes it without a
 * callback.
 */
package com.lanlarex.learning.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.lanlarex.learning.R;

public class NoteEditDialog extends Dialog {

    public NoteEditDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.vw_note_edit);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);

        // The field is declared below without an initializer, so this assignment made in the
        // constructor is not overwritten.
        mInputEdit = findViewById(R.id.edit_input);

        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
        });

        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (null != mOnDialogDismissListener) {
                // The listener is read at tap time, so it may be set after construction.
                mOnDialogDismissListener.onDismiss(mInputEdit.getText().toString());
            }
            dismiss();
        });
    }

    private EditText mInputEdit;

    private OnDialogDismissListener mOnDialogDismissListener;

    public void setOnDialogDismissListener(OnDialogDismissListener listener) {
        mOnDialogDismissListener = listener;
    }

    public void setText(String text) {
        // Works any time after construction, since the edit field is looked up in the constructor.
        mInputEdit.setText(text);
    }

    public interface OnDialogDismissListener {
        void onDismiss(String text);
    }

}
