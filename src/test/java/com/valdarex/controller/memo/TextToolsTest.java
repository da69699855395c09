/*
 * Drives the memo editor's keyboard bar through Robolectric, starting every test from the launcher
 * the way a user would. Each test first calls typeWithKeyboard, which sets the shared editor and
 * text fields that click, moveCursor, span and popupItem then read, so those helpers only work
 * after it. Every action is a performClick followed by idling the main looper, so posted work
 * finishes before any assertion. Style checks read the spans at a single offset of the text. The
 * reload test saves the memo, reopens it from the launcher's recent list and checks that each span
 * came back.
 */
package com.valdarex.controller.memo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valdarex.controller.custom.AmznMyMacroListActivity;
import com.valdarex.controller.custom.AmznMyTemplateListActivity;
import com.valdarex.controller.main.AmznMainLauncherActivity;
import com.valdarex.view.control.view.CkyRichEditText;
import com.valdarex.view.note.ui.KbdBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.common.R;

import java.util.concurrent.TimeUnit;

/** Issues 10 and 20: the keyboard bar of a text item in the editor opened from the launcher, and its styles kept. */
@RunWith(RobolectricTestRunner.class)
public class TextToolsTest {
    /**
     * The memo screen under test; follow replaces it each time a new editor is opened, including
     * after the reopen in the reload test.
     */
    private AmznMemoActivity editor;
    /**
     * The field that span, moveCursor and the assertions read; after a reload it must be
     * reassigned to the new editor's item, or checks would run against the finished activity.
     */
    private EditText text;
    /**
     * The intent of the activity that follow last opened; chooseNewText hands it back to
     * receiveResult so the editor can match the result to its request.
     */
    private Intent started;

    // ---- jobs

    @Test
    public void boldItalicUnderlineAndBulletToggleOnTheSelectionAndTheBarFollowsTheCursor() {
        // Selects offsets 0 to 5, the first word, so each of the four toggles below applies to
        // exactly that range.
        typeWithKeyboard("hello world", 0, 5);
        for (int button : new int[] {R.id.btnKbdBold, R.id.btnKbdItalic, R.id.btnKbdUnderline, R.id.btnKbdBullet}) {
            click(button);
        }
        // Bold and italic are two separate StyleSpans at offset 0, in the order the buttons were
        // pressed, so index 0 is bold and index 1 is italic.
        assertEquals(Typeface.BOLD, span(0, StyleSpan.class, 0).getStyle());
        assertEquals(Typeface.ITALIC, span(0, StyleSpan.class, 1).getStyle());
        // The underline must stop at the selection end, 5, not run on to the end of the text.
        assertEquals(5, text.getText().getSpanEnd(span(0, UnderlineSpan.class, 0)));
        assertNotNull(span(0, BulletSpan.class, 0));
        // Offset 8 lies in the unstyled second word, so bold must clear there; moving back to 2
        // inside the styled word must select bold and underline again, which shows the bar follows
        // the cursor rather than the last click.
        moveCursor(8);
        assertFalse(editor.findViewById(R.id.btnKbdBold).isSelected());
        moveCursor(2);
        assertTrue(editor.findViewById(R.id.btnKbdBold).isSelected());
        assertTrue(editor.findViewById(R.id.btnKbdUnderline).isSelected());
    }

