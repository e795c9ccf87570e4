/*
 * Fills an AbsGridLayout with profile tiles. addChildViews inflates the tiles; setData shows one
 * tile per data item, hides the rest and wires clicks to the base class's listener.
 */
package com.lanlarex.learning.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.ProfileItem;
import com.syriro.core.ui.widget.AbsGridLayout;

import java.util.List;

public class ProfileGridLayout extends AbsGridLayout<ProfileItem> {

    public ProfileGridLayout(Context context) {
        super(context);
    }

    public ProfileGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void addChildViews(int count) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < count; i++) {
            ProfileItemLayout gridItem = (ProfileItemLayout) inflater.inflate(R.layout.vw_profile_grid_item, null, false);
            addView(gridItem);
        }
    }

    @Override
    public void setData(List<ProfileItem> data) {
        super.setData(data);

        int dataSize = data.size();
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            ProfileItemLayout gridItem = (ProfileItemLayout) getChildAt(index);
            // Tiles past the end of the data are hidden, not removed, so a later setData can show
            // them again.
            if (index >= dataSize) {
                gridItem.setVisibility(GONE);
                continue;
            }

            ProfileItem item = data.get(index);
            gridItem.setVisibility(VISIBLE);

            gridItem.setTag(index);
            int topImageRes = item.getImageRes();
            int contentTextRes = item.getTextRes();
            // A value of -1 in either resource marks an item without content; such a tile keeps
            // the image and text it showed before.
            if (topImageRes != -1 && contentTextRes != -1) {
                gridItem.setTopImage(topImageRes);
                gridItem.setContentText(contentTextRes);
            }
            // The listener is read when data is set, so it must be registered before setData for
            // the tiles to respond.
            if (null != mClickListener) {
                int itemIndex = index;
                gridItem.setOnClickListener(v -> {
                    // Turns the tile index into a position across rows; e.g. position 2,
                    // itemRowViewCount 4 and tile 1 give 9.
                    int position = this.position * itemRowViewCount + itemIndex;
                    mClickListener.onImageClick(position, v, item);
                });
            }
        }
    }
}
