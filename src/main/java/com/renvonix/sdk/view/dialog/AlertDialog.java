/*
 * Builds a title-less Dialog from a layout resource at construction and wires its optional close
 * row to dismiss. getView then exposes the content's views by id so callers can fill them.
 */
package com.renvonix.sdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.renvonix.sdk.R;

/**
 * A dialog over a layout. Its own close row (ll_native_close), where the layout has one, closes it.
 */
public class AlertDialog extends Dialog {
    public AlertDialog(Context context, int layoutResId) {
        super(context);
        // requestWindowFeature must be called before setContentView, which is why it comes right
        // after super.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);
        View close = findViewById(R.id.ll_native_close);
        // Layouts without that id get no close handler.
        if (close != null) {
            close.setOnClickListener(v -> dismiss());
        }
    }

    /** The view of that id in the dialog's content, or null. */
    public View getView(int id) {
        return findViewById(id);
    }
}
