/*
 * Stand-in for the kongzue dialog v3 library (com.kongzue.dialog), which no registry here serves:
 * the settings of every dialog built afterwards. The platform dialogs behind this stand-in have one
 * look for every style; theme picks a light or dark message dialog, tipTheme the tip and wait ones.
 */
package com.kongzue.dialog.util;

public final class DialogSettings {
    public enum STYLE {STYLE_IOS, STYLE_MIUI}

    public enum THEME {LIGHT, DARK}

    public static STYLE style = STYLE.STYLE_IOS;
    public static THEME theme = THEME.LIGHT;
    public static THEME tipTheme = THEME.DARK;

    private DialogSettings() {
    }

    /** The platform dialogs need nothing set up before they are built. */
    public static void init() {
    }
}
