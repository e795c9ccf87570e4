/*
 * Feeds a ListView with a section index and a pinned section header, all derived from the
 * positions list: the row-to-section lookup scans it backwards and the section-to-row lookup reads
 * it directly. getView, getPinnedHeaderState and configurePinnedHeader all rest on these two
 * lookups. onScroll asks the pinned list to place its header for the first visible row.
 */
package com.lanlarex.learning.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.City;
import com.lanlarex.learning.ui.view.PinnedHeaderListView;

import java.util.List;
import java.util.Map;

/**
 * Alphabetical city list. Section i is titled sections[i] and starts at row positions[i]; the first
 * row of each section shows its letter, and the pinned header shows the letter of the top row.
 */
public class CityAdapter extends BaseAdapter implements SectionIndexer, AbsListView.OnScrollListener,
        PinnedHeaderListView.PinnedHeaderAdapter {

    private final LayoutInflater mInflater;
    private final List<City> mCityList;
    /**
     * Parallel to mPositions: entry i titles the section starting at mPositions.get(i); the
     * positions must ascend for the backward scan to work.
     */
    private final List<String> mSections;
    private final List<Integer> mPositions;

    /**
     * map (letter to that section's cities) is not needed: sections and positions give the layout.
     */
    public CityAdapter(Context context, List<City> cityList, Map<String, List<City>> map, List<String> sections,
                       List<Integer> positions) {
        mInflater = LayoutInflater.from(context);
        mCityList = cityList;
        mSections = sections;
        mPositions = positions;
    }

    @Override
    public int getCount() {
        return mCityList.size();
    }

    @Override
    public City getItem(int position) {
        return mCityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row view, so the title visibility must be set in both branches below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.vw_city_item, parent, false);
        }
        TextView groupTv = convertView.findViewById(R.id.tv_group_title);
        int section = getSectionForPosition(position);
        // E.g. with positions 0, 3, 7, rows 0, 3 and 7 show titles.
        if (getPositionForSection(section) == position) {
            groupTv.setVisibility(View.VISIBLE);
            groupTv.setText(mSections.get(section));
        } else {
            groupTv.setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.tv_city)).setText(getItem(position).getCity());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return mSections.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections give -1, which getPinnedHeaderState reads as no next section.
        return section < 0 || section >= mPositions.size() ? -1 : mPositions.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        // The last section starting at or before the position.
        int section = mPositions.size() - 1;
        // E.g. positions 0, 3, 7 and row 5: start 7 is past it, start 3 is not, so section 1. The
        // scan stops at 0 even for rows before the first start.
        while (section > 0 && mPositions.get(section) > position) {
            section--;
        }
        return section;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Out-of-range rows or an empty section list hide the header.
        if (position < 0 || position >= getCount() || mSections.isEmpty()) {
            return PINNED_HEADER_GONE;
        }
        // The last row of a section lets the next section's title push the header up.
        int next = getPositionForSection(getSectionForPosition(position) + 1);
        // With positions 0, 3, 7, row 6 is pushed up and row 5 is visible; rows in the last
        // section are always visible since next is -1.
        return next != -1 && position == next - 1 ? PINNED_HEADER_PUSHED_UP : PINNED_HEADER_VISIBLE;
    }

    @Override
    public void configurePinnedHeader(View header, int position) {
        ((TextView) header.findViewById(R.id.tv_group_title)).setText(mSections.get(getSectionForPosition(position)));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Takes effect only when this adapter is registered as the list's scroll listener.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }
}
