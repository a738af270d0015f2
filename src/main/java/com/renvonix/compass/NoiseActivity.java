/*
 * Starts a recorder thread on each resume and stops it on pause. The thread reads 16-bit mono PCM
 * at 44.1 kHz in a loop and posts each buffer's level to the UI thread. The volatile recording
 * flag is the only signal between the two threads, and onPause uses join to wait until the thread
 * has stopped and released the AudioRecord.
 */
package com.renvonix.compass;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * Noise meter: records from the microphone on a background thread and shows each buffer's level
 * in decibels, 20·log10 of its RMS amplitude.
 */
public class NoiseActivity extends AppCompatActivity {
    private static final int SAMPLE_RATE = 44100;
    private TextView noiseText;
    private volatile boolean recording;
    private Thread recorder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noise);
        noiseText = findViewById(R.id.noise_text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        recording = true;
        recorder = new Thread(this::record);
        recorder.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        recording = false;
        try {
            // Blocks the UI thread until the loop sees the cleared flag, finishes its current read
            // and releases the recorder, so the microphone is released before the pause completes.
            recorder.join();
        } catch (InterruptedException e) {
            // Restores the interrupt status that join cleared when it threw.
            Thread.currentThread().interrupt();
        }
    }

    private void record() {
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        short[] buffer = new short[size];
        audioRecord.startRecording();
        while (recording) {
            int read = audioRecord.read(buffer, 0, buffer.length);
            if (read > 0) {
                double sum = 0;
                for (int i = 0; i < read; i++) {
                    // The product is an int, at most 32768² = 1 073 741 824, so it fits before
                    // being added to the double sum.
                    sum += buffer[i] * buffer[i];
                }
                // Converts the RMS in raw sample units to decibels relative to one unit. An RMS of
                // 1000 gives 20·log10(1000) = 60 dB; silence (RMS 0) gives log10(0) = -infinity,
                // which is clamped to 0.
                double decibel = Math.max(0, 20 * Math.log10(Math.sqrt(sum / read)));
                // decibel is a fresh effectively-final local on each pass, so every posted lambda
                // shows its own buffer's value.
                runOnUiThread(() -> noiseText.setText(String.format(Locale.ROOT, "%.1f dB", decibel)));
            }
        }
        audioRecord.stop();
        audioRecord.release();
    }
}
