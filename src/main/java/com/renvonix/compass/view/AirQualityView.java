/*
 * Draws a 270° gauge scaled to 0–500 AQI: a faint full track, a coloured arc whose length is
 * proportional to the value, and the number in the centre. setCurrentAQI stores the value and
 * invalidates, so every change redraws the gauge.
 */
package com.renvonix.compass.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A gauge from 0 to 500 with the current AQI marked on its arc and written in its middle.
 */
public class AirQualityView extends View {
    private static final int MAX_AQI = 500;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int aqi;

    public AirQualityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCurrentAQI(int aqi) {
        this.aqi = aqi;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        // Uses a square of the view's smaller side, centred horizontally and inset by one stroke
        // width so the thick line stays inside the view.
        RectF arc = new RectF((getWidth() - size) / 2 + stroke, stroke, (getWidth() + size) / 2 - stroke, size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0x55FFFFFF);
        // Starting at 135° and sweeping 270° clockwise leaves the bottom quarter of the circle
        // open.
        canvas.drawArc(arc, 135, 270, false, paint);
        // Colour bands: up to 100 is green, 101–200 is yellow and anything above is red.
        paint.setColor(aqi <= 100 ? Color.GREEN : aqi <= 200 ? Color.YELLOW : Color.RED);
        // Values above 500 draw a full arc. An AQI of 250 sweeps 270·250/500 = 135°, exactly half
        // the gauge.
        canvas.drawArc(arc, 135, 270f * Math.min(aqi, MAX_AQI) / MAX_AQI, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size / 4);
        canvas.drawText(String.valueOf(aqi), getWidth() / 2f, size / 2 + size / 12, paint);
    }
}
