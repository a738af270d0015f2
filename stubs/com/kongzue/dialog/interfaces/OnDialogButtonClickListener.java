/*
 * Stand-in for the kongzue dialog v3 library (com.kongzue.dialog), which no registry here serves:
 * a dialog button's listener.
 */
package com.kongzue.dialog.interfaces;

import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

public interface OnDialogButtonClickListener {
    /** Returns true to keep the dialog open, false to close it. */
    boolean onClick(BaseDialog baseDialog, View v);
}
