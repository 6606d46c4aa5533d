/*
 * The calls the presenter makes on the department detail screen. It receives two adapters, one for
 * the department path and one for the member list, can be told to jump to a list position, and
 * shows the empty state and refresh indicator on request.
 */
package com.syrino.ecs.ui.contacts.iviews;

import android.widget.BaseAdapter;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;

/**
 * The department detail screen, as its presenter drives it.
 */
public interface IDepartDeatilView {
    /** The path of departments above the list. */
    void setSelectedAdapter(BaseAdapter nodes);

    /**
     * The member list's adapter; the path adapter is set separately through setSelectedAdapter.
     */
    void setAdapter(EXTRecyclerAdapter adapter);

    void setEmpty(boolean isShow);

    /** Scrolls the list to an adapter position (an index letter's first row). */
    void setPosition(int index);

    void startRef();

    void refreshCompete();
}
