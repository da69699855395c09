/*
 * Static state shared by one in-memo search at a time: the query, its length, the found matches
 * and the selected one. begin drops leftovers, the items' views add SearchMatch objects to
 * matches, and then select, next and previous move through them. clear and end take the highlight
 * spans off the views' text and reset every field.
 */
package app.common.core.data.memo.detail;

import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import app.common.core.data.memo.Memo;

import java.util.ArrayList;

/**
 * The search inside the memo being edited. The items add their matches (SubmemoView.search);
 * select moves the cursor to one of them.
 */
public final class MemoSearch {

    public static ArrayList<SearchMatch> matches = new ArrayList<>();
    /** Length of the query, that is of every match. */
    public static int length;

    private static String query;
    private static int current;

    private MemoSearch() {
    }

    /** Starts a search in the memo being edited; its items add the matches. */
    public static void begin(Memo memo) {
        clear();
    }

    public static void end() {
        clear();
    }

    /** Forgets the matches and takes the highlights off the searched views' text. */
    public static void clear() {
        // A view's text is rewritten only when it differs from the previous match's view, so
        // matches of one view added one after another cost a single rewrite. Every
        // BackgroundColorSpan is removed, not only those of this search.
        TextView last = null;
        for (SearchMatch match : matches) {
            if (match.view != last) {
                last = match.view;
                SpannableString text = new SpannableString(last.getText());
                for (BackgroundColorSpan span : text.getSpans(0, text.length(), BackgroundColorSpan.class)) {
                    text.removeSpan(span);
                }
                last.setText(text);
            }
        }
        matches.clear();
        query = null;
        length = 0;
        current = 0;
    }

    public static void setQuery(String text) {
        query = text;
        length = text != null ? text.length() : 0;
    }

    public static boolean isSameQuery(String text) {
        // Null-safe: two null queries count as the same.
        return query == null ? text == null : query.equals(text);
    }

    public static int count() {
        return matches.size();
    }

    /** Moves to match index: the view takes focus and, when editable, selects the match. */
    public static void select(int index) {
        // index must lie within matches; the selection runs from match.start for length
        // characters.
        current = index;
        SearchMatch match = matches.get(index);
        match.view.requestFocus();
        if (match.view instanceof EditText) {
            ((EditText) match.view).setSelection(match.start, match.start + length);
        }
    }

    public static void next() {
        if (!matches.isEmpty()) {
            // Wraps around: with 3 matches and current 2, the next one is 0.
            select((current + 1) % matches.size());
        }
    }

    public static void previous() {
        // Adding the size before subtracting keeps the result non-negative: with current 0 of 3
        // matches, the previous one is 2.
        select((current + matches.size() - 1) % matches.size());
    }
}
