/*
 * Draws a vertical strip of 28 index entries ("#", A to Z, "#"), each in an equal slice of the
 * view's height, and maps the finger position to the entry under it. Touch handling in
 * dispatchTouchEvent sets index, and onDraw paints that one entry in chooseColor; a release or
 * cancelSelectedStatus sets index back to -1. The listener gets true each time a press or drag
 * reaches a new letter, and false once on release. The colour and size setters only change fields,
 * so their effect shows at the next redraw.
 */
package com.syrino.ecs.bean.customerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 注释：字母栏
 */
public class AZContactSideBar extends View {
    private static final String TAG = AZContactSideBar.class.getSimpleName();
    /**
     * Public and static, so every instance shares this array; onDraw and the touch mapping both
     * divide by its length.
     */
    public static String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private Paint paint = new Paint();
    /**
     * -1 means nothing is highlighted.
     */
    private int index = -1; //选中的索引
    private boolean isTouch;
    private int defaultColor = 0xFF000000; //默认字体颜色
    private int chooseColor = 0xFFFF00FF; //选中时颜色
    private int textSize = 12;
    /**
     * Screen density, read in every constructor, used to turn textSize into pixels.
     */
    final float scale;

    /**
     * 选中字母变换的监听器
     */
    private OnTouchLetterChangeListener onTouchLetterChangeListener;

    public AZContactSideBar(Context context) {
        super(context);
        scale=context.getResources().getDisplayMetrics().density;
    }

    public AZContactSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        scale=context.getResources().getDisplayMetrics().density;
    }

    public AZContactSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scale=context.getResources().getDisplayMetrics().density;
    }


    /**
     * 传入默认颜色
     */
    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    /**
     * 传入选中颜色
     */
    public void setChooseColor(int chooseColor) {
        this.chooseColor = chooseColor;
    }

    /**
     * 传入文字大小
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * 设置选中字母变换的监听器
     */
    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener onTouchLetterChangeListener) {
        this.onTouchLetterChangeListener = onTouchLetterChangeListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth(); // 获取对应宽度
        int height = getHeight(); // 获取对应高度
        int len = letters.length; // 获取字母表长度
        // Integer division: a 570 px view gives 20 px per letter and leaves 10 px unused at the
        // bottom.
        int singleHeight = height / len; // 获取每一个字母的高度

        for (int i = 0; i < len; i++) {
            paint.setTypeface(Typeface.DEFAULT);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setAntiAlias(true);
            // Paint is reset after each letter, so every attribute is set again on each pass;
            // density 3 and textSize 12 give 36.5 px.
            paint.setTextSize(scale*textSize + 0.5f);
            // 选中字母变色
            if(i == index) {
                paint.setColor(chooseColor);
            }else {
                paint.setColor(defaultColor);
            }
            paint.setFakeBoldText(false);

            float x = width / 2;
            // Baseline sits at the bottom of slot i, raised by half the letter's measured width.
            float y = singleHeight * (i + 1) - paint.measureText(letters[i]) / 2;
            canvas.drawText(letters[i], x, y, paint);
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Float division, then truncation toward zero: y = 300 in a 560 px view gives 300/560*28 =
        // 15, which is "O"; y = -5 also truncates to 0, while y past the bottom gives 28 or more
        // and is skipped below.
        final int idx = (int) (event.getY() / getHeight() * letters.length);
        int oldChoose = index;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                isTouch = false;
                // Reports the letter under the release point, which can differ from index; there
                // is no callback if the finger lifts outside the range.
                if(idx>=0&&idx<letters.length&&onTouchLetterChangeListener != null){
                    onTouchLetterChangeListener.onTouchLetterChange(false, letters[idx]);
                }
                index = -1;
                invalidate();
                // Lets the parent intercept touches again once the finger lifts.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the gesture while the finger slides
                // along the bar.
                getParent().requestDisallowInterceptTouchEvent(true);
                isTouch = true;
            // ACTION_DOWN falls through to here, so the first press selects and reports a letter
            // as well.
            case MotionEvent.ACTION_MOVE:
                isTouch = true;
                if (idx != oldChoose) {
                    if (idx >= 0 && idx < letters.length) {
                        index = idx;
                        if (onTouchLetterChangeListener != null) {
                            onTouchLetterChangeListener.onTouchLetterChange(true, letters[idx]);
                        }
                        invalidate();
                    }
                }
                break;
        }
        // Every event is consumed, including actions not handled above.
        return true;
    }

    /**
     * Clears the highlight without notifying the listener.
     */
    public void cancelSelectedStatus() {
        isTouch = false;
        index = -1;
        invalidate();
    }


    public interface OnTouchLetterChangeListener {
        public void onTouchLetterChange(boolean isTouched, String s);
    }


}
