/*
 * Shows exercise categories as a two-level expandable list backed by the PageCache list given to
 * the base adapter; a group position indexes that list, and that entry's items are the group's
 * children. getGroupView and getChildView inflate the row layouts, createRealViewHolder wraps a
 * row in the matching holder, and the two bind methods fill that holder with the row's category.
 */
package com.lanlarex.learning.ui.adapter;

import app.expandable.adapter.BaseExpandableAdapter;
import app.cache.PageCache;
import app.expandable.holder.BaseExpandableViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.ExercisesCategory;

import java.util.List;

public class ExercisesListAdapter extends BaseExpandableAdapter<ExercisesCategory, ExercisesCategory, BaseExpandableViewHolder> {

    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInflater;

    public ExercisesListAdapter(Context context, List<PageCache> cacheList) {
        super(context, cacheList);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseExpandableViewHolder createRealViewHolder(Context context, View view, int viewType) {
        // Any view type other than VIEW_TYPE_GROUP is treated as a child row.
        if (viewType == VIEW_TYPE_GROUP) {
            return new GroupViewHolder(context, view, viewType);
        }
        return new ChildViewHolder(context, view, viewType);
    }

    @Override
    public boolean canExpandAll() {
        return false;
    }

    @Override
    public View getGroupView(ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row the parent's layout params but
        // leaves attaching it to the caller.
        return mInflater.inflate(R.layout.vw_practice_parent_item, parent, false);
    }

    @Override
    public View getChildView(ViewGroup parent) {
        return mInflater.inflate(R.layout.vw_practice_child_item, parent, false);
    }

    @Override
    public void onBindGroupHolder(BaseExpandableViewHolder holder, int groupPosition, int viewType, ExercisesCategory exercisesCategory) {
        // The cast holds only because createRealViewHolder builds a GroupViewHolder for the group
        // view type.
        GroupViewHolder viewHolder = (GroupViewHolder) holder;
        if (exercisesCategory.isExpand()) {
            viewHolder.mLeftIv.setImageResource(R.drawable.icon_practice_open);
            viewHolder.mLineView.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.mLeftIv.setImageResource(R.drawable.icon_practice_default);
            viewHolder.mLineView.setVisibility(View.GONE);
        }
        viewHolder.mTitleTv.setText(exercisesCategory.getName());
    }

    @Override
    public void onBindChildHolder(BaseExpandableViewHolder holder, int groupPosition, int childPosition, int viewType, ExercisesCategory exercisesCategory) {
        // The group's PageCache items decide which child is last.
        PageCache exercisesList = getAllData().get(groupPosition);
        List items = exercisesList.getItems();
        ChildViewHolder viewHolder = (ChildViewHolder) holder;
        // For a group of 3 children, childPosition 2 is last, so its inner line becomes INVISIBLE
        // (still taking space) and its bottom line GONE, and no divider follows the group's final
        // row. Both branches set both views, so a recycled holder that was last gets its lines
        // back when reused for another row.
        if (childPosition == items.size() - 1) {
            viewHolder.mLineView.setVisibility(View.INVISIBLE);
            viewHolder.mBottomLine.setVisibility(View.GONE);
        }
        else {
            viewHolder.mLineView.setVisibility(View.VISIBLE);
            viewHolder.mBottomLine.setVisibility(View.VISIBLE);
        }
        viewHolder.mTitleTv.setText(exercisesCategory.getName());
    }

    public class GroupViewHolder extends BaseExpandableViewHolder {
        @BindView(R.id.iv_left)
        ImageView mLeftIv;
        @BindView(R.id.vw_line)
        View mLineView;
        @BindView(R.id.tv_title)
        TextView mTitleTv;

        public GroupViewHolder(Context context, View itemView, int viewType) {
            super(context, itemView, viewType);
            // Fills the @BindView fields below from itemView; they are package-private so the
            // binding class in this package can assign them.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getGroupViewResId() {
            return R.id.layout_group;
        }

        @Override
        public int getChildViewResId() {
            return R.id.layout_child;
        }
    }

    public class ChildViewHolder extends BaseExpandableViewHolder {

        @BindView(R.id.tv_title)
        TextView mTitleTv;
        @BindView(R.id.vw_line)
        View mLineView;
        @BindView(R.id.vw_bottom_line)
        View mBottomLine;

        public ChildViewHolder(Context context, View itemView, int viewType) {
            super(context, itemView, viewType);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public int getGroupViewResId() {
            return R.id.layout_group;
        }

        @Override
        public int getChildViewResId() {
            return R.id.layout_child;
        }
    }
}
