/*
 * Two callbacks each pass an EXTRecyclerAdapter to the implementer; setVisable's is typed to
 * ResultBean.
 */
package com.syrino.ecs.ui.command.view;

import com.syrino.ecs.bean.event.ResultBean;

import ttyy.com.recyclerexts.base.EXTRecyclerAdapter;

public interface EventSearchActivityLisenter {
    void setVisable(EXTRecyclerAdapter<ResultBean> adapter);

    void setAdapter(EXTRecyclerAdapter adapter);

}
