/*
 * Lists exercise categories, each row showing a round logo, a name and a description. A tapped row
 * hands its category to UIJumpUtil.jump, which decides where to go. Rows are inflated in
 * onCreateViewHolder and filled from mData in onBindViewHolder.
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
import com.lanlarex.learning.utils.UIJumpUtil;
import com.syriro.core.ui.adapter.RecyclerDataAdapter;
import com.fennotix.loader.TinyImageLoader;

public class Learning1Adapter extends RecyclerDataAdapter<ExercisesCategory, RecyclerView.ViewHolder> {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ExercisesCategory category = mData.get(position);

        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;

        TinyImageLoader.create(category.getLogo())
                .mode(TinyImageLoader.MODE_CIRCLE)
                .placeholder(R.drawable.icon_simulation)
                .into(viewHolder.mLogoIv);
        viewHolder.mTitleTv.setText(category.getName());
        viewHolder.mDescTv.setText(category.getDescription());

        // category is final and captured on each bind, so a recycled row jumps for the category it
        // now shows.
        viewHolder.itemView.setOnClickListener(v -> UIJumpUtil.jump(v.getContext(), category));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vw_home_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_logo)
        ImageView mLogoIv;
        @BindView(R.id.tv_title)
        TextView mTitleTv;
        @BindView(R.id.tv_desc)
        TextView mDescTv;

        public ViewHolder(View itemView) {
            super(itemView);

            // Binding the @BindView fields here means they are set before any onBindViewHolder
            // call reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
