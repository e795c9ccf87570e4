/*
 * Base for RecyclerView adapters that keeps the item list and gives subclasses add, remove,
 * replace and lookup operations over it; the item count is the list size, or 0 while the list is
 * still null.
 */
package com.syriro.core.ui.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The abstract for recyclerView adapter
 */
public abstract class RecyclerDataAdapter<T, K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {

    protected List<T> mData;

    public RecyclerDataAdapter() {
    }

    /**
     * add data
     */
    public void addData(T obj) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        if (!mData.contains(obj)) {
            mData.add(obj);
        }
    }

    /**
     * add data list
     */
    public void addData(List<T> list) {

        // The first list given is adopted as the backing list itself, not copied, so later edits
        // through either reference affect both.
        if (mData == null)
            mData = list;
        else if (list != null) {
            mData.removeAll(list);
            mData.addAll(list);
        }
    }

    /**
     * clear all data
     */
    public void clear() {

        if (mData != null)
            mData.clear();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData != null ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * remove data
     */
    public void remove(T obj) {
        if (mData != null) {
            mData.remove(obj);
        }
    }

    /**
     * set data
     */
    public void setData(List<T> data) {
        // An existing backing list is kept and refilled, so references taken from getData() stay
        // valid; passing null then just empties it.
        if (mData != null) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
        } else {
            mData = data;
        }
    }
}
