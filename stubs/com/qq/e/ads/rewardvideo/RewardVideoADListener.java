/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt here: just what the
 * app's ad helper calls. Every ad is a plain view that says it stands for an ad.
 */
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    void onReward(Map<String, Object> map);

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(AdError adError);
}
