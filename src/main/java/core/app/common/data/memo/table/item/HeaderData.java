/*
 * Holds one stored table column: its id, title, width in pixels and input type.
 */
package core.app.common.data.memo.table.item;

/**
 * A stored table column: its title, width in pixels and input type.
 */
public class HeaderData
{
	public int id;
	public String title;
	public int width;
	public int inputType;
}
