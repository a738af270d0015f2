/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt here: just what the
 * app's ad helper calls. Every ad is a plain view that says it stands for an ad.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;

/**
 * A reward video: loadAD loads it, showAD plays it through to its reward and close.
 */
public class RewardVideoAD {
    private final RewardVideoADListener listener;
    private boolean valid;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public void loadAD() {
        valid = true;
        listener.onADLoad();
        listener.onVideoCached();
    }

    /** Loaded and not shown yet. */
    public boolean isValid() {
        return valid;
    }

    /**
     * No video plays here: show, reward, completion and close are all called at once, while the
     * GDT SDK plays the video first.
     */
    public void showAD(Activity activity) {
        valid = false;
        listener.onADShow();
        listener.onADExpose();
        listener.onReward(Collections.singletonMap("transId", String.valueOf(System.currentTimeMillis())));
        listener.onVideoComplete();
        listener.onADClose();
    }
}
