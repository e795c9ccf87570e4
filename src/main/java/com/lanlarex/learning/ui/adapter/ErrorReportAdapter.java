/*
 * Shows a checklist of ErrorItems. Tapping a row flips the item's own selected flag and rebinds
 * that row so the checkbox image follows. Selection is kept only in the ErrorItem objects, so
 * callers read the choices back from the data list.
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
import com.lanlarex.learning.bean.ErrorItem;
import com.syriro.core.ui.adapter.RecyclerDataAdapter;

public class ErrorReportAdapter extends RecyclerDataAdapter<ErrorItem, ErrorReportAdapter.ViewHolder> {

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ErrorItem errorItem = mData.get(position);
        // The image is set on every bind, so recycled rows always reflect the current item's
        // state.
        holder.mCheckboxIv.setImageResource(errorItem.isSelected() ? R.drawable.checkbox_checked : R.drawable.checkbox_default);
        holder.mContentTv.setText(errorItem.getContent());
        holder.itemView.setOnClickListener(view -> {
            // The flag flips on the data object first, so the rebind triggered by
            // notifyItemChanged draws the new checkbox state.
            errorItem.setSelected(!errorItem.isSelected());
            notifyItemChanged(position);
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vw_error_type_item, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_checkbox)
        ImageView mCheckboxIv;
        @BindView(R.id.tv_content)
        TextView mContentTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
