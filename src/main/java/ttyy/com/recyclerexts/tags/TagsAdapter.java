/*
 * Adds per-position check state to EXTRecyclerAdapter rows. Checked positions live in
 * selectedPositions. Binding shows them on Checkable item views, and in MultiChoice mode a click
 * toggles them, ordered against the click listener by checkTimeMode. Positions are stored as given
 * and never shifted when rows are inserted or removed.
 */
package ttyy.com.recyclerexts.tags;

import android.view.View;
import android.widget.Checkable;

import java.util.LinkedList;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;
import ttyy.com.recyclerexts.base.EXTViewHolder;

/**
 * An EXTRecyclerAdapter whose items can be checked. In MultiChoice mode a click toggles the
 * item, and an item view that is Checkable shows its state.
 */
public abstract class TagsAdapter<T> extends EXTRecyclerAdapter<T> {

    public enum Mode {
        None, MultiChoice
    }

    /** setCheckTimeMode value: the item toggles before the click listener runs (else after it). */
    public static final int CHECK_BEFORE_CLICK = 1;

    /**
     * Kept in check order; membership is a linear scan of the list.
     */
    private final LinkedList<Integer> selectedPositions = new LinkedList<>();
    private Mode mode = Mode.None;
    private int checkTimeMode;

    public TagsAdapter(int layoutId) {
        super(layoutId);
    }

    public abstract void onBindTagViewHolder(EXTViewHolder holder, int position, T item);

    @Override
    public final void onBindViewHolder(EXTViewHolder holder, int position, T item) {
        onBindTagViewHolder(holder, position, item);
        if (holder.itemView instanceof Checkable) {
            ((Checkable) holder.itemView).setChecked(mode == Mode.MultiChoice && isItemChecked(position));
        }
    }

    @Override
    protected void onItemClicked(View itemView, int position) {
        if (mode != Mode.MultiChoice) {
            super.onItemClicked(itemView, position);
            return;
        }
        // With the default checkTimeMode 0 the listener runs first and sees the old state; with
        // CHECK_BEFORE_CLICK it runs last and sees the new state.
        if (checkTimeMode != CHECK_BEFORE_CLICK) {
            super.onItemClicked(itemView, position);
        }
        boolean checked = !isItemChecked(position);
        setItemChecked(position, checked);
        if (itemView instanceof Checkable) {
            ((Checkable) itemView).setChecked(checked);
        }
        if (checkTimeMode == CHECK_BEFORE_CLICK) {
            super.onItemClicked(itemView, position);
        }
    }

    public Mode getMode() {
        return mode;
    }

    /** Changing the mode drops the current choices. */
    public void setChoiceMode(Mode mode) {
        if (this.mode != mode) {
            selectedPositions.clear();
        }
        this.mode = mode;
    }

    public void setCheckTimeMode(int checkTimeMode) {
        this.checkTimeMode = checkTimeMode;
    }

    /** The adapter's own list of checked positions, in the order they were checked. */
    public LinkedList<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public boolean isItemChecked(int position) {
        return selectedPositions.contains(position);
    }

    public void setItemChecked(int position, boolean checked) {
        // A position already checked is not added again, so each appears at most once.
        if (checked && !isItemChecked(position)) {
            selectedPositions.add(position);
        } else if (!checked) {
            // Integer.valueOf makes this remove(Object), dropping the value; a plain int would
            // remove the element at that index.
            selectedPositions.remove(Integer.valueOf(position));
        }
    }

    public void clearChoiceCache() {
        selectedPositions.clear();
    }

    public T getDataForPosition(int position) {
        return getDataForItemPosition(position);
    }
}
