/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt here: just what the
 * app's ad helper calls. Every ad is a plain view that says it stands for an ad.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A native ad: its text, and a close mark at the top right that closes the ad.
 */
public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setLayoutParams(new LayoutParams(size.width == ADSize.FULL_WIDTH ? LayoutParams.MATCH_PARENT : size.width, LayoutParams.WRAP_CONTENT));
        setBackgroundColor(Color.LTGRAY);
        TextView text = new TextView(context);
        text.setText("广告（广告SDK替身）");
        text.setGravity(Gravity.CENTER);
        text.setMinHeight(200);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(context);
        close.setText("✕");
        close.setOnClickListener(v -> listener.onADClosed(this));
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    public void render() {
        // This always reports success at once, while the GDT SDK renders asynchronously and may
        // call onRenderFail.
        listener.onRenderSuccess(this);
    }

    public void destroy() {
        removeAllViews();
    }
}
