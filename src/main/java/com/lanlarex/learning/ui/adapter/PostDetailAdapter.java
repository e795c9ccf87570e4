/*
 * Shows a whole post in one RecyclerView. setPost supplies the header data and body items, and
 * setCommentPage supplies the first comments and their total. getItemCount, getItemViewType and
 * onBindViewHolder share one layout of positions: position 0 is the header, then the body items,
 * then a comment title row and the comments when there are any. Comment rows go through
 * CommentAdapter.bindComment with the post's id. The follow button in the header flips the
 * author's following flag locally, redraws the header, and then tells OnFollowListener. The
 * setters do not notify the RecyclerView, so callers must refresh it.
 */
package com.lanlarex.learning.ui.adapter;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Comment;
import com.lanlarex.learning.bean.CommentPage;
import com.lanlarex.learning.bean.Photo;
import com.lanlarex.learning.bean.Post;
import com.lanlarex.learning.bean.PostItem;
import com.lanlarex.learning.bean.Tag;
import com.lanlarex.learning.bean.User;
import com.lanlarex.learning.data.manager.LoginManager;
import com.lanlarex.learning.ui.PostListActivity;
import com.lanlarex.learning.ui.UserProfileActivity;
import com.lanlarex.learning.ui.view.CommentItemLayout;
import com.lanlarex.learning.ui.widget.FeedPhotoView;
import com.syriro.core.dialog.ResourceUtils;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.TimeUtil;
import com.syriro.core.util.ValidateUtil;
import com.fennotix.loader.TinyImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A post: header (title, author with follow button, first circle), then the body items (text or
 * photo), then a "共N条评论" row and the first page of comments. Nothing is shown before setPost.
 */
