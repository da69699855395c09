/*
 * A fixed list of emoticon strings in popup order, so an entry's index is its position in the
 * popup.
 */
package app.common.core.config;

/**
 * The emoticons the keyboard bar offers, in the order of its popup; each code is the text that is
 * put into the memo.
 */
public final class Emoticons {
    /**
     * Several entries are two or more UTF-16 chars, so insert whole strings, never single chars.
     */
    public static final String[] CODES = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18",
            "\uD83D\uDE0E", "\uD83D\uDE09", "\uD83D\uDE2E", "\uD83D\uDE22", "\uD83D\uDE2D",
            "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDE34", "\uD83E\uDD14", "\uD83D\uDC4D",
            "\uD83D\uDC4E", "\uD83D\uDC4F", "\u2764\uFE0F", "\u2B50", "\uD83C\uDF89"
    };

    private Emoticons() {
    }
}
