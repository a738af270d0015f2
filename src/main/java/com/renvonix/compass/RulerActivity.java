/*
 * Only inflates activity_ruler; all tick and number drawing is done by the layout's RulerView.
 */
package com.renvonix.compass;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Ruler: a RulerView along the screen's edge.
 */
public class RulerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruler);
    }
}
