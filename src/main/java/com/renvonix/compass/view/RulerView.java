/*
 * On every draw, places one tick per millimetre from the top edge down to the view's height, with
 * the tick length chosen by the index. The millimetre size comes from the display metrics'
 * physical density, not from dp.
 */
package com.renvonix.compass.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ruler along the left edge: a tick every millimetre at the display's true density, longer ticks
 * every 5 mm and a number at every centimetre.
 */
public class RulerView extends View {
    private final Paint paint = new Paint();

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Pixels per physical millimetre from the display's xdpi; at 400 xdpi this is 400/25.4 ≈
        // 15.7 px.
        float mm = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1, getResources().getDisplayMetrics());
        for (int i = 0; i * mm <= getHeight(); i++) {
            float y = i * mm;
            // For example, i = 10 gives a 6 mm tick, i = 5 a 4.5 mm tick and i = 3 a 3 mm tick.
            float length = i % 10 == 0 ? 6 * mm : i % 5 == 0 ? 4.5f * mm : 3 * mm;
            canvas.drawLine(0, y, length, y, paint);
            if (i % 10 == 0) {
                // The centimetre number sits just right of the longest tick. Since y is the text
                // baseline, moving it down by half the text size roughly centres the number on the
                // line.
                canvas.drawText(String.valueOf(i / 10), 7 * mm, y + paint.getTextSize() / 2, paint);
            }
        }
    }
}
