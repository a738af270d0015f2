/*
 * Draws a half circle above a baseline and places a sun on it according to how far the current
 * time lies between sunrise and sunset. Nothing is drawn until both times have been set through
 * their setters. Each setter invalidates, so the view redraws when either time changes. The HH:mm
 * strings are turned into today's instants by Utility.strToDate on every draw.
 */
package com.renvonix.compass.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.renvonix.compass.weatherutils.Utility;

/**
 * The day's arc from sunrise to sunset (HH:mm), with the sun at now's place on it.
 */
public class SunArcView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String sunrise;
    private String sunset;

    public SunArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setSunriseTime(String sunrise) {
        this.sunrise = sunrise;
        invalidate();
    }

    public void setSunsetTime(String sunset) {
        this.sunset = sunset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sunrise == null || sunset == null) {
            return;
        }
        // All sizes derive from the height: the text is one eighth of it, and two text heights
        // below the arc's centre are kept free for the time labels.
        float text = getHeight() / 8f;
        float radius = Math.min(getWidth() / 2f, getHeight() - 2 * text) - text;
        float cx = getWidth() / 2f, cy = getHeight() - 2 * text;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), 180, 180, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(text);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(sunrise, cx - radius, cy + 1.5f * text, paint);
        canvas.drawText(sunset, cx + radius, cy + 1.5f * text, paint);
        long rise = Utility.strToDate(sunrise).getTime();
        long set = Utility.strToDate(sunset).getTime();
        // The fraction of daylight already gone, clamped to 0–1 so the sun rests at the left end
        // before sunrise and at the right end after sunset. With rise at 06:00, set at 18:00 and
        // now at 12:00, the fraction is 0.5.
        double part = Math.max(0, Math.min(1, (System.currentTimeMillis() - rise) / (double) (set - rise)));
        // A fraction of 0 maps to π (left end), 0.5 to π/2 (top) and 1 to 0 (right end).
        double angle = Math.PI * (1 - part);
        paint.setColor(Color.YELLOW);
        canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy - (float) (radius * Math.sin(angle)), text / 1.5f, paint);
        // Restores white, because the next draw starts its arc and labels without setting a
        // colour.
        paint.setColor(Color.WHITE);
    }
}
