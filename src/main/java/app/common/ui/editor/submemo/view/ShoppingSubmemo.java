/*
 * Edits a shopping list as rows of a check box and three fields, with checks and rows kept at the
 * same index. bind rebuilds both lists from the data, updateSum adds count times price over all
 * rows, and commit writes back every row that has any text. A blank count counts as one piece in
 * the total and in getText. commit stores it as 0, which reloads blank again. refresh lets the
 * check boxes change only in edit mode.
 */
package app.common.ui.editor.submemo.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import app.common.R;
import app.common.core.data.memo.SubmemoData;
import app.common.core.data.memo.submemo.ShoppingData;

import java.util.ArrayList;

/**
 * Shopping list item (type 512): rows of a bought check, a name, a count and a unit price, with the
 * total of count times price.
 */
public final class ShoppingSubmemo extends SumListSubmemo {

    /**
     * The check box of each row, at the same index as that row's fields in rows.
     */
    private final ArrayList<CheckBox> checks = new ArrayList<>();

    public ShoppingSubmemo(SubmemoData data) {
        super(data, R.layout.submm_shopping_content, R.id.lytShoppingItems, R.id.imgShoppingAdd, R.id.txtShoppingSum);
        bind();
    }

    @Override
    void bind() {
        listLayout.removeAllViews();
        // Both lists are emptied together so their indexes stay paired.
        checks.clear();
        rows.clear();
        for(ShoppingData.Entry entry : ((ShoppingData) data).getEntries()) {
            addRow(entry);
        }
        if(rows.isEmpty()) {
            addRow();
        }
        updateSum();
        refresh();
    }

    @Override
    EditText addRow() {
        return addRow(new ShoppingData.Entry());
    }

    private EditText addRow(ShoppingData.Entry entry) {
        View row = activity.getLayoutInflater().inflate(R.layout.submm_shopping_content_item, listLayout, false);
        CheckBox check = row.findViewById(R.id.chkShopping);
        EditText nameView = row.findViewById(R.id.edtShoppingName);
        EditText countView = row.findViewById(R.id.edtShoppingCount);
        EditText priceView = row.findViewById(R.id.edtShoppingPrice);
        check.setChecked(entry.bought);
        nameView.setText(entry.name);
        // A zero count or price shows as an empty field.
        countView.setText(entry.count != 0 ? String.valueOf(entry.count) : null);
        priceView.setText(entry.price != 0 ? String.valueOf(entry.price) : null);
        watch(nameView);
        watch(countView);
        watch(priceView);
        // Count and price both feed the total, so both get the item as text listener.
        countView.addTextChangedListener(this);
        priceView.addTextChangedListener(this);
        listLayout.addView(row);
        checks.add(check);
        rows.add(new EditText[]{nameView, countView, priceView});
        return nameView;
    }

    /** An empty count counts as one piece. */
    private static long getCount(EditText[] row) {
        // Example: count "" with price 150 gives 150, and count "3" gives 450. Count "0" gives 0,
        // since only an empty field means one piece.
        return row[1].length() == 0 ? 1 : parseNumber(row[1]);
    }

    @Override
    void updateSum() {
        long sum = 0;
        for(EditText[] row : rows) {
            // Example: rows (blank, 150) and (2, 80) sum to 310.
            sum += getCount(row) * parseNumber(row[2]);
        }
        sumView.setText(activity.getString(R.string.shoppingsubmemo_totalsum) + " " + sum);
    }

    @Override
    public void commit() {
        ArrayList<ShoppingData.Entry> entries = new ArrayList<>(rows.size());
        for(int i = 0; i < rows.size(); i++) {
            EditText[] row = rows.get(i);
            // Rows left empty are not kept
            if(row[0].length() == 0 && row[1].length() == 0 && row[2].length() == 0) {
                continue;
            }
            ShoppingData.Entry entry = new ShoppingData.Entry();
            entry.bought = checks.get(i).isChecked();
            entry.name = row[0].getText().toString();
            // parseNumber gives 0 for an empty count, so a blank count is stored as 0, cast to
            // int.
            entry.count = (int) parseNumber(row[1]);
            entry.price = parseNumber(row[2]);
            entries.add(entry);
        }
        ((ShoppingData) data).setEntries(entries);
    }

    @Override
    public void refresh() {
        super.refresh();
        for(CheckBox check : checks) {
            check.setEnabled(editMode);
        }
    }

    @Override
    public String getText() {
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < rows.size(); i++) {
            EditText[] row = rows.get(i);
            // Only rows with a name are listed, e.g. "[v] Milk 2 x 150", and the total line comes
            // last.
            if(row[0].length() > 0) {
                sb.append(checks.get(i).isChecked() ? "[v] " : "[ ] ")
                        .append(row[0].getText()).append(' ')
                        .append(getCount(row)).append(" x ").append(parseNumber(row[2])).append('\n');
            }
        }
        sb.append(sumView.getText());
        return sb.toString();
    }
}
