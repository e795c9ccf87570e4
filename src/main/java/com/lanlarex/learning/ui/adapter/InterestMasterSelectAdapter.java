/*
 * Shows tags as a single-selection list. The selected tag is drawn with white text on a fixed
 * colour, and the others with dark text on white. The selection lives in each Tag's selected flag,
 * and currentSelected mirrors its position; both binding and clicks update it. A click on another
 * row moves the flag to that tag, redraws the whole list and then tells the listener, if one is
 * set.
 */
package com.lanlarex.learning.ui.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Tag;
import com.syriro.core.ui.adapter.RecyclerDataAdapter;

public class InterestMasterSelectAdapter extends RecyclerDataAdapter<Tag, InterestMasterSelectAdapter.ViewHolder> {
    private OnMasterItemClickListener mListener;
    /**
     * Starts at 0, so a click on row 0 does nothing until a bind has seen the selected tag at
     * another position.
     */
    private int currentSelected = 0;

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mContentTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mContentTv = (TextView) itemView;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Tag tag = mData.get(position);

        Resources resources = holder.itemView.getContext().getResources();
        int textColor;
        int backgroundColor;
        if (tag.isSelected()) {
            // Binding records the selected position, so a later click on that same row is ignored.
            currentSelected = position;

            textColor = resources.getColor(R.color.text_color_white);
            backgroundColor = 0xFF80D7FF;
        } else {
            textColor = resources.getColor(R.color.black_87);
            backgroundColor = resources.getColor(R.color.text_color_white);
        }
        holder.mContentTv.setTextColor(textColor);
        holder.mContentTv.setBackgroundColor(backgroundColor);

        // names of four or more characters are split over two lines
        String content = tag.getName();
        if (!TextUtils.isEmpty(content) && content.length() >= 4) {
            StringBuilder builder = new StringBuilder(content);
            // The break goes after the second character, so a four-character name becomes two
            // lines of two characters. Names of three or fewer characters stay on one line.
            builder.insert(2, "\n");
            content = builder.toString();
        }
        holder.mContentTv.setText(content);

        holder.itemView.setOnClickListener(v -> {
            if (currentSelected != position) {
                // Every tag is cleared, since currentSelected may still point into data set before.
                for (Tag item : mData) item.setSelected(false);
                mData.get(position).setSelected(true);

                currentSelected = position;
                notifyDataSetChanged();

                // The listener is told only after the flags have moved and the redraw has been
                // requested.
                if (mListener != null) {
                    mListener.onMasterItemClick(mData.get(position));
                }
            }

        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vw_interest_master_item, viewGroup, false));
    }

    public void setListener(OnMasterItemClickListener listener) {
        mListener = listener;
    }

    public interface OnMasterItemClickListener {
        void onMasterItemClick(Tag tag);
    }
}
