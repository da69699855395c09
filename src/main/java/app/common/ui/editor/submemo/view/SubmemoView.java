/*
 * Base of every editor item. It inflates the item's layout and a separator with move-up, move-down
 * and remove buttons, binds them to one SubmemoData, and places both in the editor's content
 * layout. Static fields hold state that all items share: the host activity, the edit mode, the
 * theme colour and the one selected item. init must run before any item is built, since the
 * constructor reads the activity. Selection drives saving: a tap or focus selects an item, and
 * selecting another item or deselecting commits the edits of the one left. Subclasses fill their
 * views in bind, which each calls at the end of its own constructor.
 */
package app.common.ui.editor.submemo.view;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.R;
import app.common.core.data.memo.SubmemoData;
import app.common.core.data.memo.detail.MemoSearch;
import app.common.core.data.memo.detail.SearchMatch;

import com.valdarex.controller.memo.AmznMemoActivity;

import java.util.ArrayList;

/**
 * One item of the memo editor: its view and the separator before it in the editor's content
 * layout, bound to one SubmemoData. The view holds the edits; commit() writes them into the data
 * and revert() reads the stored data back.
 */
public abstract class SubmemoView implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Shared by all items and set by init; releaseAll clears it.
     */
    static AmznMemoActivity activity;
    static boolean editMode;
    static int theme;
    static float textSize;
    /**
     * The one selected item, or null; setSelected and destroy keep it current.
     */
    private static SubmemoView active;

    final SubmemoData data;
    final LinearLayout layout;
    final LinearLayout separator;
    private int index;
    private boolean selected;

    SubmemoView(SubmemoData data, int layoutId) {
        this.data = data;
        LayoutInflater inflater = activity.getLayoutInflater();
        LinearLayout content = activity.getContentLayout();
        // Content is passed as parent only for the layout params; setPosition attaches both views
        // later.
        separator = (LinearLayout) inflater.inflate(R.layout.submemo_reorder, content, false);
        layout = (LinearLayout) inflater.inflate(layoutId, content, false);
        // The reorder buttons carry their item as tag; the editor moves or removes it.
        int[] buttons = {R.id.imgMoveUp, R.id.imgMoveDown, R.id.imgRemove};
        for(int id : buttons) {
            View button = separator.findViewById(id);
            button.setTag(this);
            button.setOnClickListener(activity);
        }
        // A tap anywhere on the item selects it through onClick.
        layout.setOnClickListener(this);
    }

    public static void init(AmznMemoActivity host) {
        activity = host;
        // The group's theme is the starting text colour; setTheme can change it later.
        theme = host.getMemo().getGroup().getTheme();
    }

    public static void setEditMode(boolean mode) {
        editMode = mode;
    }

    /** Text size in px of the text items, used for text thumbnails. */
    public static float getTextSize() {
        return textSize;
    }

    /** Text colour of the text items; 0 keeps the default colour. */
    public static void setTheme(int color) {
        theme = color;
    }

    public static void closeActive() {
        if(active != null) {
            active.setSelected(false);
        }
    }

    public static void releaseAll() {
        // Both static references are cleared without committing the active item.
        active = null;
        activity = null;
    }

    /** Reads the data into the views. */
    abstract void bind();

    /** Writes the edits of the views into the data. */
    public abstract void commit();

    /** Drops the edits: a stored item reads its row again, then the views show the data. */
    public void revert() {
        // An item that is not stored skips the reload and shows its data as last committed.
        if(data.isStored()) {
            data.reload();
        }
        bind();
    }

    public void pause() {
        commit();
    }

    public int getType() {
        return data.getType();
    }

    public SubmemoData getData() {
        return data;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
        // The view index and the data index are kept equal.
        data.setIndex(index);
    }

    /**
     * Adds the separator and the view to the content layout. The position is the list index plus
     * one, so the item now at that index follows this one; -1 appends.
     */
    public void setPosition(int position) {
        LinearLayout content = activity.getContentLayout();
        ArrayList<SubmemoView> items = activity.getItems();
        // Example: with items A, B and C, position 2 puts this item before B's separator, between
        // A and B. A position of 0 or -1, or anything above 3, appends at the end.
        if(position > 0 && position <= items.size()) {
            int at = content.indexOfChild(items.get(position - 1).separator);
            // The separator goes in first, so each item's separator sits directly above its view.
            content.addView(separator, at);
            content.addView(layout, at + 1);
        }
        else {
            content.addView(separator);
            content.addView(layout);
        }
    }

    /** Applies the edit mode to the item's fields. */
    public void refresh() {
        // Does nothing for items without edit texts, as the default list is empty.
        for(EditText editText : getEditTexts()) {
            editText.setFocusable(editMode);
            editText.setFocusableInTouchMode(editMode);
        }
    }

    public void open() {
        activity.moveScrollToViewTop(layout);
    }

    public boolean isSelected() {
        return selected;
    }

    /** The selected item is the editor's current item; leaving it commits its edits. */
    public void setSelected(boolean selected) {
        if(selected) {
            // Deselecting the previous item first commits its edits.
            if(active != null && active != this) {
                active.setSelected(false);
            }
            active = this;
            activity.setCurrentItem(this);
        }
        else {
            // Commits only when the item really was selected, so deselecting it again does not
            // commit twice.
            if(this.selected) {
                commit();
            }
            if(active == this) {
                active = null;
            }
        }
        this.selected = selected;
        // Unselected items get colour 0, a transparent background.
        layout.setBackgroundColor(selected ? 0x10000000 : 0);
    }

    public void setReorderMode(boolean reorder) {
        int visibility = reorder ? View.VISIBLE : View.GONE;
        separator.findViewById(R.id.imgMoveUp).setVisibility(visibility);
        separator.findViewById(R.id.imgMoveDown).setVisibility(visibility);
        separator.findViewById(R.id.imgRemove).setVisibility(visibility);
    }

    /** Removes the separator and the view from the content layout. */
    public void destroy() {
        ViewGroup parent = (ViewGroup) separator.getParent();
        if(parent != null) {
            parent.removeView(separator);
        }
        parent = (ViewGroup) layout.getParent();
        if(parent != null) {
            parent.removeView(layout);
        }
        // A destroyed item stops being the active one without a commit.
        if(active == this) {
            active = null;
        }
    }

    public void applyTheme() {
        // Theme 0 leaves each field's own colour.
        if(theme != 0) {
            for(EditText editText : getEditTexts()) {
                editText.setTextColor(theme);
            }
        }
    }

    /** Adds every case-insensitive match of the query in the item's fields to MemoSearch. */
    public void search(String value) {
        String query = value.toLowerCase();
        // The check runs after lowercasing; an empty query adds nothing.
        if(query.length() == 0) {
            return;
        }
        for(TextView view : getSearchViews()) {
            CharSequence text = view.getText();
            String source = text.toString().toLowerCase();
            int start = source.indexOf(query);
            while(start >= 0) {
                // Matches are only appended; nothing here clears MemoSearch.matches.
                MemoSearch.matches.add(new SearchMatch(view, text, start));
                // The next search starts after the match, so matches never overlap: "aa" in "aaaa"
                // is found at 0 and 2.
                start = source.indexOf(query, start + query.length());
            }
        }
    }

    TextView[] getSearchViews() {
        return getEditTexts();
    }

    public EditText getEditText() {
        return null;
    }

    public EditText[] getEditTexts() {
        return new EditText[0];
    }

    public View getView() {
        return layout;
    }

    public LinearLayout getLayout() {
        return layout;
    }

    public LinearLayout getSeparator() {
        return separator;
    }

    public ViewGroup.LayoutParams getSeparatorParams() {
        return separator.getLayoutParams();
    }

    public ViewGroup.LayoutParams getViewParams() {
        return layout.getLayoutParams();
    }

    public String getText() {
        return null;
    }

    public String[] getImagePaths() {
        return null;
    }

    public Bitmap getThumbnail() {
        return null;
    }

    /** Any tap on the item makes it the current item. */
    @Override
    public void onClick(View view) {
        setSelected(true);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only gaining focus selects; losing focus changes nothing here.
        if(hasFocus) {
            setSelected(true);
        }
    }

    void watch(EditText editText) {
        // Focusing a field this way selects the item, just as a tap on its layout does.
        editText.setOnFocusChangeListener(this);
    }

    /** The number in a field; an empty or partly typed one ("-") counts as 0. */
    static long parseNumber(EditText editText) {
        try {
            // Example: "42" gives 42, while "" and "-" give 0. A value beyond the long range also
            // gives 0, as parseLong throws for it.
            return Long.parseLong(editText.getText().toString());
        } catch(NumberFormatException e) {
            return 0;
        }
    }
}
