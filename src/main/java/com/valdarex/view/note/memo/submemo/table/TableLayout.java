/*
 * Keeps the geometry of a table memo: a header row of column cells along the top and stacked rows
 * of cells below it, with the column list, row list and header height taken from the view's table
 * data. Adding, removing or resizing columns or rows re-chains the left edges of later columns or
 * the tops of later rows, then calls updateBounds so both rectangles end at the last column's
 * right edge and the last row's bottom. Two shared paints and a text baseline serve drawing,
 * remove mode loads an icon, and removed database ids collect in sets until cleared or released.
 */
package com.valdarex.view.note.memo.submemo.table;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import core.app.common.display.DensityUtils;
import app.core.util.BitmapRecycler;
import app.core.util.DrawableLoader;
import core.app.common.data.memo.table.TableDefaults;
import app.res.DrawableIds;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Layout engine for table memo view.
 */
public final class TableLayout
{
    /**
     * Computed once in the static initializer as 5 dp converted to pixels.
     */
    protected static final int padding;
    /**
     * Starts at -1, which matches no alignment index, so the constructor's setAlignment call
     * always applies the alignment to both paints.
     */
    private int alignment = -1;
	/* table style */
    private TableDefaults style;
	/* table bounds */
    private Rect headerBounds, contentBounds;
	/* columns */
    private ArrayList columns;
	/* rows */
    private ArrayList rows;
	/* remove icon */
    private Bitmap removeIcon;
	/* vertical spacing */
    private int textBaseline, iconOffset;
	/* text paint */
    private TextPaint boldPaint, textPaint;
	/* remove mode */
    private boolean removeMode;
	/* released */
    private boolean released;
	/* track deleted items */
    private boolean trackRemovals;
	/* id sets */
    private HashSet pendingIds, removedColumnIds, removedRowIds;

    static {
        DensityUtils.dpToPx(4.0F);
        padding = DensityUtils.dpToPx(5.0F);
    }

    /* constructor */
    public TableLayout(AmznTableMemoView view)
    {
        this.style = view.getTableData();
        // Read once here, so removeColumn and removeRow use the flag as it was when this layout
        // was built.
        this.trackRemovals = this.style.isTrackRemovals();
        this.columns = this.style.getColumns();
        this.rows = this.style.getRows();
        this.contentBounds = new Rect();
        this.headerBounds = new Rect();
        this.boldPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.boldPaint.setFakeBoldText(true);
        this.boldPaint.setTextSize(this.style.getHeaderTextSize());
        this.boldPaint.setColor(this.style.getHeaderTextColor());
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setTextSize(this.style.getTextSize());
        this.textPaint.setColor(this.style.getTextColor());
        // Must run after the bounds and the bold paint exist, since setHeight writes
        // headerBounds.bottom and updateTextBaseline reads the bold paint's size and descent.
        setHeight(this.style.getHeight());
        // CENTER's ordinal is 1, which is the index of CENTER in the lookup array inside
        // setAlignment.
        setAlignment(Paint.Align.CENTER.ordinal());
    }

    public int getRowCount()
    {
        return rows.size();
    }

    public int getAlignment()
    {
        return alignment;
    }

    public int getContentWidth()
    {
        return contentBounds.width();
    }

    public boolean isRemoveMode()
    {
        return removeMode;
    }

    public boolean isColumnsEmpty()
    {
        return columns.isEmpty();
    }

    /**
     * Drops all three id sets; the getters return null until removeColumn, removeRow or
     * getOrCreatePendingIds fills them again.
     */
    public void clearIdSets()
    {
        if (removedColumnIds != null) {
            removedColumnIds.clear();
            removedColumnIds = null;
        }
        if (removedRowIds != null) {
            removedRowIds.clear();
            removedRowIds = null;
        }
        if (pendingIds != null) {
            pendingIds.clear();
            pendingIds = null;
        }
    }

