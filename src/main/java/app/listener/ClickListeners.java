/*
 * Two callback interfaces for clicks on group and child rows that report positions, an item id and
 * the view; only the expandable one adds a checked state.
 */
package app.listener;

import android.view.View;

public interface ClickListeners {
    public interface ExpandableClickListener {
        void onChildItemClick(int groupPosition, int childPosition, int childItemId, View view);

        void onGroupItemClick(int groupPosition, int groupItemId, View view, boolean isChecked);
    }

    public interface ItemClickListener {
        void onChildClick(int groupPosition, int childPosition, int childItemId, View view);

        void onGroupClick(int groupPosition, int groupItemId, View view);
    }
}
