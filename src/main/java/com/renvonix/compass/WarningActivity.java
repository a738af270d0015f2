/*
 * A main-thread Handler reposts the blink Runnable after every colour change, so the screen keeps
 * cycling while the activity is resumed. Subclasses change the palette and pace by overriding
 * colors and interval, which are read again on every tick.
 */
package com.renvonix.compass;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Warning light: while shown, the whole screen alternates between red and blue.
 */
public class WarningActivity extends AppCompatActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View screen;
    private int step;
    private final Runnable blink = new Runnable() {
        @Override
        public void run() {
            int[] colors = colors();
            // step keeps counting across pauses, so after a resume the cycle continues from where
            // it stopped. With two colours, tick 0 is red, tick 1 is blue and tick 2 is red again.
            screen.setBackgroundColor(colors[step++ % colors.length]);
            handler.postDelayed(this, interval());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warning);
        screen = findViewById(R.id.screen);
    }

    protected int[] colors() {
        return new int[]{Color.RED, Color.BLUE};
    }

    protected long interval() {
        return 500;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses post rather than a direct run, so the first colour is set on the next turn of the
        // main loop.
        handler.post(blink);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the pending repost, which ends the loop; without this the Runnable would keep
        // recolouring a hidden screen.
        handler.removeCallbacks(blink);
    }
}
