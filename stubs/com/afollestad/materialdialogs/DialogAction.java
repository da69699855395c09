/*
 * Stands in for com.afollestad.materialdialogs.DialogAction of the material-dialogs library,
 * which no registry here serves: the button a SingleButtonCallback hears.
 */
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
