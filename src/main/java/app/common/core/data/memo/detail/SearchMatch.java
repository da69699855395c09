/*
 * Plain holder filled by an item's search; MemoSearch uses view and start to focus the view and
 * select length characters.
 */
package app.common.core.data.memo.detail;

import android.widget.TextView;

/**
 * One place the in-memo search found: the view, its text before highlighting, and where.
 */
public final class SearchMatch {

    public TextView view;
    public CharSequence text;
    public int start;

    public SearchMatch(TextView view, CharSequence text, int start) {
        this.view = view;
        this.text = text;
        this.start = start;
    }
}
