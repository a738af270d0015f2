/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt here: just what the
 * app's ad helper calls. Every ad is a plain view that says it stands for an ad.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    private final Context context;
    private final ADSize size;
    private final NativeExpressADListener listener;

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onNoAD(AdError adError);
    }

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.listener = listener;
    }

    /** Answers with the ads asked for. */
    public void loadAD(int count) {
        // This always gives exactly count ads before returning, while the GDT SDK loads
        // asynchronously and may give fewer or call onNoAD.
        List<NativeExpressADView> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new NativeExpressADView(context, size, listener));
        }
        listener.onADLoaded(ads);
    }
}
