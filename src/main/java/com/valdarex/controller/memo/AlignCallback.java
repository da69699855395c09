/*
 * Handles a pick from the alignment list for the editor's current field.
 */
package com.valdarex.controller.memo;

import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdarex.view.control.view.CkyRichEditText;
import com.valdarex.view.note.ui.KbdBar;

/**
 * Aligns the paragraphs of the current text field as chosen (0 left, 1 centre, 2 right) and shows
 * the choice on the keyboard bar.
 */
final class AlignCallback implements MaterialDialog.ListCallback {
    private final AmznMemoActivity activity;

    AlignCallback(AmznMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // A null current field or a plain EditText fails the instanceof test, so the pick is
        // ignored and the keyboard bar keeps its old alignment.
        EditText editText = activity.getCurrentEditText();
        if (editText instanceof CkyRichEditText) {
            ((CkyRichEditText) editText).setAlignment(which);
            // The bar is set only after the field has been aligned, so both show the same index.
            KbdBar.getInstance(activity).setAlignment(which);
        }
    }
}
