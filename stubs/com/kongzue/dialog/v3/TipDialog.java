/*
 * Stand-in for the kongzue dialog v3 library (com.kongzue.dialog), which no registry here serves:
 * a short tip with a success or error mark that closes by itself and replaces a wait dialog still
 * shown.
 */
package com.kongzue.dialog.v3;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

public class TipDialog extends WaitDialog {
    private static final long SHOWN_MILLIS = 1500;

    public enum TYPE {SUCCESS, ERROR}

    private TipDialog(AppCompatActivity activity, String message, TYPE type) {
        super(activity, builder(activity, message).setIcon(type == TYPE.SUCCESS
                ? android.R.drawable.checkbox_on_background : android.R.drawable.ic_dialog_alert));
        new Handler(Looper.getMainLooper()).postDelayed(dialog::dismiss, SHOWN_MILLIS);
    }

    public static TipDialog show(AppCompatActivity activity, String message, TYPE type) {
        return new TipDialog(activity, message, type);
    }
}
