/*
 * A fragment whose data setup adds nothing beyond its base class.
 */
package com.syrino.ecs.ui.command.fragment;

import com.syrino.ecs.common.ECSBaseFragment;

public class WatchCheckFragment extends ECSBaseFragment {
    @Override
    protected void initData() {
        super.initData();

    }

}
