/*
 * Caches a row's child views by id so repeated binds skip the tree search. The chained setters
 * each look up their view through that cache and return the holder.
 */
package ttyy.com.recyclerexts.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one item view; looked-up child views are cached by id.
 */
public class EXTViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public EXTViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        // On a miss the lookup falls through to itemView.findViewById, and the result is stored
        // for the next call.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: the caller's V must match the view's real class, or a ClassCastException
        // is thrown where the result is used.
        return (V) view;
    }

    public EXTViewHolder setText(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
        return this;
    }

    public EXTViewHolder setVisibility(int id, int visibility) {
        findViewById(id).setVisibility(visibility);
        return this;
    }

    public EXTViewHolder setImageResouce(int id, int resId) {
        ((ImageView) findViewById(id)).setImageResource(resId);
        return this;
    }

    public EXTViewHolder setBackgroundResource(int id, int resId) {
        findViewById(id).setBackgroundResource(resId);
        return this;
    }
}
