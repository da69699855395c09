/*
 * Base for items whose text is one field found by id in the given layout; the field is watched for
 * changes and is both the item's single edit field and the source of its text.
 */
package app.common.ui.editor.submemo.view;

import android.widget.EditText;

import app.common.core.data.memo.SubmemoData;

/**
 * An item whose text is the one text field with the given id; the field's focus selects it.
 */
abstract class TextFieldSubmemo extends SubmemoView {

    final EditText editText;

    TextFieldSubmemo(SubmemoData data, int layoutId, int editId) {
        super(data, layoutId);
        editText = layout.findViewById(editId);
        watch(editText);
    }

    @Override
    public EditText getEditText() {
        return editText;
    }

    @Override
    public EditText[] getEditTexts() {
        return new EditText[]{editText};
    }

    @Override
    public String getText() {
        return editText.getText().toString();
    }
}
