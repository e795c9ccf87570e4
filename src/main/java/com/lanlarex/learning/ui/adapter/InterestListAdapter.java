/*
 * Binds posts to the rows of a two-column staggered grid. onCreateViewHolder inflates the row
 * layout and wraps it in a ViewHolder whose fields ButterKnife fills. onBindViewHolder takes the
 * post at that position from mData and sizes and loads its cover. It also shows up to two column
 * tags, the author's avatar and name, the title, the counts, a relative time and a recommend
 * badge, and attaches click handlers. The cover height depends only on the position, so a row has
 * the same shape each time it is bound.
 */
package com.lanlarex.learning.ui.adapter;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Post;
import com.lanlarex.learning.bean.PostFlag;
import com.lanlarex.learning.bean.Tag;
import com.lanlarex.learning.bean.User;
import com.lanlarex.learning.ui.PostDetailActivity;
import com.lanlarex.learning.ui.UserProfileActivity;
import com.lanlarex.learning.ui.view.TagLayout;
import com.lanlarex.learning.ui.widget.DynamicHeightImageView;
import com.syriro.core.dialog.ResourceUtils;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.TimeUtil;
import com.syriro.core.util.ValidateUtil;
import com.syriro.core.ui.adapter.RecyclerDataAdapter;
import com.fennotix.loader.TinyImageLoader;

import java.util.List;

public class InterestListAdapter extends RecyclerDataAdapter<Post, InterestListAdapter.ViewHolder> {
    /**
     * Width of one grid column in pixels: the screen width minus 24dp of spacing, halved. For
     * example, a 1080 px screen where 24dp is 72 px gives (1080 - 72) / 2 = 504.
     */
    private float mItemWidth = (ResourceUtils.getScreenWidth() - DensityUtil.dp2px(24f)) / 2f;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // staggered heights for the two-column grid
        double ratio = 1;
        // The modulus checks run in order and the first match wins. Position 15 gets 0.8 because
        // it is divisible by 3, 10 gets 1.2, 14 gets 1.4, and 35 gets 1.2 rather than 1.4.
        // Positions that match none keep 1.
        if (position % 3 == 0) {
            ratio = 0.8f;
        } else if (position % 5 == 0) {
            ratio = 1.2f;
        } else if (position % 7 == 0) {
            ratio = 1.4f;
        }
        holder.mContentIv.setHeightRatio(ratio);
        final Post post = mData.get(position);
        List<String> images = post.getCover().getImage();
        String image = null;
        if (ValidateUtil.isNotEmpty(images)) {
            image = images.get(0);
        }
        // The image is requested at the column width and that width times the same ratio given to
        // the view, e.g. 504 x 403 for ratio 0.8. When the cover has no images, image stays null
        // and is passed as it is.
        TinyImageLoader.create(image)
                .resize((int) mItemWidth, (int) (mItemWidth * ratio))
                .mode(TinyImageLoader.MODE_ROUNDED)
                .duration(1000)
                .placeholder(new ColorDrawable(0xFFE0DEDC))
                .into(holder.mContentIv);

        List<Tag> column = post.getColumn();
        if (ValidateUtil.isNotEmpty(column)) {
            holder.mTagLayout.setVisibility(View.VISIBLE);
            // Only the first two tags are shown; a list with one tag passes that tag alone.
            if (column.size() >= 2) {
                holder.mTagLayout.setTags(column.get(0), column.get(1));
            } else {
                holder.mTagLayout.setTags(column.get(0));
            }
        } else {
            holder.mTagLayout.setVisibility(View.GONE);
        }

        final User user = post.getUser();
        int size = (int) DensityUtil.dp2px(30f);
        TinyImageLoader.create(user.getHeadimg())
                .resize(size, size)
                .mode(TinyImageLoader.MODE_CIRCLE)
                .placeholder(R.drawable.icon_user_avatar_default_92)
                .into(holder.mAvatarIv);
        holder.mNameTv.setText(user.getUsername());
        holder.mContentTv.setText(post.getTitle());
        holder.mCommentCountTv.setText(post.getCount_comment());
        holder.mReadCountTv.setText(post.getCount_read());
        // The L suffix makes the product a long, so multiplying by 1000 cannot overflow int.
        holder.mTimeTv.setText(TimeUtil.formatFriendlyTime(post.getPosttime() * 1000L));

        PostFlag postFlag = post.getFlag();
        // The badge shows only when recommend is exactly 1; any other value hides it.
        holder.mEssenceIv.setVisibility(postFlag.getRecommend() == 1 ? View.VISIBLE : View.GONE);

        // Listeners are set again on every bind, so a recycled row opens the post and author it
        // now shows, not those captured for an earlier position.
        holder.itemView.setOnClickListener(v -> PostDetailActivity.launch(v.getContext(), post.getId()));
        holder.mAvatarIv.setOnClickListener(v -> UserProfileActivity.launch(v.getContext(), user.getId()));
    }

    @Override
    public InterestListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vw_interest_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_content)
        DynamicHeightImageView mContentIv;
        @BindView(R.id.vw_tag)
        TagLayout mTagLayout;
        @BindView(R.id.iv_avatar)
        ImageView mAvatarIv;
        @BindView(R.id.iv_essence)
        ImageView mEssenceIv;
        @BindView(R.id.tv_comment_count)
        TextView mCommentCountTv;
        @BindView(R.id.tv_view_count)
        TextView mReadCountTv;
        @BindView(R.id.tv_content)
        TextView mContentTv;
        @BindView(R.id.tv_time)
        TextView mTimeTv;
        @BindView(R.id.tv_name)
        TextView mNameTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
