/*
 * Builds a two-section list from two caller-supplied Tag lists; view positions are computed from
 * their sizes on every call rather than stored. Setters only swap the lists, so the caller must
 * call notifyDataSetChanged afterwards. The follow button edits the same lists in place, notifies
 * by itself, then tells the listener.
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

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Tag;
import com.lanlarex.learning.ui.PostListActivity;
import com.syriro.core.util.DensityUtil;
import com.fennotix.loader.TinyImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * "我的圈子" then "推荐圈子", each under a title row that is left out while its list is empty.
 * Following a recommended circle moves it to my circles.
 */
public class CircleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CIRCLE = 1;

    /**
     * Stored as given, not copied, so the follow handler edits the caller's lists.
     */
    private List<Tag> mMyCircleList = new ArrayList<>();
    private List<Tag> mRecommendCircleList = new ArrayList<>();
    private OnFollowListener mOnFollowListener;

    /**
     * Null becomes an empty list, which hides the section together with its title.
     */
    public void setMyCircleList(List<Tag> list) {
        mMyCircleList = list == null ? new ArrayList<>() : list;
    }

    public void setRecommendCircleList(List<Tag> list) {
        mRecommendCircleList = list == null ? new ArrayList<>() : list;
    }

    public void setOnFollowListener(OnFollowListener onFollowListener) {
        mOnFollowListener = onFollowListener;
    }

    /**
     * Rows taken by my circles including their title, e.g. 3 circles give 4 and none give 0.
     */
    private int mySectionSize() {
        return mMyCircleList.isEmpty() ? 0 : mMyCircleList.size() + 1;
    }

    @Override
    public int getItemCount() {
        // E.g. 3 mine and 2 recommended give 4 + 3 = 7 rows.
        return mySectionSize() + (mRecommendCircleList.isEmpty() ? 0 : mRecommendCircleList.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Title rows sit at 0 and at mySectionSize; with 3 mine those are 0 and 4. With no circles
        // of mine both tests hit 0, which is then the recommended title.
        return position == 0 || position == mySectionSize() ? TYPE_TITLE : TYPE_CIRCLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            TextView textView = new TextView(parent.getContext());
            // Title views are built in code, with 12 dp padding on every side.
            int padding = (int) DensityUtil.dp2px(12f);
            textView.setPadding(padding, padding, padding, padding);
            return new RecyclerView.ViewHolder(textView) {
            };
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vw_circle_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every position before the recommended title belongs to my section.
        boolean isMine = position < mySectionSize();
        if (getItemViewType(position) == TYPE_TITLE) {
            ((TextView) holder.itemView).setText(isMine ? "我的圈子" : "推荐圈子");
            return;
        }
        // Subtracts the title rows: position 5 with 3 mine gives recommended index 5 - 4 - 1 = 0.
        final Tag item = isMine ? mMyCircleList.get(position - 1) : mRecommendCircleList.get(position - mySectionSize() - 1);
        ViewHolder viewHolder = (ViewHolder) holder;
        TinyImageLoader.create(item.getLogo()).resize((int) DensityUtil.dp2px(50F), (int) DensityUtil.dp2px(50F)).mode(TinyImageLoader.MODE_CIRCLE)
                .placeholder(new ColorDrawable(0xffe0dedc)).into(viewHolder.mLogoIv);
        viewHolder.mTitleTv.setText(item.getName());
        // Hidden when the description is null or empty.
        viewHolder.mDescTv.setVisibility(TextUtils.isEmpty(item.getDescription()) ? View.GONE : View.VISIBLE);
        viewHolder.mDescTv.setText(item.getDescription());
        // My circles open on tap (arrow); recommended ones offer the follow button instead.
        viewHolder.mArrowMoreIv.setVisibility(isMine ? View.VISIBLE : View.GONE);
        viewHolder.mFollowIv.setVisibility(isMine ? View.GONE : View.VISIBLE);
        viewHolder.mFollowIv.setImageResource(R.drawable.icon_follow_btn);
        // Marks the tag followed, moves it to the end of my circles and redraws everything, as the
        // second title shifts and the recommended title disappears when its last item leaves.
        viewHolder.mFollowIv.setOnClickListener(view -> {
            item.setFavorite(1);
            // List.remove(Object) matches by equals and drops only the first match.
            mRecommendCircleList.remove(item);
            mMyCircleList.add(item);
            notifyDataSetChanged();
            if (mOnFollowListener != null) {
                mOnFollowListener.onFollow(item);
            }
        });
        // A row in either section opens the post list for its tag.
        viewHolder.itemView.setOnClickListener(view -> PostListActivity.launch(view.getContext(), item));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mLogoIv;
        final TextView mTitleTv;
        final TextView mDescTv;
        final ImageView mArrowMoreIv;
        final ImageView mFollowIv;

        ViewHolder(View view) {
            super(view);
            mLogoIv = view.findViewById(R.id.iv_logo);
            mTitleTv = view.findViewById(R.id.tv_title);
            mDescTv = view.findViewById(R.id.tv_desc);
            mArrowMoreIv = view.findViewById(R.id.iv_arrow_more);
            mFollowIv = view.findViewById(R.id.iv_follow);
        }
    }

    /**
     * Called after the tag has already moved between the local lists.
     */
    public interface OnFollowListener {

        void onFollow(Tag tag);
    }
}
