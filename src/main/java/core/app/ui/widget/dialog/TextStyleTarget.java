package core.app.ui.widget.dialog;

/**
 * Receives the text style chosen in a TextStyleDialog.
 */
public interface TextStyleTarget
{
	/**
	 * @param color   text colour
	 * @param option  style option; TextStyleDialog offers none and passes 0
	 * @param size    text size in dp
	 */
	void applyTextStyle(int color, int option, int size);
}
