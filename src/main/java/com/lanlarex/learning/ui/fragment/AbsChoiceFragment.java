/*
 * Base screen for one choice question. It inflates the shared question layout, reads the subject,
 * its zero-based position and the total from the arguments, and gives the subject to the view
 * model. It then fills in the stem text, an optional stem image, the type title and the position
 * counters, and calls the subclass's initSubView for the answer area. Note editing and error
 * reporting are handled here for every question type. Answers and notes are sent through the view
 * model, and both results and errors go only to the error log.
 */
package com.lanlarex.learning.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.ImageSubject;
import com.lanlarex.learning.bean.Subject;
import com.lanlarex.learning.data.model.ChoiceModel;
import com.lanlarex.learning.ui.ErrorReportActivity;
import com.lanlarex.learning.ui.PhotoReviewActivity;
import com.lanlarex.learning.ui.view.NoteEditDialog;
import com.syriro.core.ui.fragment.BaseFragment;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.ErrorLogUtils;
import com.fennotix.loader.TinyImageLoader;

public abstract class AbsChoiceFragment<ViewModel extends ChoiceModel> extends BaseFragment<ViewModel> {
    /**
     * Argument keys for the subject, its position, the total count and the test-mode flag. Only
     * the first three are read in this class.
     */
    protected static final String KEY_PARAMS = "params";
    protected static final String KEY_INDEX = "index";
    protected static final String KEY_COUNT = "count";
    protected static final String KEY_IS_TEST_MODE = "is_test_mode";

    @BindView(R.id.tv_stem)
    TextView mStemTv;
    @BindView(R.id.iv_stem)
    ImageView mStemIv;
    @BindView(R.id.layout_result)
    View mResultLayout;
    @BindView(R.id.tv_right_key)
    TextView mRightKeyTv;
    @BindView(R.id.tv_my_answer)
    TextView mMyAnswerTv;
    @BindView(R.id.tv_statistics)
    TextView mStatisticsTv;
    @BindView(R.id.tv_parse)
    TextView mParseTv;
    @BindView(R.id.iv_parse)
    ImageView mParseIv;
    @BindView(R.id.tv_note)
    TextView mNoteTv;
    @BindView(R.id.viewStub)
    ViewStub mViewStub;
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_current_index)
    TextView mCurrentIndexTv;
    @BindView(R.id.tv_count)
    TextView mCountTv;

    /**
     * Success and failure are both passed to ErrorLogUtils.log, so the user gets no feedback from
     * the request itself.
     */
    private void submitNote(String subjectId, String note) {
        addSubscription(mViewModel.noteSubmit(subjectId, note)
                .subscribe(ErrorLogUtils::log, ErrorLogUtils::log));
    }

    /**
     * Subclasses call this with their chosen answer. The request goes through the view model's
     * answer call, and its subscription is handed to addSubscription.
     */
    protected void answer(String answerId, String answerAll) {
        addSubscription(mViewModel.answer(answerId, answerAll)
                .subscribe(ErrorLogUtils::log, ErrorLogUtils::log));
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_topic, container, false);
    }

    @Override
    public void initView(View view) {
        // Binding must come first, because every view field used below is null until then.
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        Subject subject = bundle.getParcelable(KEY_PARAMS);
        // The subject is stored in the view model here, and onClick later reads it back from
        // there. initView must therefore run before any note or error-report click.
        mViewModel.setSubject(subject);
        int index = bundle.getInt(KEY_INDEX);
        // The stored position is zero-based and the display is one-based. For example, position 0
        // shows the stem as "1.<stem>" and the counter as "1".
        index++;
        int count = bundle.getInt(KEY_COUNT);

        mStemTv.setText(index + "." + subject.getStem());
        ImageSubject imageSubject = subject.getImages();
        // With no images object, mStemIv is left at whatever visibility the layout gives it.
        if (imageSubject != null) {
            String url = imageSubject.getStem();
            // Only a non-empty URL starting with "http" is loaded. Any other value hides the stem
            // image.
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                mStemIv.setVisibility(View.VISIBLE);
                TinyImageLoader
                        .create(url)
                        .resize((int) DensityUtil.dp2px(80.0F), (int) DensityUtil.dp2px(80.0F))
                        .mode(TinyImageLoader.MODE_PLAIN)
                        .placeholder(new ColorDrawable(0xffe0dedc))
                        .into(mStemIv);

                // Tapping the thumbnail opens the same URL in the photo review screen.
                mStemIv.setOnClickListener(v -> {
                    PhotoReviewActivity.launch(getContext(), url);
                });
            } else {
                mStemIv.setVisibility(View.GONE);
            }
        }
        mTitleTv.setText(subject.getType_description());
        mCurrentIndexTv.setText(String.valueOf(index));
        mCountTv.setText(String.valueOf(count));

        // Called after all shared fields are filled, so the subclass can build the answer views
        // for this subject.
        initSubView(subject);
    }

    @OnClick({R.id.tv_note_edit, R.id.tv_error_correction})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_note_edit:
                // The dialog is pre-filled with the subject's current note, and note holds that
                // text for the comparison made on dismiss.
                NoteEditDialog dialog = new NoteEditDialog(getContext());
                Subject s = mViewModel.getSubject();
                String note = s.getNote();
                dialog.setText(note);
                dialog.setOnDialogDismissListener(new NoteEditDialog.OnDialogDismissListener() {
                    @Override
                    public void onDismiss(String msg) {
                        // An unchanged note sends nothing. A changed one is submitted and also
                        // written at once into the subject and the note view, without waiting for
                        // the request to finish.
                        if (!msg.equals(note)) {
                            submitNote(s.getId(), msg);
                            s.setNote(msg);
                            mNoteTv.setText(msg);
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.tv_error_correction:
                // The error report screen is opened with the current subject's id.
                ErrorReportActivity.launch(getContext(), mViewModel.getSubject().getId());
                break;
        }
    }

    /**
     * Builds the answer area for the given subject after the shared header has been filled in.
     */
    protected abstract void initSubView(Subject subject);
}
