/*
 * Shows one single-choice question inside the AbsChoiceFragment page, and its result once it is
 * answered. initSubView inflates a SingleChoiceLayout into the stub and registers this fragment as
 * its listener; the layout then calls onAnswered with the chosen and correct option indexes.
 * onAnswered fills the result views with the answer letters, statistics, analysis text or image
 * and note. For a subject not yet answered, it also submits the answer and posts a bus event.
 */
package com.lanlarex.learning.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.ImageSubject;
import com.lanlarex.learning.bean.Subject;
import com.lanlarex.learning.data.model.ChoiceModel;
import com.lanlarex.learning.ui.PhotoReviewActivity;
import com.lanlarex.learning.ui.view.SingleChoiceLayout;
import com.syriro.core.app.RxBusHelper;
import com.syriro.core.util.DensityUtil;
import com.fennotix.loader.TinyImageLoader;

/**
 * 单选题
 */
public class SingleChoiceFragment extends AbsChoiceFragment<ChoiceModel> implements SingleChoiceLayout.OnAnsweredListener {

    /**
     * Defaults to practice mode, where isTest is false and the result area is shown after
     * answering.
     */
    public static SingleChoiceFragment newInstance(Subject subject, int position, int total) {
        return newInstance(subject, position, total, false);
    }

    /**
     * isTest is stored under KEY_IS_TEST_MODE. Both initSubView and onAnswered read it from the
     * arguments, so it cannot change after creation.
     */
    public static SingleChoiceFragment newInstance(Subject subject, int position, int total, boolean isTest) {
        SingleChoiceFragment fragment = new SingleChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_PARAMS, subject);
        bundle.putInt(KEY_INDEX, position);
        bundle.putInt(KEY_COUNT, total);
        bundle.putBoolean(KEY_IS_TEST_MODE, isTest);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initSubView(Subject subject) {
        // The layout resource must be set before inflate, which replaces the stub with the
        // inflated SingleChoiceLayout.
        mViewStub.setLayoutResource(R.layout.vw_single_choice);
        SingleChoiceLayout singleChoiceLayout = (SingleChoiceLayout) mViewStub.inflate();
        singleChoiceLayout.setOnAnsweredListener(this);
        singleChoiceLayout.setData(subject, getArguments().getBoolean(KEY_IS_TEST_MODE));
    }

    @Override
    public void onAnswered(Subject subject, int myAnswer, int rightAnswer) {
        // In test mode the result area stays hidden, so the right answer is not shown after
        // answering.
        mResultLayout.setVisibility(getArguments().getBoolean(KEY_IS_TEST_MODE) ? View.GONE : View.VISIBLE);
        // rightAnswer fills the right-key field and myAnswer the user's field. Both index
        // SingleChoiceLayout.alphabet, so each must lie within its length.
        mRightKeyTv.setText(SingleChoiceLayout.alphabet[rightAnswer]);
        mMyAnswerTv.setText(SingleChoiceLayout.alphabet[myAnswer]);
        mStatisticsTv.setText(getString(R.string.statistics_details, String.valueOf(subject.getCount_favorite()), subject.getCount_correct() + "/" + subject.getCount_total()));
        final String parse = subject.getAnaly();
        String note = subject.getNote();
        ImageSubject images = subject.getImages();
        // When the subject has no images object, the image view's visibility is left untouched,
        // and the analysis-text choice below reads whatever visibility it already had.
        if (images != null) {
            String url = images.getAnaly();
            // Only non-empty strings starting with "http" are loaded; any other value hides the
            // image.
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                mParseIv.setVisibility(View.VISIBLE);
                TinyImageLoader.create(url).resize((int) DensityUtil.dp2px(80.0F), (int) DensityUtil.dp2px(80.0F)).mode(TinyImageLoader.MODE_PLAIN).placeholder(new ColorDrawable(0xFFE0DEDC)).into(mParseIv);
                mParseIv.setOnClickListener(v -> PhotoReviewActivity.launch(getContext(), url));
            } else {
                mParseIv.setVisibility(View.GONE);
            }
        }
        // Empty analysis text shows "无" unless the analysis image is visible, in which case the
        // text is blank so the image stands alone.
        mParseTv.setText(TextUtils.isEmpty(parse) ? (mParseIv.getVisibility() == View.VISIBLE ? "" : "无") : parse);
        mNoteTv.setText(TextUtils.isEmpty(note) ? "无" : note);
        // Updated on every call, even when the subject was already answered, and before the
        // "single_topic" event below caches the page.
        subject.setMy_answer(String.valueOf(myAnswer));
        int result = subject.getResult();
        // Only a subject whose result is -1 is submitted; setting result to 1 first means a
        // repeated call for the same subject skips both the submit and the event.
        if (result == -1){
            String answer = String.valueOf(myAnswer);
            subject.setResult(1);
            answer(subject.getId(), answer);
            /**
             * 发送已答题事件
             */
            RxBusHelper.post("single_topic", subject.getId());
        }
    }
}