    /* <w, h> */
    public int[] resizeCell(TableCell cell, Rect resizeBounds)
    {
        // Returns the whole table's {width, height}, or null when neither the column width nor the
        // row height differs from the resize rectangle; the width sums every column and the height
        // starts at the header height and adds every row.
        final int resizedWidth = resizeBounds.width();
        final int resizedHeight = resizeBounds.height();
        int[] newSize = {0, style.getHeight()};
        boolean didResize = false;

        // Example: widths 100, 120 and 80 with column 1 resized to 150 give 100 + 150 = 250 from
        // the first loop; column 2 then starts at column 1's right edge and adds 80, for 330.
        if (cell.getColumnWidth() != resizedWidth) {
            // adjust view
            TableHeaderCell resizedHeader = (TableHeaderCell) columns.get(cell.columnIndex);
            resizedHeader.setWidth(resizedWidth);
            // move columns and get the total width
            int columnTotal = columns.size();
            TableHeaderCell column = resizedHeader;
            // cell to the left
            for (int index = 0; index <= resizedHeader.index; ++index) {
                column = (TableHeaderCell) columns.get(index);
                newSize[0] += column.width;
            }
            // cells to the right
            for (int index = (resizedHeader.index + 1); index < columnTotal; ++index) {
                column = (TableHeaderCell) columns.get(index);
                // change left
                column.setLeft(resizedHeader.right);
                newSize[0] += column.width;
                resizedHeader = column;
            }
            didResize = true;
        }

        // Row heights are summed only when rows exist. Example: header 40, rows of 30, row 1
        // resized to 50: the rows above give 70, which becomes row 1's top, 70 + 50 = 120, and row
        // 2 moves to row 1's bottom, ending at 150.
        if (cell.getRowHeight() != resizedHeight) {
            final int rowTotal = rows.size();
            if (rowTotal > 0) {
                // start from top
                for (int index = 0; index < cell.rowIndex; ++index) {
                    newSize[1] += ((TableRow) rows.get(index)).getHeight();
                }

                // resize cell height
                final TableRow resizedRow = cell.getRow();
                resizedRow.setHeight(resizedHeight);
                resizedRow.setTop(newSize[1], false);

                newSize[1] += resizedRow.height;
                // move cells below
                TableRow previousRow = resizedRow;
                for (int index = (cell.rowIndex + 1); index < rowTotal; ++index) {
                    TableRow row = (TableRow) rows.get(index);
                    row.setTop(previousRow.bottom, true);
                    newSize[1] += row.height;
                    previousRow = row;
                }
            }
            didResize = true;
        }

        // Bounds are refreshed only after a real change, so they stay equal to the last column's
        // right edge and the last row's bottom.
        if (didResize) {
            updateBounds();
            return newSize;
        }
        return null;
    }

    /* <w, h> */
    public int[] resizeColumn(TableHeaderCell header, Rect resizeBounds)
    {
        // Sets a new header height and possibly one column width, and always returns {width,
        // height}, where the height is the new header height plus every row.
        final int resizedWidth = resizeBounds.width();
        final int resizedHeight = resizeBounds.height();
        final int[] newSize = {0, resizedHeight};

        // Stores the new header height in the style and recomputes the text baseline before any
        // row is moved below it.
        setHeight(resizedHeight);

        final int rowTotal = rows.size();
        if (rowTotal > 0) {
            // move first row
            TableRow row = (TableRow) rows.get(0);
            // The first row starts at the header's new bottom, and each later row starts at the
            // bottom of the one before it.
            row.setTop(resizedHeight, true);
            newSize[1] += row.height;
            // move other rows
            for (int index = 1; index < rowTotal; ++index) {
                TableRow nextRow = (TableRow) rows.get(index);
                nextRow.setTop(row.bottom, true);
                newSize[1] += nextRow.height;
                row = nextRow;
            }
        }

        // adjust view
        if (header.width != resizedWidth) {
            header.setWidth(resizedWidth);

            // move columns and get the total width
            final int columnTotal = columns.size();
            TableHeaderCell column = header;
            // cell to the left
            for (int index = 0; index <= header.index; ++index) {
                column = (TableHeaderCell) columns.get(index);
                newSize[0] += column.width;
            }
            // cells to the right
            for (int index = (header.index + 1); index < columnTotal; ++index) {
                column = (TableHeaderCell) columns.get(index);
                // change left
                column.setLeft(header.right);
                newSize[0] += column.width;
                header = column;
            }
        }

        updateBounds();
        return newSize;
    }

