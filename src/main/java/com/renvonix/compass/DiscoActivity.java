/*
 * Reuses the warning light's blink loop and overrides only its two hooks: six colours instead of
 * two, and a shorter step.
 */
package com.renvonix.compass;

import android.graphics.Color;

/**
 * Disco light: the warning light's blinking, through a set of bright colours several times a second.
 */
public class DiscoActivity extends WarningActivity {
    @Override
    protected int[] colors() {
        return new int[]{Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};
    }

    @Override
    protected long interval() {
        // Milliseconds between colour changes; six colours at 150 ms make one full round every 900
        // ms.
        return 150;
    }
}
