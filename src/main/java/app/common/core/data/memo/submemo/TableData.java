/*
 * Keeps a table item as one JSON string in the content column. read stores that string and copies
 * the header height and text styles into the inherited fields, while getHeaderData and getRowData
 * parse the string again on every call. Whenever the inherited layout is set, getContent rebuilds
 * the JSON from the view's header cells and rows and stores it back in content. So write, getText
 * and both getters see the table as it is currently shown. Text that is not valid JSON raises
 * IllegalStateException.
 */
package app.common.core.data.memo.submemo;

import android.content.ContentValues;
import android.database.Cursor;

import app.common.core.data.memo.Memo;
import core.app.common.data.memo.table.TableDefaults;
import core.app.common.data.memo.table.item.CellData;
import core.app.common.data.memo.table.item.HeaderData;
import core.app.common.data.memo.table.item.RowData;

import com.valdarex.view.note.memo.submemo.table.TableCell;
import com.valdarex.view.note.memo.submemo.table.TableHeaderCell;
import com.valdarex.view.note.memo.submemo.table.TableRow;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The table item (type 32), stored as one JSON text: header height and text styles, the columns
 * (title, width, input type) and the rows (height, cell texts in column order).
 */
public final class TableData extends TableDefaults {

    // The stored table; null for a new one
    private String content;

    public TableData(Memo memo) {
        super(memo);
    }

    @Override
    protected String getTable() {
        return "submm_table";
    }

    @Override
    protected void write(ContentValues values) {
        // Calls getContent rather than reading the field, so a table laid out in a view is saved
        // with its current cells and sizes.
        values.put("content", getContent());
    }

    @Override
    protected void read(Cursor c) {
        content = c.getString(c.getColumnIndex("content"));
        // What was read stands until a view lays the table out again.
        layout = null;
        // A missing key keeps the field's inherited value, because each optInt falls back to the
        // current value. Columns and rows are not copied out here; they are parsed on demand.
        JSONObject table = parse();
        if (table != null) {
            height = table.optInt("height", height);
            headerTextSize = table.optInt("headerSize", headerTextSize);
            headerTextColor = table.optInt("headerColor", headerTextColor);
            textSize = table.optInt("textSize", textSize);
            textColor = table.optInt("textColor", textColor);
        }
    }

    @Override
    public String getText() {
        // Column titles come first, then every cell row by row: columns A, B and one row x, y give
        // A, B, x, y. A new table gives joinTexts an empty list.
        ArrayList<String> texts = new ArrayList<>();
        ArrayList<HeaderData> headers = getHeaderData();
        if (headers != null) {
            for (HeaderData header : headers) {
                texts.add(header.title);
            }
            // Rows are read only when headers exist; both come from parse, so both are null
            // together for a new table.
            for (RowData row : getRowData()) {
                for (CellData cell : row.cells) {
                    texts.add(cell.text);
                }
            }
        }
        return joinTexts(texts);
    }

    /** The columns of the table, or null for a new table. */
    public ArrayList<HeaderData> getHeaderData() {
        JSONObject table = parse();
        if (table == null) {
            return null;
        }
        ArrayList<HeaderData> headers = new ArrayList<>();
        JSONArray columns = table.optJSONArray("columns");
        for (int i = 0; i < columns.length(); i++) {
            JSONObject column = columns.optJSONObject(i);
            // Each column object becomes one HeaderData. A missing title stays null, and a missing
            // width or type becomes 0.
            HeaderData header = new HeaderData();
            header.title = column.optString("title", null);
            header.width = column.optInt("width");
            header.inputType = column.optInt("type");
            headers.add(header);
        }
        return headers;
    }

    /** The rows of the table, or null for a new table. */
    public ArrayList<RowData> getRowData() {
        JSONObject table = parse();
        if (table == null) {
            return null;
        }
        ArrayList<RowData> list = new ArrayList<>();
        JSONArray rows = table.optJSONArray("rows");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            RowData data = new RowData();
            // A missing row height becomes 0.
            data.height = row.optInt("height");
            JSONArray cells = row.optJSONArray("cells");
            for (int j = 0; j < cells.length(); j++) {
                CellData cell = new CellData();
                // isNull keeps a JSON null cell as a null text, rather than the text optString
                // would give for it. This matches getContent, which writes null texts as JSON
                // null.
                cell.text = cells.isNull(j) ? null : cells.optString(j);
                data.cells.add(cell);
            }
            list.add(data);
        }
        return list;
    }

    /**
     * Parses the current content on every call, so callers see the live view's state. Null content
     * means a new table and gives null.
     */
    private JSONObject parse() {
        String value = getContent();
        try {
            return value == null ? null : new JSONObject(value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The table as shown while a view has laid it out, else as read. */
    private String getContent() {
        // Without a layout, the text last read or last built is returned unchanged.
        if (layout == null) {
            return content;
        }
        try {
            JSONArray columnArray = new JSONArray();
            // columns holds untyped objects, and each is cast to TableHeaderCell; any other
            // element type fails with ClassCastException.
            for (Object column : columns) {
                TableHeaderCell header = (TableHeaderCell) column;
                columnArray.put(new JSONObject().put("title", header.getTitle()).put("width", header.getWidth())
                        .put("type", header.getInputType()));
            }
            JSONArray rowArray = new JSONArray();
            for (TableRow row : rows) {
                JSONArray cells = new JSONArray();
                for (TableCell cell : row.getCells()) {
                    // A null cell text is written as JSON null so that getRowData can tell it from
                    // an empty string.
                    cells.put(cell.getText() == null ? JSONObject.NULL : cell.getText());
                }
                rowArray.put(new JSONObject().put("height", row.getHeight()).put("cells", cells));
            }
            // The built text also replaces content, so a later call made without a layout returns
            // this last built table.
            content = new JSONObject().put("height", height).put("headerSize", headerTextSize)
                    .put("headerColor", headerTextColor).put("textSize", textSize).put("textColor", textColor)
                    .put("columns", columnArray).put("rows", rowArray).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return content;
    }
}
