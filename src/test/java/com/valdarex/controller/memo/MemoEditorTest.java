/*
 * Exercises the memo editor end to end, reaching screens the way a user does: from the launcher's
 * footer or its recent list, then following each intent the previous screen started. The fields
 * launcher and started carry state between helpers. launch replaces launcher, follow records
 * started, and result answers that same intent, so a result must be delivered before the next
 * follow. Memos are seeded straight through Memo.save via store and read back with Memo.load once
 * save has polled for the editor to finish. Dialogs are driven by finding their views in the
 * latest dialog's tree.
 */
package com.valdarex.controller.memo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valdarex.controller.custom.AmznPasscodeActivity;
import com.valdarex.controller.main.AmznMainLauncherActivity;
import com.valdarex.controller.memo.group.AmznGroupListActivity;
import com.valdarex.controller.memo.tag.AmznTagSelectActivity;
import com.valdarex.extern.evernote.EverNoteAccountActivity;
import com.valdarex.view.imagepciker.FakeMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.base.core.db.Database;
import app.common.R;
import app.common.core.data.group.GroupManager;
import app.common.core.data.memo.Memo;
import app.common.core.data.memo.SubmemoData;
import app.common.core.data.memo.submemo.AudioData;
import app.common.core.data.memo.submemo.PhotoData;
import app.common.core.data.memo.submemo.TextData;
import app.common.ui.editor.submemo.view.SubmemoView;
import app.core.base.data.security.passcode.PasscodeData;
import app.core.lib.list.model.item.ContentItem;
import app.lib.core.Prefs;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Issue 8: the memo editor, opened from the launcher (new memo) or from a row of its recent list. */
@RunWith(RobolectricTestRunner.class)
public class MemoEditorTest {
    /**
     * The Robolectric application, used as the context for storage, preferences and system
     * services.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so listed can pause and resume the very launcher the editor was opened from and reread
     * its list.
     */
    private ActivityController<AmznMainLauncherActivity> launcher;
    /**
     * The intent of the screen follow last started. result answers it, the lock test cancels it
     * directly, and the contacts test sets it by hand.
     */
    private Intent started;

    // ---- jobs

    @Test
    public void newMemoIsSavedWithTheCheckButtonAndListed() throws Exception {
        AmznMemoActivity editor = newMemo();
        editor.getCurrentEditText().setText("first memo");
        save(editor);
        // Saving by the check sets RESULT_OK on the editor, and the launcher then lists exactly
        // this one memo.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        int id = editor.getMemo().getId();
        assertEquals("first memo", Memo.load(app, id, true).getSubmemos().get(0).getText());
        assertEquals(Arrays.asList(id), listed());
    }

