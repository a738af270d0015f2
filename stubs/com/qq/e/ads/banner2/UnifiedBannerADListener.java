/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt here: just what the
 * app's ad helper calls. Every ad is a plain view that says it stands for an ad.
 */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onADReceive();

    void onADClosed();

    void onNoAD(AdError adError);

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();
}
