/*
 * Holds a table item's columns and rows, the layout that fills them, the header height, and the
 * text size and colour of headers and cells. Sizes are dp values turned into pixels when the
 * object or the class is created. setLayout empties both lists so the new layout can build them
 * again.
 */
package core.app.common.data.memo.table;

import android.graphics.Color;

import app.common.core.data.memo.Memo;
import app.common.core.data.memo.SubmemoData;
import core.app.common.display.DensityUtils;

import com.valdarex.view.note.memo.submemo.table.TableLayout;
import com.valdarex.view.note.memo.submemo.table.TableRow;

import java.util.ArrayList;

/**
 * The table item's state as the table view works on it: the columns (TableHeaderCell) and rows
 * the layout fills, the header height and the header and cell text styles, in pixels. The sizes
 * a new table starts with are the static defaults.
 */
public abstract class TableDefaults extends SubmemoData
{
	public static final int DEFAULT_HEIGHT = DensityUtils.dpToPx(40.0F);
	/**
	 * Static sizes are converted once, when the class loads, with whatever metrics DensityUtils
	 * holds at that moment.
	 */
	public static final int columnWidth = DensityUtils.dpToPx(100.0F);
	public static final int rowHeight = DensityUtils.dpToPx(40.0F);

	/**
	 * getColumns hands this list out as is, so callers change this list and not a copy.
	 */
	protected final ArrayList columns = new ArrayList();
	protected final ArrayList<TableRow> rows = new ArrayList<TableRow>();
	protected TableLayout layout;
	protected int height = DEFAULT_HEIGHT;
	protected int headerTextSize = DensityUtils.dpToPx(16.0F);
	protected int headerTextColor = Color.BLACK;
	protected int textSize = DensityUtils.dpToPx(15.0F);
	protected int textColor = Color.DKGRAY;
	protected boolean modified;

	protected TableDefaults(Memo memo)
	{
		super(memo, TABLE);
	}

	/**
	 * The layout builds the table anew, so the columns and rows of an earlier one are dropped.
	 */
	public void setLayout(TableLayout layout)
	{
		// The lists are cleared after the layout is stored, which drops a table built by an
		// earlier layout. The layout has to fill them again afterwards.
		this.layout = layout;
		columns.clear();
		rows.clear();
	}

	public ArrayList getColumns()
	{
		return columns;
	}

	public ArrayList<TableRow> getRows()
	{
		return rows;
	}

	/**
	 * The whole table is stored as one text, so the layout needs no ids of removed columns and rows.
	 */
	public boolean isTrackRemovals()
	{
		return false;
	}

	/** Header height */
	public int getHeight()
	{
		return height;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public int getHeaderTextSize()
	{
		return headerTextSize;
	}

	public void setHeaderTextSize(int size)
	{
		headerTextSize = size;
	}

	public int getHeaderTextColor()
	{
		return headerTextColor;
	}

	public void setHeaderTextColor(int color)
	{
		headerTextColor = color;
	}

	/** Cell text size */
	public int getTextSize()
	{
		return textSize;
	}

	public void setCellTextSize(int size)
	{
		textSize = size;
	}

	/** Cell text colour */
	public int getTextColor()
	{
		return textColor;
	}

	public void setCellTextColor(int color)
	{
		textColor = color;
	}

	public void setModified(boolean modified)
	{
		this.modified = modified;
	}
}
