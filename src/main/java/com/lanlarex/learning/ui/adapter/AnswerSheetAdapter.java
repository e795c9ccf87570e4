/*
 * Renders an answer sheet with one numbered cell per Subject from the base adapter's mData, styled
 * to show whether that question is unanswered, answered correctly or answered wrongly. Each cell's
 * root view is a TextView that the holder keeps. A tap on a cell reports its position through the
 * optional listener.
 */
package com.lanlarex.learning.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Subject;
import com.syriro.core.ui.adapter.RecyclerDataAdapter;

public class AnswerSheetAdapter extends RecyclerDataAdapter<Subject, AnswerSheetAdapter.ViewHolder> {

    /**
     * Used only to look up colour resources while binding.
     */
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public AnswerSheetAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Subject item = mData.get(position);
        final String my_answer = item.getMy_answer();  //我的答案
        String answer = item.getAnswer();   //正确答案
        Resources res = mContext.getResources();
        // A null or empty my_answer, or a result of -1, counts as unanswered even if the answers
        // would match. Because this test runs first, my_answer is non-null when equals runs below.
        // A null correct answer makes equals return false, so that cell shows red.
        if(TextUtils.isEmpty(my_answer)||item.getResult()==-1){
            holder.mContentTv.setBackgroundResource(R.drawable.shape_answer_sheet_default);
            holder.mContentTv.setTextColor(res.getColor(R.color.themes_main));
        } else if(my_answer.equals(answer)){
            //我的答案 与 正确答案 一致时，代表答对题目
            holder.mContentTv.setBackgroundResource(R.drawable.shape_choice_green);
            holder.mContentTv.setTextColor(res.getColor(R.color.text_color_white));
        } else {
            //否则，答错题目
            holder.mContentTv.setBackgroundResource(R.drawable.shape_choice_red);
            holder.mContentTv.setTextColor(res.getColor(R.color.text_color_white));
        }
        // Cells are numbered from 1, so position 0 shows "1".
        holder.mContentTv.setText(String.valueOf(position + 1));
        // The position is the one captured at bind time. The listener field is read at click time,
        // so a listener set after binding still receives clicks.
        holder.mContentTv.setOnClickListener(view -> {
            if(mOnItemClickListener!=null){
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vw_answer_sheet_item, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mContentTv;

        public ViewHolder(View view) {
            super(view);
            // The cast requires the root of vw_answer_sheet_item to be a TextView; any other root
            // throws ClassCastException here.
            mContentTv = (TextView) view;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }

}
