/*
 * Shows each OrderInfo as a vw_recharte_history_item row with a friendly payment time and a
 * recharge_log message filled with the amount.
 */
package com.lanlarex.learning.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.OrderInfo;
import com.syriro.core.ui.adapter.RecyclerDataAdapter;
import com.syriro.core.util.TimeUtil;

/**
 * 充值记录适配器
 */
public class RechargeHistoryAdapter extends RecyclerDataAdapter<OrderInfo, RechargeHistoryAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vw_recharte_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderInfo order = mData.get(position);
        // Payment time is in seconds; the long multiplier turns it into milliseconds without int
        // overflow before formatting.
        holder.mTimeTv.setText(TimeUtil.formatFriendlyTime(order.getTime_pay() * 1000L));
        Context context = holder.itemView.getContext();
        // The amount is the format argument of the recharge_log string resource, so how it appears
        // depends on that resource's placeholder.
        String content = context.getString(R.string.recharge_log, order.getAmount());
        holder.mContentTv.setText(content);
    }

    /**
     * RechargeHistoryAdapter$ViewHolder_ViewBinding assigns both fields when ButterKnife.bind runs
     * in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView mTimeTv;
        @BindView(R.id.tv_content)
        TextView mContentTv;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
