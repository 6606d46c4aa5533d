/*
 * Callback interface an alert list calls once a row is tapped.
 */
package com.hs.widget.alert;

public interface OnItemClickListener {
    /** o is the AlertView; position is the row's index, or -1 for the cancel row. */
    void onItemClick(Object o, int position);
}
