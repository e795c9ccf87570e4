/*
 * Lists Tags, each with a circular logo, a name, an optional description and a follow toggle.
 * Tapping the toggle flips the favorite value on the Tag object itself, redraws the row and then
 * tells the optional listener the new state. Tapping elsewhere on the row opens PostListActivity
 * for that tag.
 */
package com.lanlarex.learning.ui.adapter;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Tag;
import com.lanlarex.learning.ui.PostListActivity;
import com.syriro.core.ui.adapter.RecyclerDataAdapter;
import com.syriro.core.util.DensityUtil;
import com.fennotix.loader.TinyImageLoader;

public class CircleChildListAdapter extends RecyclerDataAdapter<Tag, RecyclerView.ViewHolder> {

    private OnFollowListener mOnFollowListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Tag item = mData.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The logo is loaded as a 50dp square with a solid placeholder colour shown until the
        // image arrives.
        TinyImageLoader.create(item.getLogo()).resize((int) DensityUtil.dp2px(50F), (int) DensityUtil.dp2px(50F)).mode(TinyImageLoader.MODE_CIRCLE)
                .placeholder(new ColorDrawable(0xffe0dedc)).into(viewHolder.mLogoIv);
        // Only a value of 1 counts as followed; any other value reads as not followed.
        final boolean isFavorite = item.getFavorite() == 1;
        // Both visibilities are set on every bind, so a recycled row always shows the follow
        // button and never the arrow.
        viewHolder.mArrowMoreIv.setVisibility(View.GONE);
        viewHolder.mFollowIv.setVisibility(View.VISIBLE);
        viewHolder.mFollowIv.setImageResource(isFavorite ? R.drawable.icon_unfollow_btn : R.drawable.icon_follow_btn);
        viewHolder.mFollowIv.setOnClickListener(view -> {
            // The new value comes from the isFavorite captured at bind time, so 1 becomes 0 and
            // anything else becomes 1. notifyItemChanged then rebinds the row, which redraws the
            // icon and captures the new state.
            item.setFavorite(isFavorite ? 0 : 1);
            notifyItemChanged(position);
            if (mOnFollowListener != null) {
                mOnFollowListener.onFollow(item, item.getFavorite() == 1);
            }
        });
        viewHolder.mTitleTv.setText(item.getName());
        // A null or empty description hides the line entirely instead of leaving a blank gap.
        viewHolder.mDescTv.setVisibility(TextUtils.isEmpty(item.getDescription()) ? View.GONE : View.VISIBLE);
        viewHolder.mDescTv.setText(item.getDescription());
        viewHolder.itemView.setOnClickListener(view -> {
            PostListActivity.launch(view.getContext(), item);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vw_circle_item, parent, false));
    }

    public void setOnFollowListener(OnFollowListener onFollowListener) {
        this.mOnFollowListener = onFollowListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_logo)
        ImageView mLogoIv;
        @BindView(R.id.tv_title)
        TextView mTitleTv;
        @BindView(R.id.tv_desc)
        TextView mDescTv;
        @BindView(R.id.iv_arrow_more)
        ImageView mArrowMoreIv;
        @BindView(R.id.iv_follow)
        ImageView mFollowIv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnFollowListener {

        void onFollow(Tag tag, boolean isFollow);
    }
}
