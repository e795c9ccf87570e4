/*
 * Keeps the full city list unchanged and shows a filtered copy. The Filter from getFilter scans
 * mAllCities for the typed key, and publishResults swaps in the matches and refreshes the list.
 * mResults starts empty, so no rows show until a filter has run.
 */
package com.lanlarex.learning.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.City;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Cities matching the typed text: the name contains it, or the full pinyin or the pinyin initials
 * start with it (case-insensitive). Rows show "city, province".
 */
public class SearchCityAdapter extends BaseAdapter implements Filterable {

    private final LayoutInflater mInflater;
    /**
     * The source for every filter pass; this adapter only reads it.
     */
    private final List<City> mAllCities;
    /**
     * The current matches; getCount, getItem and getView all read this list.
     */
    private List<City> mResults = new ArrayList<>();

    public SearchCityAdapter(Context context, List<City> cityList) {
        mInflater = LayoutInflater.from(context);
        mAllCities = cityList;
    }

    @Override
    public int getCount() {
        return mResults.size();
    }

    @Override
    public City getItem(int position) {
        return mResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.vw_city_item, parent, false);
            // Hides the group title once, when the row is created; recycled rows keep it hidden.
            convertView.findViewById(R.id.tv_group_title).setVisibility(View.GONE);
        }
        City city = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_city)).setText(city.getCity() + "，" + city.getProvince());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint becomes "". Every string contains and starts with "", so an
                // empty key matches every city whose name or pinyin is non-null.
                String key = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
                // Filter runs this method off the main thread, so it builds a new list and leaves
                // mResults alone.
                List<City> list = new ArrayList<>();
                for (City city : mAllCities) {
                    // Example: the key "sh" matches a city whose full pinyin starts with "sh",
                    // even when the name itself does not contain "sh".
                    if (matches(city.getCity(), key, true) || matches(city.getAllPY(), key, false)
                            || matches(city.getAllFirstPY(), key, false)) {
                        list.add(city);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = list;
                results.count = list.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread and replaces the whole list, not just parts of it.
                mResults = (List<City>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * A null value never matches. The value is lowercased with Locale.ROOT, like the key, so the
     * match ignores case the same way on every device locale.
     */
    private static boolean matches(String value, String key, boolean contains) {
        if (value == null) {
            return false;
        }
        value = value.toLowerCase(Locale.ROOT);
        return contains ? value.contains(key) : value.startsWith(key);
    }
}
