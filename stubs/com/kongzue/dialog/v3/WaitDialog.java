/*
 * Stand-in for the kongzue dialog v3 library (com.kongzue.dialog), which no registry here serves:
 * a wait dialog with a spinner, on the platform's AlertDialog. A new wait or tip dialog replaces
 * the one still shown.
 */
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

public class WaitDialog extends BaseDialog {
    private static Dialog shown;

    protected WaitDialog(AppCompatActivity activity, AlertDialog.Builder builder) {
        super(activity);
        if (shown != null && shown.isShowing()) {
            shown.dismiss();
        }
        dialog = shown = builder.setCancelable(false).show();
    }

    protected static AlertDialog.Builder builder(AppCompatActivity activity, String message) {
        return new AlertDialog.Builder(activity, themeOf(DialogSettings.tipTheme)).setTitle(message);
    }

    public static WaitDialog show(AppCompatActivity activity, String message) {
        return new WaitDialog(activity, builder(activity, message).setView(new ProgressBar(activity)));
    }
}
