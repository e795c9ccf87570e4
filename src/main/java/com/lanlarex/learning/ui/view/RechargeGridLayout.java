/*
 * A grid of recharge options with single selection. Clicking an unselected tile clears the
 * previous selection in both its data item and its tile. It then selects the new one, stores its
 * index and notifies the base class's click listener.
 */
package com.lanlarex.learning.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Recharge;
import com.syriro.core.ui.widget.AbsGridLayout;

import java.util.List;

public class RechargeGridLayout extends AbsGridLayout<Recharge> {

    /**
     * Index of the selected tile in the current data. It starts at 0, so the first item counts as
     * selected until another is clicked.
     */
    private int currentSelectedIndex = 0;

    public RechargeGridLayout(Context context) {
        super(context);
    }

    public RechargeGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RechargeGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void addChildViews(int count) {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < count; i++) {
            // Inflating against this grid with attachToRoot false keeps the layout parameters from
            // the item layout's root.
            RechargeItemLayout gridItem = (RechargeItemLayout) inflater.inflate(R.layout.vw_recharge_unit_item, RechargeGridLayout.this, false);
            addView(gridItem);
        }
    }

    @Override
    public void setData(List<Recharge> data) {
        super.setData(data);

        int dataSize = data.size();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            RechargeItemLayout gridItem = (RechargeItemLayout) getChildAt(i);
            if (i >= dataSize) {
                gridItem.setVisibility(GONE);
                continue;
            }

            Recharge item = data.get(i);
            gridItem.setVisibility(VISIBLE);

            gridItem.setTag(i);
            gridItem.setData(item);
            int itemIndex = i;
            gridItem.setOnClickListener(v -> {
                int position = itemIndex;
                // Clicking the tile that is already selected does nothing, not even a listener
                // call.
                if (position == currentSelectedIndex) {
                    return;
                }
                reset();

                gridItem.setSelected(true);
                item.setSelected(true);
                currentSelectedIndex = position;

                if (null != mClickListener) {
                    // Converts to a position across rows; e.g. position 1, itemRowViewCount 3 and
                    // tile 2 give 5.
                    position = this.position * itemRowViewCount + position;
                    mClickListener.onImageClick(position, v, item);
                }
            });
        }
    }

    /**
     * 统一回复成未选中状态
     */
    private void reset() {
        // Uses currentSelectedIndex both as a data index and as a child index, so tiles and items
        // must share the same order.
        Recharge lastSelectedRecharge = mData.get(currentSelectedIndex);
        lastSelectedRecharge.setSelected(false);

        RechargeItemLayout last = (RechargeItemLayout) getChildAt(currentSelectedIndex);
        last.setSelected(false);
    }

    public int getSelected() {
        return currentSelectedIndex;
    }

}
