/*
 * The calls a presenter makes on a contacts list screen: set the adapter, switch the empty state,
 * and start and end refreshing.
 */
package com.syrino.ecs.ui.contacts.iviews;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;

/**
 * A contacts list screen (the contacts tab, the meeting invitation list), as its presenter drives
 * it.
 */
public interface IContactsFragmentView {
    void setAdapter(EXTRecyclerAdapter adapter);

    void setEmpty(boolean isEmpty);

    void startRef();

    void refreshCompete();
}
