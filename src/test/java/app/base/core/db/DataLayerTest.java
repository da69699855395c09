/*
 * Runs the launcher, the memo editor and the list screen under Robolectric against the real
 * database. It checks that memos survive a restart, list under their month, are found by search
 * and are gone after delete. It also checks the data layer's save order, tag cache and passcode
 * rules. Screens are driven by clicks and by the intents they start. Saves and searches run on
 * real background threads, so waitFor polls while idling the main looper, and the editor's result
 * is fed back to the launcher by hand.
 */
package app.base.core.db;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.valdarex.controller.list.AmznMemoListActivity;
import com.valdarex.controller.main.AmznMainLauncherActivity;
import com.valdarex.controller.memo.AmznMemoActivity;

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

import app.base.core.data.list.ListManager;
import app.common.R;
import app.common.core.data.group.GroupManager;
import app.common.core.data.memo.Memo;
import app.common.core.data.memo.SubmemoData;
import app.common.core.data.memo.submemo.CashData;
import app.common.core.data.memo.submemo.TextData;
import app.common.core.data.memo.submemo.TodoData;
import app.core.base.data.security.passcode.PasscodeData;
import app.core.lib.list.model.item.ContentItem;
import app.core.lib.list.model.item.ItemStore;
import app.core.lib.list.model.item.StringUtil;
import app.core.lib.list.model.row.ListRow;
import app.lib.core.Prefs;
import app.res.StringIds2;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Issue 4: a memo written in the editor is stored in the one database, comes back after a
 * restart, shows in the recent list under its month, is found by search and is gone after
 * delete; and the rules the data rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * This is the same application object across restarts; restart runs its onCreate again.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controls the current launcher; restart replaces it with a new one.
     */
    private ActivityController<AmznMainLauncherActivity> mainController;
    private AmznMainLauncherActivity main;

    @Test
    public void savedMemoComesBackAfterRestart() throws Exception {
        launch();
        writeMemo("Plan the trip\nbook the train");
        restart();

        // The file was opened again, not made anew.
        assertEquals(Database.STATE_OPENED, Database.getInstance().getState());
        ListManager listManager = ListManager.getInstance(app);
        listManager.setCreatedOrder(0);
        ArrayList rows = listManager.getItems();
        assertEquals(1, rows.size());
        // The memo is reloaded by the id the list holds, so the check covers the stored memo and
        // not an object kept in memory.
        Memo memo = Memo.load(app, ((ListRow) rows.get(0)).id, true);
        // The title shown is the first line of the text.
        assertEquals("Plan the trip", memo.getDisplayTitle());
        assertEquals(1, memo.getSubmemos().size());
        assertEquals("Plan the trip\nbook the train", memo.getSubmemos().get(0).getText());

        // Opened from the new launcher's list, the editor shows the text again.
        AmznMemoActivity editor = openRow(1);
        // openRow(1) skips row 0, which is the month heading, and opens the one memo.
        assertEquals("Plan the trip\nbook the train",
                ((EditText) editor.findViewById(R.id.edtPair1)).getText().toString());
    }

    @Test
    public void savedMemoShowsInRecentListUnderItsMonth() throws Exception {
        // This memo is saved through the data layer before any screen exists, so it is already
        // stored when the launcher first loads.
        Memo old = new Memo(GroupManager.getInstance(app).getDefaultGroup());
        old.getDate().set(2024, 3, 15, 93000);
        old.save(texts(old, "Tax papers"), null);
        launch();
        writeMemo("Shopping list\nmilk");
        backToMain();

        Calendar now = Calendar.getInstance();
        // Calendar months start at 0, so one is added. The heading reads year, month and, in
        // brackets, the number of memos.
        String month = String.format("%04d. %02d (1)", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        // Newest comes first: the current month's heading and memo, then the older month's. The
        // month given to set appears unchanged in its heading.
        assertEquals(Arrays.asList(month, "Shopping list", "2024. 03 (1)", "Tax papers"), recentTitles());
        ContentItem older = (ContentItem) recentList().getAdapter().getItem(3);
        // The date text starts with the month and day of the stored date.
        assertTrue(older.dateText, older.dateText.startsWith("03/15 "));
    }

    @Test
    public void searchBoxFindsSavedMemo() throws Exception {
        launch();
        writeMemo("Call the zebra keeper");
        writeMemo("Water the plants");

        // An upper-case query finds a lower-case title, so search ignores case.
        AmznMemoListActivity list = search("ZEBRA");
        List<String> found = new ArrayList<>();
        ListView rows = (ListView) list.findViewById(R.id.lstMemoList);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            ItemStore row = (ItemStore) rows.getAdapter().getItem(i);
            // Month headings are skipped, so only memo rows count.
            if (!row.isTitle) {
                found.add(((ContentItem) row).row.title);
            }
        }
        assertEquals(Arrays.asList("Call the zebra keeper"), found);
    }

    @Test
    public void searchFullMatchOnlyFindsWholeWords() throws Exception {
        launch();
        writeMemo("Call the zebra keeper");

        assertNotNull("a part of a word is found", search("zeb"));
        // Bit 0x10 of indexed setting 1 is the full-match option.
        Prefs.putIndexedInt(1, 0x10);
        // With full match on, the fragment opens no list, and a toast reports the empty result.
        assertNull(search("zeb"));
        assertEquals(app.getString(StringIds2.msg_empty_search_result), ShadowToast.getTextOfLatestToast());
        // "Zebra" differs from the stored word only in case, so full match ignores case as well.
        assertNotNull("a whole word is found in any case", search("Zebra"));
    }

    @Test
    public void deleteFromEditorRemovesMemo() throws Exception {
        launch();
        writeMemo("Old receipt");
        backToMain();
        // The id is read before the editor opens so the memo can be looked up after deletion.
        int id = ((ContentItem) recentList().getAdapter().getItem(1)).row.id;

        AmznMemoActivity editor = openRow(1);
        // The delete row opens a confirm dialog; its negative button must leave the memo stored.
        deleteOption(editor).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNotNull("cancel keeps the memo", Memo.load(app, id, true));

        deleteOption(editor).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion runs in the background, and the editor finishes after it.
        waitFor(editor::isFinishing);
        assertNull(Memo.load(app, id, true));
        // The text item's row goes with the memo; query gives null when no row matches.
        assertNull(Database.getInstance().query("SELECT _id FROM submm_text WHERE memo_dbid = ?", String.valueOf(id)));
        // The editor's result reaches the launcher the way a finished started activity's would.
        shadowOf(main).receiveResult(editor.getIntent(), Activity.RESULT_OK, null);
        backToMain();
        // Count 0 means that with no memo left, no month heading is shown either.
        assertEquals(0, recentList().getAdapter().getCount());
    }

    @Test
    public void secondSaveKeepsNewOrderAndDropsRemovedSubmemo() {
        Memo memo = new Memo(GroupManager.getInstance(app).getDefaultGroup());
        TodoData todo = new TodoData(memo);
        todo.setText("pay rent");
        CashData cash = new CashData(memo);
        ArrayList<SubmemoData> items = texts(memo, "note");
        items.add(todo);
        items.add(cash);
        memo.save(items, null);

        Memo loaded = Memo.load(app, memo.getId(), true);
        ArrayList<SubmemoData> subs = loaded.getSubmemos();
        assertEquals(Arrays.asList(1, 16, 256), types(subs));
        SubmemoData text = subs.get(0), todoBack = subs.get(1), cashBack = subs.get(2);
        loaded.removeSubmemo(cashBack);
        loaded.save(new ArrayList<>(Arrays.asList(todoBack, text)), null);

        Memo again = Memo.load(app, memo.getId(), true);
        assertEquals(Arrays.asList(16, 1), types(again.getSubmemos()));
        assertEquals("pay rent", again.getSubmemos().get(0).getText());
        // A null query result means the cash table holds no row at all.
        assertNull("the removed row is gone", Database.getInstance().query("SELECT _id FROM submm_cash"));
    }

    @Test
    public void tagsAreCachedOnceAndListTheirMemos() {
        Memo first = new Memo(GroupManager.getInstance(app).getDefaultGroup());
        // Tags are written in square brackets, one after another.
        first.setTags("[home][work]");
        first.save(texts(first, "first"), null);
        Memo second = new Memo(GroupManager.getInstance(app).getDefaultGroup());
        second.setTags("[work]");
        second.save(texts(second, "second"), null);

        StringUtil cache = StringUtil.getInstance(app);
        // "work" is used by both memos but cached once, so the cache holds two tags.
        assertEquals(2, cache.getTags().size());
        int work = cache.getTag("work").dbId;
        // The memo's second tag carries the cached tag's database id.
        assertEquals(work, Memo.load(app, first.getId(), false).getTags().get(1).dbId);
        ListManager listManager = ListManager.getInstance(app);
        listManager.setTag(cache.getTag("home").dbId);
        // Filtering by tag lists one memo for home and both for work.
        assertEquals(1, listManager.getItems().size());
        listManager.setTag(work);
        assertEquals(2, listManager.getItems().size());
    }

    @Test
    public void passcodeHashSurvivesRestartAndLocksMemos() throws Exception {
        // Bytes above 0x7f come back as 128..255.
        PasscodeData.setPasscode(new byte[] {(byte) 0xff, 0x00, 0x7f, (byte) 0x80});
        Memo locked = new Memo(GroupManager.getInstance(app).getDefaultGroup());
        locked.setLocked(true, false);
        locked.save(texts(locked, "secret"), null);
        Memo open = new Memo(GroupManager.getInstance(app).getDefaultGroup());
        open.save(texts(open, "plain"), null);
        launch();
        // launch has to come first, because restart tears down the launcher that launch creates.
        restart();

        int[] codes = {255, 0, 127, 128};
        // After the restart, the stored passcode reads back with each byte as an unsigned value.
        assertArrayEquals(codes, PasscodeData.getInstance().getPasscode());
        // A locked memo yields the passcode codes, and an open one yields null.
        assertArrayEquals(codes, (int[]) Memo.findLocked(locked.getId()));
        assertNull(Memo.findLocked(open.getId()));
        PasscodeData.setPasscode(null);
        assertNull(PasscodeData.getInstance());
    }

    private void launch() {
        mainController = Robolectric.buildActivity(AmznMainLauncherActivity.class).setup();
        main = mainController.get();
        // Runs whatever setup posted to the main looper before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    /** As after the app's process ends: the screens go, then the singletons; the database file stays. */
    private void restart() {
        // The launcher is destroyed while the database is still open. The database is closed
        // before onCreate and the new launcher bring it back.
        mainController.pause().stop().destroy();
        Database.getInstance().close();
        app.onCreate();
        launch();
    }

    /** From the launcher: new memo (footer tag 10), the text into its text item, saved with the check button. */
    private void writeMemo(String text) throws Exception {
        // The launcher is paused as it would be behind the editor; backToMain resumes it.
        mainController.pause();
        main.findViewById(R.id.lytFooterItem5).performClick();
        // The click only records the intent; the editor is then built from it by hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        ActivityController<AmznMemoActivity> editor = Robolectric.buildActivity(AmznMemoActivity.class, next).setup();
        ((EditText) editor.get().findViewById(R.id.edtPair1)).setText(text);
        editor.get().findViewById(R.id.imgTitBarLeftIn).performClick();
        // The save runs in the background, and the editor finishes once it is done.
        waitFor(editor.get()::isFinishing);
        // Hands RESULT_OK to the launcher as the result of the editor it started.
        shadowOf(main).receiveResult(next, Activity.RESULT_OK, null);
        // Torn down so that each call leaves no editor behind.
        editor.pause().stop().destroy();
    }

    /** The launcher shows again and reloads its list (250 ms after resume). */
    private void backToMain() {
        mainController.resume();
        // 600 ms covers the 250 ms delay with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private ListView recentList() {
        return (ListView) main.findViewById(R.id.lstRecentMemos);
    }

    private List<String> recentTitles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < recentList().getAdapter().getCount(); i++) {
            titles.add(((ItemStore) recentList().getAdapter().getItem(i)).title);
        }
        return titles;
    }

    private AmznMemoActivity openRow(int position) {
        // The position is passed as the id too, and no view is needed for the click.
        recentList().performItemClick(null, position, position);
        Intent next = shadowOf(main).getNextStartedActivity();
        AmznMemoActivity editor = Robolectric.buildActivity(AmznMemoActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return editor;
    }

    /** The editor's option menu, then its delete row: the confirm dialog. */
    private AlertDialog deleteOption(AmznMemoActivity editor) {
        editor.findViewById(R.id.btnFooterOption).performClick();
        // The option menu is the latest dialog, and its delete row opens the confirm dialog
        // returned below.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnMemoOptionDelete).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Types the word in the main screen's search box and presses search; the result list, or null when none opened. */
    private AmznMemoListActivity search(String word) throws Exception {
        // Reset so that a toast from an earlier search does not end this wait at once.
        ShadowToast.reset();
        ((EditText) main.findViewById(R.id.edtSearch)).setText(word);
        main.findViewById(R.id.imgSearchIcon).performClick();
        // Either a started list screen or a toast ends the wait, whichever comes first.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        // Unlike the peek above, this call also takes the intent off the queue.
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : Robolectric.buildActivity(AmznMemoListActivity.class, next).setup().get();
    }

    private static ArrayList<SubmemoData> texts(Memo memo, String text) {
        TextData data = new TextData(memo);
        data.setText(text);
        // A mutable list, so callers can append more items before saving.
        return new ArrayList<SubmemoData>(Arrays.asList(data));
    }

    private static List<Integer> types(ArrayList<SubmemoData> subs) {
        List<Integer> types = new ArrayList<>();
        for (SubmemoData data : subs) {
            types.add(data.getType());
        }
        return types;
    }

    /** Background work (save, search) runs for real; the main looper runs what it posts. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 200 rounds of 20 ms, about 4 seconds in all. Each round lets the main looper run
        // what the background threads posted.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Checked once more after the loop, so a timeout fails the test.
        assertTrue("timed out", done.call());
    }
}
