/*
 * Recomputes the whole scale from the view's current size on every draw and keeps only the arm's
 * end point as state, set through setArm. The angle setArm returns uses the same centre as the
 * drawing, so the number shown and the drawn arm agree. Until setArm is first called, the arm end
 * is NaN and no arm is drawn.
 */
package com.renvonix.compass.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A half-circle scale from 0 to 180 degrees, its centre at the middle of the bottom edge, with a
 * tick every 10 degrees, numbered every 30, and a measuring arm from the centre to the last
 * touched point.
 */
public class ProtractorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * NaN marks that no arm has been set yet; onDraw tests it with Float.isNaN because NaN never
     * equals itself.
     */
    private float armX = Float.NaN;
    private float armY;

    public ProtractorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.YELLOW);
        paint.setStrokeWidth(4);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Puts the arm's end at (x, y) and returns its angle from the scale's 0 in whole degrees.
     */
    public int setArm(float x, float y) {
        armX = x;
        armY = y;
        invalidate();
        // Screen y grows downward, so height - y points it upward. On a 1000×500 view, a touch at
        // (750, 250) gives atan2(250, 250) = 45°, and a touch at (250, 250) gives 135°.
        return (int) Math.round(Math.toDegrees(Math.atan2(getHeight() - y, x - getWidth() / 2f)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight();
        float radius = Math.min(cx, cy) * 0.9f;
        paint.setTextSize(radius / 10);
        paint.setStyle(Paint.Style.STROKE);
        // Starting at 180° (the left side) and sweeping 180° clockwise draws the upper half
        // circle.
        canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, 180, 180, false, paint);
        paint.setStyle(Paint.Style.FILL);
        for (int degree = 0; degree <= 180; degree += 10) {
            double rad = Math.toRadians(degree);
            float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
            // Each tick runs from 92% of the radius out to the rim. The minus on the sine flips y,
            // so degrees grow counter-clockwise: 0 at the right end and 90 straight up.
            canvas.drawLine(cx + cos * radius * 0.92f, cy - sin * radius * 0.92f, cx + cos * radius, cy - sin * radius, paint);
            if (degree % 30 == 0) {
                // Labels sit at 80% of the radius, just inside the ticks.
                canvas.drawText(String.valueOf(degree), cx + cos * radius * 0.8f, cy - sin * radius * 0.8f, paint);
            }
        }
        if (!Float.isNaN(armX)) {
            canvas.drawLine(cx, cy, armX, armY, paint);
        }
    }
}
