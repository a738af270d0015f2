/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt here: just what the
 * app's ad helper calls. Every ad is a plain view that says it stands for an ad.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

/**
 * An interstitial: loadAD receives and renders it, show opens it in a dialog, close closes it.
 */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final UnifiedInterstitialADListener listener;
    private Dialog dialog;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * This always succeeds and calls back before returning, while the GDT SDK loads asynchronously
     * and may call onNoAD.
     */
    public void loadAD() {
        loaded = true;
        listener.onADReceive();
        listener.onRenderSuccess();
    }

    /** Loaded, and neither shown nor destroyed since. */
    public boolean isValid() {
        return loaded && dialog == null;
    }

    public void show() {
        TextView ad = new TextView(activity);
        ad.setText("插屏广告（广告SDK替身）");
        ad.setMinHeight(400);
        dialog = new Dialog(activity);
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> listener.onADClosed());
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
    }

    public void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        close();
        loaded = false;
    }
}
