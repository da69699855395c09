/*
 * Holds one stored table cell: its id and its text.
 */
package core.app.common.data.memo.table.item;

/**
 * A stored table cell's text.
 */
public class CellData
{
	public int id;
	public String text;
}
