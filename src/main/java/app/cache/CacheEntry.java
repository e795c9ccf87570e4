/*
 * Pairs a fixed value with a replaceable list of items and an enabled flag that toggle flips.
 * hasItems is true only when the list is non-null and non-empty.
 */
package app.cache;

import java.util.List;

public class CacheEntry<T, S> extends CacheBase {
    private boolean enabled = true;
    private T value;
    private List<S> items;


    public CacheEntry(T v, List<S> l, boolean isEnabled) {
        value = v;
        items = l;
        enabled = isEnabled;
    }

    public void setItems(List<S> l) {
        this.items = l;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void toggle() {
        enabled = !enabled;
    }

    public boolean hasItems() {
        return getItems() != null && !getItems().isEmpty();
    }

    public List<S> getItems() {
        return items;
    }

    public T getValue() {
        return value;
    }
}
