/*
 * A named, expandable group node for the expandable list adapter, starting collapsed, whose
 * children are the FileSingle entries in mFileList.
 */
package com.syrino.ecs.ui.command.bean;

import com.zaihuishou.expandablerecycleradapter.model.ExpandableListItem;

import java.util.List;

public class FileGroup implements ExpandableListItem {
    public String name;
    public boolean mExpanded = false;
    public List<FileSingle> mFileList;

    @Override
    public List<?> getChildItemList() {
        return mFileList;
    }

    @Override
    public boolean isExpanded() {
        return mExpanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    @Override
    public String toString() {
        // Prints only the name; the child list and expansion flag are left out.
        return "CarGroup{" +
                "name='" + name + '\'' +
                '}';
    }
}
