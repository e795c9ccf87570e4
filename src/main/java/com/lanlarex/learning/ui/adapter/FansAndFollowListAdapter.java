/*
 * Lists fans or followed users in a RecyclerView, one row per FansAndFollow item in mData, showing
 * name, counts, a circular avatar and a follow toggle. Tapping the toggle flips the item's
 * following flag, redraws the row and reports the change through an optional OnFollowListener;
 * tapping the avatar opens that user's profile.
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
import com.lanlarex.learning.bean.FansAndFollow;
import com.lanlarex.learning.ui.UserProfileActivity;
import com.syriro.core.ui.adapter.RecyclerDataAdapter;
import com.syriro.core.util.DensityUtil;
import com.fennotix.loader.TinyImageLoader;

public class FansAndFollowListAdapter extends RecyclerDataAdapter<FansAndFollow, FansAndFollowListAdapter.ViewHolder> {

    /**
     * Optional; when unset, toggling only changes the local item and its icon.
     */
    private FansAndFollowListAdapter.OnFollowListener mOnFollowListener;

    @Override
    public FansAndFollowListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vw_fans_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FansAndFollowListAdapter.ViewHolder holder, int position) {
        FansAndFollow fansAndFollow = mData.get(position);
        holder.mNameTv.setText(fansAndFollow.getUsername());
        holder.mFansNumTv.setText(fansAndFollow.getCount_fans());
        holder.mFollowNumTv.setText(fansAndFollow.getCount_follow());
        holder.mPostNumTv.setText(fansAndFollow.getCount_qz_post());
        // The avatar is loaded at 40 dp converted by DensityUtil.dp2px, truncated to whole pixels,
        // in circle mode with a placeholder.
        int avatarSize = (int) DensityUtil.dp2px(40.0F);
        TinyImageLoader.create(fansAndFollow.getHeadimg())
                .resize(avatarSize, avatarSize)
                .mode(TinyImageLoader.MODE_CIRCLE)
                .placeholder(R.drawable.icon_user_avatar_default_92)
                .into(holder.mAvatarIv);

        // The click listener captures this as the state at bind time; following equal to 1 means
        // followed, and any other value means not.
        boolean followed = fansAndFollow.getFollowing() == 1;
        holder.mFollowIv.setImageResource(followed ? R.drawable.icon_follow_checked : R.drawable.icon_follow_default);
        holder.mFollowIv.setOnClickListener(v -> {
            // The model is flipped first so that notifyItemChanged rebinds the row with the new
            // icon and a listener holding the new state. The listener then gets the action
            // opposite to the old state: followed users go to unFollow, others to onFollow.
            fansAndFollow.setFollowing(followed ? 0 : 1);
            notifyItemChanged(position);
            if (mOnFollowListener != null) {
                if (followed) {
                    mOnFollowListener.unFollow(fansAndFollow.getId());
                }
                else {
                    mOnFollowListener.onFollow(fansAndFollow.getId());
                }
            }
        });
        holder.mAvatarIv.setOnClickListener(v -> UserProfileActivity.launch(v.getContext(), fansAndFollow.getId()));
    }

    public void setOnFollowListener(FansAndFollowListAdapter.OnFollowListener followListener) {
        mOnFollowListener = followListener;
    }

    /**
     * The fields are package-private so the binding class in this package can write them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView mAvatarIv;
        @BindView(R.id.tv_name)
        TextView mNameTv;
        @BindView(R.id.tv_follow_num)
        TextView mFollowNumTv;
        @BindView(R.id.tv_fans_num)
        TextView mFansNumTv;
        @BindView(R.id.tv_post_num)
        TextView mPostNumTv;
        @BindView(R.id.iv_follow)
        ImageView mFollowIv;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnFollowListener {
        void onFollow(String userId);

        void unFollow(String userId);
    }
}
