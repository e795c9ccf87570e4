/*
 * Shows one question with its answer and the teacher it was asked to. The qid passed to launch()
 * reaches the view model in initView, and onCreate fetches straight away. A result fills the
 * student, answer, teacher card and profile sections and then switches to the content view, while
 * a failure shows the error view. Retry fetches again only when the network is connected.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.QuestionDetail;
import com.lanlarex.learning.bean.Teacher;
import com.lanlarex.learning.bean.User;
import com.lanlarex.learning.data.model.QuestionDetailModel;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.ui.BaseActivity;
import com.fennotix.loader.TinyImageLoader;
import com.fennotix.volley.utils.NetworkUtil;

public class QuestionDetailsActivity extends BaseActivity<QuestionDetailModel> {

    private static final String KEY_PARAMS_ID = "qid";

    @BindView(R.id.iv_student_avatar)
    ImageView mStudentAvatarIv;

    @BindView(R.id.tv_student_name)
    TextView mStudentNameTv;

    @BindView(R.id.tv_question)
    TextView mQuestionTv;

    @BindView(R.id.vw_answer)
    View mAnswerView;

    @BindView(R.id.tv_answer)
    TextView mAnswerTv;

    @BindView(R.id.tv_like_num)
    TextView mLikeTv;

    @BindView(R.id.tv_view_count)
    TextView mViewCountTv;

    @BindView(R.id.vw_teacher_info)
    View mTeacherView;

    @BindView(R.id.iv_teacher_avatar)
    ImageView mTeacherAvatarIv;

    @BindView(R.id.tv_name)
    TextView mTeacherNameTv;

    @BindView(R.id.tv_post)
    TextView mTeacherPostTv;

    @BindView(R.id.tv_university)
    TextView mTeacherUniversityTv;

    @BindView(R.id.tv_profile_name)
    TextView mProfileNameTv;

    @BindView(R.id.iv_profile_avatar)
    ImageView mProfileAvatarIv;

    @BindView(R.id.tv_profile_university)
    TextView mProfileUniversityTv;

    @BindView(R.id.tv_profile_post)
    TextView mProfilePostTv;

    @BindView(R.id.tv_profile)
    TextView mProfileTv;

    private void initView() {
        mToolbarLayout.setTitle(R.string.question_details);
        String id = getIntent().getStringExtra(KEY_PARAMS_ID);
        mViewModel.setId(id);
    }

    public static void launch(Context context, String id) {
        Intent intent = new Intent(context, QuestionDetailsActivity.class);
        intent.putExtra(KEY_PARAMS_ID, id);
        context.startActivity(intent);
    }

    /**
     * Shows the message, logs the throwable and replaces the loading view with the error view,
     * from which onClickRetry can start again.
     */
    private void onError(Throwable throwable) {
        ViewUtils.showToast(throwable.getMessage());
        ErrorLogUtils.log(throwable);
        showErrorView();
    }

    /**
     * Fills every section from one QuestionDetail, taking the asker from getUser and the teacher
     * from getAskto.
     */
    private void onNext(QuestionDetail detail) {
        User user = detail.getUser();
        Teacher teacher = detail.getAskto();

        // All three avatars load as 40 dp circles with the same placeholder colour.
        final int photoSize = (int) DensityUtil.dp2px(40f);

        // 学生信息
        mStudentNameTv.setText(user.getUsername());
        mQuestionTv.setText(detail.getQuestion());
        TinyImageLoader.create(user.getHeadimg())
                .resize(photoSize, photoSize)
                .type(TinyImageLoader.MODE_CIRCLE)
                .placeholder(new ColorDrawable(0xffe0dedc))
                .into(mStudentAvatarIv);

        // 老师信息
        if (detail.getReplied() == 0) {
            mAnswerView.setVisibility(View.GONE);
            mTeacherView.setVisibility(View.GONE);
        }
        mAnswerTv.setText(detail.getAnswer());
        // The like count is converted with String.valueOf before it is displayed.
        mLikeTv.setText(String.valueOf(detail.getCount_like()));
        mViewCountTv.setText(detail.getCount_read());

        // 老师简介
        mTeacherUniversityTv.setText(teacher.getInfo1());
        mTeacherNameTv.setText(teacher.getName());
        mTeacherPostTv.setText(teacher.getTitle());
        TinyImageLoader.create(teacher.getHeadimg())
                .resize(photoSize, photoSize)
                .type(TinyImageLoader.MODE_CIRCLE)
                .placeholder(new ColorDrawable(0xffe0dedc))
                .into(mTeacherAvatarIv);

        // 个人简介
        mProfileUniversityTv.setText(teacher.getInfo1());
        mProfileNameTv.setText(teacher.getName());
        mProfilePostTv.setText(teacher.getTitle());
        TinyImageLoader.create(teacher.getHeadimg())
                .resize(photoSize, photoSize)
                .type(TinyImageLoader.MODE_CIRCLE)
                .placeholder(new ColorDrawable(0xffe0dedc))
                .into(mProfileAvatarIv);
        mProfileTv.setText(Html.fromHtml(teacher.getBody()));

        // Switches from the loading view to the content only after every field is set.
        showContentView();
    }

    /**
     * Each fetch is registered through addSubscription, and its result goes to onNext or onError.
     */
    private void refresh() {
        addSubscription(mViewModel.getQuestionDetail()
                .subscribe(detail -> onNext(detail)
                        , throwable -> onError(throwable)));
    }

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }

    /**
     * Returning true opts into the base layout whose progress, error and content views the
     * showProgressView, showErrorView and showContentView calls switch between.
     */
    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    public void onClickRetry() {
        // When offline, only a toast is shown and the error view stays in place.
        if (NetworkUtil.isConnected(this)) {
            showProgressView();
            refresh();
        } else {
            ViewUtils.showToast(R.string.network_error);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_question_details);
        ButterKnife.bind(this);
        initView();
        // Fetches at once; initView has already given the view model the question id it needs.
        refresh();
    }
}