public class PostDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Five row kinds; onBindViewHolder finds a row's kind by calling getItemViewType again.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_PHOTO = 2;
    private static final int TYPE_COMMENT_TITLE = 3;
    private static final int TYPE_COMMENT = 4;

    /**
     * While this is null the adapter shows no rows, so bindHeader can read mPost without a null
     * check.
     */
    private Post mPost;
    /**
     * Body items in display order; setPost never leaves this null.
     */
    private List<PostItem> mItems = new ArrayList<>();
    private List<Comment> mComments = new ArrayList<>();
    private String mTotalComment;
    private OnFollowListener mOnFollowListener;
    private CommentItemLayout.OnPraiseListener mOnPraiseListener;
    private OnPhotoClickListener mOnPhotoClickListener;

    public void setPost(Post post) {
        mPost = post;
        // A null post or null content becomes an empty list, so counting and indexing never meet
        // null.
        mItems = post == null || post.getContent() == null ? new ArrayList<>() : post.getContent();
    }

    public void setCommentPage(CommentPage page) {
        mComments = page == null || page.getList() == null ? new ArrayList<>() : page.getList();
        // A null page also clears the total, so the title row falls back to mComments.size().
        mTotalComment = page == null ? null : page.getTotal();
    }

    public void setOnFollowListener(OnFollowListener listener) {
        mOnFollowListener = listener;
    }

    public void setOnPraiseListener(CommentItemLayout.OnPraiseListener listener) {
        mOnPraiseListener = listener;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        mOnPhotoClickListener = listener;
    }

    @Override
    public int getItemCount() {
        if (mPost == null) {
            return 0;
        }
        // Example: 3 body items and 5 comments give 1 + 3 + (5 + 1) = 10 rows. With no comments
        // the title row is dropped as well, giving 4.
        return 1 + mItems.size() + (mComments.isEmpty() ? 0 : mComments.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // Positions 1 to mItems.size() map to mItems.get(position - 1). Only the type "image"
        // makes a photo row; any other type, null included, makes a text row.
        if (position <= mItems.size()) {
            return "image".equals(mItems.get(position - 1).getType()) ? TYPE_PHOTO : TYPE_TEXT;
        }
        // With 3 items, position 4 is the comment title and positions 5 onward are comments.
        return position == mItems.size() + 1 ? TYPE_COMMENT_TITLE : TYPE_COMMENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // Used only by the text and comment title rows in the default branch.
        int padding = (int) DensityUtil.dp2px(12f);
        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderHolder(inflater.inflate(R.layout.vw_post_detail_header, parent, false));
            case TYPE_PHOTO:
                // adjustViewBounds lets the photo's height follow the drawable's aspect ratio.
                view = new FeedPhotoView(parent.getContext());
                ((ImageView) view).setAdjustViewBounds(true);
                break;
            case TYPE_COMMENT:
                view = inflater.inflate(R.layout.vw_comment_item, parent, false);
                break;
            default:
                // The default branch builds both text rows and comment title rows as 15sp
                // TextViews; only body text gets bottom padding.
                view = new TextView(parent.getContext());
                ((TextView) view).setTextSize(15);
                ((TextView) view).setLineSpacing(0, 1.3f);
                view.setPadding(padding, padding, padding, viewType == TYPE_TEXT ? padding : 0);
                break;
        }
        // Full width and content height; the header skips this because it keeps the params from
        // its own layout.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                bindHeader((HeaderHolder) holder);
                break;
            case TYPE_TEXT:
                ((TextView) holder.itemView).setText(mItems.get(position - 1).getBody());
                break;
            case TYPE_PHOTO:
                Photo photo = mItems.get(position - 1).getPhoto();
                // A missing photo gives an empty url, which is still handed to the loader and to
                // the click listener.
                String url = photo == null ? "" : photo.getUrl();
                FeedPhotoView photoView = (FeedPhotoView) holder.itemView;
                int width = ResourceUtils.getScreenWidth();
                // The image is square unless the photo reports both a width and a height.
                int height = width;
                // Without a known size the view falls back to the loaded bitmap's aspect ratio.
                photoView.setImageSize(photo == null ? 0 : photo.getWidth(), photo == null ? 0 : photo.getHeight());
                if (photo != null && photo.getWidth() > 0 && photo.getHeight() > 0) {
                    // Scales the height to the photo's ratio: on a 1080 px screen an 800×600 photo
                    // gives 1080 * 600 / 800 = 810. The long cast keeps width * height from
                    // overflowing int before the division.
                    height = (int) ((long) width * photo.getHeight() / photo.getWidth());
                }
                TinyImageLoader.create(url).resize(width, height).placeholder(new ColorDrawable(0xffe0dedc)).into(photoView);
                // Reports the url captured at bind time; taps are ignored while no listener is
                // set.
                photoView.setOnClickListener(v -> {
                    if (mOnPhotoClickListener != null) {
                        mOnPhotoClickListener.onPhotoClick(url);
                    }
                });
                break;
            case TYPE_COMMENT_TITLE:
                ((TextView) holder.itemView).setText("共" + (mTotalComment == null ? mComments.size() : mTotalComment) + "条评论");
                break;
            default:
                // Comments start after the header, the items and the title row: with 3 items,
                // position 5 binds mComments.get(0). The post id is used as the reply target.
                CommentAdapter.bindComment((CommentItemLayout) holder.itemView, mComments.get(position - mItems.size() - 2),
                        mPost.getId(), mOnPraiseListener);
                break;
        }
    }

    private void bindHeader(HeaderHolder holder) {
        final User user = mPost.getUser();
        holder.mTitleTv.setText(mPost.getTitle());
        // posttime is multiplied by 1000L, so the formatter gets a long millisecond value.
        holder.mTimeTv.setText(TimeUtil.formatFriendlyTime(mPost.getPosttime() * 1000L));
        List<Tag> columns = mPost.getColumn();
        // Only the first column is shown, and tapping it opens that column's post list.
        if (ValidateUtil.isNotEmpty(columns)) {
            holder.mTagTv.setVisibility(View.VISIBLE);
            holder.mTagTv.setText(columns.get(0).getName());
            holder.mTagTv.setOnClickListener(v -> PostListActivity.launch(v.getContext(), columns.get(0)));
        } else {
            holder.mTagTv.setVisibility(View.GONE);
        }
        // Without a user, the name, avatar and follow button are left as they were.
        if (user == null) {
            return;
        }
        holder.mNameTv.setText(user.getUsername());
        // Loads the avatar at 100×100 px and crops it to a circle.
        TinyImageLoader.create(user.getHeadimg()).resize(100, 100).mode(TinyImageLoader.MODE_CIRCLE)
                .placeholder(R.drawable.icon_user_avatar_default_92).into(holder.mAvatarIv);
        holder.mAvatarIv.setOnClickListener(v -> UserProfileActivity.launch(v.getContext(), user.getId()));
        // No follow button on one's own post. following is 1 when the author is followed.
        if (LoginManager.getInstance().isOwner(user.getId())) {
            holder.mFollowIv.setVisibility(View.GONE);
            return;
        }
        // Stored in a final local, so the click listener acts on the state shown when the header
        // was bound.
        final boolean following = user.getFollowing() == 1;
        holder.mFollowIv.setVisibility(View.VISIBLE);
        holder.mFollowIv.setImageResource(following ? R.drawable.icon_unfollow_btn : R.drawable.icon_follow_btn);
        holder.mFollowIv.setOnClickListener(v -> {
            user.setFollowing(following ? 0 : 1);
            // Redraws position 0 so the icon and the captured flag match the new state before the
            // next tap. The listener is then given the action for the old state: an author who was
            // followed gets unFollow.
            notifyItemChanged(0);
            if (mOnFollowListener == null) {
                return;
            }
            if (following) {
                mOnFollowListener.unFollow(user);
            } else {
                mOnFollowListener.onFollow(user);
            }
        });
    }

    /**
     * Finds the header's views once per holder; bindHeader fills them.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView mTitleTv;
        final ImageView mAvatarIv;
        final TextView mNameTv;
        final TextView mTimeTv;
        final TextView mTagTv;
        final ImageView mFollowIv;

        HeaderHolder(View view) {
            super(view);
            mTitleTv = view.findViewById(R.id.tv_title);
            mAvatarIv = view.findViewById(R.id.iv_avatar);
            mNameTv = view.findViewById(R.id.tv_name);
            mTimeTv = view.findViewById(R.id.tv_time);
            mTagTv = view.findViewById(R.id.tv_tag);
            mFollowIv = view.findViewById(R.id.iv_follow);
        }
    }

    /**
     * Called after the user's following flag has already been flipped and the header redrawn.
     */
    public interface OnFollowListener {
        void onFollow(User user);

        void unFollow(User user);
    }

    /**
     * The url may be empty when the item had no photo.
     */
    public interface OnPhotoClickListener {
        void onPhotoClick(String url);
    }
}
