// Stand-in for the zaihuishou expandable RecyclerView adapter (not served by Maven Central): a row that expands.
package com.zaihuishou.expandablerecycleradapter.viewholder;

import com.zaihuishou.expandablerecycleradapter.adapter.BaseExpandableAdapter;
import com.zaihuishou.expandablerecycleradapter.model.ExpandableListItem;

public abstract class AbstractExpandableAdapterItem extends AbstractAdapterItem<Object> {
    private BaseExpandableAdapter adapter;
    private Object model;

    /** Called by the adapter when it makes the row. */
    public void setAdapter(BaseExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    /** Remembers the row's model; subclasses call it first. */
    @Override
    public void onUpdateViews(Object model, int position) {
        this.model = model;
    }

    public ExpandableListItem getExpandableListItem() {
        return (ExpandableListItem) model;
    }

    /** Shows the row's children if hidden, else hides them, then calls onExpansionToggled. */
    public void doExpandOrUnexpand() {
        ExpandableListItem item = getExpandableListItem();
        if (item == null || adapter == null) return;
        if (item.isExpanded()) {
            adapter.collapse(item);
        } else {
            adapter.expand(item);
        }
        onExpansionToggled(item.isExpanded());
    }

    public abstract void onExpansionToggled(boolean expanded);
}
