/*
 * Reads and rewrites style strings of "key:value;" entries by splitting on ';' and taking the text
 * before the first ':' of an entry as its key.
 */
package app.common.core.util;

/**
 * Memo style strings: "key:value;" entries, e.g. "bgpattern:3;bgcolor:-1;".
 */
public final class StyleUtil {

    private StyleUtil() {
    }

    /** The value of key in the style, or null. */
    public static String getValue(String style, String key) {
        // A null style has no entries, and the first entry with the key wins. Entries with no ':'
        // or with an empty key are skipped. Example: "bgpattern:3;bgcolor:-1;" with key "bgcolor"
        // gives "-1".
        if (style == null) return null;
        for (String entry : style.split(";")) {
            final int colon = entry.indexOf(':');
            if (colon > 0 && entry.substring(0, colon).equals(key)) {
                return entry.substring(colon + 1);
            }
        }
        return null;
    }

    /** A style holding only the entry of key, or "" when the style has none. */
    public static String getStyle(String style, String key) {
        final String value = getValue(style, key);
        return (value != null) ? key + ":" + value + ";" : "";
    }

    /** The style with key set to value, replacing an earlier entry of key. */
    public static String setValue(String style, String key, String value) {
        final StringBuilder sb = new StringBuilder();
        if (style != null) {
            for (String entry : style.split(";")) {
                final int colon = entry.indexOf(':');
                // Every entry of key is dropped, however often it appears, and entries without a
                // key are dropped too. The new entry always goes last. Example:
                // "bgpattern:3;bgcolor:-1;" with bgcolor set to 5 gives "bgpattern:3;bgcolor:5;".
                if (colon > 0 && !entry.substring(0, colon).equals(key)) {
                    sb.append(entry).append(';');
                }
            }
        }
        sb.append(key).append(':').append(value).append(';');
        return sb.toString();
    }
}
