/*
 * Reads the accelerometer while the activity is in the foreground and turns each sample into two
 * tilt angles, shown in one TextView. The listener is registered in onResume and removed in
 * onPause, so no samples arrive in the background. On a device without an accelerometer nothing is
 * registered, and the text stays as the layout sets it.
 */
package com.renvonix.compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * Spirit level: the device's tilt about its x and y axes, from the accelerometer's gravity vector.
 */
public class LevelActivity extends AppCompatActivity implements SensorEventListener {
    private SensorManager sensorManager;
    private TextView levelText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        levelText = findViewById(R.id.level_text);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // atan2 of the gravity components gives the tilt. Lying flat (x≈0, y≈0, z≈9.8) gives 0° on
        // both axes; stood upright with y≈9.8 and z≈0 gives 90° about X.
        double aboutX = Math.toDegrees(Math.atan2(y, z));
        double aboutY = Math.toDegrees(Math.atan2(x, z));
        // Locale.ROOT keeps the decimal separator a dot whatever the device's language.
        levelText.setText(String.format(Locale.ROOT, "X轴 %.1f°\nY轴 %.1f°", aboutX, aboutY));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