    @Test
    public void colourAndEmoticonPopupsInsertThePickAndAlignmentApplies() {
        // Selects 6 to 11, the second word, running to the very end of the text.
        typeWithKeyboard("hello world", 6, 11);
        click(R.id.btnKbdFgColor);
        // Popup item 2 of the colour row is expected to give opaque red, 0xFFFF0000, covering the
        // selection from 6 to 11.
        popupItem(2).performClick();
        ForegroundColorSpan colour = span(6, ForegroundColorSpan.class, 0);
        assertEquals(0xFFFF0000, colour.getForegroundColor());
        assertEquals(11, text.getText().getSpanEnd(colour));
        // A collapsed cursor at the end makes the emoticon an insertion after the text rather than
        // a replacement of the selection.
        text.setSelection(11);
        click(R.id.btnKbdEmoticon);
        popupItem(0).performClick();
        assertEquals("hello world\uD83D\uDE00", text.getText().toString());
        // Dialog item 0 must leave no AlignmentSpan at all, while items 1 and 2 each leave exactly
        // one; because the count stays at one, each new choice has to replace the previous span
        // rather than add a second.
        for (int align = 0; align < 3; align++) {
            click(R.id.btnKbdAlign);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(align);
            AlignmentSpan[] spans = text.getText().getSpans(0, text.length(), AlignmentSpan.class);
            // Indexed by dialog item; null stands for the case where no span exists.
            Layout.Alignment[] expected = {null, Layout.Alignment.ALIGN_CENTER, Layout.Alignment.ALIGN_OPPOSITE};
            assertEquals(align == 0 ? 0 : 1, spans.length);
            assertEquals(expected[align], spans.length == 0 ? null : spans[0].getAlignment());
        }
    }

    @Test
    @Config(qualifiers = "ko")
    public void hanjaReplacesTheSyllableBeforeTheCursor() {
        // The cursor is collapsed at 2, after both syllables, so the lookup works on the syllable
        // just before it.
        typeWithKeyboard("\uB300\uD55C", 2, 2);
        click(R.id.btnKbdHanja);
        // The popup's first item is a label, the looked-up syllable followed by a colon; the
        // candidates start at index 1.
        assertEquals("\uD55C:", ((TextView) popupItem(0)).getText().toString());
        assertEquals("\u97D3", ((TextView) popupItem(1)).getText().toString());
        popupItem(1).performClick();
        // Only the syllable before the cursor is replaced; the first one stays as typed.
        assertEquals("\uB300\u97D3", text.getText().toString());
    }

