/*
 * Plain holder passed to ListManager.search, which reads only text and fullMatch; keyword is not
 * read there.
 */
package app.base.core.data.memo.item;

/**
 * A memo search: text is looked for in titles and memo text; fullMatch asks for whole words.
 * keyword is the word as the user typed it.
 */
public final class SearchQuery {

    public String keyword;
    public String text;
    public boolean fullMatch;

    public SearchQuery() {
    }
}
