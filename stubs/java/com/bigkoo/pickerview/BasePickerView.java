// Stand-in for the Android-PickerView 3.x library (com.bigkoo.pickerview) that cannot be had here, written from this app's callers.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/** A dialog at the bottom of the screen holding NumberPicker columns. */
public class BasePickerView {

    public interface OnDismissListener {
        void onDismiss(Object o);
    }

    protected final Context mContext;
    private final Dialog mDialog;
    private final int mDimColor;
    private OnDismissListener mOnDismissListener;

    protected BasePickerView(Context context, boolean outsideCancelable, int dimColor) {
        mContext = context;
        mDimColor = dimColor;
        // The stub always shows the picker in a Dialog; the library, outside its dialog mode, adds
        // the picker's view to the activity's decor view instead.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCanceledOnTouchOutside(outsideCancelable);
        mDialog.setOnDismissListener(d -> {
            if (mOnDismissListener != null) mOnDismissListener.onDismiss(this);
        });
    }

    protected void setContentView(View view) {
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setDimAmount(Color.alpha(mDimColor) / 255f);
    }

    /** Adds an equal-width column to the row. */
    protected static NumberPicker column(LinearLayout row) {
        NumberPicker picker = new NumberPicker(row.getContext());
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        row.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /** The listener gets this picker. */
    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }
}
