/*
 * Reserves and paints section headers for a vertical RecyclerView. getItemOffsets opens a gap
 * above each child: titleHeight for a title position, normalDividerHeight otherwise. onDraw fills
 * that gap behind the children with a title band or a divider. onDrawOver then paints the current
 * section's title over the top edge. Sizes and paints come from the chained setters, and the
 * callback is asked afresh on every pass, so nothing is cached between draws.
 */
package ttyy.com.recyclerexts.idcs;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Section titles for a vertical list: a title band above each position the callback marks as a
 * title, a plain divider above the others, and the current section's title pinned at the top.
 */
public class FloatingTitleDecoration extends RecyclerView.ItemDecoration {

    public interface TitleCallback {
        boolean isPositionTitle(int position);

        String titleForPosition(int position);
    }

    private final Paint backgroundPaint = new Paint();
    private final Paint dividerPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int titleHeight;
    private int titleTextLeftOffset;
    private int normalDividerHeight;
    private TitleCallback callback;

    public FloatingTitleDecoration setTitleHeight(int px) {
        titleHeight = px;
        return this;
    }

    public FloatingTitleDecoration setTitleBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        return this;
    }

    public FloatingTitleDecoration setTitleTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    public FloatingTitleDecoration setTitleTextSize(int px) {
        textPaint.setTextSize(px);
        return this;
    }

    public FloatingTitleDecoration setTitleTextLeftOffset(int px) {
        titleTextLeftOffset = px;
        return this;
    }

    public FloatingTitleDecoration setNormalDividerBackgroundColor(int color) {
        dividerPaint.setColor(color);
        return this;
    }

    public FloatingTitleDecoration setNormalDividerHeight(int px) {
        normalDividerHeight = px;
        return this;
    }

    public FloatingTitleDecoration setCallback(TitleCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Titles are asked of the callback on each draw, so nothing is cached for a removed item. */
    public void updateCacheWhenRemoveItem(int position) {
    }

    private boolean isTitle(int position) {
        // No callback, or a position RecyclerView cannot map (such as a view being removed),
        // counts as a plain row.
        return callback != null && position != RecyclerView.NO_POSITION && callback.isPositionTitle(position);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the top inset is set, so each band sits above its row and all spacing between rows
        // comes from here.
        outRect.set(0, isTitle(parent.getChildAdapterPosition(view)) ? titleHeight : normalDividerHeight, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Subtracting topMargin puts the band directly above the margin, inside the inset this
            // decoration reserved.
            int top = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
            if (isTitle(position)) {
                // The band spans titleHeight upward from that edge, exactly filling the inset from
                // getItemOffsets.
                drawTitle(c, left, right, top - titleHeight, callback.titleForPosition(position));
            } else {
                // Plain rows get a normalDividerHeight strip in the same place; a height of 0
                // draws an empty rect.
                c.drawRect(left, top - normalDividerHeight, right, top, dividerPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (callback == null || parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        // The first laid-out child decides the pinned title. Its title is asked for even when it
        // is not a title row, so titleForPosition must answer for every position, not only title
        // rows.
        int position = parent.getChildAdapterPosition(first);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int top = parent.getPaddingTop();
        // the next section's title pushes the pinned one up
        if (position + 1 < state.getItemCount() && isTitle(position + 1) && first.getBottom() < top + titleHeight) {
            top = first.getBottom() - titleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top,
                callback.titleForPosition(position));
    }

    private void drawTitle(Canvas c, int left, int right, int top, String title) {
        c.drawRect(left, top, right, top + titleHeight, backgroundPaint);
        // A null title leaves only the background band.
        if (title != null) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // fm.top is negative, so this centres the font's full box. With titleHeight 40, fm.top
            // -30 and fm.bottom 8, the baseline is top+31 and the glyphs span top+1 to top+39.
            float baseline = top + (titleHeight - fm.bottom - fm.top) / 2f;
            c.drawText(title, left + titleTextLeftOffset, baseline, textPaint);
        }
    }
}
