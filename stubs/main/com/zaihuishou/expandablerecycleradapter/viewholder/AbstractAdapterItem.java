// Stand-in for the zaihuishou expandable RecyclerView adapter (not served by Maven Central): the view of one row.
package com.zaihuishou.expandablerecycleradapter.viewholder;

import android.view.View;

/** Made once per row view: the adapter inflates getLayoutResId, then calls onBindViews and onSetViews. */
public abstract class AbstractAdapterItem<T> {
    public abstract int getLayoutResId();

    public abstract void onBindViews(View root);

    public abstract void onSetViews();

    public abstract void onUpdateViews(T model, int position);
}
