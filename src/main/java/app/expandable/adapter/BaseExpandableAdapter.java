package app.expandable.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.cache.CacheEntry;
import app.cache.PageCache;
import app.expandable.holder.BaseExpandableViewHolder;
import app.listener.ClickListeners;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-level list over PageCache items: each PageCache is a group (its value) with its child
 * items. A group's expanded state is the enabled flag of its holder. Tapping a group with children
 * toggles it; tapping one without children leaves it collapsed.
 *
 * @param <T> group value type
 * @param <S> child item type
 */
public abstract class BaseExpandableAdapter<T, S, VH extends BaseExpandableViewHolder> extends RecyclerView.Adapter<VH> {
    public static final int VIEW_TYPE_GROUP = 1;
    public static final int VIEW_TYPE_CHILD = 2;

    protected Context mContext;
    private List<PageCache> mAllData;
    /**
     * One entry per visible row: {groupPosition, childPosition}, childPosition -1 for a group.
     */
    private final List<int[]> mShowing = new ArrayList<>();
    private ClickListeners.ExpandableClickListener mListener;

    public BaseExpandableAdapter(Context context, List<PageCache> data) {
        mContext = context;
        setAllDatas(data);
    }

    public abstract VH createRealViewHolder(Context context, View view, int viewType);

    /**
     * false: expanding a group collapses the others.
     */
    public abstract boolean canExpandAll();

    public abstract View getGroupView(ViewGroup parent);

    public abstract View getChildView(ViewGroup parent);

    public abstract void onBindGroupHolder(VH holder, int groupPosition, int viewType, T groupData);

    public abstract void onBindChildHolder(VH holder, int groupPosition, int childPosition, int viewType, S childData);

    public void setOnItemClickListener(ClickListeners.ExpandableClickListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the data and rebuilds the visible rows from the groups' expanded flags.
     */
    public void setAllDatas(List<PageCache> data) {
        mAllData = data != null ? data : new ArrayList<>();
        updateShowing();
        notifyDataSetChanged();
    }

    public List<PageCache> getAllData() {
        return mAllData;
    }

    private void updateShowing() {
        mShowing.clear();
        for (int g = 0; g < mAllData.size(); g++) {
            mShowing.add(new int[]{g, -1});
            CacheEntry entry = mAllData.get(g).getHolder();
            if (entry.isEnabled() && entry.hasItems()) {
                for (int c = 0; c < entry.getItems().size(); c++) {
                    mShowing.add(new int[]{g, c});
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mShowing.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mShowing.get(position)[1] < 0 ? VIEW_TYPE_GROUP : VIEW_TYPE_CHILD;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == VIEW_TYPE_GROUP ? getGroupView(parent) : getChildView(parent);
        return createRealViewHolder(mContext, view, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final VH holder, int position) {
        int[] row = mShowing.get(position);
        final int groupPosition = row[0];
        final int childPosition = row[1];
        PageCache group = mAllData.get(groupPosition);
        if (childPosition < 0) {
            onBindGroupHolder(holder, groupPosition, VIEW_TYPE_GROUP, (T) group.getValue());
            holder.itemView.setOnClickListener(v -> onGroupClick(holder.getAdapterPosition(), groupPosition, v));
        } else {
            onBindChildHolder(holder, groupPosition, childPosition, VIEW_TYPE_CHILD, (S) group.getItem(childPosition));
            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onChildItemClick(holder.getAdapterPosition(), groupPosition, childPosition, v);
                }
            });
        }
    }

    private void onGroupClick(int position, int groupPosition, View view) {
        CacheEntry entry = mAllData.get(groupPosition).getHolder();
        if (entry.hasItems()) {
            entry.toggle();
        }
        // A group whose children are not loaded yet is being opened too: the others close.
        if ((entry.isEnabled() || !entry.hasItems()) && !canExpandAll()) {
            for (int g = 0; g < mAllData.size(); g++) {
                CacheEntry other = mAllData.get(g).getHolder();
                if (g != groupPosition && other.isEnabled()) {
                    other.toggle();
                }
            }
        }
        updateShowing();
        notifyDataSetChanged();
        if (mListener != null) {
            mListener.onGroupItemClick(position, groupPosition, view, entry.isEnabled());
        }
    }
}
