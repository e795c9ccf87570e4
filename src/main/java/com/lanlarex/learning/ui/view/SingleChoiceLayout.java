/*
 * Turns a Subject's text or image options into a vertical list of ChoiceItemLayout rows lettered
 * A, B, C and so on, and grades a row when it is tapped. A tap first calls reset, which restores
 * every row's default look and removes every row's click listener, so each question takes only one
 * answer per setData. The tap then colours rows against the stored answer, notifies the
 * OnAnsweredListener and writes the result back to the Subject.
 */
package com.lanlarex.learning.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.ImageSubject;
import com.lanlarex.learning.bean.Subject;
import com.syriro.core.util.ValidateUtil;

import java.util.List;

/**
 * 单选题布局
 */
public class SingleChoiceLayout extends LinearLayout {
    /**
     * Row letters taken by row index, so row 0 is labelled A and row 2 is labelled C.
     */
    public static final String[] alphabet = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private OnAnsweredListener mOnAnsweredListener;

    public SingleChoiceLayout(Context context) {
        super(context);
    }

    public SingleChoiceLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleChoiceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every child is cast to ChoiceItemLayout, so only such rows may be added. Clearing the click
     * listeners is what locks the question after its first choice.
     */
    private void reset() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            ChoiceItemLayout choiceLayout = (ChoiceItemLayout) getChildAt(i);
            choiceLayout.setDefaultStyle();
            choiceLayout.setOnClickListener(null);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setData(Subject subject, boolean isReview) {
        final List<String> option = subject.getOption();
        ImageSubject images = subject.getImages();
        final List<String> imgOption = images == null ? null : images.getOption();
        if (ValidateUtil.isNotEmpty(option) || ValidateUtil.isNotEmpty(imgOption)) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Text options win when both lists are filled. The image list is then still read at
            // the same index, so it must be at least as long.
            int size = ValidateUtil.isNotEmpty(option) ? option.size() : imgOption.size();
            String answer = subject.getAnswer();
            for (int i = 0; i < size; i++) {
                final ChoiceItemLayout layout = (ChoiceItemLayout) inflater
                        .inflate(R.layout.vw_choice_item, null, false);
                LinearLayout.LayoutParams layoutParams =
                        new LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);
                // Layout margins are given in pixels, so this is 10 px whatever the screen
                // density.
                layoutParams.topMargin = 10;
                layout.setIndex(alphabet[i]);
                layout.setContent(ValidateUtil.isNotEmpty(option) ? option.get(i) : "",
                        ValidateUtil.isNotEmpty(imgOption) ? imgOption.get(i) : "");
                layout.setPosition(i);
                // Example with answer "2" and not in review: tapping row 0 paints row C green and
                // row A red, reports (subject, 0, 2) and stores result 0. Tapping row 2 paints
                // only row C green and stores 1.
                layout.setOnClickListener(v -> {
                    reset();
                    if (!TextUtils.isEmpty(answer)) {
                        // The answer is read as a zero-based row index, since it is compared with
                        // the row position and passed to getChildAt.
                        int answerNumber = Integer.parseInt(answer);
                        int choicePosition = layout.getPosition();
                        if (!isReview) {
                            if (answerNumber != choicePosition) {
                                ((ChoiceItemLayout) getChildAt(answerNumber)).setGreenStyle();
                                layout.setRedStyle();
                            } else {
                                layout.setGreenStyle();
                            }
                        } else {
                            // In review mode no correct or wrong colouring is shown; only the
                            // chosen row turns blue.
                            layout.setBlueStyle();
                        }
                        if (mOnAnsweredListener != null) {
                            mOnAnsweredListener.onAnswered(subject, choicePosition, answerNumber);
                        }
                        subject.setResult(answerNumber == choicePosition ? 1 : 0);
                    } else {
                        // With no stored answer the tap is not graded: the row turns green, the
                        // listener is not called and the result is left unchanged.
                        layout.setGreenStyle();
                    }
                });
                addView(layout, layoutParams);
            }

            String my_answer = subject.getMy_answer();
            // A result other than -1 together with a saved own answer replays that earlier tap.
            // This redraws the colours and calls the listener and setResult once more.
            if (subject.getResult()!=-1 && !TextUtils.isEmpty(my_answer)) {
                ((ChoiceItemLayout) getChildAt(Integer.parseInt(my_answer))).performClick();
            }
        }
    }

    public void setOnAnsweredListener(OnAnsweredListener listener) {
        mOnAnsweredListener = listener;
    }

    public interface OnAnsweredListener {
        void onAnswered(Subject subject, int position, int answer);
    }
}
