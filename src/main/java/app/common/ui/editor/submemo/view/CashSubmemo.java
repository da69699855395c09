/*
 * Edits a cash book as rows of a name field and an amount field, with a sum line below them. The
 * rows list holds each row as a {name, amount} pair. bind rebuilds the rows from the data,
 * updateSum adds up the amounts, and commit writes the non-empty rows back as entries. Amounts are
 * whole numbers read with parseNumber, so text that is not a number counts as 0.
 */
package app.common.ui.editor.submemo.view;

import android.view.View;
import android.widget.EditText;

import app.common.R;
import app.common.core.data.memo.SubmemoData;
import app.common.core.data.memo.submemo.CashData;

import java.util.ArrayList;

/**
 * Cash book item (type 256): rows of a name and an amount (negative for an expense) with their
 * sum.
 */
public final class CashSubmemo extends SumListSubmemo {

    public CashSubmemo(SubmemoData data) {
        super(data, R.layout.submm_cash_content, R.id.lytCashItems, R.id.imgCashAdd, R.id.txtCashSum);
        bind();
    }

    @Override
    void bind() {
        listLayout.removeAllViews();
        rows.clear();
        for(CashData.Entry entry : ((CashData) data).getEntries()) {
            addRow(entry.name, entry.amount);
        }
        if(rows.isEmpty()) {
            // An item always has at least one row to type into.
            addRow();
        }
        updateSum();
        refresh();
    }

    @Override
    EditText addRow() {
        return addRow(null, 0);
    }

    private EditText addRow(String name, long amount) {
        View row = activity.getLayoutInflater().inflate(R.layout.submm_cash_content_item, listLayout, false);
        EditText nameView = row.findViewById(R.id.edtCashName);
        EditText amountView = row.findViewById(R.id.edtCashAmount);
        nameView.setText(name);
        // A zero amount shows as an empty field, so a stored 0 reloads blank.
        amountView.setText(amount != 0 ? String.valueOf(amount) : null);
        watch(nameView);
        watch(amountView);
        // Only the amount field gets the item as text listener, since the name takes no part in
        // the sum.
        amountView.addTextChangedListener(this);
        listLayout.addView(row);
        rows.add(new EditText[]{nameView, amountView});
        return nameView;
    }

    @Override
    void updateSum() {
        long sum = 0;
        for(EditText[] row : rows) {
            // Example: amounts -800 and 3000 plus an empty field give 2200.
            sum += parseNumber(row[1]);
        }
        sumView.setText(activity.getString(R.string.word_sum) + " " + sum);
    }

    @Override
    public void commit() {
        ArrayList<CashData.Entry> entries = new ArrayList<>(rows.size());
        for(EditText[] row : rows) {
            // Rows left empty are not kept
            if(row[0].length() == 0 && row[1].length() == 0) {
                continue;
            }
            CashData.Entry entry = new CashData.Entry();
            entry.name = row[0].getText().toString();
            // A row with a name but no amount is kept with amount 0.
            entry.amount = parseNumber(row[1]);
            entries.add(entry);
        }
        ((CashData) data).setEntries(entries);
    }

    @Override
    public String getText() {
        StringBuilder sb = new StringBuilder();
        for(EditText[] row : rows) {
            // Each row with a name or an amount becomes a "name amount" line, e.g. "Lunch -800",
            // and the sum line comes last.
            if(row[0].length() > 0 || row[1].length() > 0) {
                sb.append(row[0].getText()).append(' ').append(row[1].getText()).append('\n');
            }
        }
        sb.append(sumView.getText());
        return sb.toString();
    }
}
