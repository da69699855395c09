/*
 * Hosts a table view for a table item, building it from the item's header and row data and sized
 * to the screen width. The table view changes that data in place, which is why bind and commit do
 * nothing here. Edit mode turns on the table's editing and shows its button bar. The five buttons
 * are wired to this item, and onClick sends each to the matching table action. destroy releases
 * the table view once the base cleanup has run.
 */
package app.common.ui.editor.submemo.view;

import android.view.View;
import android.widget.FrameLayout;

import app.common.R;
import app.common.core.data.memo.SubmemoData;
import app.common.core.data.memo.submemo.TableData;

import com.valdarex.view.note.memo.submemo.table.AmznTableMemoView;

/**
 * Table item (type 32): hosts an AmznTableMemoView fed with the item's TableData. The table edits
 * its data directly, so there is nothing to commit.
 */
public final class TableSubmemo extends SubmemoView {

    private final AmznTableMemoView tableView;
    private final View buttons;

    public TableSubmemo(SubmemoData data) {
        super(data, R.layout.submm_table_content);
        TableData table = (TableData) data;
        tableView = new AmznTableMemoView(activity, this);
        // The screen width in pixels is passed so the table can size its columns to the display.
        tableView.setTableData(
                activity.getResources().getDisplayMetrics().widthPixels,
                table.getHeaderData(),
                table.getRowData());
        ((FrameLayout) layout.findViewById(R.id.lytTable)).addView(tableView);
        buttons = layout.findViewById(R.id.lytTableButtons);
        int[] ids = {R.id.btnTableAddCol, R.id.btnTableAddRow, R.id.btnTableClear, R.id.btnTableFont, R.id.btnTableEdit};
        // All five buttons share this item as their listener; onClick tells them apart by id.
        for(int id : ids) {
            layout.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    void bind() {
    }

    @Override
    public void commit() {
    }

    @Override
    public void refresh() {
        // Only the table's editability and the button bar follow edit mode here.
        tableView.setEditable(editMode);
        buttons.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if(id == R.id.btnTableAddCol) {
            tableView.addColumn();
        }
        else if(id == R.id.btnTableAddRow) {
            tableView.addRow();
        }
        else if(id == R.id.btnTableClear) {
            tableView.showClearMenu();
        }
        else if(id == R.id.btnTableFont) {
            tableView.showFontMenu();
        }
        else if(id == R.id.btnTableEdit) {
            tableView.toggleEditMode();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Released after the base cleanup, so the table view is not used again once destroy
        // returns.
        tableView.release();
    }
}
