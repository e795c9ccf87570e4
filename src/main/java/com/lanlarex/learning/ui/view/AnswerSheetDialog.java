/*
 * Shows a result card for a finished test: score, question count, correct rate, time used and a
 * pass or fail text, centered at screen width minus 60 dp. Views are found in the constructor, so
 * the chainable setters on the dialog from create can run in any order, before or after show. The
 * dialog ignores back presses and outside touches, so the confirm view, which calls dismiss, is
 * its only built-in way out, after which a listener set with setDismissListener runs.
 */
package com.lanlarex.learning.ui.view;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lanlarex.learning.R;
import com.syriro.core.dialog.ResourceUtils;
import com.syriro.core.util.DensityUtil;

public class AnswerSheetDialog extends Dialog {
    private TextView mScoreTv;
    private TextView mCorrectRateTv;
    private TextView mCountTv;
    private TextView mUseTimeTv;
    private TextView mResultTv;

    public AnswerSheetDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.vw_test_mode_answer_sheet);
        Window window = getWindow();
        window.setLayout((int) (ResourceUtils.getScreenWidth() - DensityUtil.dp2px(60.0F)),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        mScoreTv = findViewById(R.id.tv_score);
        mCountTv = findViewById(R.id.tv_count);
        mCorrectRateTv = findViewById(R.id.tv_correct_rate);
        mUseTimeTv = findViewById(R.id.tv_use_time);
        mResultTv = findViewById(R.id.tv_result);

        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
    }

    public static AnswerSheetDialog create(Context context) {
        return new AnswerSheetDialog(context);
    }

    /**
     * The value becomes the format argument of the correct_rate string resource; setCount and
     * setUseTime fill their own resources the same way.
     */
    public AnswerSheetDialog setCorrectRate(String rateFactor) {
        mCorrectRateTv.setText(getContext().getString(R.string.correct_rate, rateFactor));
        return this;
    }

    public AnswerSheetDialog setCount(String count) {
        mCountTv.setText(getContext().getString(R.string.subject_count, count));
        return this;
    }

    public AnswerSheetDialog setDismissListener(
            DialogInterface.OnDismissListener dismissListener) {
        super.setOnDismissListener(dismissListener);
        return this;
    }

    /**
     * The argument is a string resource id, because TextView.setText(int) looks the text up
     * instead of printing the number.
     */
    public AnswerSheetDialog setResult(int passOrNotToast) {
        mResultTv.setText(passOrNotToast);
        return this;
    }

    /**
     * The animation starts at once, even before show, and rewrites the score text on every frame
     * for 1000 ms, ending on score itself. The update listener reads the animator captured from
     * this method.
     */
    public AnswerSheetDialog setScore(int score) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(score).setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mScoreTv.setText("" + valueAnimator.getAnimatedValue());
            }
        });
        valueAnimator.start();
        return this;
    }

    public AnswerSheetDialog setUseTime(String minutes) {
        mUseTimeTv.setText(getContext().getString(R.string.use_time, minutes));
        return this;
    }
}