    @Test
    public void backWithChangesAsksToSaveAndNoLeavesWithoutSaving() {
        AmznMemoActivity editor = newMemo();
        editor.getCurrentEditText().setText("draft");
        editor.onBackPressed();
        // Back with unsaved text opens the save confirmation. Its negative button finishes without
        // writing, so the list stays empty.
        assertEquals(app.getString(R.string.msg_save_confirm), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(editor.isFinishing());
        assertTrue(listed().isEmpty());
    }

    @Test
    public void storedMemoOpensInViewModeSwitchesToEditAndTogglesFullscreen() {
        store(memo(), "read me");
        // With indexed setting 7 at 0 a stored memo opens in view mode, where its text is not
        // focusable, and the asserts below depend on that.
        Prefs.putIndexedInt(7, 0);
        AmznMemoActivity editor = openRow(1);
        EditText text = editor.getItems().get(0).getEditText();
        assertTrue(editor.isViewMode());
        assertFalse(text.isFocusable());
        // In view mode imgTitBarRightIn toggles fullscreen: the first click hides the tag bar with
        // a toast and the second shows it again. imgTitBarRight then switches to edit mode, and
        // the same text field becomes focusable.
        click(editor, R.id.imgTitBarRightIn);
        assertEquals(View.GONE, editor.findViewById(R.id.lytTagBar).getVisibility());
        assertEquals(app.getString(R.string.word_fullscreen_mode_on), ShadowToast.getTextOfLatestToast());
        click(editor, R.id.imgTitBarRightIn);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lytTagBar).getVisibility());
        click(editor, R.id.imgTitBarRight);
        assertTrue(editor.isEditMode());
        assertTrue(text.isFocusable());
    }

    @Test
    public void titleIsEnteredShownAndSaved() throws Exception {
        AmznMemoActivity editor = newMemo();
        // Tapping the title opens a dialog whose EditText type fills and confirms.
        click(editor, R.id.txtTitBarTitle);
        type("Shopping");
        assertEquals("Shopping", text(editor, R.id.txtTitBarTitle));
        save(editor);
        assertEquals("Shopping", Memo.load(app, editor.getMemo().getId(), false).getTitle());
    }

    @Test
    public void headerChangesDateTimePriorityAndGroup() throws Exception {
        // The group is inserted straight into the table with the tag text [job], which the header
        // later shows as #job.
        addGroup("Work", "[job]");
        AmznMemoActivity editor = newMemo();
        // The date picker's month is zero based, so month 4 here is stored as 5 in the check
        // below. The time picker's 7 and 8 show as 07:08:00.
        click(editor, R.id.txtHeaderDate);
        ((DatePicker) find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), DatePicker.class))
                .updateDate(2021, 4, 9);
        press(DialogInterface.BUTTON_POSITIVE);
        click(editor, R.id.txtHeaderTime);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(7, 8);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(text(editor, R.id.txtHeaderDate).contains("2021"));
        assertEquals("07:08:00", text(editor, R.id.txtHeaderTime));
        // A tap raises the priority from 0 to 1 and reports it in a toast.
        tap(editor.findViewById(R.id.ctvHeaderPriority));
        assertEquals(app.getString(R.string.priority) + " 1", ShadowToast.getTextOfLatestToast());
        click(editor, R.id.imgHeaderGroup);
        AmznGroupListActivity groups = follow(editor, AmznGroupListActivity.class);
        // Row 1 of the group list is the group added above. Choosing it sets the header group and
        // replaces the tag line with its tag.
        shadowOf(list(groups)).performItemClick(1);
        result(editor, groups);
        assertEquals("Work", text(editor, R.id.txtHeaderGroup));
        assertEquals("#job", text(editor, R.id.txtTagList));
        save(editor);
        Memo stored = Memo.load(app, editor.getMemo().getId(), false);
        assertArrayEquals(new int[] {2021, 5, 9}, stored.getDate().getDate());
        assertArrayEquals(new int[] {7, 8, 0}, stored.getDate().getTime());
        assertEquals(1, stored.getLevel());
        assertEquals("Work", stored.getGroup().getName());
    }

    @Test
    public void tagsComeFromInputAndSelectionAndThePinpointIsRemovable() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // A GPS location at latitude 37.5 with the current time, plus pinpoint_use on, makes a new
        // memo carry a location. Latitude is held as an integer scaled by a million, so 37.5
        // becomes 37,500,000.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Prefs.putBoolean("pinpoint_use", true);
        AmznMemoActivity editor = newMemo();
        assertEquals(37500000, editor.getMemo().getLocation().latitude);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.imgPinPoint).getVisibility());
        click(editor, R.id.btnTagAdd);
        // Typed tags are split on the space and each is shown with a leading #.
        type("alpha beta");
        assertEquals("#alpha #beta", text(editor, R.id.txtTagList));
        click(editor, R.id.btnTagList);
        AmznTagSelectActivity select = follow(editor, AmznTagSelectActivity.class);
        // Choosing row 0 in the tag select screen leaves only #beta, and only that tag is stored.
        shadowOf(list(select)).performItemClick(0);
        result(editor, select);
        assertEquals("#beta", text(editor, R.id.txtTagList));
        click(editor, R.id.imgPinPoint);
        // Item 1 of the pinpoint dialog removes the location: the icon hides and the stored memo
        // has none.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(View.GONE, editor.findViewById(R.id.imgPinPoint).getVisibility());
        save(editor);
        Memo stored = Memo.load(app, editor.getMemo().getId(), false);
        assertEquals("beta", stored.getTags().get(0).name);
        assertEquals(1, stored.getTags().size());
        assertNull(stored.getLocation());
    }

    @Test
    public void optionMenuShowsDetailInfoAndDeletesAfterConfirm() throws Exception {
        // store returns the id, used after deletion to show the memo is gone from storage.
        int id = store(memo(), "old");
        AmznMemoActivity editor = openRow(1);
        option(editor, R.id.btnFooterOption, R.id.btnMemoOptionDetailInfo);
        AmznMemoInfoActivity info = follow(editor, AmznMemoInfoActivity.class);
        // Row 0 of the info screen edits the title, and its result renames the title bar.
        shadowOf(list(info)).performItemClick(0);
        type("renamed");
        result(editor, info);
        assertEquals("renamed", text(editor, R.id.txtTitBarTitle));
        option(editor, R.id.btnFooterOption, R.id.btnMemoOptionDelete);
        // The delete confirmation names the memo by its current title, the one just renamed.
        assertEquals("Delete renamed?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
        assertNull(Memo.load(app, id, false));
        assertTrue(listed().isEmpty());
    }

    @Test
    public void optionMenuLocksWithANewPasscodeAndUnlocks() throws Exception {
        int id = store(memo(), "secret");
        AmznMemoActivity editor = openRow(1);
        option(editor, R.id.btnFooterOption, R.id.btnMemoOptionLock);
        AmznPasscodeActivity passcode = follow(editor, AmznPasscodeActivity.class);
        // A new passcode is entered twice, the second time as confirmation, before the passcode
        // screen returns its result.
        for (int i = 0; i < 2; i++) {
            ((EditText) passcode.findViewById(R.id.edtPasscode)).setText("1234");
            passcode.findViewById(R.id.btnPasscodeOk).performClick();
        }
        result(editor, passcode);
        // The lock is stored as soon as the passcode result arrives, before any save.
        assertTrue(Memo.load(app, id, false).isLocked());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.imgHeaderLock).getVisibility());
        // Choosing lock on a locked memo unlocks it with a toast, and the memo is saved before the
        // stored flag is checked.
        option(editor, R.id.btnFooterOption, R.id.btnMemoOptionLock);
        assertEquals(app.getString(R.string.msg_memo_lockoff), ShadowToast.getTextOfLatestToast());
        save(editor);
        assertFalse(Memo.load(app, id, false).isLocked());
    }

    @Test
    public void optionMenuSetsBackgroundAddsReminderAndOpensGroups() {
        AmznMemoActivity editor = newMemo();
        option(editor, R.id.btnFooterOption, R.id.btnMemoOptionBackground);
        // Each colour swatch in the background dialog is tagged with its colour value, so
        // findViewWithTag selects it by that value. The memo and the scroll view background both
        // take it.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView().findViewWithTag(0xFFFFE0B2).performClick();
        assertEquals(0xFFFFE0B2, editor.getMemo().getBgColor());
        assertEquals(0xFFFFE0B2, ((ColorDrawable) editor.getScrollView().getBackground()).getColor());
        option(editor, R.id.btnFooterOption, R.id.btnMemoOptionAlarm);
        // The alarm option puts an item of type 16 first in a new memo.
        assertEquals(16, editor.getItems().get(0).getType());
        option(editor, R.id.btnFooterOption, R.id.btnMemoOptionChngGroup);
        // Change group opens the group list directly, without a dialog of its own.
        assertEquals(AmznGroupListActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void optionMenuInsertsDateTimeAndAContactsPhone() {
        // Registers the Contacts provider below under the contacts authority, so the editor's
        // phone lookup reads its fixed rows.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        AmznMemoActivity editor = newMemo();
        EditText text = editor.getCurrentEditText();
        option(editor, R.id.btnFooterOption, R.id.btnMemoOptionSetDate);
        ((DatePicker) find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), DatePicker.class))
                .updateDate(2021, 4, 9);
        press(DialogInterface.BUTTON_POSITIVE);
        option(editor, R.id.btnFooterOption, R.id.btnMemoOptionSetTime);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(7, 8);
        press(DialogInterface.BUTTON_POSITIVE);
        option(editor, R.id.btnFooterOption, R.id.btnMemoOptionSetPhone);
        // The phone option starts an ACTION_PICK. Answering it with contact id 7 makes the editor
        // look up that contact's name and phone.
        started = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, started.getAction());
        shadowOf(editor).receiveResult(started, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        String inserted = text.getText().toString();
        // The date, then the time, then the contact's name and phone on their own line all land in
        // the same text field, in that order.
        assertTrue(inserted, inserted.startsWith("May 9, 2021") && inserted.contains("7:08"));
        assertTrue(inserted, inserted.endsWith("Kim\n010-1234-5678"));
    }

    @Test
    public void searchHighlightsMatchesAndStepsThroughThem() {
        // The text has matches at offsets 0 to 3 and 8 to 11.
        store(memo(), "foo bar foo");
        AmznMemoActivity editor = openRow(1);
        option(editor, R.id.btnFooterOption, R.id.btnMemoOptionSearch);
        // The query field is the first child of the search bar that holds imgSearchNext, and
        // IME_ACTION_SEARCH runs the search.
        EditText query = (EditText) ((ViewGroup) editor.findViewById(R.id.imgSearchNext).getParent()).getChildAt(0);
        query.setText("foo");
        query.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        EditText text = editor.getItems().get(0).getEditText();
        assertEquals(2, highlights(text));
        // Both matches get a highlight span and the current match starts at the first one. Next
        // selects 8 to 11, the following next wraps to 0, and previous wraps back to 8.
        click(editor, R.id.imgSearchNext);
        assertEquals(8, text.getSelectionStart());
        assertEquals(11, text.getSelectionEnd());
        click(editor, R.id.imgSearchNext);
        assertEquals(0, text.getSelectionStart());
        click(editor, R.id.imgSearchPrev);
        assertEquals(8, text.getSelectionStart());
        // Closing removes the search bar from the layout along with every highlight span.
        click(editor, R.id.imgSearchClose);
        assertNull(editor.findViewById(R.id.imgSearchNext));
        assertEquals(0, highlights(text));
    }

    @Test
    public void shareMenuSendsTextImageOrAudioAndCopies() throws Exception {
        // Empty files suffice, since only the paths are checked in the sent intents and the
        // clipboard.
        File image = new File(app.getCacheDir(), "p.png");
        File audio = new File(app.getCacheDir(), "a.mp3");
        assertTrue(image.createNewFile() && audio.createNewFile());
        Memo memo = memo();
        PhotoData photo = new PhotoData(memo);
        photo.setPaths(new String[] {image.getPath()});
        AudioData voice = new AudioData(memo);
        voice.setPath(audio.getPath());
        int id = store(memo, "share me", photo, voice);
        AmznMemoActivity editor = openRow(1);
        String[] types = {"text/plain", "image/*", "audio/*"};
        // Send offers text, image and audio as items 0 to 2. Each starts an intent wrapping, in
        // EXTRA_INTENT, an ACTION_SEND with the matching MIME type and either the text or the
        // file's URI.
        for (int kind = 0; kind < 3; kind++) {
            option(editor, R.id.btnFooterShare, R.id.btnMemoShareSend);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(kind);
            Intent send = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(types[kind], send.getType());
            Object sent = kind == 0 ? send.getStringExtra(Intent.EXTRA_TEXT) : send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertTrue(String.valueOf(sent).endsWith(new String[] {"share me", "p.png", "a.mp3"}[kind]));
        }
        option(editor, R.id.btnFooterShare, R.id.btnMemoShareShortcut);
        // The pinned shortcut's id is memo_ followed by the memo id.
        assertEquals("memo_" + id, app.getSystemService(android.content.pm.ShortcutManager.class).getPinnedShortcuts().get(0).getId());
        option(editor, R.id.btnFooterShare, R.id.btnMemoShareClipboard);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The clipboard copy contains both the photo's path and the text.
        assertTrue(copied, copied.contains(image.getPath()) && copied.contains("share me"));
        option(editor, R.id.btnFooterShare, R.id.btnMemoShareEvernote);
        assertEquals(EverNoteAccountActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void previousAndNextMoveThroughTheListWithNoticesAtTheEnds() throws Exception {
        // The second stored memo is newest and sits in row 1. Previous there shows the first-memo
        // notice, and next moves to the older memo.
        int older = store(memo(), "one");
        store(memo(), "two");
        AmznMemoActivity editor = openRow(1);
        click(editor, R.id.btnFooterPrev);
        assertEquals(app.getString(R.string.msg_notice_first_memo), ShadowToast.getTextOfLatestToast());
        click(editor, R.id.btnFooterNext);
        // The older memo loads asynchronously, so the loop polls up to 100 times at 20 ms until
        // the editor's memo id becomes the older id.
        for (int i = 0; i < 100 && editor.getMemo().getId() != older; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("one", editor.getItems().get(0).getText());
        click(editor, R.id.btnFooterNext);
        assertEquals(app.getString(R.string.msg_notice_last_memo), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reorderModeMovesAndRemovesItemsButNotPastTheEnds() throws Exception {
        int id = store(memo(), "text");
        AmznMemoActivity editor = openRow(1);
        // In a stored memo with one text item the alarm lands between two text items, giving
        // 1,16,1.
        option(editor, R.id.btnFooterOption, R.id.btnMemoOptionAlarm);
        assertEquals("1,16,1", types(editor));
        // In edit mode imgTitBarRightIn switches reorder mode on, showing move and remove controls
        // on each item's separator.
        click(editor, R.id.imgTitBarRightIn);
        View todo = editor.getItems().get(1).getSeparator();
        assertEquals(View.VISIBLE, todo.findViewById(R.id.imgMoveUp).getVisibility());
        // Moving the first item up and the last item down changes nothing, so the order stays
        // 1,16,1. Moving the alarm up then gives 16,1,1, and removing the third item gives 16,1.
        editor.getItems().get(0).getSeparator().findViewById(R.id.imgMoveUp).performClick();
        editor.getItems().get(2).getSeparator().findViewById(R.id.imgMoveDown).performClick();
        assertEquals("1,16,1", types(editor));
        todo.findViewById(R.id.imgMoveUp).performClick();
        assertEquals("16,1,1", types(editor));
        editor.getItems().get(2).getSeparator().findViewById(R.id.imgRemove).performClick();
        assertEquals("16,1", types(editor));
        // Leaving reorder mode hides the controls again, and saving stores the alarm item first.
        click(editor, R.id.imgTitBarRightIn);
        assertEquals(View.GONE, todo.findViewById(R.id.imgMoveUp).getVisibility());
        save(editor);
        assertEquals(16, Memo.load(app, id, true).getSubmemos().get(0).getType());
    }

    // ---- rules the jobs rest on

    @Test
    public void backSavesWithoutAskingWhenSetting6Is2() throws Exception {
        // With indexed setting 6 at 2, back saves with no confirmation and the editor finishes
        // once saving is done.
        Prefs.putIndexedInt(6, 2);
        AmznMemoActivity editor = newMemo();
        editor.getCurrentEditText().setText("kept");
        editor.onBackPressed();
        waitFinished(editor);
        assertEquals("kept", Memo.load(app, editor.getMemo().getId(), true).getSubmemos().get(0).getText());
    }

    @Test
    public void backArrowLeavesAStoredMemoUnchanged() {
        int id = store(memo(), "original");
        AmznMemoActivity editor = openRow(1);
        editor.getItems().get(0).getEditText().setText("changed");
        // imgTitBarLeft leaves without saving even when the text changed, unlike the check at
        // imgTitBarLeftIn.
        click(editor, R.id.imgTitBarLeft);
        assertTrue(editor.isFinishing());
        assertEquals(app.getString(R.string.msg_cancel_without_saving), ShadowToast.getTextOfLatestToast());
        assertEquals("original", Memo.load(app, id, true).getSubmemos().get(0).getText());
    }

    @Test
    public void priorityWrapsAfterFiveAndStaysInViewMode() {
        Memo memo = memo();
        // Priority 5 is the top level, so one tap wraps it to 0. After imgTitBarRight changes the
        // mode, a tap leaves it at 0.
        memo.setLevel(5, false);
        store(memo, "top");
        AmznMemoActivity editor = openRow(1);
        View level = editor.findViewById(R.id.ctvHeaderPriority);
        tap(level);
        assertEquals(0, editor.getMemo().getLevel());
        click(editor, R.id.imgTitBarRight);
        tap(level);
        assertEquals(0, editor.getMemo().getLevel());
    }

    @Test
    public void lockedMemoAsksForThePasscodeAndCloses() throws Exception {
        // The passcode is kept as the SHA-256 digest of the UTF-8 bytes of 1234, the same entry
        // typed on the passcode screen.
        PasscodeData.setPasscode(MessageDigest.getInstance("SHA-256").digest("1234".getBytes("UTF-8")));
        Memo memo = memo();
        memo.setLocked(true, false);
        store(memo, "secret");
        AmznMemoActivity editor = openRow(1);
        // Opening the locked memo starts the passcode screen, and answering it with
        // RESULT_CANCELED closes the editor.
        follow(editor, AmznPasscodeActivity.class);
        shadowOf(editor).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void sendingAProtectedMemoAsksThePasscodeOnlyUnderTheSendLock() throws Exception {
        PasscodeData.setPasscode(MessageDigest.getInstance("SHA-256").digest("1234".getBytes("UTF-8")));
        Memo memo = memo();
        memo.setLocked(true, false);
        store(memo, "secret");
        // Indexed setting 1 is tried with bits 1|2 and with 1|4. Both ask for the passcode on
        // opening, but only 1|4 asks for it again when the memo is sent.
        for (int lock : new int[] {1 | 2, 1 | 4}) {
            Prefs.putIndexedInt(1, lock);
            AmznMemoActivity editor = openRow(1);
            AmznPasscodeActivity passcode = follow(editor, AmznPasscodeActivity.class);
            ((EditText) passcode.findViewById(R.id.edtPasscode)).setText("1234");
            passcode.findViewById(R.id.btnPasscodeOk).performClick();
            result(editor, passcode);
            option(editor, R.id.btnFooterShare, R.id.btnMemoShareSend);
            Intent next = shadowOf(editor).getNextStartedActivity();
            // Under 1|2 the send starts nothing or something other than the passcode screen, and
            // the check accepts either.
            assertEquals(lock == (1 | 4), next != null && next.getComponent() != null
                    && AmznPasscodeActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    // ---- helpers

    /** A new memo from the launcher's footer item "New memo" (function 10). */
    private AmznMemoActivity newMemo() {
        AmznMainLauncherActivity main = launch();
        // lytFooterItem5 is the footer slot that starts the editor for a new memo.
        main.findViewById(R.id.lytFooterItem5).performClick();
        return follow(main, AmznMemoActivity.class);
    }

    /** A stored memo opened from the recent list; row 0 is the month title, row 1 the newest memo. */
    private AmznMemoActivity openRow(int row) {
        AmznMainLauncherActivity main = launch();
        // performItemClick goes through the list's item click handling, as a user's tap on the row
        // does.
        shadowOf((ListView) main.findViewById(R.id.lstRecentMemos)).performItemClick(row);
        return follow(main, AmznMemoActivity.class);
    }

    private AmznMainLauncherActivity launch() {
        launcher = Robolectric.buildActivity(AmznMainLauncherActivity.class).setup();
        // Idling lets work posted during setup finish before rows are read or clicked.
        ShadowLooper.idleMainLooper();
        return launcher.get();
    }

    private <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Records the started intent so result can answer it later, and fails at once if another
        // screen was started.
        started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        T next = Robolectric.buildActivity(screen, started).setup().get();
        // A one-second idle runs work the new screen posted during setup.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return next;
    }

    private void result(Activity to, Activity screen) {
        // Hands the screen's result code and intent back as the answer to started, so it must come
        // before any other follow.
        shadowOf(to).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The memo ids of the launcher's recent list once the launcher is shown again. */
    private List<Integer> listed() {
        // A pause and resume shows the launcher again, as returning from the editor would, before
        // its rows are read.
        launcher.pause().resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ArrayList<Integer> ids = new ArrayList<>();
        Adapter rows = ((ListView) launcher.get().findViewById(R.id.lstRecentMemos)).getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // Rows without a memo, such as the month title, are skipped, and ids come out in list
            // order.
            if (rows.getItem(i) instanceof ContentItem && ((ContentItem) rows.getItem(i)).row != null) {
                ids.add(((ContentItem) rows.getItem(i)).row.id);
            }
        }
        return ids;
    }

    private Memo memo() {
        // Memo.init runs before a memo is constructed, and each memo gets the default group.
        Memo.init(app);
        return new Memo(GroupManager.getInstance(app).getDefaultGroup());
    }

    private static int store(Memo memo, String text, SubmemoData... before) {
        // Extra items come first and the text item last, so with no extras the text is item 0.
        // save assigns the id that is returned.
        ArrayList<SubmemoData> items = new ArrayList<>(Arrays.asList(before));
        TextData last = new TextData(memo);
        last.setText(text);
        items.add(last);
        memo.save(items, null);
        return memo.getId();
    }

    private void addGroup(String name, String tags) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("icon", "icons8_folder");
        values.put("tags", tags);
        // Writes the row straight into the memo_group table rather than through GroupManager.
        Database.getInstance(app).getWritableDatabase().insert("memo_group", null, values);
    }

    private static void save(AmznMemoActivity editor) throws InterruptedException {
        click(editor, R.id.imgTitBarLeftIn);
        waitFinished(editor);
    }

    private static void waitFinished(Activity activity) throws InterruptedException {
        // Polls up to 100 times at 20 ms, about two seconds, idling the main looper each round,
        // then fails if the activity is still running.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.isFinishing());
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void option(AmznMemoActivity editor, int footerButton, int row) {
        click(editor, footerButton);
        // The footer button opens a dialog. The row is looked up in that latest dialog and
        // clicked, then posted work runs.
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void press(int button) {
        // Acts on the most recent alert dialog only, so it must run while the intended dialog is
        // still the latest.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Fills the first EditText found in the latest alert dialog and confirms it with the positive
     * button.
     */
    private static void type(String text) {
        ((EditText) find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), EditText.class)).setText(text);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    private static void tap(View view) {
        // A down and an up at (5, 5) go through dispatchTouchEvent, reaching touch handling that
        // performClick would bypass.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ListView list(Activity screen) {
        // Takes the first child of the content root as the screen's list.
        return (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static int highlights(EditText text) {
        // Counts background colour spans over the whole text, the marks a search leaves on its
        // matches.
        return ((Spanned) text.getText()).getSpans(0, text.length(), BackgroundColorSpan.class).length;
    }

    private static String types(AmznMemoActivity editor) {
        StringBuilder sb = new StringBuilder();
        for (SubmemoView item : editor.getItems()) {
            // Joins item types with commas in display order, for example 1,16,1.
            sb.append(sb.length() > 0 ? "," : "").append(item.getType());
        }
        return sb.toString();
    }

    /** The first view of the type in the tree. */
    private static View find(View view, Class<?> type) {
        // Searches depth first in child order, returning the view itself when it matches and null
        // when nothing in the tree does.
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The contacts provider with one contact, Kim, whose phone is 010-1234-5678. */
    public static final class Contacts extends FakeMediaStore {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A query with no selection arguments is the contact lookup and returns the single
            // contact with id 7. Otherwise the arguments are the contact id and the data MIME
            // type. A phone row comes back only for id 7 with the phone item type, and an empty
            // cursor for anything else.
            if (args == null) {
                MatrixCursor contact = new MatrixCursor(new String[] {"_id", "display_name"});
                contact.addRow(new Object[] {"7", "Kim"});
                return contact;
            }
            MatrixCursor data = new MatrixCursor(new String[] {"data1"});
            if (args[0].equals("7") && args[1].equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                data.addRow(new Object[] {"010-1234-5678"});
            }
            return data;
        }
    }
}