    public void setRemoveMode(boolean removeMode)
    {
        // Does nothing when the mode is unchanged, so the icon is loaded once on entering remove
        // mode and handed to the recycler once on leaving it.
        if (this.removeMode != removeMode) {
            this.removeMode = removeMode;
            if (removeMode) {
                // create icon
                this.removeIcon = DrawableLoader.load(
                        DrawableIds.ic_remove_circle_outline_black_48dp, 2);
                final int iconHeight = this.removeIcon.getHeight();
                // center the icon vertically within the header height
                final int headerHeight = style.getHeight();
                // Centers the icon in the header height. Example: header 48 and icon 32 give an
                // offset of (48 - 32) / 2 = 8, while an icon as tall as the header or taller gets
                // 0.
                if (headerHeight <= iconHeight) {
                    iconOffset = 0;
                } else {
                    iconOffset = (headerHeight - iconHeight) / 2;
                }
                final int rowTotal = rows.size();
                // Each row recomputes its content top only after the icon and its offset are set.
                for (int index = 0; index < rowTotal; ++index) {
                    ((TableRow) rows.get(index)).updateContentTop();
                }
            } else {
                this.removeIcon = BitmapRecycler.recycle(removeIcon);
            }
        }
    }

    public void setHeight(int height)
    {
        // The style holds the header height; hitTest, resizeCell, setRemoveMode and
        // updateTextBaseline all read it from there.
        style.setHeight(height);
        this.headerBounds.bottom = height;
        updateTextBaseline();
    }

    public void setAlignment(int alignment)
    {
        if (this.alignment != alignment) {
            this.alignment = alignment;
            // The index must be 0, 1 or 2 for LEFT, CENTER or RIGHT; any other value throws
            // ArrayIndexOutOfBoundsException after the field has already changed.
            Paint.Align[] aligns = new Paint.Align[]{Paint.Align.LEFT, Paint.Align.CENTER,
                    Paint.Align.RIGHT};
            boldPaint.setTextAlign(aligns[alignment]);
            textPaint.setTextAlign(aligns[alignment]);
        }
    }

    public void resetRows()
    {
        final int total = rows.size();
        // Asks every row to recompute its own text baseline.
        for (int index = 0; index < total; ++index) {
            ((TableRow) rows.get(index)).updateTextBaseline();
        }
    }

    public void updateTextBaseline()
    {
        final int styleHeight = style.getHeight();
        // Centers header text vertically. Example: height 40, text size 16 and descent 4 give 40 -
        // 4 - (40 - 16) / 2 = 24, using integer division.
        final int headerHeight = (int) boldPaint.getTextSize();
        this.textBaseline = (styleHeight - (int) boldPaint.descent()) -
                ((styleHeight - headerHeight) / 2);
    }

    public void updateBounds()
    {
        Rect headerBounds = this.headerBounds;
        Rect contentBounds = this.contentBounds;
        // With no columns the width is 0, and with no rows the content bottom is 0; the tops of
        // both rectangles are left unchanged here.
        final int width = (columns.isEmpty() ? 0 :
                ((TableHeaderCell) columns.get(columns.size() - 1)).getRight());
        headerBounds.right = width;
        contentBounds.right = width;
        contentBounds.bottom = ((rows.isEmpty()) ? 0 :
                ((TableRow) rows.get(rows.size() - 1)).getBottom());
    }

    public void addDefaultColumn()
    {
        // The new header is built from this layout and then goes through addColumn like any other
        // column.
        addColumn(TableHeaderCell.createHeader(this));
    }

    public void addRow()
    {
        // The new row's index is the current row count, and it gets one cell per column in column
        // order, so cell positions match column indexes.
        final int rowSize = rows.size();
        final TableRow row = new TableRow(this, rowSize);
        final int columnSize = columns.size();

        for (int index = 0; index < columnSize; ++index) {
            final TableCell cell = new TableCell((TableHeaderCell) columns.get(index), row);
            row.addCell(cell);
        }
        rows.add(row);
        updateBounds();
    }

    public void addColumn(TableHeaderCell header)
    {
        columns.add(header);
        if (!rows.isEmpty()) {
            // The new column's index is the last position, and each existing row gets one cell for
            // it at that index; an empty table gets only the header.
            final int columnIndex = (columns.size() - 1);
            TableRow row;
            TableCell cell;
            final int rowSize = rows.size();
            for (int rowIndex = 0; rowIndex < rowSize; ++rowIndex) {
                row = (TableRow) rows.get(rowIndex);
                cell = new TableCell(header, row);
                cell.setRowAndColumn(rowIndex, columnIndex);
                row.addCell(cell);
            }
        }
        updateBounds();
    }

