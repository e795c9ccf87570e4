/*
 * Shows a list of posts as rows inflated from vw_my_post_item, filling each row's title, time,
 * counts, column tags, cover image and recommended badge from the Post at that position in mData.
 * onCreateViewHolder inflates a row, and its ViewHolder finds the row's views once.
 * onBindViewHolder then refills those views for whatever position a reused row lands on, so each
 * view it touches is reset on every bind. Tapping a row opens the detail screen for that post's
 * id.
 */
package com.lanlarex.learning.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Post;
import com.lanlarex.learning.bean.PostFlag;
import com.lanlarex.learning.bean.Tag;
import com.lanlarex.learning.ui.PostDetailActivity;
import com.syriro.core.ui.adapter.RecyclerDataAdapter;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.TimeUtil;
import com.syriro.core.util.ValidateUtil;
import com.fennotix.loader.TinyImageLoader;

import java.util.List;

public class MyPostListAdapter extends RecyclerDataAdapter<Post, MyPostListAdapter.ViewHolder>{

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Post post = mData.get(position);
        viewHolder.mTitleTv.setText(post.getTitle());
        // posttime is treated as seconds and multiplied by 1000L to get milliseconds, for example
        // 1500000000 becomes 1500000000000; the long literal keeps the product from overflowing
        // int.
        viewHolder.mTimeTv.setText(TimeUtil.formatDateTime(post.getPosttime()*1000L));
        viewHolder.mViewCountTv.setText(post.getCount_read());
        viewHolder.mCommentCountTv.setText(post.getCount_comment());
        List<Tag> columns = post.getColumn();
        if(ValidateUtil.isNotEmpty(columns)){
            viewHolder.mTagLayout.setVisibility(View.VISIBLE);
            final Context context = viewHolder.itemView.getContext();
            final int color = context.getResources().getColor(R.color.themes_main);
            final Drawable tagDrawable = context.getResources().getDrawable(R.drawable.icon_tag);
            // The dp sizes, colour and drawable are resolved once per bind and shared by every tag
            // view built in the loop below.
            final int padding = (int)DensityUtil.dp2px(3.0F);
            final int margin = (int)DensityUtil.dp2px(10.0F);
            // A reused row still holds the previous post's tag views, so they are cleared first;
            // otherwise tags would pile up on each bind.
            viewHolder.mTagLayout.removeAllViews();
            for(Tag column : columns){
                TextView tagTv = new TextView(context);
                tagTv.setTextSize(11);
                tagTv.setTextColor(color);
                tagTv.setCompoundDrawablesWithIntrinsicBounds(tagDrawable,null,null,null);
                tagTv.setCompoundDrawablePadding(padding);
                tagTv.setText(column.getName());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.rightMargin = margin;
                tagTv.setLayoutParams(lp);
                viewHolder.mTagLayout.addView(tagTv);
            }
        }else{
            // With no columns the layout is only hidden, so any old tag views stay inside it but
            // are not visible.
            viewHolder.mTagLayout.setVisibility(View.GONE);
        }

        List<String> coverUrls = post.getCover().getImage();
        // Only the first cover URL is used; a null or empty list passes null to the loader.
        String coverUrl = ValidateUtil.isNotEmpty(coverUrls)? coverUrls.get(0) : null;

        // Requests the cover scaled to 150 by 100 dp, with a fixed grey ColorDrawable as its
        // placeholder.
        TinyImageLoader.create(coverUrl)
                .resize((int)DensityUtil.dp2px(150.0F),(int)DensityUtil.dp2px(100.0F))
                .mode(TinyImageLoader.MODE_PLAIN)
                .placeholder(new ColorDrawable(0xFFE0DEDC))
                .into(viewHolder.mCoverIv);

        PostFlag postFlag = post.getFlag();

        // Only a recommend value of exactly 1 shows the essence badge. Any other value hides it,
        // which also resets a badge left over from a reused row.
        viewHolder.mEssenceIv.setVisibility(postFlag.getRecommend() == 1 ? View.VISIBLE : View.GONE);

        // The lambda captures this bind's post, so each bind replaces the listener and taps follow
        // the row's current post.
        viewHolder.itemView.setOnClickListener((v)->{
            PostDetailActivity.launch(v.getContext(),post.getId());
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the row gets the parent's layout params but is not added to it,
        // because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vw_my_post_item,parent,false));
    }

    /**
     * Holds a row's views, bound by id once in the constructor so each bind can reach them without
     * new lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_title) TextView mTitleTv;
        @BindView(R.id.tag_layout) LinearLayout mTagLayout;
        @BindView(R.id.tv_time) TextView mTimeTv;
        @BindView(R.id.tv_comment_count) TextView mCommentCountTv;
        @BindView(R.id.tv_view_count) TextView mViewCountTv;
        @BindView(R.id.iv_cover) ImageView mCoverIv;
        @BindView(R.id.iv_essence) ImageView mEssenceIv;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
