/*
 * Inflates activity_clock and nothing else; there is no timer here, so any refresh of the shown
 * time and date happens inside the layout's own views.
 */
package com.renvonix.compass;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Clock: the time with seconds and today's date, kept current by the layout's TextClocks.
 */
public class ClockActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock);
    }
}
