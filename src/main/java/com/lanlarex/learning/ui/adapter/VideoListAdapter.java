/*
 * Shows a list of video articles, one row each with title, a shared subtitle, a read count and a
 * square cover image. A tap on a row opens the player for that article. setSubTitle and setCid set
 * adapter-wide values that every row uses.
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
import com.lanlarex.learning.bean.Article;
import com.lanlarex.learning.ui.VideoPlayActivity;
import com.lanlarex.learning.utils.QiNiuUtil;
import com.syriro.core.ui.adapter.RecyclerDataAdapter;
import com.syriro.core.util.DensityUtil;
import com.fennotix.loader.TinyImageLoader;

public class VideoListAdapter extends RecyclerDataAdapter<Article, VideoListAdapter.ViewHolder> {
    private String mSubTitle;
    private String cid;
    /**
     * The cover edge is 100dp converted to pixels. The same value sizes the cover URL request and
     * the loaded image, so the fetched cover already matches the displayed square.
     */
    private int size = (int) DensityUtil.dp2px(100.0F);

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Article article = mData.get(position);

        holder.mTitleTv.setText(article.getTitle());
        // The subtitle is read when the row is bound, so setSubTitle affects only rows bound after
        // the call. It is null until setSubTitle is called.
        holder.mSubtitleTv.setText(mSubTitle);
        holder.mCommentCountTv.setText(article.getCount_read());

        // The cover URL is built from the article's url and the pixel size. A flat grey drawable
        // shows until the image loads.
        TinyImageLoader
                .create(QiNiuUtil.getQiNiuVideoCover(article.getUrl(), size, size))
                .resize(size, size)
                .mode(TinyImageLoader.MODE_PLAIN)
                .placeholder(new ColorDrawable(0xffe0dedc))
                .into(holder.mCoverIv);

        // Every row opens the player with the same adapter-wide cid from setCid, at its own
        // article. If setCid was never called, cid is null.
        holder.itemView.setOnClickListener(view -> {
            VideoPlayActivity.launch(view.getContext(), cid, article.getId());
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params are resolved.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vw_video_article_item, parent, false));
    }

    /**
     * Unlike the subtitle, cid is read when a row is clicked, so a later call also applies to rows
     * that are already on screen.
     */
    public void setCid(String cid) {
        this.cid = cid;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView mCoverIv;
        @BindView(R.id.tv_title)
        TextView mTitleTv;
        @BindView(R.id.tv_subtitle)
        TextView mSubtitleTv;
        @BindView(R.id.tv_comment_count)
        TextView mCommentCountTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated ViewHolder binding before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setSubTitle(String subTitle) {
        mSubTitle = subTitle;
    }
}
