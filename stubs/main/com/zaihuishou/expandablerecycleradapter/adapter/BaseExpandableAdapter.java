// Stand-in for the zaihuishou expandable RecyclerView adapter (not served by Maven Central): the adapter.
package com.zaihuishou.expandablerecycleradapter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zaihuishou.expandablerecycleradapter.model.ExpandableListItem;
import com.zaihuishou.expandablerecycleradapter.viewholder.AbstractAdapterItem;
import com.zaihuishou.expandablerecycleradapter.viewholder.AbstractExpandableAdapterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the given items and, under each expanded ExpandableListItem, its children (and theirs).
 * Subclasses name a view type per model and make the row view for each type.
 */
public abstract class BaseExpandableAdapter extends RecyclerView.Adapter<BaseExpandableAdapter.Holder> {
    private final List<Object> shown = new ArrayList<>();
    private final List<Object> types = new ArrayList<>();
    private ExpandCollapseListener listener;

    public interface ExpandCollapseListener {
        void onListItemExpanded(int position);

        void onListItemCollapsed(int position);
    }

    public BaseExpandableAdapter(List data) {
        show(data);
    }

    public abstract AbstractAdapterItem<Object> getItemView(Object type);

    public abstract Object getItemViewType(Object t);

    public void setExpandCollapseListener(ExpandCollapseListener listener) {
        this.listener = listener;
    }

    public void updateData(List data) {
        shown.clear();
        show(data);
        notifyDataSetChanged();
    }

    private void show(List<?> data) {
        if (data == null) return;
        for (Object o : data) {
            shown.add(o);
            shown.addAll(visibleChildren(o));
        }
    }

    /** The children shown under o: none unless it is expanded; expanded children bring theirs. */
    private List<Object> visibleChildren(Object o) {
        List<Object> out = new ArrayList<>();
        if (o instanceof ExpandableListItem && ((ExpandableListItem) o).isExpanded()
                && ((ExpandableListItem) o).getChildItemList() != null) {
            for (Object child : ((ExpandableListItem) o).getChildItemList()) {
                out.add(child);
                out.addAll(visibleChildren(child));
            }
        }
        return out;
    }

    private int indexOf(Object o) {
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i) == o) return i;
        }
        return -1;
    }

    public void expand(ExpandableListItem item) {
        int pos = indexOf(item);
        if (pos < 0 || item.isExpanded()) return;
        item.setExpanded(true);
        List<Object> children = visibleChildren(item);
        shown.addAll(pos + 1, children);
        notifyItemRangeInserted(pos + 1, children.size());
        if (listener != null) listener.onListItemExpanded(pos);
    }

    public void collapse(ExpandableListItem item) {
        int pos = indexOf(item);
        if (pos < 0 || !item.isExpanded()) return;
        int n = visibleChildren(item).size();
        item.setExpanded(false);
        shown.subList(pos + 1, pos + 1 + n).clear();
        notifyItemRangeRemoved(pos + 1, n);
        if (listener != null) listener.onListItemCollapsed(pos);
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object type = getItemViewType(shown.get(position));
        int i = types.indexOf(type);
        if (i < 0) {
            types.add(type);
            i = types.size() - 1;
        }
        return i;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbstractAdapterItem<Object> item = getItemView(types.get(viewType));
        if (item instanceof AbstractExpandableAdapterItem) {
            ((AbstractExpandableAdapterItem) item).setAdapter(this);
        }
        View root = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        item.onBindViews(root);
        item.onSetViews();
        return new Holder(root, item);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.item.onUpdateViews(shown.get(position), position);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final AbstractAdapterItem<Object> item;

        Holder(View root, AbstractAdapterItem<Object> item) {
            super(root);
            this.item = item;
        }
    }
}
