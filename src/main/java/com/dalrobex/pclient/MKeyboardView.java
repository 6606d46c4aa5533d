/*
 * A KeyboardView that draws every key label a second time over the default rendering with its own
 * Paint, using 40-pixel text for one-character labels and 30-pixel text for longer ones.
 */
package com.dalrobex.pclient;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

public class MKeyboardView extends KeyboardView {
    private Context context;

    public MKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setTextSize(40);
        // Keys with a null label are skipped.
        for (Keyboard.Key key : getKeyboard().getKeys()) {
            if (key.label != null) {
                if (key.label.toString().length() > 1) {
                    paint.setTextSize(30);
                    canvas.drawText(key.label.toString(),
                            key.x + key.width / 2 - 15, key.y + key.height / 2
                                    + 10, paint);
                } else {
                    // The offsets place text near the key's centre: a key at x 0 with width 100, y
                    // 0 with height 80 draws a one-character label from (40, 50).
                    canvas.drawText(key.label.toString(), key.x + key.width / 2
                            - 10, key.y + key.height / 2 + 10, paint);
                }
            }
        }
    }
}
