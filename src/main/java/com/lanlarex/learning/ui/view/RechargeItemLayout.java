/*
 * One recharge tile. setData writes the coin, bonus and price text, then styles the tile through
 * setSelected, which switches backgrounds and text colours between a selected look and a default
 * look. The tile is measured as a square.
 */
package com.lanlarex.learning.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Recharge;

import java.text.DecimalFormat;

public class RechargeItemLayout extends LinearLayout {

    @BindView(R.id.vw_top_layout)
    View mTopLayout;
    @BindView(R.id.vw_bottom_layout)
    View mBottomLayout;
    @BindView(R.id.tv_recharge_gold_count)
    TextView mGoldCountTv;
    @BindView(R.id.tv_recharge_free)
    TextView mFreeGoldCountTv;
    @BindView(R.id.tv_recharge_money)
    TextView mMoneyTv;

    public RechargeItemLayout(Context context) {
        super(context);
    }

    public RechargeItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RechargeItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens once the XML children exist; setData and setSelected depend on these
        // fields.
        ButterKnife.bind(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The width spec is reused for the height with EXACTLY, so the tile is as tall as it is
        // wide; e.g. 240 px available gives 240 by 240.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void setData(Recharge item) {
        mGoldCountTv.setText(getResources().getString(R.string.gold_count, item.getCoin()));
        mFreeGoldCountTv.setText(getResources().getString(R.string.gold_count, item.getAdded()));
        // Always two decimals: an amount of 12.5 shows as ￥12.50 and 30 as ￥30.00.
        DecimalFormat format = new DecimalFormat("0.00");
        mMoneyTv.setText("￥" + format.format(item.getAmount()));

        // The look follows the data item's flag, so a reused tile shows the right state after new
        // data.
        setSelected(item.isSelected());
    }

    @Override
    public void setSelected(boolean selected) {
        int topLayoutBackground;
        int bottomLayoutBackground;
        int goldCountTextColor;
        int freeGoldCountTextColor;
        int moneyTextColor;

        // The selected look uses the theme colour for all three texts; the default look uses
        // black_87 for the coin count and black_52 for the bonus and the price.
        if (selected) {
            topLayoutBackground = R.drawable.recharge_item_top_selected;
            bottomLayoutBackground = R.drawable.recharge_item_bottom_selected;
            goldCountTextColor = getResources().getColor(R.color.themes_main);
            moneyTextColor = freeGoldCountTextColor = getResources().getColor(R.color.themes_main);
        } else {
            topLayoutBackground = R.drawable.recharge_item_top_default;
            bottomLayoutBackground = R.drawable.recharge_item_bottom_default;
            goldCountTextColor = getResources().getColor(R.color.black_87);
            moneyTextColor = freeGoldCountTextColor = getResources().getColor(R.color.black_52);
        }

        // Only these five views are restyled here; super.setSelected is not called, so the tile's
        // own View selected flag keeps its previous value.
        mTopLayout.setBackgroundResource(topLayoutBackground);
        mBottomLayout.setBackgroundResource(bottomLayoutBackground);
        mGoldCountTv.setTextColor(goldCountTextColor);
        mFreeGoldCountTv.setTextColor(freeGoldCountTextColor);
        mMoneyTv.setTextColor(moneyTextColor);
    }
}
