/*
 * Callback that SimpleTagsLabelLayout calls with a tapped item's position and view.
 */
package com.syrino.ecs.common.views.flowlayout.callback;

import android.view.View;

public interface OnFlowItemClickedListener {
    void onItemClicked(int position, View itemView);
}