    public void clearContents()
    {
        final int columnSize = columns.size();
        final int rowSize = rows.size();

        // clear row values
        TableRow row;
        TableCell cell;
        // Blanks every cell's text but keeps rows, columns and sizes, then marks the style
        // modified; every row must hold one cell per column.
        for (int rowIndex = 0; rowIndex < rowSize; ++rowIndex) {
            row = (TableRow) rows.get(rowIndex);
            for (int colIndex = 0; colIndex < columnSize; ++colIndex) {
                cell = row.getCell(colIndex);
                cell.setText(null);
            }
        }
        style.setModified(true);
    }

    public void clearColumnValues()
    {
        final int columnSize = columns.size();

        // clear column titles
        TableHeaderCell header;
        // Only header titles are cleared; cells, widths and heights stay.
        for (int colIndex = 0; colIndex < columnSize; ++colIndex) {
            header = ((TableHeaderCell) columns.get(colIndex));
            header.setTitle(null);
        }
        style.setModified(true);
    }

    public HashSet getOrCreatePendingIds()
    {
        // Created lazily on first request and kept until clearIdSets or release drops it.
        return (pendingIds != null ? pendingIds : (pendingIds = new HashSet<Long>()));
    }

    @Override
    protected void finalize() throws Throwable
    {
        // The released flag guards release, so calling it here after an explicit release does
        // nothing more.
        release();
        super.finalize();
    }

    public boolean removeColumn(int index)
    {
        final int total = columns.size();
        // Returns false for an index at or past the end; a negative index is not checked here, and
        // ArrayList.remove then throws IndexOutOfBoundsException.
        if ((total == 0) || (total <= index)) {
            return false;
        }
        final TableHeaderCell removedColumn = (TableHeaderCell) columns.remove(index);
        if (removedColumn == null) {
            return false;
        }
        // Only columns with a positive database id are remembered, and only when tracking was on
        // at construction.
        if (trackRemovals) {
            // remember the id of the removed column
            if (removedColumn.dbId > 0) {
                if (removedColumnIds == null) {
                    removedColumnIds = new HashSet();
                }
                removedColumnIds.add(removedColumn.dbId);
            }
        }
        // re-adjust columns
        final int previousTotal = (total - 1);
        // Columns before the removed index keep their index and are skipped; each later column
        // takes its new index and starts at the previous column's right edge, or 0 if first.
        // Example: removing column 1 of widths 100, 120 and 80 moves the old column 2 to index 1
        // and left 100.
        if (previousTotal > 0) {
            TableHeaderCell previousColumn = null;
            for (int colIndex = 0; colIndex < previousTotal; ++colIndex) {
                TableHeaderCell column = (TableHeaderCell) columns.get(colIndex);
                if (column.getIndex() != colIndex) {
                    column.setIndex(colIndex);
                    // adjust left
                    column.setLeft(previousColumn == null ? 0 :
                            previousColumn.getRight());
                }
                previousColumn = column;
            }
        }
        // adjust rows
        for (TableRow row : ((ArrayList<TableRow>) rows)) {
            row.removeCell(index);
        }
        updateBounds();
        return true;
    }

    public boolean removeRow(int rowIndex)
    {
        final int rowSize = rows.size();
        if ((rowSize == 0) || (rowSize <= rowIndex)) {
            return false;
        }
        final TableRow removedRow = (TableRow) rows.remove(rowIndex);
        if (removedRow == null) {
            return false;
        }
        // A removed row with a positive database id is recorded and its cells are cleared; a row
        // without one is dropped with no record.
        if (trackRemovals) {
            // remember the id of the removed row
            if (removedRow.dbId > 0) {
                if ((removedRowIds = getRemovedRowIds()) == null) {
                    removedRowIds = (removedRowIds != null ? removedRowIds :
                            new HashSet());
                }
                removedRowIds.add(removedRow.dbId);
                removedRow.clearCells();
            }
        }
        final int previousTotal = (rowSize - 1);
        // Rows after the removed one move up by its height and take their new index, and so do
        // their cells. Example: rows of 30 at tops 40, 70 and 100; removing row 0 moves the others
        // to 40 and 70 with indexes 0 and 1.
        if (previousTotal > 0) {
            final int removedHeight = removedRow.getHeight();
            // re-index and move up the subsequent rows
            for (int lastRowIndex = rowIndex; lastRowIndex < previousTotal; ++lastRowIndex) {
                TableRow row = (TableRow) rows.get(lastRowIndex);
                row.setRowIndex(lastRowIndex);
                for (TableCell cell : row.getCells()) {
                    cell.setRowAndColumn(lastRowIndex, cell.columnIndex);
                }
                row.setTop((row.top - removedHeight), true);
            }
        }
        updateBounds();
        return true;
    }

