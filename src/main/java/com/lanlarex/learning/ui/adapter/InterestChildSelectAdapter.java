/*
 * Lists Tag items as rows that toggle on tap. A selected tag shows its check image and a
 * theme-coloured title; an unselected tag shows a black_45 title and hides the check. Selection
 * state is kept on each Tag and mirrored into the shared InterestSelectModel, which may refuse a
 * new selection. The optional OnTagSelectedListener hears of each change, and every accepted
 * toggle calls notifyDataSetChanged, so all rows redraw.
 */
package com.lanlarex.learning.ui.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Tag;
import com.lanlarex.learning.data.model.InterestSelectModel;
import com.syriro.core.ui.adapter.RecyclerDataAdapter;

public class InterestChildSelectAdapter
    extends RecyclerDataAdapter<Tag, InterestChildSelectAdapter.ViewHolder> {

  private OnTagSelectedListener mListener;
  private InterestSelectModel mViewModel;

  /**
   * A model must be set before any row is tapped, because the click handler calls it without a
   * null check.
   */
  public InterestChildSelectAdapter(InterestSelectModel viewModel) {
    mViewModel = viewModel;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    Tag data = mData.get(position);
    Resources resources = holder.itemView.getContext().getResources();
    int color;
    if (data.isSelected()) {
      color = resources.getColor(R.color.themes_main);
    } else {
      color = resources.getColor(R.color.black_45);
    }
    // INVISIBLE keeps the check image's space, so titles stay in the same place whether or not the
    // tag is selected.
    holder.mSelectedIv.setVisibility(data.isSelected() ? View.VISIBLE : View.INVISIBLE);

    holder.mTitleTv.setTextColor(color);
    holder.mTitleTv.setText(data.getName());

    // The click handler reads mViewModel and mListener at tap time, so a later setViewModel or
    // setListener also affects rows that are already bound.
    holder.itemView.setOnClickListener(v -> {
      // Unselecting always goes through: the listener is told first, while the tag still reads as
      // selected, and then the flag and the model entry are cleared.
      if (data.isSelected()) {
        if (mListener != null) {
          mListener.onUnSelected(data);
        }
        data.setSelected(false);
        mViewModel.unSelectTag(data);
        notifyDataSetChanged();
      } else {
        // Selecting depends on addSelectedTag returning true; when it returns false there is no
        // callback, no flag change and no redraw.
        if (mViewModel.addSelectedTag(data)) {
          if (mListener != null) {
            mListener.onTagSelected(data);
          }
          data.setSelected(true);
          notifyDataSetChanged();
        }
      }
    });
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(
        LayoutInflater.from(parent.getContext()).inflate(R.layout.vw_interest_child_item,
            parent, false));
  }

  public void setListener(OnTagSelectedListener listener) {
    this.mListener = listener;
  }

  /**
   * Replaces the model that later taps use.
   */
  public void setViewModel(InterestSelectModel viewModel) {
    this.mViewModel = viewModel;
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.iv_selected)
    ImageView mSelectedIv;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public interface OnTagSelectedListener {

    void onTagSelected(Tag tag);

    void onUnSelected(Tag tag);
  }
}
