/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt here: just what the
 * app's ad helper calls. Every ad is a plain view that says it stands for an ad.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A banner: the view itself, which loadAD fills with the ad.
 */
public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * This always succeeds before returning, while the GDT SDK loads asynchronously and may call
     * onNoAD instead.
     */
    public void loadAD() {
        TextView ad = new TextView(getContext());
        ad.setText("横幅广告（广告SDK替身）");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.LTGRAY);
        removeAllViews();
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listener.onADReceive();
    }

    public void destroy() {
        removeAllViews();
    }
}
