/*
 * Holds one stored table row: its id, its height in pixels, and its cells, which start as an empty
 * list.
 */
package core.app.common.data.memo.table.item;

import java.util.ArrayList;

/**
 * A stored table row: its height in pixels and its cells, one per column in column order.
 */
public class RowData
{
	public int id;
	public int height;
	public ArrayList<CellData> cells = new ArrayList<CellData>();
}
