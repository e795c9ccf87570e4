/*
 * Shows ExercisesCategory items as rows with a circular logo, a name and a description, and sends
 * a tap on a row to UIJumpUtil with that row's category. Rows are inflated from vw_home_list_item,
 * and their views are bound through ButterKnife in the ViewHolder constructor. The list being
 * shown is the mData held by the RecyclerDataAdapter base.
 */
package com.lanlarex.learning.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.ExercisesCategory;
import com.lanlarex.learning.utils.UIJumpUtil;
import com.syriro.core.ui.adapter.RecyclerDataAdapter;
import com.fennotix.loader.TinyImageLoader;

public class HomeListAdapter extends RecyclerDataAdapter<ExercisesCategory, RecyclerView.ViewHolder> {

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ExercisesCategory data = this.mData.get(position);
    // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
    ViewHolder viewHolder = (ViewHolder) holder;
    TinyImageLoader.create(data.getLogo())
        .mode(TinyImageLoader.MODE_CIRCLE)
        .placeholder(R.drawable.icon_simulation)
        .into(viewHolder.mLogoIv);
    viewHolder.mTitleTv.setText(data.getName());
    viewHolder.mDescTv.setText(data.getDescription());

    // The listener captures this position's category, so it is set again on every bind to keep a
    // recycled row pointing at what it now shows.
    viewHolder.itemView.setOnClickListener(v -> UIJumpUtil.jump(v.getContext(), data));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false so that the RecyclerView, not the inflater, adds the row to the
    // parent; the parent is still used for layout params.
    return new ViewHolder(
        LayoutInflater.from(parent.getContext()).inflate(R.layout.vw_home_list_item,
            parent, false));
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_logo)
    ImageView mLogoIv;
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_desc)
    TextView mDescTv;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
