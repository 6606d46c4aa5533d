/*
 * The calls the new friends presenter makes on its screen: adapter, empty state, and the start and
 * end of a refresh.
 */
package com.syrino.ecs.ui.contacts.iviews;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;

/**
 * The new friends screen, as its presenter drives it.
 */
public interface INewFriendsView {
    void setAdapter(EXTRecyclerAdapter adapter);

    void setEmpty(boolean isShow);

    void startRef();

    void refreshCompete();
}
