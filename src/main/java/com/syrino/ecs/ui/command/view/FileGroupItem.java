/*
 * Binds one FileGroup row of an expandable list: clicking the row expands or collapses it, and the
 * arrow icon rotates between pointing right and pointing down. Each rebind resets the arrow image,
 * replays the rotation for the current expansion state, then shows the group's name.
 */
package com.syrino.ecs.ui.command.view;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrino.ecs.R;
import com.syrino.ecs.ui.command.bean.FileGroup;
import com.zaihuishou.expandablerecycleradapter.viewholder.AbstractExpandableAdapterItem;

public class FileGroupItem extends AbstractExpandableAdapterItem {
    private TextView mName;
    private ImageView mArrow;
    private FileGroup mFileGroup;

    @Override
    public int getLayoutResId() {
        return R.layout.item_file_group;
    }

    @Override
    public void onBindViews(View root) {
        // The whole row, not only the arrow, triggers expand or collapse.
        root.setOnClickListener(v -> {
            FileGroupItem.this.doExpandOrUnexpand();
        });
        mName = root.findViewById(R.id.tv_name);
        mArrow = root.findViewById(R.id.iv_arrow);
    }

    @Override
    public void onSetViews() {
        mArrow.setImageResource(0);
        mArrow.setImageResource(R.drawable.arrow_right);
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        // Rotate the arrow down when expanding, back to the right when collapsing
        float start = 0;
        float end = 90;
        if (!expanded) {
            start = 90;
            end = 0;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(mArrow, View.ROTATION, start, end);
        animator.setDuration(300);
        animator.start();
    }

    @Override
    public void onUpdateViews(Object model, int position) {
        super.onUpdateViews(model, position);
        onSetViews();
        // Replaying the toggle on rebind animates a 0 to 90 degree turn for expanded groups, or 90
        // to 0 for collapsed ones.
        onExpansionToggled(this.getExpandableListItem().isExpanded());
        mFileGroup = (FileGroup) model;
        mName.setText(mFileGroup.name);
    }
}
