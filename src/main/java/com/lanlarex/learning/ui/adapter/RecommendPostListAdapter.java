/*
 * Shows a list of posts in four row layouts chosen from each post's cover style. getItemViewType
 * maps the style to a type, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills the shared title, tag, author, counts and time. It then casts to the
 * type's holder to load one cover image or an image grid and to color the tag. Every holder binds
 * its views through ButterKnife in BaseViewHolder, and tapping a row opens the post's detail
 * screen with its id.
 */
package com.lanlarex.learning.ui.adapter;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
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
import com.lanlarex.learning.bean.PostCover;
import com.lanlarex.learning.bean.Tag;
import com.lanlarex.learning.bean.User;
import com.lanlarex.learning.ui.PostDetailActivity;
import com.lanlarex.learning.ui.widget.DynamicHeightImageView;
import com.lanlarex.learning.ui.widget.ImageGridLayout;
import com.syriro.core.dialog.ResourceUtils;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.TimeUtil;
import com.syriro.core.util.ValidateUtil;
import com.syriro.core.ui.adapter.RecyclerDataAdapter;
import com.fennotix.loader.TinyImageLoader;

import java.util.List;

public class RecommendPostListAdapter extends RecyclerDataAdapter<Post, RecommendPostListAdapter.BaseViewHolder> {

    /**
     * These values serve both as switch labels and as RecyclerView view types, so holders are only
     * recycled between rows of the same style.
     */
    private static final int ITEM_TYPE_1 = 0;
    private static final int ITEM_TYPE_2 = 1;
    private static final int ITEM_TYPE_3 = 2;
    private static final int ITEM_TYPE_4 = 3;

    @Override
    public int getItemViewType(int position) {
        // The post, its cover and the cover's style must all be non-null here, since equals is
        // called on the style string.
        PostCover cover = mData.get(position).getCover();
        // Styles "1" to "4" map to ITEM_TYPE_1 to ITEM_TYPE_4. Any other style string falls back
        // to the ITEM_TYPE_2 layout.
        return cover.getStyle().equals("1") ? ITEM_TYPE_1
                : cover.getStyle().equals("2") ? ITEM_TYPE_2
                : cover.getStyle().equals("3") ? ITEM_TYPE_3
                : cover.getStyle().equals("4") ? ITEM_TYPE_4
                : ITEM_TYPE_2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Post item = mData.get(position);
        User user = item.getUser();

        holder.mTitleTv.setText(item.getTitle());
        holder.mNameTv.setText(user.getUsername());
        // The long literal keeps the product in long, so a posttime such as 1,500,000,000 scales
        // to 1,500,000,000,000 instead of overflowing int.
        holder.mTimeTv.setText(TimeUtil.formatFriendlyTime(item.getPosttime() * 1000L));

        List<Tag> columns = item.getColumn();
        // Visibility is set in both branches because a recycled holder may still carry GONE or
        // VISIBLE from the post it showed before.
        if (ValidateUtil.isNotEmpty(columns)) {
            holder.mTagTv.setVisibility(View.VISIBLE);
            holder.mTagTv.setText(columns.get(0).getName());
        } else {
            holder.mTagTv.setVisibility(View.GONE);
        }

        holder.mCommentCountTv.setText(item.getCount_comment());
        holder.mReadCountTv.setText(item.getCount_read());

        int itemType = getItemViewType(position);
        // The cast assumes the tag's background in every row layout is a GradientDrawable; any
        // other background throws ClassCastException here.
        GradientDrawable tagBg = (GradientDrawable) holder.mTagTv.getBackground();
        int strokeWidth = (int) DensityUtil.dp2px(1.0F);
        switch (itemType) {
            case ITEM_TYPE_1:
                ViewHolder1 vh1 = (ViewHolder1) holder;
                // The resize below uses the same 0.5 proportion: on a 1080-pixel-wide screen the
                // image is requested at 1080 by 540.
                vh1.mContentIv.setHeightRatio(0.5);
                List<String> images = item.getCover().getImage();
                // Only the first cover image is shown; a null or empty list gives an empty URL
                // instead of an index error.
                String imageUrl = ValidateUtil.isNotEmpty(images) ? images.get(0) : "";
                int screenWidth = ResourceUtils.getScreenWidth();
                TinyImageLoader.create(imageUrl)
                        .resize(screenWidth, screenWidth / 2)
                        .transform(TinyImageLoader.MODE_PLAIN)
                        .placeholder(new ColorDrawable(0xFFE0DEDC))
                        .into(vh1.mContentIv);
                // Each type uses one color for both stroke and text so the tag outline and label
                // match; types 2 and 4 share the same color.
                tagBg.setStroke(strokeWidth, 0xFF339900);
                holder.mTagTv.setTextColor(0xFF339900);
                break;
            case ITEM_TYPE_2:
                ViewHolder2 vh2 = (ViewHolder2) holder;
                List<String> images2 = item.getCover().getImage();
                String imageUrl2 = ValidateUtil.isNotEmpty(images2) ? images2.get(0) : "";
                TinyImageLoader.create(imageUrl2)
                        .resize((int) DensityUtil.dp2px(150.0F), (int) DensityUtil.dp2px(100.0F))
                        .transform(TinyImageLoader.MODE_PLAIN)
                        .placeholder(new ColorDrawable(0xFFE0DEDC))
                        .into(vh2.mCoverIv);
                tagBg.setStroke(strokeWidth, 0xFFff0000);
                holder.mTagTv.setTextColor(0xFFff0000);
                break;
            case ITEM_TYPE_3:
                ViewHolder3 vh3 = (ViewHolder3) holder;
                List<String> images3 = item.getCover().getImage();
                // Types 3 and 4 pass the whole image list, unchecked, to the grid layout rather
                // than picking one URL.
                vh3.mImageGridLayout.setData(images3);
                tagBg.setStroke(strokeWidth, 0xFF00AAEE);
                holder.mTagTv.setTextColor(0xFF00AAEE);
                break;
            case ITEM_TYPE_4:
                ViewHolder4 vh4 = (ViewHolder4) holder;
                List<String> images4 = item.getCover().getImage();
                vh4.mImageGridLayout.setData(images4);
                tagBg.setStroke(strokeWidth, 0xFFff0000);
                holder.mTagTv.setTextColor(0xFFff0000);
                break;
            // Unreachable while getItemViewType returns only the four constants.
            default:
                break;
        }

        // The lambda captures this bind's item, and each bind replaces the listener, so a recycled
        // row opens the post it currently shows.
        holder.itemView.setOnClickListener(v -> {
            PostDetailActivity.launch(v.getContext(), item.getId());
        });

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType comes only from getItemViewType, which yields ITEM_TYPE_1 to ITEM_TYPE_4, so one
        // case always matches and holder is not left null.
        switch (viewType) {
            case ITEM_TYPE_1:
                // attachToRoot is false because RecyclerView adds the item view to the parent
                // itself; parent is still passed so the layout's params are resolved against it.
                view = inflater.inflate(R.layout.vw_home_post_item_type1, parent, false);
                holder = new ViewHolder1(view);
                break;
            case ITEM_TYPE_2:
                view = inflater.inflate(R.layout.vw_home_post_item_type2, parent, false);
                holder = new ViewHolder2(view);
                break;
            case ITEM_TYPE_3:
                view = inflater.inflate(R.layout.vw_home_post_item_type3, parent, false);
                holder = new ViewHolder3(view);
                break;
            case ITEM_TYPE_4:
                view = inflater.inflate(R.layout.vw_home_post_item_type4, parent, false);
                holder = new ViewHolder4(view);
                break;
        }
        return holder;
    }

