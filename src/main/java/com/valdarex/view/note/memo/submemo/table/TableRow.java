/*
 * Represents one table row. It owns its cells and the vertical geometry that they read when
 * drawing: top, bottom, text baseline and remove-icon top. Rows are stacked below the header strip
 * or the previous row. On a stored row, changes to index and height are queued in pendingValues
 * under "row" and "height", and removing or clearing its cells adds their ids to the table's
 * pending id set. recycle also recycles every cell.
 */
package com.valdarex.view.note.memo.submemo.table;

import android.content.ContentValues;
import android.text.TextPaint;

import core.app.common.data.memo.table.TableDefaults;
import core.app.common.data.memo.table.item.RowData;

import java.util.ArrayList;
import java.util.HashSet;

public final class TableRow
{
	protected boolean recycled;
	protected TableLayout table;
	protected ArrayList<TableCell> cells;
	protected int dbId;
	protected int rowIndex;
	public int height;
	public int top, bottom, textBaseline, contentTop;
	protected ContentValues pendingValues;

	public void recycle()
	{
		if (!recycled)
		{
			recycled = true;
			table = null;
			if (cells != null)
			{
				for (TableCell cell : cells)
				{
					cell.recycle();
				}
				cells.clear();
				cells = null;
			}
			if (pendingValues != null)
			{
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

	public TableRow(TableLayout table, int rowIndex)
	{
		this(table, rowIndex, null);
	}

	public TableRow(TableLayout table, int rowIndex, RowData data)
	{
		this.table = table;
		this.rowIndex = rowIndex;
		cells = new ArrayList<TableCell>();

		// Row 0 starts under the header strip, and later rows start at the previous row's bottom,
		// which must already be in the table. With a header of 40 and row 0 of height 50, row 1
		// starts at 90.
		top = (rowIndex <= 0 ? table.getStyleHeight() : table.getRow(rowIndex - 1).getBottom());

		if (data != null)
		{
			dbId = data.id;
			setHeight(data.height);
		}
		else
		{
			setHeight(TableDefaults.rowHeight);
		}
	}

	/**
	 * Leaves the table null, so setHeight and setTop, which read it, cannot be used on this row.
	 */
	public TableRow(int rowIndex, int height)
	{
		this.rowIndex = rowIndex;
		this.height = height;
		cells = new ArrayList<TableCell>();
	}

	public void addCell(TableCell cell)
	{
		// Rebinds the cell so that it draws with this row's geometry.
		cell.setRow(this);
		cells.add(cell);
	}

	public void removeCell(int index)
	{
		if (dbId > 0)
		{
			TableCell cell = cells.remove(index);
			if (cell != null && cell.dbId > 0) table.getOrCreatePendingIds().add(cell.dbId);
		}
		else
		{
			cells.remove(index);
		}

		// Renumbers the remaining cells from 0. Removing index 1 of four cells turns former 2 and
		// 3 into 1 and 2, and stored cells queue "col".
		int columnIndex = 0;
		for (TableCell cell : cells)
		{
			cell.setColumnIndex(columnIndex++);
		}
	}

	/**
	 * Queues ids of stored cells only when the row itself is stored. The cells are dropped from
	 * the list but not recycled.
	 */
	public void clearCells()
	{
		if (dbId > 0)
		{
			HashSet<Integer> pendingIds = table.getOrCreatePendingIds();
			for (TableCell cell : cells)
			{
				if (cell.dbId > 0) pendingIds.add(cell.dbId);
			}
		}
		cells.clear();
	}

	public TableCell getCell(int index)
	{
		return cells.get(index);
	}

	public int getBottom()
	{
		return bottom;
	}

	public int getHeight()
	{
		return height;
	}

	public void setHeight(int value)
	{
		if (dbId > 0)
		{
			if (this.height != value)
			{
				this.height = value;
				if (pendingValues == null) pendingValues = new ContentValues();
				pendingValues.put("height", this.height);
			}
		}
		else
		{
			this.height = value;
		}
		// bottom derives from the current top, so setTop must already have placed the row.
		bottom = this.top + this.height;
		updateTextBaseline();
		if (table.isRemoveMode()) updateContentTop();
	}

	public void setTop(int value, boolean updateBaseline)
	{
		this.top = value;
		this.bottom = this.top + this.height;
		// Passing false leaves textBaseline tied to the old bottom until updateTextBaseline runs.
		if (updateBaseline) updateTextBaseline();
		if (table.isRemoveMode()) updateContentTop();
	}

	/**
	 * Centres the remove icon. A height of 60 with a 24 px icon gives top+18. An icon as tall as
	 * the row or taller aligns to top.
	 */
	public void updateContentTop()
	{
		int areaHeight = this.height;
		if (areaHeight <= 0)
		{
			contentTop = top;
		}
		else
		{
			areaHeight -= table.getRemoveIconHeight();
			contentTop = areaHeight;
			if (contentTop > 0)
			{
				contentTop = top + (areaHeight / 2);
			}
			else
			{
				contentTop = top;
			}
		}
	}

	public void updateTextBaseline()
	{
		TextPaint textPaint = table.getTextPaint();
		// Centres the text vertically. Bottom 150, descent 5, height 50 and size 20 give 150-5-15
		// = 130.
		textBaseline = bottom - (int)textPaint.descent() - (height - (int)textPaint.getTextSize()) / 2;
	}

	public int getRowIndex()
	{
		return rowIndex;
	}

	public void setRowIndex(int rowIndex)
	{
		if (dbId > 0)
		{
			if (this.rowIndex != rowIndex)
			{
				this.rowIndex = rowIndex;
				if (pendingValues == null) pendingValues = new ContentValues();
				pendingValues.put("row", rowIndex);
			}
		}
		else
		{
			this.rowIndex = rowIndex;
		}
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

	public ArrayList<TableCell> getCells()
	{
		return cells;
	}
}
