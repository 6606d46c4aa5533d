// Stand-in for the zaihuishou expandable RecyclerView adapter (not served by Maven Central): an item with children.
package com.zaihuishou.expandablerecycleradapter.model;

import java.util.List;

public interface ExpandableListItem {
    List<?> getChildItemList();

    boolean isExpanded();

    void setExpanded(boolean expanded);
}
