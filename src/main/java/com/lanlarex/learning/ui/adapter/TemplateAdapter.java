/*
 * Shows exercise categories as rows with a round logo, name, item count and, when available, a
 * read count. Rows are inflated in onCreateViewHolder and filled in onBindViewHolder, and taps are
 * passed to an optional OnItemClickListener together with the bound category.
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
import com.lanlarex.learning.bean.ExercisesCategory;
import com.lanlarex.learning.bean.ExercisesExtra;
import com.syriro.core.ui.adapter.RecyclerDataAdapter;
import com.fennotix.loader.TinyImageLoader;

public class TemplateAdapter extends RecyclerDataAdapter<ExercisesCategory, RecyclerView.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        ExercisesCategory item = mData.get(i);
        // The adapter is typed on RecyclerView.ViewHolder, so binding casts back to the inner
        // ViewHolder; that holds because onCreateViewHolder only creates that class.
        ViewHolder holder = (ViewHolder) viewHolder;
        // No resize is set here; the icon_simulation drawable is the placeholder while the logo
        // loads.
        TinyImageLoader.create(item.getLogo())
                .transform(TinyImageLoader.MODE_CIRCLE)
                .placeholder(R.drawable.icon_simulation)
                .into(holder.mLogoIv);
        holder.mTitleTv.setText(item.getName());
        holder.mDescTv.setText(holder.itemView.getContext().getString(R.string.content_count, item.getCount()));
        ExercisesExtra extra = item.getExtra();
        // A category without extra hides the read count; both branches are set because a recycled
        // row may still show the previous category's count.
        if (extra != null) {
            holder.mClickNumTv.setVisibility(View.VISIBLE);
            holder.mClickNumTv.setText(holder.itemView.getContext().getString(R.string.click_num, extra.getTotal_read()));
        } else {
            holder.mClickNumTv.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> {
            // The listener is looked up when the row is clicked, so it may be set after binding;
            // while it is null, clicks do nothing.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(item);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.vw_template_item, viewGroup, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_logo)
        ImageView mLogoIv;
        @BindView(R.id.tv_title)
        TextView mTitleTv;
        @BindView(R.id.tv_desc)
        TextView mDescTv;
        @BindView(R.id.tv_click_num)
        TextView mClickNumTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(ExercisesCategory item);

    }

}
