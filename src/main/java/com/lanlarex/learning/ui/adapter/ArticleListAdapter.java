/*
 * Lists articles in one of two row styles, chosen for the whole list by the isTutor flag rather
 * than per item. Tutor rows show a title, a summary and a cover. Note rows show a title, a
 * relative post time, a count and a cover. Tapping any row opens WebActivity with the title and a
 * URL built from a fixed host plus the article's relative path.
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
import com.lanlarex.learning.ui.WebActivity;
import com.syriro.core.ui.adapter.RecyclerDataAdapter;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.TimeUtil;
import com.fennotix.loader.TinyImageLoader;

public class ArticleListAdapter extends RecyclerDataAdapter<Article, RecyclerView.ViewHolder> {

    private static final int TYPE_TUTOR = 0;
    private static final int TYPE_NOTE = 1;
    /**
     * 100dp converted to pixels once, when the adapter is constructed, and used as both the width
     * and height of each cover resize.
     */
    private int size = (int) DensityUtil.dp2px(100F);
    private boolean isTutor = false;

    @Override
    public int getItemViewType(int position) {
        return isTutor ? TYPE_TUTOR : TYPE_NOTE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the flag rather than read from the holder. The holder
        // therefore must have been created under the same isTutor value, or the cast below fails.
        int itemViewType = getItemViewType(position);
        final Article item = mData.get(position);
        if (itemViewType == TYPE_TUTOR) {
            TutorViewHolder viewHolder = (TutorViewHolder) holder;
            viewHolder.mTitleTv.setText(item.getTitle());
            viewHolder.mSummaryTv.setText(item.getSummary());
            TinyImageLoader.create(item.getCover()).resize(size, size).mode(TinyImageLoader.MODE_PLAIN).placeholder(new ColorDrawable(0xffe0dedc)).into(viewHolder.mCoverIv);
        } else {
            NoteViewHolder viewHolder = (NoteViewHolder) holder;
            viewHolder.mTitleTv.setText(item.getTitle());
            // The long literal keeps the product in long. For example, 1,500,000,000 becomes
            // 1,500,000,000,000, which is past the int range.
            viewHolder.mTimeTv.setText(TimeUtil.formatFriendlyTime(item.getTime_post() * 1000L));
            viewHolder.mCommentCountTv.setText(item.getCount_read());
            TinyImageLoader.create(item.getCover()).resize(size, size).mode(TinyImageLoader.MODE_PLAIN).placeholder(new ColorDrawable(0xffe0dedc)).into(viewHolder.mCoverIv);
        }
        // The URL is plain concatenation, so getUrl() must already begin with the path separator.
        holder.itemView.setOnClickListener(view -> WebActivity.launch(view.getContext(), item.getTitle(), "http://articles.example" + item.getUrl()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return viewType == TYPE_TUTOR ? new TutorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vw_tutor_info, parent, false)) :
                new NoteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vw_senior_note, parent, false));
    }

    /**
     * Does not notify the adapter. Set it before rows are created so that onCreateViewHolder and
     * onBindViewHolder agree on the type.
     */
    public void setTutor(boolean tutor) {
        this.isTutor = tutor;
    }

    class TutorViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cover)
        ImageView mCoverIv;
        @BindView(R.id.tv_title)
        TextView mTitleTv;
        @BindView(R.id.tv_summary)
        TextView mSummaryTv;

        public TutorViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class NoteViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cover)
        ImageView mCoverIv;
        @BindView(R.id.tv_title)
        TextView mTitleTv;
        @BindView(R.id.tv_time)
        TextView mTimeTv;
        @BindView(R.id.tv_comment_count)
        TextView mCommentCountTv;

        public NoteViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
