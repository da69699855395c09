/*
 * Shows a single rich text item in the first field of the pair layout. The constructor makes taps
 * reach this item, records the text size, then loads the styled text and applies the theme. commit
 * stores both the plain text and the field's styles. A tap keeps the shared keyboard bar in step
 * with the style at the cursor.
 */
package app.common.ui.editor.submemo.view;

import android.view.View;

import app.common.R;
import app.common.core.data.memo.SubmemoData;
import app.common.core.data.memo.submemo.TextData;

import com.valdarex.view.control.view.CkyRichEditText;
import com.valdarex.view.note.ui.KbdBar;

/**
 * Plain text item (type 1). It uses the first text field of the pair layout.
 */
public final class TextSubmemo extends TextFieldSubmemo {

    /** Keyboard bar shared with the editor while a rich text field has the keyboard. */
    public static KbdBar keyboardBar;

    public TextSubmemo(SubmemoData data) {
        super(data, R.layout.submm_pair_content, R.id.edtPair1);
        editText.setOnClickListener(this);
        // Read before bind and applyTheme, as in the pair item.
        textSize = editText.getTextSize();
        bind();
        applyTheme();
    }

    @Override
    void bind() {
        ((CkyRichEditText) editText).setStyledText(((TextData) data).getText(), ((TextData) data).getStyles());
    }

    @Override
    public void commit() {
        ((TextData) data).setText(editText.getText().toString());
        ((TextData) data).setStyles(((CkyRichEditText) editText).getStyles());
    }

    /** A tap places the cursor; the keyboard bar then shows the style there. */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The bar is updated only while it is attached to the editor.
        if(view == editText && keyboardBar != null && keyboardBar.isAttached()) {
            keyboardBar.updateState(((CkyRichEditText) editText).getStyleFlags());
        }
    }

    public void setText(String text) {
        // Replaces the field's whole content; append below adds to the end instead.
        editText.setText(text);
    }

    public void appendText(String text) {
        editText.append(text);
    }

    public boolean isEmpty() {
        return editText.length() == 0;
    }
}
