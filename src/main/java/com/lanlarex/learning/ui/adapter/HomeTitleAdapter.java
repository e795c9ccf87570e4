/*
 * Renders Column names as a row of tabs in which only the index held in mSelected is bold,
 * theme-coloured and shows its indicator. A tap stores the tapped index and reports it through
 * OnItemClickListener. Neither a tap nor setSelected redraws anything, so the highlight moves only
 * when rows are next bound.
 */
package com.lanlarex.learning.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Column;
import com.syriro.core.ui.adapter.RecyclerDataAdapter;

public class HomeTitleAdapter extends RecyclerDataAdapter<Column, HomeTitleAdapter.ViewHolder> {

  private OnItemClickListener mOnItemClickListener;
  /**
   * Index of the highlighted tab; it starts at 0, so the first column is highlighted until a tap
   * or setSelected changes it.
   */
  private int mSelected;

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    Column data = mData.get(position);
    // Stores the row's position on its view as a tag, for code that reads it back from the view.
    holder.itemView.setTag(position);
    if (mSelected == position) {
      holder.mTitle.getPaint().setFakeBoldText(true);
      holder.mTitle.setTextColor(
          ContextCompat.getColor(holder.itemView.getContext(), R.color.themes_main));
      holder.mIndicator.setVisibility(View.VISIBLE);
    } else {
      holder.mTitle.getPaint().setFakeBoldText(false);
      // Fixed opaque grey used for titles that are not selected.
      holder.mTitle.setTextColor(0xFF818181);
      // INVISIBLE rather than GONE keeps the indicator's space in the layout when the tab is not
      // selected.
      holder.mIndicator.setVisibility(View.INVISIBLE);
    }
    holder.mTitle.setText(data.getName());

    holder.itemView.setOnClickListener(v -> {
      // The selection changes only when a listener is set; without one, a tap does nothing.
      if (mOnItemClickListener != null) {
        mSelected = position;
        mOnItemClickListener.onItemClick(v, position);
      }
    });
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.vw_home_title_item, parent, false));
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    mOnItemClickListener = listener;
  }

  /**
   * Only stores the index; rows show it after they are rebound.
   */
  public void setSelected(int selected) {
    this.mSelected = selected;
  }

  class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.home_title_indicator)
    TextView mIndicator;
    @BindView(R.id.home_title_text)
    TextView mTitle;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public interface OnItemClickListener {

    void onItemClick(View view, int position);
  }
}
