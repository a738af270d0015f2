/*
 * Stand-in for the kongzue dialog v3 library (com.kongzue.dialog), which no registry here serves:
 * what every dialog has, the activity it shows over and the platform dialog that shows it.
 */
package com.kongzue.dialog.util;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseDialog {
    protected final AppCompatActivity activity;
    protected Dialog dialog;

    protected BaseDialog(AppCompatActivity activity) {
        this.activity = activity;
    }

    /** The platform's alert theme for a light or dark dialog. */
    protected static int themeOf(DialogSettings.THEME theme) {
        return theme == DialogSettings.THEME.DARK
                ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
    }
}
