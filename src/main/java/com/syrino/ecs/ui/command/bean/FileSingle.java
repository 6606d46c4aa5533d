/*
 * One file row of the expandable list, wrapping the evidence record in mFileBean that FileItem
 * reads for name, date and URL. It starts expanded, and its children are whatever mEmployees
 * holds.
 */
package com.syrino.ecs.ui.command.bean;

import com.zaihuishou.expandablerecycleradapter.model.ExpandableListItem;

import java.util.List;

public class FileSingle implements ExpandableListItem {
    private boolean mExpand = true;
    public String name;
    public List<?> mEmployees;
    public EvidenceBean.ResultBean.ListBean mFileBean;

    @Override
    public List<?> getChildItemList() {
        return mEmployees;
    }

    @Override
    public boolean isExpanded() {
        return mExpand;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpand = expanded;
    }

    @Override
    public String toString() {
        // Omits mFileBean, so the printed text does not identify the file record.
        return "fileSingle{" +
                "mExpand=" + mExpand +
                ", name='" + name + '\'' +
                ", mEmployees=" + mEmployees +
                '}';
    }
}
