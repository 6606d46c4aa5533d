/*
 * Maps item types to layout ids for EXTRecyclerAdapter; subclasses compute each item's type.
 */
package ttyy.com.recyclerexts.base;

import android.util.SparseIntArray;

/**
 * Several item views in one EXTRecyclerAdapter: getItemType picks the type of an item, add maps
 * each type to its layout (several types may share one layout).
 */
public abstract class MultiType<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    public abstract int getItemType(int position, T data);

    public void add(int type, int layoutId) {
        layouts.put(type, layoutId);
    }

    /**
     * SparseIntArray gives 0 for a type never added, so add every type that getItemType can
     * return.
     */
    int layoutFor(int type) {
        return layouts.get(type);
    }
}
