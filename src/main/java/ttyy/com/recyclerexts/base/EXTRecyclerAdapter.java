/*
 * Binds a list owned by the caller to RecyclerView rows. The constructor fixes the mode for good:
 * either one layout for every row, or a MultiType that picks a type per item and a layout per
 * type. onCreateViewHolder inflates the layout and attaches one click listener per holder.
 * onBindViewHolder passes the row's item to the subclass's three-argument bind. Clicks go through
 * the overridable onItemClicked, so a subclass can act on them before or instead of the optional
 * listener. The list is held by reference and read at every count, type and bind call.
 */
package ttyy.com.recyclerexts.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over the caller's own list: one layout, or one per MultiType type.
 * Subclasses bind in onBindViewHolder(holder, position, item).
 */
public abstract class EXTRecyclerAdapter<T> extends RecyclerView.Adapter<EXTViewHolder> {

    public interface OnItemClickListener {
        void onItemClicked(View itemView, int position);
    }

    private final int layoutId;
    private final MultiType<T> multiType;
    /**
     * Null means no rows: getItemCount then reports 0, so RecyclerView asks for no types or binds.
     */
    private List<T> datas;
    private OnItemClickListener onItemClickListener;

    public EXTRecyclerAdapter(int layoutId) {
        this.layoutId = layoutId;
        // With no MultiType, getItemViewType always reports type 0 and every row inflates
        // layoutId.
        this.multiType = null;
    }

    public EXTRecyclerAdapter(MultiType<T> multiType) {
        this.layoutId = 0;
        this.multiType = multiType;
    }

    public abstract void onBindViewHolder(EXTViewHolder holder, int position, T item);

    /** Keeps the given list (null for none); callers notify the change themselves. */
    public EXTRecyclerAdapter<T> setDatas(List<T> datas) {
        this.datas = datas;
        return this;
    }

    public List<T> getDatas() {
        return datas;
    }

    public T getDataForItemPosition(int position) {
        return datas.get(position);
    }

    public EXTRecyclerAdapter<T> setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    /** Called when an item view is clicked. */
    protected void onItemClicked(View itemView, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClicked(itemView, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return multiType == null ? 0 : multiType.getItemType(position, datas.get(position));
    }

    @Override
    public EXTViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = multiType == null ? layoutId : multiType.layoutFor(viewType);
        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so the layout's params resolve against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        final EXTViewHolder holder = new EXTViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured when the holder is made,
                // because a recycled holder is rebound to other rows. NO_POSITION, for example
                // during a removal, drops the click.
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    onItemClicked(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(EXTViewHolder holder, int position) {
        onBindViewHolder(holder, position, datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
}
