/*
 * Stand-in for the kongzue dialog v3 library (com.kongzue.dialog), which no registry here serves:
 * a message dialog with a title, a message and up to two buttons, on the platform's AlertDialog.
 */
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.util.TextInfo;

public class MessageDialog extends BaseDialog {
    private CharSequence title;
    private CharSequence message;
    private TextInfo messageTextInfo;
    private CharSequence okText;
    private CharSequence cancelText;
    private OnDialogButtonClickListener okListener;
    private OnDialogButtonClickListener cancelListener;
    private boolean cancelable = true;

    private MessageDialog(AppCompatActivity activity) {
        super(activity);
    }

    public static MessageDialog build(AppCompatActivity activity) {
        return new MessageDialog(activity);
    }

    /** Builds and shows a dialog with one button, which closes it. */
    public static MessageDialog show(AppCompatActivity activity, String title, String message, String okText) {
        return build(activity).setTitle(title).setMessage(message).setOkButton(okText, null).show();
    }

    /**
     * The kongzue setters redraw a dialog that is already shown. Here setTitle, setMessage and
     * setCancelButton only store their value, so a shown dialog keeps its old title, message and
     * cancel button until the next show.
     */
    public MessageDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public MessageDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public MessageDialog setMessageTextInfo(TextInfo messageTextInfo) {
        this.messageTextInfo = messageTextInfo;
        bind();
        return this;
    }

    public MessageDialog setOkButton(int textResId, OnDialogButtonClickListener listener) {
        return setOkButton(activity.getString(textResId), listener);
    }

    /** Also on a dialog already shown. */
    public MessageDialog setOkButton(String text, OnDialogButtonClickListener listener) {
        okText = text;
        okListener = listener;
        bind();
        return this;
    }

    public MessageDialog setCancelButton(int textResId, OnDialogButtonClickListener listener) {
        cancelText = activity.getString(textResId);
        cancelListener = listener;
        return this;
    }

    public MessageDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return this;
    }

    public MessageDialog show() {
        dialog = new AlertDialog.Builder(activity, themeOf(DialogSettings.theme))
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, null)
                .setNegativeButton(cancelText, null)
                .setCancelable(cancelable)
                .show();
        bind();
        return this;
    }

    /** Applies the text info and the buttons' listeners to the dialog shown. */
    private void bind() {
        if (dialog == null) {
            return;
        }
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageTextInfo != null && messageView != null) {
            if (messageTextInfo.getGravity() != -1) {
                messageView.setGravity(messageTextInfo.getGravity());
            }
            if (messageTextInfo.getFontSize() > 0) {
                messageView.setTextSize(messageTextInfo.getFontSize());
            }
        }
        bindButton(DialogInterface.BUTTON_POSITIVE, okText, okListener);
        bindButton(DialogInterface.BUTTON_NEGATIVE, cancelText, cancelListener);
    }

    private void bindButton(int which, CharSequence text, OnDialogButtonClickListener listener) {
        Button button = ((AlertDialog) dialog).getButton(which);
        if (button == null || text == null) {
            return;
        }
        button.setText(text);
        button.setOnClickListener(v -> {
            if (listener == null || !listener.onClick(this, v)) {
                dialog.dismiss();
            }
        });
    }
}
