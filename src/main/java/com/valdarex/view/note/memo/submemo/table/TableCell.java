/*
 * Represents one table cell. It draws its background over its column's horizontal span and its
 * row's vertical span, then its text wrapped to the column width, then a remove icon in column 0
 * while the table is in remove mode. Geometry is read live from the header and row on each draw.
 * On a stored cell (dbId > 0), changes to column or text are queued in pendingValues under "col"
 * and "title" for a later save. The header, text and index constructor leaves the row, table,
 * paint and background null, so such a cell cannot draw.
 */
package com.valdarex.view.note.memo.submemo.table;

import android.content.ContentValues;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import app.res.DrawableIds;
import core.app.common.data.memo.table.item.CellData;
import app.core.util.DrawableLoader;
import app.core.util.ParseUtil;

public final class TableCell
{
	protected boolean recycled;
	protected TextPaint textPaint;
	protected Drawable background;
	protected TableHeaderCell header;
	protected TableRow row;
	protected TableLayout table;
	protected int rowIndex;
	protected int columnIndex;
	/**
	 * Positive means a stored record exists. 0 means the cell has not been saved.
	 */
	protected int dbId;
	/**
	 * The width the lines were last split for. setText sets -1 so the next draw always splits
	 * again.
	 */
	protected int cachedWidth;
	protected int lineCount;
	protected String text;
	protected String lines[];
	protected ContentValues pendingValues;

	/**
	 * Releases the shared cell background once per cell that took it (the data-only form does
	 * not); the recycled flag prevents a second release from finalize.
	 */
	public void recycle()
	{
		if (!recycled)
		{
			recycled = true;
			if (background != null) DrawableLoader.releaseDrawable(DrawableIds.shape_table_cell);
			background = null;
			header = null;
			row = null;
			textPaint = null;
			text = null;
			lines = null;
			if (pendingValues != null)
			{
				// Changes that were not yet saved are discarded here.
				pendingValues.clear();
				pendingValues = null;
			}
		}
	}

	@Override
	protected void finalize() throws Throwable
	{
		recycle();
		super.finalize();
	}

	public TableCell(TableHeaderCell header, TableRow row)
	{
		this(header, row, null);
	}

	public TableCell(TableHeaderCell header, TableRow row, CellData data)
	{
		this.header = header;
		this.row = row;
		// The header must already belong to a table.
		this.table = header.getTable();
		rowIndex = row.getRowIndex();
		columnIndex = header.getIndex();
		if (data != null)
		{
			dbId = data.id;
			text = data.text;
		}
		textPaint = table.getTextPaint();
		background = DrawableLoader.getDrawable(DrawableIds.shape_table_cell);
		lines = new String[20];    // バッファは多めに用意
	}

	public TableCell(TableHeaderCell header, String text, int rowIndex, int columnIndex)
	{
		this.header = header;
		this.text = text;
		this.rowIndex = rowIndex;
		this.columnIndex = columnIndex;
	}

	public void draw(Canvas canvas)
	{
		background.setBounds(header.left, row.top, header.right, row.bottom);
		background.draw(canvas);

		if (text != null)
		{
			int x;
			// 0 anchors at the left edge, 1 at the column centre, and any other value at the right
			// edge. The paint's own alignment decides how the text sits at x.
			switch (table.getAlignment())
			{
				case 0 :
					x = header.left;
					break;

				case 1 :
					x = header.left + header.centerOffset;
					break;

				default :
					x = header.right;
					break;
			}

			canvas.save();
			// Text that overflows stays inside the cell. save and restore bracket the clip.
			canvas.clipRect(header.left, row.top, header.right, row.bottom);

			if (cachedWidth != header.width)
			{
				cachedWidth = header.width;
				lineCount = ParseUtil.splitLines(text, textPaint, cachedWidth, lines);
			}

			// When lines[0] is null, the whole text goes on the row's single baseline.
			if (lines[0] == null)
			{
				canvas.drawText(text, x, row.textBaseline, textPaint);
			}
			else
			{
				int textSize = (int)textPaint.getTextSize();
				// The line block is centred. With top 100, height 60, two lines and size 20,
				// baselines fall at 100+10+20 = 130 and 150. Too many lines give a negative
				// offset, and the clip trims the result.
				int lineY = row.top + (row.height - (lineCount * textSize)) / 2 + textSize;
				for (int i = 0; i < lineCount; i++)
				{
					canvas.drawText(lines[i], x, lineY, textPaint);
					lineY += textSize;
				}
			}

			canvas.restore();
		}

		if (columnIndex == 0 && table.isRemoveMode())
		{
			// contentTop is only kept current by the row while remove mode is on.
			canvas.drawBitmap(table.getRemoveIcon(), header.left + TableLayout.padding, row.contentTop, null);
		}
	}

	public TableRow getRow()
	{
		return row;
	}

	public int getRowHeight()
	{
		return row.getHeight();
	}

	public int getRowIndex()
	{
		return rowIndex;
	}

	public int getColumnIndex()
	{
		return columnIndex;
	}

	public void setRow(TableRow row)
	{
		this.row = row;
	}

	public void setRowAndColumn(int row, int column)
	{
		this.rowIndex = row;
		this.columnIndex = column;
	}

	/**
	 * Queues "col" only for a stored cell whose index really changes. Setting the same value again
	 * creates no pending map.
	 */
	public void setColumnIndex(int value)
	{
		if (dbId > 0)
		{
			if (this.columnIndex != value)
			{
				this.columnIndex = value;
				if (pendingValues == null) pendingValues = new ContentValues();
				pendingValues.put("col", this.columnIndex);
			}
		}
		else
		{
			this.columnIndex = value;
		}
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		if (dbId > 0)
		{
			if (!ParseUtil.isEqual(this.text, text, true))
			{
				this.text = text;
				if (pendingValues == null) pendingValues = new ContentValues();
				pendingValues.put("title", this.text);
			}
		}
		else
		{
			this.text = text;
		}
		// The reset happens even when the text is unchanged, so the next draw splits the lines
		// again.
		cachedWidth = -1;
	}

	public int getColumnWidth()
	{
		return header.getWidth();
	}

	public int getColumnLeft()
	{
		return header.left;
	}

	public int getRowTop()
	{
		return row.top;
	}

	public int getDbId()
	{
		return dbId;
	}

	public void setDbId(int id)
	{
		dbId = id;
	}

	public boolean hasPendingValues()
	{
		return pendingValues != null;
	}

	public ContentValues getPendingValues()
	{
		return pendingValues;
	}

	public int getHeaderDbId()
	{
		// Returns 0 once recycle has cleared the header.
		return (header != null ? header.getDbId() : 0);
	}

	@Override
	public String toString()
	{
		// Needs both header and row, so it fails on a recycled cell.
		return "Cell dbId:" + dbId + "\nrow=" + rowIndex + " c=" + columnIndex
			+ "\n" + text + "\nx=" + header.left
			+ " y=" + row.top + " ex=" + header.right + " ey=" + row.bottom + "\nheader=" + header.getTitle();
	}
}