    @Test
    public void cursorButtonsMoveWithinTheTextAddOpensTheAddMenuAndCloseHidesTheKeyboard() {
        // Cursor collapsed at offset 1 of a three-character text.
        typeWithKeyboard("abc", 1, 1);
        click(R.id.btnKbdMoveRight);
        assertEquals(2, text.getSelectionStart());
        // Three left moves from offset 2 would reach -1, so ending at 0 shows the cursor stops at
        // the start of the text.
        for (int i = 0; i < 3; i++) {
            click(R.id.btnKbdMoveLeft);
        }
        assertEquals(0, text.getSelectionStart());
        InputMethodManager keyboard = (InputMethodManager) editor.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard has to be visible here, or the close button's effect below could not
        // be seen.
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        click(R.id.btnKbdClose);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        // After the add menu's diary choice, the type of item 0 is asserted to be 4.
        click(R.id.btnKbdAdd);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmemoDiary).performClick();
        assertEquals(4, editor.getItems().get(0).getType());
    }

    @Test
    public void templateAndFavouriteTextsInsertTheChosenText() {
        // Cursor at the end of the text, so each chosen text is added after it.
        typeWithKeyboard("Hi", 2, 2);
        click(R.id.btnKbdTemplate);
        chooseNewText(AmznMyTemplateListActivity.class, "Dear Sir");
        // The template goes in on a new line, while the favourite text below is inserted as it is,
        // with no separator.
        assertEquals("Hi\nDear Sir", text.getText().toString());
        click(R.id.btnKbdFavTxt);
        chooseNewText(AmznMyMacroListActivity.class, " thanks");
        assertEquals("Hi\nDear Sir thanks", text.getText().toString());
    }

    @Test
    public void stylesAreBackWhenTheSavedMemoIsOpenedFromTheRecentList() throws Exception {
        // Each style goes on its own word so each can be checked at its own offset after the
        // reload: bold 0-3, italic and bullet 4-7, underline and centre 8-13, red 14-18.
        typeWithKeyboard("one two\nthree four", 0, 3);
        click(R.id.btnKbdBold);
        text.setSelection(4, 7);
        click(R.id.btnKbdItalic);
        click(R.id.btnKbdBullet);
        text.setSelection(8, 13);
        click(R.id.btnKbdUnderline);
        click(R.id.btnKbdAlign);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        text.setSelection(14, 18);
        click(R.id.btnKbdFgColor);
        popupItem(2).performClick();
        // A text and image item: its text slot keeps its styles too.
        click(R.id.btnKbdAdd);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmemoTxtImg).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // The caption is styled through the custom field's own setItalic instead of the bar.
        CkyRichEditText caption = (CkyRichEditText) editor.getItems().get(1).getEditText();
        caption.setText("caption");
        caption.setSelection(0, 3);
        caption.setItalic(true);
        // Reports the keyboard as hidden before the title bar's left button is pressed.
        editor.onKeyboardVisibilityChanged(false);
        click(R.id.imgTitBarLeftIn);
        // The editor finishes asynchronously, so this polls at most 100 times, about 2 seconds of
        // sleep in total; the loop does not fail if the editor never finishes.
        for (int i = 0; i < 100 && !editor.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        AmznMainLauncherActivity main = Robolectric.buildActivity(AmznMainLauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Row 1 of the recent list is expected to be the memo that was just saved.
        shadowOf((ListView) main.findViewById(R.id.lstRecentMemos)).performItemClick(1);
        editor = follow(main, AmznMemoActivity.class);
        text = editor.getItems().get(0).getEditText();
        assertEquals("one two\nthree four", text.getText().toString());
        // Each offset lies inside its styled range: 1 in bold 0-3, 5 in italic and bullet 4-7, 10
        // in underline and centre 8-13, and 16 in colour 14-18.
        assertEquals(Typeface.BOLD, span(1, StyleSpan.class, 0).getStyle());
        assertEquals(Typeface.ITALIC, span(5, StyleSpan.class, 0).getStyle());
        assertNotNull(span(5, BulletSpan.class, 0));
        assertEquals(13, text.getText().getSpanEnd(span(10, UnderlineSpan.class, 0)));
        assertEquals(Layout.Alignment.ALIGN_CENTER, span(10, AlignmentSpan.class, 0).getAlignment());
        assertEquals(0xFFFF0000, span(16, ForegroundColorSpan.class, 0).getForegroundColor());
        // After the right title button, focus, a cursor at 1 and a keyboard report, the bar must
        // show bold for the reloaded text.
        click(R.id.imgTitBarRight);
        text.requestFocus();
        moveCursor(1);
        editor.onKeyboardVisibilityChanged(true);
        assertTrue(editor.findViewById(R.id.btnKbdBold).isSelected());
        text = editor.getItems().get(1).getEditText();
        assertEquals(Typeface.ITALIC, span(1, StyleSpan.class, 0).getStyle());
        // Offsets 4 to 7 of the caption lie outside its italic range 0-3, so no StyleSpan may
        // reach them.
        assertEquals(0, text.getText().getSpans(4, 7, StyleSpan.class).length);
    }

    // ---- rules the jobs rest on

    @Test
    @Config(qualifiers = "ko")
    public void hanjaWithoutACandidateGivesAToastAndChangesNothing() {
        // A single syllable with the cursor after it, chosen because no candidate is expected for
        // it.
        typeWithKeyboard("\uBDC1", 1, 1);
        click(R.id.btnKbdHanja);
        // The toast text is the not-found string followed by the syllable in parentheses.
        assertEquals(editor.getString(R.string.notFoundHanja) + "(\uBDC1)", ShadowToast.getTextOfLatestToast());
        // Even after onHeaderClick(100), the text must stay exactly as typed.
        editor.onHeaderClick(100);
        assertEquals("\uBDC1", text.getText().toString());
    }

    @Test
    public void unboldingPartOfTheSelectionKeepsTheRestBold() {
        // Bolds the whole text, 0-11, and then unbolds only 6-11.
        typeWithKeyboard("hello world", 0, 11);
        click(R.id.btnKbdBold);
        text.setSelection(6, 11);
        click(R.id.btnKbdBold);
        StyleSpan bold = span(0, StyleSpan.class, 0);
        // The existing bold span must be cut back to end at 6, keeping 0-6 bold, rather than being
        // removed.
        assertEquals(6, text.getText().getSpanEnd(bold));
        // No StyleSpan may remain anywhere inside 7-11.
        assertEquals(0, text.getText().getSpans(7, 11, StyleSpan.class).length);
    }

    // ---- helpers

    /** Opens a new memo from the launcher, types into its text item, selects, and shows the keyboard bar. */
    private void typeWithKeyboard(String typed, int start, int end) {
        // Idling lets the launcher finish its posted setup before the footer is clicked.
        AmznMainLauncherActivity main = Robolectric.buildActivity(AmznMainLauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Footer item 5 must start the memo editor; follow checks the class that was started.
        main.findViewById(R.id.lytFooterItem5).performClick();
        editor = follow(main, AmznMemoActivity.class);
        // getCurrentEditText gives the text item that the new memo is editing.
        text = editor.getCurrentEditText();
        text.setText(typed);
        text.setSelection(start, end);
        // The root layout reports the keyboard when the window shrinks for it.
        editor.onKeyboardVisibilityChanged(true);
        // Fails here if the bar never attached, so that later clicks do not fail on missing views.
        assertTrue(KbdBar.getInstance(editor).isAttached());
    }

    /**
     * Asserts that the screen from started is of the expected class, builds that activity from the
     * same intent so its extras carry over, and idles the looper for a second so delayed startup
     * work runs; started keeps the intent for later result delivery.
     */
    private <T extends Activity> T follow(Activity from, Class<T> screen) {
        started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        T next = Robolectric.buildActivity(screen, started).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return next;
    }

    /** Adds a text to the list screen opened by the bar, picks it, and hands the result back. */
    private void chooseNewText(Class<? extends Activity> screen, String chosen) {
        // Opens the list screen from the intent the editor started.
        Activity list = follow(editor, screen);
        // The list is read as the first child of the content view.
        ListView rows = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        // Row 0 is expected to open an entry dialog that adds the new text; once it is confirmed
        // and the looper idles, the new text is row 1, and clicking it sets the list's result.
        shadowOf(rows).performItemClick(0);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(chosen);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(rows).performItemClick(1);
        // The list's result code and intent are delivered to the editor under started, the intent
        // that opened the list.
        shadowOf(editor).receiveResult(started, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    private void click(int button) {
        // Idling after each click lets posted work, such as popups and dialogs, appear before the
        // test looks for it.
        editor.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A tap at the position: the bar shows the style there. */
    private void moveCursor(int position) {
        // The click after setSelection is what the bar is expected to react to, as a tap would be.
        text.setSelection(position);
        text.performClick();
    }

    private <T> T span(int at, Class<T> type, int index) {
        // A zero-width query at the offset returns the spans covering it; index chooses among them
        // and throws if there are fewer.
        return ((Spanned) text.getText()).getSpans(at, at, type)[index];
    }

    /** An item of the pop-up row shown above the keyboard bar. */
    private android.view.View popupItem(int index) {
        // The popup row is taken as the last child of the bar's root, and its items as the
        // children of that row's first child.
        ViewGroup bar = KbdBar.getInstance(editor).getRoot();
        ViewGroup popup = (ViewGroup) bar.getChildAt(bar.getChildCount() - 1);
        return ((ViewGroup) popup.getChildAt(0)).getChildAt(index);
    }
}
