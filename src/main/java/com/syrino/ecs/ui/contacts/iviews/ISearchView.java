/*
 * Beyond showing results and the empty state, addChooseData and removeChooseData keep the screen's
 * chosen people in step with choices made in the result list.
 */
package com.syrino.ecs.ui.contacts.iviews;

import com.syrino.ecs.bean.contacts.ContactUserBean;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;

/**
 * A search screen (people, devices, shares), as its presenter drives it.
 */
public interface ISearchView {
    void setAdapter(EXTRecyclerAdapter adapter);

    void setEmpty(boolean isEmpty);

    void addChooseData(ContactUserBean contactUser);

    void removeChooseData(ContactUserBean contactUser);
}
