/*
 * Callbacks supplying a list adapter, marking refresh start and end, and empty state.
 */
package com.syrino.ecs.ui.command.view;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;

public interface IMeetingSearchView {
    void setAdapter(EXTRecyclerAdapter adapter);

    void refreshCompete();

    void startRef();

    void setEmpty(boolean isEmpty);


}
