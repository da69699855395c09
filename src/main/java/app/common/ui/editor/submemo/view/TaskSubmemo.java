/*
 * Shows a checklist as one row per entry, each a check box and a text field, kept in two parallel
 * lists where index i of checks and edits is the same row. bind rebuilds every row from the stored
 * entries, and commit writes them back, dropping rows with no text. Reordering goes through stored
 * data: commit runs first, the reorder screen works on the stored entries, and applyOrder stores
 * the new order and rebinds. Because empty rows are dropped on commit, row indices and stored
 * indices can differ until that commit happens.
 */
package app.common.ui.editor.submemo.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.common.R;
import app.common.core.data.memo.SubmemoData;
import app.common.core.data.memo.submemo.TaskData;

import com.valdarex.controller.memo.submemo.AmznTaskItemReorderActivity;

import java.util.ArrayList;

/**
 * Checklist item (type 2048): rows of a done check and a text; the order is changed on
 * AmznTaskItemReorderActivity (result 548).
 */
public final class TaskSubmemo extends SubmemoView {

    private final LinearLayout listLayout;
    private final View addButton;
    private final View reorderButton;
    /**
     * Parallel to edits: index i in both lists is the same row.
     */
    private final ArrayList<CheckBox> checks = new ArrayList<>();
    private final ArrayList<EditText> edits = new ArrayList<>();

    public TaskSubmemo(SubmemoData data) {
        super(data, R.layout.submm_task_content);
        listLayout = layout.findViewById(R.id.lytTaskItems);
        addButton = layout.findViewById(R.id.imgTaskAdd);
        reorderButton = layout.findViewById(R.id.imgTaskReorder);
        addButton.setOnClickListener(this);
        reorderButton.setOnClickListener(this);
        bind();
    }

    @Override
    void bind() {
        // Views and both lists are cleared together so the parallel indices start again from zero.
        listLayout.removeAllViews();
        checks.clear();
        edits.clear();
        for(TaskData.Entry entry : ((TaskData) data).getEntries()) {
            addRow(entry.text, entry.done);
        }
        // With no stored entries, one empty row is added so there is always a field to type in.
        if(edits.isEmpty()) {
            addRow(null, false);
        }
        refresh();
    }

    /**
     * Inflates without attaching and then adds the row itself; the check and field are appended to
     * the lists at the same time so they stay aligned.
     */
    private EditText addRow(String text, boolean done) {
        View row = activity.getLayoutInflater().inflate(R.layout.submm_task_content_item, listLayout, false);
        CheckBox check = row.findViewById(R.id.chkTask);
        EditText editText = row.findViewById(R.id.edtTask);
        check.setChecked(done);
        editText.setText(text);
        watch(editText);
        listLayout.addView(row);
        checks.add(check);
        edits.add(editText);
        return editText;
    }

    @Override
    public void commit() {
        ArrayList<TaskData.Entry> entries = new ArrayList<>(edits.size());
        for(int i = 0; i < edits.size(); i++) {
            // Rows left empty are not kept
            if(edits.get(i).length() == 0) {
                continue;
            }
            TaskData.Entry entry = new TaskData.Entry();
            entry.text = edits.get(i).getText().toString();
            entry.done = checks.get(i).isChecked();
            entries.add(entry);
        }
        ((TaskData) data).setEntries(entries);
    }

    /** Puts the stored entries in the given order: order[i] is the old index of the new i-th entry. */
    public void applyOrder(int[] order) {
        ArrayList<TaskData.Entry> entries = ((TaskData) data).getEntries();
        ArrayList<TaskData.Entry> ordered = new ArrayList<>(order.length);
        // Each index reads from the stored list; an index outside that list throws, and a repeated
        // index stores the same entry twice.
        for(int index : order) {
            ordered.add(entries.get(index));
        }
        ((TaskData) data).setEntries(ordered);
        // Rebuilding the rows puts the screen in the new order.
        bind();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view == addButton) {
            EditText editText = addRow(null, false);
            refresh();
            editText.requestFocus();
        }
        else if(view == reorderButton) {
            // The reorder screen lists the stored entries
            commit();
            AmznTaskItemReorderActivity.start(activity, this);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        addButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
        reorderButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public EditText getEditText() {
        // The last row's field, or null when there are no rows; bind leaves at least one row.
        return edits.isEmpty() ? null : edits.get(edits.size() - 1);
    }

    @Override
    public EditText[] getEditTexts() {
        return edits.toArray(new EditText[0]);
    }

    @Override
    public String getText() {
        // Joins only non-empty rows with newlines: rows "a", "", "b" give "a\nb", and all-empty
        // rows give an empty string.
        StringBuilder sb = new StringBuilder();
        for(EditText editText : edits) {
            if(editText.length() > 0) {
                if(sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(editText.getText());
            }
        }
        return sb.toString();
    }
}
