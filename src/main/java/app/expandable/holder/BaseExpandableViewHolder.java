package app.expandable.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a group row (viewType 1) or a child row (viewType 2) of BaseExpandableAdapter.
 */
public abstract class BaseExpandableViewHolder extends RecyclerView.ViewHolder {
    public BaseExpandableViewHolder(Context context, View itemView, int viewType) {
        super(itemView);
    }

    /**
     * Id of the group row's content view.
     */
    public abstract int getGroupViewResId();

    /**
     * Id of the child row's content view.
     */
    public abstract int getChildViewResId();
}
