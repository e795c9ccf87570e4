/*
 * Shows one multiple-choice question inside the shared choice-question page. newInstance packs the
 * subject, its position, the total count and a test-mode flag into the arguments. initSubView
 * inflates the choice layout into the view stub, and that layout calls onAnswered once the user
 * answers. onAnswered fills the result panel and, for a question not answered before, submits and
 * records the answer and posts a bus event.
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
import com.lanlarex.learning.ui.view.MultipleChoiceLayout;
import com.syriro.core.app.RxBusHelper;
import com.syriro.core.util.DensityUtil;
import com.fennotix.loader.TinyImageLoader;

import java.util.List;

public class MultipleChoiceFragment extends AbsChoiceFragment<ChoiceModel>
    implements MultipleChoiceLayout.OnAnsweredListener {
  public static MultipleChoiceFragment newInstance(Subject subject, int position, int count) {
    // Defaults to non-test mode.
    return newInstance(subject, position, count, false);
  }

  public static MultipleChoiceFragment newInstance(Subject subject, int position, int count,
      boolean isTestMode) {
    MultipleChoiceFragment fragment = new MultipleChoiceFragment();

    Bundle args = new Bundle();
    args.putParcelable(KEY_PARAMS, subject);
    args.putInt(KEY_INDEX, position);
    args.putInt(KEY_COUNT, count);
    args.putBoolean(KEY_IS_TEST_MODE, isTestMode);
    fragment.setArguments(args);

    return fragment;
  }

  @Override protected void initSubView(Subject subject) {
    mViewStub.setLayoutResource(R.layout.vw_multiple_choice);
    MultipleChoiceLayout layout = (MultipleChoiceLayout) mViewStub.inflate();

    layout.setOnAnsweredListener(this);
    // The same test-mode flag is passed to the layout here and is read again in onAnswered to
    // decide whether the result panel is shown.
    layout.setData(subject, getArguments().getBoolean(KEY_IS_TEST_MODE));
  }

  @Override public void onAnswered(Subject subject, List<Integer> answers, String[] options) {
    // In test mode the result panel stays hidden but is still filled, and the answer is still
    // recorded below.
    mResultLayout.setVisibility(getArguments().getBoolean(KEY_IS_TEST_MODE) ? View.GONE : View.VISIBLE);
    mRightKeyTv.setText(mViewModel.getRightKey(options));
    mMyAnswerTv.setText(mViewModel.getMyAnswerEn(answers));
    mStatisticsTv.setText(getString(R.string.statistics_details,
        String.valueOf(subject.getCount_favorite()),
        subject.getCount_correct() + "/" + subject.getCount_total()));
    String parse = subject.getAnaly();
    String notes = subject.getNote();
    ImageSubject imageSubject = subject.getImages();
    if (imageSubject != null) {
      String analy = imageSubject.getAnaly();
      // An analysis image is loaded only when its value starts with http; it appears as an 80 by
      // 80 dp thumbnail that opens full screen on tap. Any other value hides the image view.
      if (!TextUtils.isEmpty(analy) && analy.startsWith("http")) {
        mParseIv.setVisibility(View.VISIBLE);
        TinyImageLoader.create(analy)
            .resize((int) DensityUtil.dp2px(80), (int) DensityUtil.dp2px(80))
            .transform(TinyImageLoader.MODE_PLAIN)
            .placeholder(new ColorDrawable(0xffe0dedc))
            .into(mParseIv);
        mParseIv.setOnClickListener(view -> PhotoReviewActivity.launch(getContext(), analy));
      } else {
        mParseIv.setVisibility(View.GONE);
      }
    }
    // With no analysis text, the text stays blank while an image is showing and otherwise shows
    // the none marker.
    mParseTv.setText(TextUtils.isEmpty(parse) ? (mParseIv.getVisibility() == View.VISIBLE ? "" : "无") : parse);
    mNoteTv.setText(TextUtils.isEmpty(notes) ? "无" : notes);
    // -1: the subject has not been answered yet
    if (subject.getResult() == -1) {
      // The answer built from the chosen indices is sent through answer and stored on the subject.
      // The subject is then set to result 1, so a later call skips this block, and the bus event
      // carries the subject id.
      String rightAnswer = mViewModel.getMyAnswer(answers);
      answer(subject.getId(), rightAnswer);
      subject.setMy_answer(rightAnswer);
      subject.setResult(1);
      RxBusHelper.post("single_topic", subject.getId());
    }
  }
}
