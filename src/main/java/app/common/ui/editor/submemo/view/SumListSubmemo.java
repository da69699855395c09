/*
 * Base for list items whose rows each start with a name field and carry number fields, with a sum
 * line kept current. The constructor finds the list, add button and sum view in the inflated
 * layout and listens to the add button. Subclasses build rows in addRow and compute the total in
 * updateSum. The item itself is the TextWatcher, so any field a subclass registers with it
 * triggers updateSum after each edit.
 */
package app.common.ui.editor.submemo.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.core.data.memo.SubmemoData;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * An item of rows of fields, a name first, with an add button and a sum line that follows every
 * change of a number field.
 */
abstract class SumListSubmemo extends SubmemoView implements TextWatcher {

    final LinearLayout listLayout;
    final View addButton;
    final TextView sumView;
    /** The fields of each row. */
    final ArrayList<EditText[]> rows = new ArrayList<>();

    SumListSubmemo(SubmemoData data, int layoutId, int listId, int addId, int sumId) {
        super(data, layoutId);
        listLayout = layout.findViewById(listId);
        addButton = layout.findViewById(addId);
        sumView = layout.findViewById(sumId);
        addButton.setOnClickListener(this);
    }

    /** Adds an empty row; gives its name field. */
    abstract EditText addRow();

    abstract void updateSum();

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // A new row is added and then refresh runs, so edit-mode visibility also covers the new
        // row before its name field takes focus.
        if(view == addButton) {
            EditText editText = addRow();
            refresh();
            editText.requestFocus();
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        addButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change to a watched field, so the sum line never lags the fields.
        updateSum();
    }

    @Override
    public EditText getEditText() {
        // Gives the name field of the last row, or null when there are no rows yet.
        return rows.isEmpty() ? null : rows.get(rows.size() - 1)[0];
    }

    @Override
    public EditText[] getEditTexts() {
        // Flattens the rows in order, row by row; for two rows of three fields the result has six
        // fields, the first row's three first.
        ArrayList<EditText> fields = new ArrayList<>();
        for(EditText[] row : rows) {
            fields.addAll(Arrays.asList(row));
        }
        return fields.toArray(new EditText[0]);
    }
}
