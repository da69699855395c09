package app.common.ui.editor.submemo.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.R;
import app.common.core.data.memo.SubmemoData;
import app.common.core.data.memo.submemo.ShoppingData;

import java.util.ArrayList;

/**
 * Shopping list item (type 512): rows of a bought check, a name, a count and a unit price, with the
 * total of count times price.
 */
public final class ShoppingSubmemo extends SubmemoView implements TextWatcher {

    private final LinearLayout listLayout;
    private final View addButton;
    private final TextView sumView;
    private final ArrayList<CheckBox> checks = new ArrayList<>();
    /** Name, count and price field of each row. */
    private final ArrayList<EditText[]> rows = new ArrayList<>();

    public ShoppingSubmemo(SubmemoData data) {
        super(data, R.layout.submm_shopping_content);
        listLayout = (LinearLayout) layout.findViewById(R.id.lytShoppingItems);
        addButton = layout.findViewById(R.id.imgShoppingAdd);
        sumView = (TextView) layout.findViewById(R.id.txtShoppingSum);
        addButton.setOnClickListener(this);
        bind();
    }

    @Override
    void bind() {
        listLayout.removeAllViews();
        checks.clear();
        rows.clear();
        for(ShoppingData.Entry entry : ((ShoppingData) data).getEntries()) {
            addRow(entry);
        }
        if(rows.isEmpty()) {
            addRow(new ShoppingData.Entry());
        }
        updateSum();
        refresh();
    }

    private EditText addRow(ShoppingData.Entry entry) {
        View row = activity.getLayoutInflater().inflate(R.layout.submm_shopping_content_item, listLayout, false);
        CheckBox check = (CheckBox) row.findViewById(R.id.chkShopping);
        EditText nameView = (EditText) row.findViewById(R.id.edtShoppingName);
        EditText countView = (EditText) row.findViewById(R.id.edtShoppingCount);
        EditText priceView = (EditText) row.findViewById(R.id.edtShoppingPrice);
        check.setChecked(entry.bought);
        nameView.setText(entry.name);
        countView.setText(entry.count != 0 ? String.valueOf(entry.count) : null);
        priceView.setText(entry.price != 0 ? String.valueOf(entry.price) : null);
        watch(nameView);
        watch(countView);
        watch(priceView);
        countView.addTextChangedListener(this);
        priceView.addTextChangedListener(this);
        listLayout.addView(row);
        checks.add(check);
        rows.add(new EditText[]{nameView, countView, priceView});
        return nameView;
    }

    /** An empty count counts as one piece. */
    private static long getCount(EditText[] row) {
        return row[1].length() == 0 ? 1 : parseNumber(row[1]);
    }

    private void updateSum() {
        long sum = 0;
        for(EditText[] row : rows) {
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
            entry.count = (int) parseNumber(row[1]);
            entry.price = parseNumber(row[2]);
            entries.add(entry);
        }
        ((ShoppingData) data).setEntries(entries);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view == addButton) {
            EditText editText = addRow(new ShoppingData.Entry());
            refresh();
            editText.requestFocus();
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        addButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
        for(CheckBox check : checks) {
            check.setEnabled(editMode);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateSum();
    }

    @Override
    public EditText getEditText() {
        return rows.isEmpty() ? null : rows.get(rows.size() - 1)[0];
    }

    @Override
    public EditText[] getEditTexts() {
        EditText[] fields = new EditText[rows.size() * 3];
        for(int i = 0; i < rows.size(); i++) {
            System.arraycopy(rows.get(i), 0, fields, i * 3, 3);
        }
        return fields;
    }

    @Override
    public String getText() {
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < rows.size(); i++) {
            EditText[] row = rows.get(i);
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