    class ViewHolder1 extends BaseViewHolder {

        @BindView(R.id.iv_content)
        DynamicHeightImageView mContentIv;

        public ViewHolder1(View view) {
            super(view);
        }
    }

    class ViewHolder2 extends BaseViewHolder {

        @BindView(R.id.iv_cover)
        ImageView mCoverIv;

        public ViewHolder2(View view) {
            super(view);
        }
    }

    class ViewHolder3 extends BaseViewHolder {

        @BindView(R.id.image_grid)
        ImageGridLayout mImageGridLayout;

        public ViewHolder3(View view) {
            super(view);
        }
    }

    /**
     * Same field and id as ViewHolder3, but created for the type-4 layout, so each style keeps its
     * own pool of recycled holders.
     */
    class ViewHolder4 extends BaseViewHolder {

        @BindView(R.id.image_grid)
        ImageGridLayout mImageGridLayout;

        public ViewHolder4(View view) {
            super(view);
        }
    }

    /**
     * Holder fields are package-private so the binding classes in this package can assign them.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView mTitleTv;
        @BindView(R.id.tv_tag)
        TextView mTagTv;
        @BindView(R.id.tv_name)
        TextView mNameTv;
        @BindView(R.id.tv_comment_count)
        TextView mCommentCountTv;
        @BindView(R.id.tv_view_count)
        TextView mReadCountTv;
        @BindView(R.id.tv_time)
        TextView mTimeTv;

        public BaseViewHolder(View view) {
            super(view);
            // ButterKnife.bind picks the binding for the holder's runtime class, so a ViewHolder1
            // gets its own binding, which fills these six fields through its parent constructor
            // and then its image view.
            ButterKnife.bind(this, view);
        }
    }
}
