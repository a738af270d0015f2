/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt here: just what the
 * app's ad helper calls. Every ad is a plain view that says it stands for an ad.
 */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    private static String appId;

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    /** Succeeds once initWithoutStart had an app id. */
    public static void start(OnStartListener listener) {
        if (appId == null || appId.isEmpty()) {
            listener.onStartFailed(new IllegalStateException("initWithoutStart had no app id"));
        } else {
            listener.onStartSuccess();
        }
    }
}
