/*
 * A month header whose count grows with addChild; finish must run after the last child so that the
 * title shows the total.
 */
package app.core.lib.list.model.item;

/**
 * The title row of one month: "yyyy. MM (count)".
 */
public final class TitleItem extends ItemStore {

    public final int id;
    public final int year;
    public final int month;
    private int count;

    public TitleItem(int id, int year, int month) {
        this.id = id;
        this.year = year;
        this.month = month;
        isTitle = true;
        title = String.format("%04d. %02d", year, month);
    }

    public void addChild() {
        count++;
    }

    /** Puts the number of children into the title. */
    public void finish() {
        // With month 5 and three children, the title ends in "05 (3)".
        title = String.format("%04d. %02d (%d)", year, month, count);
    }
}
