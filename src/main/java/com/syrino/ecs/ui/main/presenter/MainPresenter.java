package com.syrino.ecs.ui.main.presenter;

import com.syrino.ecs.ui.main.iview.IMainView;

/**
 * Holds the main view passed at construction and defines no other behaviour.
 */
public class MainPresenter {
    IMainView mIMainView;

    public MainPresenter(IMainView mIMainView) {
        this.mIMainView = mIMainView;
    }
}
