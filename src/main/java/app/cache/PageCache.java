/*
 * Wraps one CacheEntry that starts disabled. The raw holder type makes the getters cast results
 * back to T and S.
 */
package app.cache;

import java.util.List;

public class PageCache<T, S> {
    private CacheEntry holder;

    public PageCache(T v, List<S> l) {
        holder = new CacheEntry<>(v, l, false);
    }

    public CacheEntry getHolder() {
        return holder;
    }

    public S getItem(int position) {
        // Throws if the list is null or the position is out of range.
        return (S) holder.getItems().get(position);
    }

    public void setItems(List<S> items) {
        holder.setItems(items);
    }

    public T getValue() {
        return (T) holder.getValue();
    }

    public List<S> getItems() {
        return holder.getItems();
    }
}
