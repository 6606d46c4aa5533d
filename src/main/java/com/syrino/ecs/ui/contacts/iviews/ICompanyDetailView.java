/*
 * The calls the presenter makes on the company detail screen: hand over the list adapter, switch
 * the empty state, and start and end the refresh indicator.
 */
package com.syrino.ecs.ui.contacts.iviews;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;

/**
 * The company detail screen, as its presenter drives it.
 */
public interface ICompanyDetailView {
    void setAdapter(EXTRecyclerAdapter adapter);

    void setEmptyView(boolean status);

    void startRef();

    void refreshCompete();
}
