/*
 * Finds the first camera whose characteristics report a flash when the activity is created, and
 * keeps its id for the activity's lifetime. A click then flips the torch through CameraManager.
 * The torchOn flag mirrors the last successful setTorch call and drives both the button label and
 * the switch-off in onDestroy.
 */
package com.renvonix.compass;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Flashlight: one button turns the torch of the first camera with a flash on and off.
 */
public class FlashActivity extends AppCompatActivity {
    private CameraManager cameraManager;
    private String cameraId;
    private boolean torchOn;
    private Button flashButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash);
        flashButton = findViewById(R.id.flash_button);
        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : cameraManager.getCameraIdList()) {
                // Boolean.TRUE.equals treats a missing characteristic (null) as no flash instead
                // of unboxing it.
                if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    cameraId = id;
                    break;
                }
            }
        } catch (CameraAccessException e) {
            // On this path cameraId can stay null, and then every click only shows the no-torch
            // message.
            e.printStackTrace();
        }
        flashButton.setOnClickListener(v -> {
            if (cameraId == null) {
                Toast.makeText(this, "您的设备没有手电筒", Toast.LENGTH_SHORT).show();
            } else {
                setTorch(!torchOn);
            }
        });
    }

    private void setTorch(boolean on) {
        try {
            cameraManager.setTorchMode(cameraId, on);
            // Set only after setTorchMode returns, so a failed call leaves both torchOn and the
            // button label as they were.
            torchOn = on;
            flashButton.setText(on ? "关闭" : "打开");
        } catch (CameraAccessException e) {
            Toast.makeText(this, "手电筒打开失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns off a torch this activity left on before the activity goes away.
        if (torchOn) {
            setTorch(false);
        }
    }
}
