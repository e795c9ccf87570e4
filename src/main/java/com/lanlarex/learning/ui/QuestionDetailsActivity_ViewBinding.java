/*
 * Finds seventeen views in the given root view by resource id and stores each one in a field of
 * the target activity, then sets those same fields back to null in unbind. The constructor runs on
 * the UI thread once the layout holds these ids. Each lookup fails if its id is missing or, for
 * typed lookups, if the view is of the wrong class. The quoted string names the field in that
 * error. unbind works only once, because it clears target, and a second call throws.
 */
package com.lanlarex.learning.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

public class QuestionDetailsActivity_ViewBinding<T extends QuestionDetailsActivity> implements Unbinder {
  /**
   * Kept so unbind can reach the same fields it filled; null means the bindings were already
   * cleared.
   */
  protected T target;

  @UiThread
  public QuestionDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Typed lookups cast to ImageView or TextView, so the layout must use those classes (or
    // subclasses) for these ids.
    target.mStudentAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_student_avatar, "field 'mStudentAvatarIv'", ImageView.class);
    target.mStudentNameTv = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'mStudentNameTv'", TextView.class);
    target.mQuestionTv = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'mQuestionTv'", TextView.class);
    target.mAnswerTv = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'mAnswerTv'", TextView.class);
    target.mLikeTv = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mLikeTv'", TextView.class);
    target.mViewCountTv = Utils.findRequiredViewAsType(source, R.id.tv_view_count, "field 'mViewCountTv'", TextView.class);
    target.mTeacherUniversityTv = Utils.findRequiredViewAsType(source, R.id.tv_university, "field 'mTeacherUniversityTv'", TextView.class);
    target.mTeacherNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTeacherNameTv'", TextView.class);
    target.mTeacherPostTv = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'mTeacherPostTv'", TextView.class);
    target.mTeacherAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_teacher_avatar, "field 'mTeacherAvatarIv'", ImageView.class);
    target.mProfileUniversityTv = Utils.findRequiredViewAsType(source, R.id.tv_profile_university, "field 'mProfileUniversityTv'", TextView.class);
    target.mProfileNameTv = Utils.findRequiredViewAsType(source, R.id.tv_profile_name, "field 'mProfileNameTv'", TextView.class);
    target.mProfilePostTv = Utils.findRequiredViewAsType(source, R.id.tv_profile_post, "field 'mProfilePostTv'", TextView.class);
    target.mProfileAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_profile_avatar, "field 'mProfileAvatarIv'", ImageView.class);
    target.mProfileTv = Utils.findRequiredViewAsType(source, R.id.tv_profile, "field 'mProfileTv'", TextView.class);
    // The answer and teacher-info containers are fetched as plain View without a cast, so any view
    // class under these ids is accepted.
    target.mAnswerView = Utils.findRequiredView(source, R.id.vw_answer, "field 'mAnswerView'");
    target.mTeacherView = Utils.findRequiredView(source, R.id.vw_teacher_info, "field 'mTeacherView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, which would otherwise silently null fields of an activity
    // that may already hold new bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStudentAvatarIv = null;
    target.mStudentNameTv = null;
    target.mQuestionTv = null;
    target.mAnswerTv = null;
    target.mLikeTv = null;
    target.mViewCountTv = null;
    target.mTeacherUniversityTv = null;
    target.mTeacherNameTv = null;
    target.mTeacherPostTv = null;
    target.mTeacherAvatarIv = null;
    target.mProfileUniversityTv = null;
    target.mProfileNameTv = null;
    target.mProfilePostTv = null;
    target.mProfileAvatarIv = null;
    target.mProfileTv = null;
    target.mAnswerView = null;
    target.mTeacherView = null;

    // Clearing target makes the guard above fire on any later call.
    this.target = null;
  }
}