    public void release()
    {
        // Runs once; afterwards both paint getters return null, so drawing or baseline updates
        // through this layout must not follow it.
        if (!released) {
            released = true;
            clearIdSets();
            textPaint = null;
            boldPaint = null;
            removeIcon = BitmapRecycler.recycle(removeIcon);
        }
    }

    public void draw(Canvas canvas)
    {
        // Headers are drawn first, then each row's cells, reading as many cells from each row as
        // there are columns.
        TableHeaderCell header = null;
        final int colCount = columns.size();
        for (int col = 0; col < colCount; ++col) {
            header = (TableHeaderCell) columns.get(col);
            header.draw(canvas);
        }
        final int rowCount = rows.size();
        TableRow row;
        TableCell cell;
        for (int r = 0; r < rowCount; ++r) {
            row = (TableRow) rows.get(r);
            final ArrayList cells = row.getCells();
            for (int c = 0; c < colCount; ++c) {
                cell = (TableCell) cells.get(c);
                cell.draw(canvas);
            }
        }
    }

    /**
     * Finds the column whose range holds x, right edge excluded, then returns its header when
     * includeHeader is set and y is not greater than the header height, else the cell of the row
     * whose top-to-bottom range holds y; returns null when no column or row matches, and callers
     * tell a header from a cell by its type.
     */
    public Object hitTest(int x, int y, boolean includeHeader)
    {
        final int colCount = columns.size();
        final int rowCount = rows.size();
        final int headerHeight = style.getHeight();
        TableHeaderCell column;
        TableRow row;
        for (int col = 0; col < colCount; ++col) {
            column = (TableHeaderCell) columns.get(col);
            if ((column.left <= x) && (x < column.right)) {
                if (includeHeader && (y <= headerHeight)) {
					/* header */
                    return column;
                }
                for (int r = 0; r < rowCount; ++r) {
                    row = (TableRow) rows.get(r);
                    if ((row.top <= y) && (y < row.bottom)) {
                        return row.getCell(col);
                    }
                }
				/* not found */
                return null;
            }
        }
		/* not found */
        return null;
    }

    public TextPaint getTextPaint()
    {
        return textPaint;
    }

    public int getColumnCount()
    {
        return columns.size();
    }

    public Bitmap getRemoveIcon()
    {
        return removeIcon;
    }

    public int getRemoveIconHeight()
    {
        // Gives 0 when no icon is loaded, as outside remove mode.
        return ((removeIcon != null) ? removeIcon.getHeight() : 0);
    }

    public HashSet getPendingIds()
    {
        return pendingIds;
    }

    public HashSet getRemovedColumnIds()
    {
        return removedColumnIds;
    }

    public HashSet getRemovedRowIds()
    {
        return removedRowIds;
    }

    public TableHeaderCell getColumn(int index)
    {
        return (TableHeaderCell) columns.get(index);
    }

    public int getColumnTotal()
    {
        return columns.size();
    }

    public int getIconOffset()
    {
        return iconOffset;
    }

    public int getStyleHeight()
    {
        // Falls back to the default height when no style is set.
        return (style != null ? style.getHeight() : TableDefaults.DEFAULT_HEIGHT);
    }

    public TextPaint getBoldPaint()
    {
        return boldPaint;
    }

    public int getTextBaseline()
    {
        return textBaseline;
    }

    public int getContentHeight()
    {
        return contentBounds.height();
    }

    public TableRow getRow(int rowIndex)
    {
        return (TableRow) rows.get(rowIndex);
    }
}
