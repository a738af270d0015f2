/*
 * Stand-in for the kongzue dialog v3 library (com.kongzue.dialog), which no registry here serves:
 * how a dialog's text is laid out.
 */
package com.kongzue.dialog.util;

public class TextInfo {
    private int gravity = -1;
    private int fontSize = -1;

    public TextInfo setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public int getGravity() {
        return gravity;
    }

    /** The size in sp. */
    public TextInfo setFontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public int getFontSize() {
        return fontSize;
    }
}
