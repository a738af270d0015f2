/*
 * Drives the legacy Camera API behind a ProtractorView overlay. The camera is opened on resume and
 * released on pause, while the surface callbacks report whether the preview surface exists. These
 * two events can arrive in either order, so startPreview is called from both onResume and
 * surfaceCreated and starts the preview only when both are ready. Touches on the overlay move the
 * arm and update the angle text.
 */
package com.renvonix.compass;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renvonix.compass.view.ProtractorView;

import java.io.IOException;

/**
 * Protractor over the camera: the preview fills the screen, and a touch sets the measuring arm
 * of the ProtractorView overlay, whose angle is shown.
 */
public class ProtractorActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    private SurfaceView preview;
    private Camera camera;
    private boolean surfaceReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protractor);
        preview = findViewById(R.id.camera_preview);
        preview.getHolder().addCallback(this);
        ProtractorView protractor = findViewById(R.id.protractor_view);
        TextView angleText = findViewById(R.id.angle_text);
        protractor.setOnTouchListener((v, event) -> {
            // Only down and move events update the arm. Returning true for every action still
            // consumes the gesture, so the rest of it keeps coming to this listener.
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                // setArm returns whole degrees, and a degree sign is appended for display.
                angleText.setText(protractor.setArm(event.getX(), event.getY()) + "°");
            }
            return true;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        camera = Camera.open();
        startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Cleared so that startPreview, if reached from a later surfaceCreated, does nothing
            // with a released camera.
            camera = null;
        }
    }

    private void startPreview() {
        if (camera != null && surfaceReady) {
            try {
                // Rotates the shown preview by a fixed 90° clockwise; the device's actual rotation
                // is not consulted.
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(preview.getHolder());
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared here; the camera keeps its preview until onPause stops and
        // releases it.
        surfaceReady = false;
    }
}
