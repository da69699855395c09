/*
 * Pairs a tag's database row id with its name; it is a plain holder with no logic.
 */
package app.common.core.data.memo.detail;

/**
 * A tag: its row in the tag table and its name. In a memo the tags are kept as "[a][b]".
 */
public final class Tag {

    public int dbId;
    public String name;

    public Tag(int dbId, String name) {
        this.dbId = dbId;
        this.name = name;
    }
}
