/*
 * Represents one column header. It holds the column's width and horizontal span (left, right,
 * centerOffset), which cells in that column read when drawing. It draws its background from y 0 to
 * the table's style height, then the title shortened to fit, then a remove icon in remove mode.
 * The table-bound constructors append the header as the next column. On a stored header, changes
 * to index, title and width are queued in pendingValues under "col", "title" and "width". The
 * detached constructor leaves the table, paint and background null.
 */
package com.valdarex.view.note.memo.submemo.table;

import android.content.ContentValues;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import app.res.DrawableIds;
import core.app.common.data.memo.table.TableDefaults;
import core.app.common.data.memo.table.item.HeaderData;
import app.core.util.DrawableLoader;
import app.core.util.ParseUtil;

public final class TableHeaderCell
{
	protected boolean recycled;
	protected TextPaint paint;
	protected Drawable background;
	protected TableLayout table;
	protected String title;
	protected int dbId;
	public int width;
	public int left, right, centerOffset;
	protected int index;
	protected int textColor;
	protected int inputType;
	protected ContentValues pendingValues;

	public static TableHeaderCell createHeader(TableLayout table)
	{
		TableHeaderCell header = new TableHeaderCell(table);
		// One-based default title. The header at index 2 becomes "Column3". No change is queued
		// because dbId is still 0.
		header.setTitle("Column" + (header.getIndex() + 1));
		return header;
	}

	public void recycle()
	{
		if (!recycled)
		{
			recycled = true;
			table = null;
			if (background != null) DrawableLoader.releaseDrawable(DrawableIds.shape_table_header_cell);
			background = null;
			paint = null;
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

	public TableHeaderCell(TableLayout table)
	{
		this(table, TableDefaults.columnWidth);
	}

	public TableHeaderCell(TableLayout table, int width)
	{
		this.table = table;
		paint = table.getBoldPaint();
		background = DrawableLoader.getDrawable(DrawableIds.shape_table_header_cell);
		// Takes the column count before this header is added, so it must be built before it joins
		// the table. updateLeft then reads column index-1.
		index = table.getColumnCount();
		// setWidth computes right from left 0, and updateLeft then recomputes it. A previous right
		// of 200 with width 120 gives left 200 and right 320.
		setWidth(width);
		updateLeft();
		inputType = 1;
	}

	public TableHeaderCell(String title, int index, int width, int color, int inputType)
	{
		this.title = title;
		this.index = index;
		this.width = width;
		textColor = color;
		this.inputType = inputType;
	}

	public void draw(Canvas canvas)
	{
		background.setBounds(left, 0, right, table.getStyleHeight());
		background.draw(canvas);

		if (title != null)
		{
			int x;
			switch (table.getAlignment())
			{
				case 0 :
					x = left;
					break;

				case 1 :
					x = left + centerOffset;
					break;

				default :
					x = right;
					break;
			}

			// Long titles are cut to the column width and end in "..".
			canvas.drawText(ParseUtil.ellipsize(title, paint, width, ".."), x, table.getTextBaseline(), paint);
		}

		if (table.isRemoveMode())
		{
			canvas.drawBitmap(table.getRemoveIcon(), left + TableLayout.padding, table.getIconOffset(), null);
		}
	}

	public TableLayout getTable()
	{
		return table;
	}

	public int getRight()
	{
		return right;
	}

	/**
	 * Moves only this column. Later columns keep their position until their own updateLeft runs.
	 */
	public void setLeft(int x)
	{
		left = x;
		right = left + width;
	}

	public void updateLeft()
	{
		int x = 0;
		if (index > 0) x = table.getColumn(index - 1).getRight();
		setLeft(x);
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int value)
	{
		if (dbId > 0)
		{
			if (this.index != value)
			{
				this.index = value;
				if (pendingValues == null) pendingValues = new ContentValues();
				pendingValues.put("col", this.index);
			}
		}
		else
		{
			this.index = value;
		}
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String text)
	{
		if (dbId > 0)
		{
			if (!ParseUtil.isEqual(this.title, text, true))
			{
				this.title = text;
				if (pendingValues == null) pendingValues = new ContentValues();
				pendingValues.put("title", this.title);
			}
		}
		else
		{
			this.title = text;
		}
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int value)
	{
		if (dbId > 0)
		{
			if (this.width != value)
			{
				this.width = value;
				if (pendingValues == null) pendingValues = new ContentValues();
				pendingValues.put("width", this.width);
			}
		}
		else
		{
			this.width = value;
		}
		right = left + width;
		// Integer half of the width: 121 gives 60. A non-positive width gives 0.
		centerOffset = (width > 0 ? width / 2 : 0);
	}

	public int getInputType()
	{
		return inputType;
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

	/**
	 * Writes the fields directly, bypassing the setters. Nothing is queued, and width, left and
	 * right are left as they were.
	 */
	public void bind(HeaderData entity, int index)
	{
		this.dbId = entity.id;
		this.inputType = entity.inputType;
		this.title = entity.title;
		this.index = index;
	}

	@Override
	public String toString()
	{
		return "HeaderCell dbId:" + dbId
			+ "\nindex=" + index + "\nx=" + left + " width=" + width + " textColor=" + textColor
			+ "\ninputType=" + inputType + "\nmTitle=" + title;
	}
}
