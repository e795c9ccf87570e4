/*
 * Shows a playlist of video articles and highlights the selected one in the theme colour. Tapping
 * a different row moves the selection flag between the two Article objects, rebinds both rows and
 * reports the new article to an optional listener. currentIndex records which row holds the
 * selection.
 */
package com.lanlarex.learning.ui.adapter;

import android.content.Context;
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
import com.lanlarex.learning.utils.QiNiuUtil;
import com.syriro.core.ui.adapter.RecyclerDataAdapter;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.TimeUtil;
import com.fennotix.loader.TinyImageLoader;

public class VideoPlayListAdapter extends RecyclerDataAdapter<Article, VideoPlayListAdapter.ViewHolder> {
    private OnItemClickListener mOnItemClickListener;
    private int size = (int) DensityUtil.dp2px(100.0F);
    /**
     * Starts at 0, so the first row is taken as the initial selection. Nothing in this class marks
     * that article selected; the highlight comes only from its own isSelected flag.
     */
    private int currentIndex = 0;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Article article = mData.get(position);

        Context context = holder.itemView.getContext();
        // The colour follows the article's own selected flag, not currentIndex, so the highlight
        // is only correct while those two agree.
        int color = article.isSelected() ? context.getResources().getColor(R.color.themes_main)
                : context.getResources().getColor(R.color.black_87);
        holder.mContentTv.setTextColor(color);

        holder.mContentTv.setText(article.getTitle());
        holder.mReadCountTv.setText(article.getCount_read());
        // time_post is multiplied by 1000 before formatting. For example, 1,500,000,000 becomes
        // 1,500,000,000,000 ms; the long literal keeps the product from overflowing int.
        holder.mTimeTv.setText(TimeUtil.formatFriendlyTime(article.getTime_post() * 1000L));

        TinyImageLoader
                .create(QiNiuUtil.getQiNiuVideoCover(article.getUrl(), size, size))
                .resize(size, size)
                .mode(TinyImageLoader.MODE_PLAIN)
                .placeholder(new ColorDrawable(0xffe0dedc))
                .into(holder.mCoverIv);

        holder.itemView.setOnClickListener(view -> {
            // Tapping the row that is already selected does nothing and does not call the
            // listener.
            if (currentIndex != position) {
                Article currentArticle = mData.get(position);
                Article lastArticle = mData.get(currentIndex);
                lastArticle.setSelected(false);
                currentArticle.setSelected(true);

                // Both rows are rebound so their text colours swap. The old row must be notified
                // before currentIndex is overwritten, or it would keep the highlight.
                notifyItemChanged(position);
                notifyItemChanged(currentIndex);
                currentIndex = position;

                // The listener is optional and is called only when the selection actually changes.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(currentArticle);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vw_video_list_item, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView mCoverIv;
        @BindView(R.id.tv_content)
        TextView mContentTv;
        @BindView(R.id.tv_read_count)
        TextView mReadCountTv;
        @BindView(R.id.tv_time)
        TextView mTimeTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback that receives the newly selected Article after its row is highlighted.
     */
    public interface OnItemClickListener {
        void onItemClick(Article article);
    }
}
