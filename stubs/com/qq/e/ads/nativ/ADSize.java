/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt here: just what the
 * app's ad helper calls. Every ad is a plain view that says it stands for an ad.
 */
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
