package app.common.ui.editor.submemo.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.R;
import app.common.core.data.memo.SubmemoData;
import app.common.core.data.memo.submemo.CashData;

import java.util.ArrayList;

/**
 * Cash book item (type 256): rows of a name and an amount (negative for an expense) with their
 * sum.
 */
public final class CashSubmemo extends SubmemoView implements TextWatcher {

    private final LinearLayout listLayout;
    private final View addButton;
    private final TextView sumView;
    /** Name and amount field of each row. */
    private final ArrayList<EditText[]> rows = new ArrayList<>();

    public CashSubmemo(SubmemoData data) {
        super(data, R.layout.submm_cash_content);
        listLayout = (LinearLayout) layout.findViewById(R.id.lytCashItems);
        addButton = layout.findViewById(R.id.imgCashAdd);
        sumView = (TextView) layout.findViewById(R.id.txtCashSum);
        addButton.setOnClickListener(this);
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
            addRow(null, 0);
        }
        updateSum();
        refresh();
    }

    private EditText addRow(String name, long amount) {
        View row = activity.getLayoutInflater().inflate(R.layout.submm_cash_content_item, listLayout, false);
        EditText nameView = (EditText) row.findViewById(R.id.edtCashName);
        EditText amountView = (EditText) row.findViewById(R.id.edtCashAmount);
        nameView.setText(name);
        amountView.setText(amount != 0 ? String.valueOf(amount) : null);
        watch(nameView);
        watch(amountView);
        amountView.addTextChangedListener(this);
        listLayout.addView(row);
        rows.add(new EditText[]{nameView, amountView});
        return nameView;
    }

    private void updateSum() {
        long sum = 0;
        for(EditText[] row : rows) {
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
            entry.amount = parseNumber(row[1]);
            entries.add(entry);
        }
        ((CashData) data).setEntries(entries);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view == addButton) {
            EditText editText = addRow(null, 0);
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
        updateSum();
    }

    @Override
    public EditText getEditText() {
        return rows.isEmpty() ? null : rows.get(rows.size() - 1)[0];
    }

    @Override
    public EditText[] getEditTexts() {
        EditText[] fields = new EditText[rows.size() * 2];
        for(int i = 0; i < rows.size(); i++) {
            fields[i * 2] = rows.get(i)[0];
            fields[i * 2 + 1] = rows.get(i)[1];
        }
        return fields;
    }

    @Override
    public String getText() {
        StringBuilder sb = new StringBuilder();
        for(EditText[] row : rows) {
            if(row[0].length() > 0 || row[1].length() > 0) {
                sb.append(row[0].getText()).append(' ').append(row[1].getText()).append('\n');
            }
        }
        sb.append(sumView.getText());
        return sb.toString();
    }
}
