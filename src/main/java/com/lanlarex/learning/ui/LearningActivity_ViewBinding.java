/*
 * Binds a LearningActivity's view fields to views in an inflated layout and sends taps on nine
 * views to the activity's onClick. The constructor looks up each required view by id and writes it
 * straight into the target's fields. For each clickable view it also keeps its own reference and
 * attaches a Butterknife DebouncingOnClickListener, which drops repeat clicks that arrive in quick
 * succession. unbind reverses all of this once: it nulls the target's fields, detaches the
 * listeners and forgets the target. A second unbind call throws.
 */
package com.lanlarex.learning.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;
import com.lanlarex.learning.ui.view.LoopViewPager;

public class LearningActivity_ViewBinding<T extends LearningActivity> implements Unbinder {
  /**
   * The activity whose fields are written; it is set to null by unbind, and the null check there
   * is what detects a repeated unbind.
   */
  protected T target;

  /**
   * Clickable views are held here only so unbind can remove their listeners later, since no field
   * on the target holds them.
   */
  private View layoutExercises1View;

  private View layoutExercises2View;

  private View layoutExercises3View;

  private View layoutExercises4View;

  private View layoutExercises5View;

  private View myCollectionView;

  private View myErrorView;

  private View myNoteView;

  private View rechargeView;

  @UiThread
  public LearningActivity_ViewBinding(final T target, View source) {
    // Stored before any lookup so the instance is fully set up for unbind even though the
    // listeners reach the activity through the captured parameter.
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws if the id is missing or the view has another type, using
    // the quoted text to name the field, so the layout must contain every id looked up here.
    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.tv_last_progress, "field 'mProgressTv'", TextView.class);
    target.mLastIndexTv = Utils.findRequiredViewAsType(source, R.id.tv_last_index, "field 'mLastIndexTv'", TextView.class);
    target.mPathTv = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'mPathTv'", TextView.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.mLastTopicView = Utils.findRequiredView(source, R.id.layout_last_topic, "field 'mLastTopicView'");
    target.mLoopViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_banner, "field 'mLoopViewPager'", LoopViewPager.class);
    target.mBannerDefaultIv = Utils.findRequiredViewAsType(source, R.id.iv_banner_default, "field 'mBannerDefaultIv'", ImageView.class);
    target.mExercisesTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_exercises_title_1, "field 'mExercisesTitle1'", TextView.class);
    target.mExercisesTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_exercises_title_2, "field 'mExercisesTitle2'", TextView.class);
    target.mExercisesTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_exercises_title_3, "field 'mExercisesTitle3'", TextView.class);
    target.mExercisesTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_exercises_title_4, "field 'mExercisesTitle4'", TextView.class);
    target.mExercisesTitle5 = Utils.findRequiredViewAsType(source, R.id.tv_exercises_title_5, "field 'mExercisesTitle5'", TextView.class);
    target.mExercisesDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_exercises_desc_1, "field 'mExercisesDesc1'", TextView.class);
    target.mExercisesDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_exercises_desc_2, "field 'mExercisesDesc2'", TextView.class);
    target.mExercisesDesc4 = Utils.findRequiredViewAsType(source, R.id.tv_exercises_desc_4, "field 'mExercisesDesc4'", TextView.class);
    target.mExercisesDesc5 = Utils.findRequiredViewAsType(source, R.id.tv_exercises_desc_5, "field 'mExercisesDesc5'", TextView.class);
    // The local view is reused for each clickable id; the quoted "method 'onClick'" text only
    // appears in the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.layout_exercises_1, "method 'onClick'");
    layoutExercises1View = view;
    // All nine listeners forward to the same target.onClick, so that method must tell the sources
    // apart by clickedView's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_exercises_2, "method 'onClick'");
    layoutExercises2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_exercises_3, "method 'onClick'");
    layoutExercises3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_exercises_4, "method 'onClick'");
    layoutExercises4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_exercises_5, "method 'onClick'");
    layoutExercises5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The four tv_my_* and tv_recharge views follow the same pattern as the exercise layouts, each
    // kept in its own field for unbind.
    view = Utils.findRequiredView(source, R.id.tv_my_collection, "method 'onClick'");
    myCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_error, "method 'onClick'");
    myErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_note, "method 'onClick'");
    myNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onClick'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can be cleared while this.target is still set, and nulled
    // only at the end.
    T target = this.target;
    // Guards a second unbind, when the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields stops the activity from keeping references to views of a layout
    // that is being torn down.
    target.mProgressTv = null;
    target.mLastIndexTv = null;
    target.mPathTv = null;
    target.mLastTopicView = null;
    target.mLoopViewPager = null;
    target.mBannerDefaultIv = null;
    target.mExercisesTitle1 = null;
    target.mExercisesTitle2 = null;
    target.mExercisesTitle3 = null;
    target.mExercisesTitle4 = null;
    target.mExercisesTitle5 = null;
    target.mExercisesDesc1 = null;
    target.mExercisesDesc2 = null;
    target.mExercisesDesc4 = null;
    target.mExercisesDesc5 = null;

    // Each anonymous listener captures the target, so removing it breaks the link from the view
    // back to the activity before the field itself is dropped.
    layoutExercises1View.setOnClickListener(null);
    layoutExercises1View = null;
    layoutExercises2View.setOnClickListener(null);
    layoutExercises2View = null;
    layoutExercises3View.setOnClickListener(null);
    layoutExercises3View = null;
    layoutExercises4View.setOnClickListener(null);
    layoutExercises4View = null;
    layoutExercises5View.setOnClickListener(null);
    layoutExercises5View = null;
    myCollectionView.setOnClickListener(null);
    myCollectionView = null;
    myErrorView.setOnClickListener(null);
    myErrorView = null;
    myNoteView.setOnClickListener(null);
    myNoteView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;

    // Done last so a repeated unbind sees null and throws instead of dereferencing fields that are
    // already cleared.
    this.target = null;
  }
}
