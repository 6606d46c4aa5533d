/*
 * Supplies a count and one view per position, which SimpleTagsLabelLayout requests once per item
 * when the adapter is set.
 */
package com.syrino.ecs.common.views.flowlayout.base;

import android.view.View;

/**
 * Items of a flow layout: each position gives its own view.
 */
public abstract class FlowBaseAdapter {

    public abstract int getCount();

    public abstract View getView(int position);
}
