/*
 * Builds a multiple-choice question from a Subject: one selectable row per option, followed by a
 * confirm button. Tapping a row toggles its position in mSelectList. Confirming marks the correct
 * rows, reports the selection and the answer to the listener, sets the subject's result to 1 and
 * locks the rows. If the subject already holds a result and a saved answer, setData replays those
 * taps and the confirm tap, which restores the answered state.
 */
package com.lanlarex.learning.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.ImageSubject;
import com.lanlarex.learning.bean.Subject;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 多选题布局
 */
public class MultipleChoiceLayout extends LinearLayout{

    /**
     * Positions of the selected rows in the order they were tapped; shared by the row listeners
     * and the confirm button.
     */
    private List<Integer> mSelectList = new ArrayList<>();

    private OnAnsweredListener mOnAnsweredListener;

    public MultipleChoiceLayout(Context context) {
        super(context);
    }

    public MultipleChoiceLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleChoiceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(Subject subject, boolean solved) {
        List<String> stringOptions = subject.getOption();
        List<String> imageOptions = null;
        ImageSubject imageSubject = subject.getImages();
        if (imageSubject != null) {
            imageOptions = imageSubject.getOption();
        }

        // With neither text nor image options, nothing is added, not even the confirm button.
        if (!ValidateUtil.isNotEmpty(stringOptions) && !ValidateUtil.isNotEmpty(imageOptions)) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        int height = (int) DensityUtil.dp2px(45);

        int count;
        // Text options set the row count when present; image options are used only when there is
        // no text.
        if (ValidateUtil.isNotEmpty(stringOptions)) {
            count = stringOptions.size();
        } else {
            count = imageOptions.size();
        }

        String[] answerArray = null;
        String answer = subject.getAnswer();
        if (!TextUtils.isEmpty(answer)) {
            // The answer is a comma-separated list of zero-based row positions, e.g. "0,2" for
            // rows A and C.
            answerArray = answer.split(",");
        }

        for(int i = 0; i < count; i++) {
            final ChoiceItemLayout view = (ChoiceItemLayout) inflater.inflate(R.layout.vw_choice_item, null, false);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = 10;
            // Row letters come from SingleChoiceLayout.alphabet, so a question can have no more
            // options than that array holds.
            view.setIndex(SingleChoiceLayout.alphabet[i]);
            String text = ValidateUtil.isNotEmpty(stringOptions) ? stringOptions.get(i) : "";
            String imageUrl = ValidateUtil.isNotEmpty(imageOptions) ? imageOptions.get(i) : "";
            view.setContent(text, imageUrl);
            view.setPosition(i);
            view.setOnClickListener(v -> {
                boolean selected = view.isSelected();
                selected = !selected;
                if (selected) {
                    mSelectList.add(view.getPosition());
                } else {
                    // Boxed with Integer.valueOf so List.remove drops the value and not the
                    // element at that index; e.g. deselecting row 2 when the list is [0, 2] leaves
                    // [0].
                    mSelectList.remove(Integer.valueOf(view.getPosition()));
                }
                view.setSelected(selected);

                if (view.isSelected()) {
                    view.setRedStyle();
                } else {
                    view.setDefaultStyle();
                }
            });
            addView(view, params);
        }

        View confirmView = inflater.inflate(R.layout.vw_multiple_choice_confirm, MultipleChoiceLayout.this, false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int) DensityUtil.dp2px(20);
        params.rightMargin = (int) DensityUtil.dp2px(20);
        params.topMargin = (int) DensityUtil.dp2px(20);
        params.bottomMargin = (int) DensityUtil.dp2px(20);
        params.height = (int) DensityUtil.dp2px(45);

        final String[] finalAnswerArray = answerArray;
        confirmView.setOnClickListener(v -> {
            if (!ValidateUtil.isNotEmpty(mSelectList)) {
                ViewUtils.showToast(R.string.pls_select_answer_first);
                return;
            }

            // Without a stored answer the confirm tap stops here, so the rows stay clickable and
            // the listener is not called.
            if (null == finalAnswerArray || finalAnswerArray.length <= 0) {
                return;
            }

            //显示正确答案
            if (!solved) {
                for (String answerIndex : finalAnswerArray) {
                    // Answer indices address child views directly, which works because the option
                    // rows are the first children and are added in order.
                    ChoiceItemLayout correctView = (ChoiceItemLayout) getChildAt(Integer.parseInt(answerIndex));
                    correctView.setGreenStyle();
                }
            }

            if (null != mOnAnsweredListener) {
                mOnAnsweredListener.onAnswered(subject, mSelectList, finalAnswerArray);
            }

            // A result other than -1 is what makes a later setData replay the saved answer.
            subject.setResult(1);

            //禁止点击
            int childCount = getChildCount();
            // The loop stops before childCount - 1, which is the confirm button.
            for (int i = 0; i < childCount - 1; i++) {
                View child = getChildAt(i);
                child.setOnClickListener(null);
            }

            v.setVisibility(GONE);
        });

        addView(confirmView, params);

        String myAnswer = subject.getMy_answer();
        // Replays the saved taps: "1,3" clicks rows B and D, then the confirm click scores and
        // locks them as a live answer would, including the listener call.
        if ((subject.getResult() != -1) && !TextUtils.isEmpty(myAnswer)) {
            String[] myAnswerArray = myAnswer.split(",");
            for (String answerIndex : myAnswerArray) {
                ChoiceItemLayout choiceItemLayout = (ChoiceItemLayout) getChildAt(Integer.parseInt(answerIndex));
                choiceItemLayout.performClick();

            }
            confirmView.performClick();
        }
    }

    public void setOnAnsweredListener(OnAnsweredListener onAnsweredListener) {
        mOnAnsweredListener = onAnsweredListener;
    }

    public interface OnAnsweredListener {
        /**
         *
         * @param subject 当前题目实体
         * @param myAnswerList 用户的选择结果
         * @param answerArray 正确答案数组
         */
        void onAnswered(Subject subject, List<Integer> myAnswerList, String[] answerArray);
    }

}
