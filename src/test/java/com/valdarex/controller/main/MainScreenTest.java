/*
 * Exercises the main launcher screen under Robolectric. It covers the recent-memo list with month
 * titles and a more row, the sort toggle, search, the paged function grid and footer, function ids
 * and launch actions, passcode gating, the notice prompt and the back-to-exit rule. Tests seed
 * data through Memo.save or direct inserts into the database, start the launcher with start(),
 * then read the next started intent with next() or started(), building that screen from the intent
 * when its content matters. Screens that answer with a result, such as the passcode screen and the
 * group list, are driven by hand, and their result is fed back through receiveResult. Search and
 * timers finish off the main thread, so poll() alternates looper idling with short sleeps.
 */
package com.valdarex.controller.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdarex.controller.calendar.AmznMemoCalendarActivity;
import com.valdarex.controller.config.AmznConfigActivity;
import com.valdarex.controller.custom.AmznGalleryActivity;
import com.valdarex.controller.custom.AmznPasscodeActivity;
import com.valdarex.controller.custom.AmznWebActivity;
import com.valdarex.controller.list.AmznMemoListActivity;
import com.valdarex.controller.main.menu.MenuItem;
import com.valdarex.controller.memo.AmznMemoActivity;
import com.valdarex.controller.memo.group.AmznGroupListActivity;
import com.valdarex.controller.memo.group.AmznGroupListMgrActivity;
import com.valdarex.controller.memo.tag.AmznTagListActivity;
import com.valdarex.controller.memo.theme.AmznThemeListActivity;
import com.valdarex.controller.misc.checkcal.AmznCheckTaskListActivity;
import com.valdarex.controller.misc.dday.AmznDDayListActivity;
import com.valdarex.controller.misc.familyevt.AmznFamilyEventListActivity;
import com.valdarex.controller.misc.mission.AmznMissionListActivity;
import com.valdarex.controller.misc.mission.AmznMissionViewActivity;
import com.valdarex.controller.search.AmznMemoSearchActivity;
import com.valdarex.view.control.wrapper.AmznViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Supplier;

import app.base.core.db.Database;
import app.common.core.data.group.GroupManager;
import app.common.core.data.memo.Memo;
import app.common.core.data.memo.SubmemoData;
import app.common.core.data.memo.submemo.TextData;
import app.common.core.data.memo.submemo.TodoData;
import app.core.base.data.security.passcode.PasscodeData;
import app.core.lib.list.model.item.ContentItem;
import app.core.lib.list.model.item.ItemStore;
import app.core.lib.list.model.item.StringUtil;
import app.lib.core.Prefs;
import app.res.DrawableIds;
import app.res.StringIds2;
import app.res.ViewIds;

/** Issues 5 and 19: the jobs of the main screen, each from the launcher, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The application context that every helper uses, so the database, preferences and
     * notification manager are the same ones the screens under test reach.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Saves a memo as the editor does: a text item in the default group, created on date (yyyyMMdd). */
    private Memo saveMemo(String text, int date) {
        // The memo is built on the default group, so memos saved here show up in the default
        // group's list and in the recent list.
        Memo memo = new Memo(GroupManager.getInstance(context).getDefaultGroup());
        // Splits yyyyMMdd by digits: dividing by 10000 leaves the four year digits, / 100 % 100
        // leaves the two month digits, and % 100 leaves the day. The fourth value is the same for
        // every memo, so saved memos differ only in date and in save order.
        memo.getDate().set(date / 10000, date / 100 % 100, date % 100, 120000);
        TextData item = new TextData(memo);
        item.setText(text);
        ArrayList<SubmemoData> items = new ArrayList<>();
        items.add(item);
        // The memo is stored with a single text item. That text becomes the row title checked by
        // row() and the text looked for by editorShows().
        memo.save(items, null);
        return memo;
    }

    /** A stored mission statement; its id. */
    private int mission(boolean secured) {
        // Only the secured column is set, so every other column of the mission row keeps its table
        // default.
        ContentValues values = new ContentValues();
        values.put("secured", secured ? 1 : 0);
        // SQLite insert returns the new rowid, narrowed here to an int id; a failed insert gives
        // -1.
        return (int) Database.getInstance(context).getWritableDatabase().insert("mission", null, values);
    }

    /**
     * Starts the launcher with a plain intent, so no launch action applies.
     */
    private AmznMainLauncherActivity start() {
        return start(new Intent(context, AmznMainLauncherActivity.class));
    }

    private AmznMainLauncherActivity start(Intent intent) {
        // setup() runs the activity through create, start and resume. The looper is then advanced
        // one second so that posted work, such as list loading, has run before any assertion.
        AmznMainLauncherActivity activity = Robolectric.buildActivity(AmznMainLauncherActivity.class, intent).setup().get();
        idle(1000);
        return activity;
    }

    /**
     * Builds a launch request: launch_action selects what the launcher opens, and key/value carry
     * its target id. Actions that need no id are given an empty key and 0.
     */
    private Intent launchIntent(int action, String key, int value) {
        return new Intent(context, AmznMainLauncherActivity.class).putExtra("launch_action", action).putExtra(key, value);
    }

    private Intent launch(Class<?> screen, int action, String key, int value) {
        // Starts the launcher with that launch request and asserts that the next screen it opens
        // is the given class.
        return started(start(launchIntent(action, key, value)), screen);
    }

    private static void idle(long millis) {
        // Advances the main looper's clock, running everything posted or delayed within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for what other threads (search, timers) bring about. */
    private static <T> T poll(Supplier<T> probe) {
        // Tries up to 100 times. Each miss advances the looper 50 ms and also sleeps 20 ms of real
        // time, so work done on other threads can land. That gives about five seconds of looper
        // time and about two seconds of real time before giving up.
        for (int i = 0; i < 100; i++) {
            T value = probe.get();
            if (value != null) {
                return value;
            }
            idle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A null result means the probe never produced a value; callers assert on it, and
        // assertNull(next(...)) relies on this timeout.
        return null;
    }

    /** The next screen started; permission requests are passed over. */
    private static Intent next(Activity activity) {
        return poll(() -> {
            // getNextStartedActivity removes the intent it returns. A permission request has no
            // component, so it is dropped and polling goes on to the next intent.
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next != null && next.getComponent() != null ? next : null;
        });
    }

    private static Intent started(Activity activity, Class<?> screen) {
        Intent next = next(activity);
        assertNotNull("expected " + screen.getSimpleName(), next);
        // The class name is compared, because the intent's component is all the started screen
        // exposes.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static Adapter recent(Activity activity) {
        // The adapter of the recent-memo list, which holds month titles, memo rows and the more
        // row.
        return ((ListView) activity.findViewById(ViewIds.lstRecentMemos)).getAdapter();
    }

    private static String row(Adapter adapter, int position) {
        ItemStore item = (ItemStore) adapter.getItem(position);
        // Turns a row into comparable text: a title item gives its title, a ContentItem without a
        // row is the more entry, and anything else gives the date text, a space and the memo
        // title. A memo with an empty title therefore ends in a bare space.
        return item.isTitle ? item.title : ((ContentItem) item).row == null ? "more"
                : ((ContentItem) item).dateText + " " + ((ContentItem) item).row.title;
    }

    private static int icon(ImageView view) {
        // The drawable resource id the image was created from, so an icon swap can be checked
        // against a DrawableIds value.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String toast() {
        // Text of the latest toast, or null when none was shown since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }

    private String text(int id) {
        return context.getString(id);
    }

    /** The start action the editor was given by its starter. */
    private static Object editorAction() throws Exception {
        // pendingAction is read through reflection and get(null), so it is a static field on the
        // editor that its starter sets before the editor is opened.
        java.lang.reflect.Field field = AmznMemoActivity.class.getDeclaredField("pendingAction");
        field.setAccessible(true);
        return field.get(null);
    }

    private boolean editorShows(Intent editor, String text) {
        assertEquals(AmznMemoActivity.class.getName(), editor.getComponent().getClassName());
        // The editor is actually built from the intent, so the test checks that the intent carries
        // a memo the editor can load, not just an extra.
        AmznMemoActivity screen = Robolectric.buildActivity(AmznMemoActivity.class, editor).setup().get();
        idle(1000);
        // Looks through the editor's whole window for a text view showing the text.
        return shows(screen.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // Matches only the full text of a TextView, not part of it, so "memo 1" does not match
        // "memo 12".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Depth-first search over child views; the loop condition stops at once for a view that is
        // not a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void job1_twelveNewestMemosUnderMonthTitlesWithMoreRow() {
        // Eight February memos and five March memos make 13 in total. The list keeps the 12
        // newest, so feb 1 drops out.
        for (int day = 1; day <= 8; day++) {
            saveMemo("feb " + day, 20240200 + day);
        }
        for (int day = 11; day <= 15; day++) {
            saveMemo("mar " + day, 20240300 + day);
        }
        Adapter rows = recent(start());
        // 15 rows: March title, mar 15 to mar 11 (rows 1 to 5), February title at row 6 counting 7
        // memos, feb 8 to feb 2 (rows 7 to 13), then the more row at 14.
        assertEquals(15, rows.getCount());
        assertEquals("2024. 03 (5)", row(rows, 0));
        assertEquals("03/15 Fri mar 15", row(rows, 1));
        assertEquals("03/11 Mon mar 11", row(rows, 5));
        assertEquals("2024. 02 (7)", row(rows, 6));
        assertEquals("02/02 Fri feb 2", row(rows, 13));
        assertEquals("more", row(rows, 14));
    }

    @Test
    public void job2_tapOpensEditor_moreOpensList_longPressOpensListOnMemo() {
        for (int day = 1; day <= 12; day++) {
            saveMemo("memo " + day, 20240100 + day);
        }
        AmznMainLauncherActivity activity = start();
        ListView list = (ListView) activity.findViewById(ViewIds.lstRecentMemos);
        // Position 1 is the newest memo, because position 0 is the month title.
        list.performItemClick(null, 1, 0);
        assertTrue(editorShows(next(activity), "memo 12"));

        list.performItemClick(null, list.getCount() - 1, 0);
        // The more row opens the memo list with memo_id 0; the -1 default shows that the extra is
        // really set to 0.
        assertEquals(0, started(activity, AmznMemoListActivity.class).getIntExtra("memo_id", -1));

        // A long press must be consumed (returns true) and opens the memo list carrying the id of
        // the memo in that row.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 3, 0));
        int memoId = ((ContentItem) list.getAdapter().getItem(3)).row.id;
        assertEquals(memoId, started(activity, AmznMemoListActivity.class).getIntExtra("memo_id", 0));
    }

    @Test
    public void job3_sortToggleSwitchesOrderStoresItForNextStartAndReloads() {
        // The first memo has the newer creation date. The second is saved later, so it has the
        // newer modification time despite its older date.
        saveMemo("newest created", 20240301);
        saveMemo("newest modified", 20230101);
        AmznMainLauncherActivity activity = start();
        ImageView sort = (ImageView) activity.findViewById(ViewIds.btnSideMenu);
        // Default order is by creation date; row 0 is the month title.
        assertEquals("03/01 Fri newest created", row(recent(activity), 1));

        sort.performClick();
        // The defaults passed to getInt differ from the expected value, so the assert proves the
        // toggle stored 2 rather than relying on the default.
        assertEquals(2, Prefs.getInt("main_list_sortorder", 1));
        assertTrue(row(recent(activity), 1).endsWith("newest modified"));
        assertEquals(DrawableIds.ic_order_date_modify_48dp, icon(sort));
        assertEquals(text(StringIds2.msg_sortby_modified_date), toast());
        // A fresh launcher reads the stored order, so the list and the icon keep the modified-date
        // order across starts.
        AmznMainLauncherActivity again = start();
        assertTrue(row(recent(again), 1).endsWith("newest modified"));
        assertEquals(DrawableIds.ic_order_date_modify_48dp, icon((ImageView) again.findViewById(ViewIds.btnSideMenu)));

        // A second tap goes back to 1, creation order, with its own icon and toast.
        sort.performClick();
        assertEquals(1, Prefs.getInt("main_list_sortorder", 2));
        assertEquals("03/01 Fri newest created", row(recent(activity), 1));
        assertEquals(DrawableIds.ic_order_date_create_48dp, icon(sort));
        assertEquals(text(StringIds2.msg_sortby_created_date), toast());
    }

    @Test
    public void job4_searchOpensResultsInMemoList_noMatchToasts_clearEmptiesBox() {
        saveMemo("apple pie", 20240101);
        saveMemo("banana bread", 20240102);
        AmznMainLauncherActivity activity = start();
        EditText box = (EditText) activity.findViewById(ViewIds.edtSearch);
        box.setText("apple");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = started(activity, AmznMemoListActivity.class);
        AmznMemoListActivity list = Robolectric.buildActivity(AmznMemoListActivity.class, results).setup().get();
        Adapter rows = ((ListView) list.findViewById(app.common.R.id.lstMemoList)).getAdapter();
        // Two rows: one month title and the single memo containing the word.
        assertEquals(2, rows.getCount());
        assertEquals("apple pie", ((ContentItem) rows.getItem(1)).row.title);
        // The searched word is stored among the recent search words.
        assertEquals("apple", Prefs.getString("search_recent_words", null));

        box.setText("cherry");
        activity.findViewById(ViewIds.imgSearchIcon).performClick();
        // Search runs off the main thread, so the no-result toast is awaited with poll. No screen
        // may start when nothing matched.
        assertEquals(text(StringIds2.msg_empty_search_result), poll(MainScreenTest::toast));
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(ViewIds.imgSearchClear).performClick();
        assertEquals("", box.getText().toString());
    }

    @Test
    public void job5_gridPagesRememberedItemsAndFooterStartFunctions() {
        AmznMainLauncherActivity activity = start();
        activity.findViewById(ViewIds.btnShowMenu).performClick();
        idle(100);
        AmznViewPager pager = (AmznViewPager) activity.findViewById(ViewIds.vpgGridMenu);
        // Three pager pages with 12 functions each; the first item of page 0 is the group list.
        assertEquals(3, pager.getAdapter().getCount());
        GridView page = (GridView) pager.getChildAt(0);
        assertEquals(12, page.getCount());
        assertEquals(text(StringIds2.word_group_list), ((MenuItem) page.getItemAtPosition(0)).title);

        pager.setCurrentItem(2);
        // Moving the pager stores the page index under this preference key, and a later start
        // reads it back.
        assertEquals(2, Prefs.getInt("3701612287", 0));
        page.performItemClick(null, 0, 0);
        idle(500);
        // Tapping a grid item hides the grid before the function's screen starts.
        assertEquals(View.GONE, activity.findViewById(ViewIds.lytGridMenus).getVisibility());
        started(activity, AmznGroupListActivity.class);

        activity.findViewById(ViewIds.txtFooterItem3).performClick();
        // Footer item 3 opens the memo list with view_mode 2.
        assertEquals(2, started(activity, AmznMemoListActivity.class).getIntExtra("view_mode", 0));

        AmznMainLauncherActivity again = start();
        again.findViewById(ViewIds.btnShowMenu).performClick();
        // The new launcher opens the grid on the page stored earlier.
        assertEquals(2, ((AmznViewPager) again.findViewById(ViewIds.vpgGridMenu)).getCurrentItem());
    }

    @Test
    public void job6_everyFunctionGoesWhereTheCodeSendsIt() throws Exception {
        // The permissions are granted ahead of time, so the functions that need them go straight
        // to their screens instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        AmznMainLauncherActivity activity = start();
        // Each pair is a function id and the start action the editor must receive for it.
        int[][] editor = {{0, 1}, {10, 0}, {11, 2}, {12, 3}, {13, 4}, {14, 6}, {15, 7}, {16, 8}, {17, 9}, {54, 10}};
        for (int[] e : editor) {
            activity.startFunction(e[0]);
            started(activity, AmznMemoActivity.class);
            assertEquals("function " + e[0], e[1], editorAction());
        }
        Object[][] screens = {{1, AmznGroupListActivity.class}, {2, AmznTagListActivity.class},
                {3, AmznThemeListActivity.class}, {4, AmznGroupListMgrActivity.class}, {45, AmznGalleryActivity.class},
                {46, AmznCheckTaskListActivity.class}, {47, AmznDDayListActivity.class},
                {48, AmznFamilyEventListActivity.class}, {50, AmznMemoSearchActivity.class},
                {51, AmznMemoSearchActivity.class}, {53, AmznMissionListActivity.class}, {65, AmznConfigActivity.class}};
        for (Object[] s : screens) {
            activity.startFunction((Integer) s[0]);
            started(activity, (Class<?>) s[1]);
        }
        for (int id = 25; id <= 27; id++) {
            activity.startFunction(id);
            // Functions 25 to 27 open the memo list with view_mode 1 to 3 (id minus 24).
            assertEquals(id - 24, started(activity, AmznMemoListActivity.class).getIntExtra("view_mode", 0));
        }
        for (int id = 30; id <= 34; id++) {
            activity.startFunction(id);
            // Functions 30 to 34 put 1 to 5 (id minus 29) into the second slot of list_state.
            assertEquals(id - 29, started(activity, AmznMemoListActivity.class).getIntArrayExtra("list_state")[1]);
        }
        for (int id = 35; id <= 41; id++) {
            activity.startFunction(id);
            // Functions 35 to 41 open the calendar with filters 0 to 6 (id minus 35).
            assertEquals(id - 35, started(activity, AmznMemoCalendarActivity.class).getIntExtra("calendar_filter", -1));
        }
        activity.startFunction(52);
        assertEquals(text(StringIds2.thisFeatureHasDeprecated), toast());
        // An id the launcher does not handle gives a generic error toast and starts nothing, which
        // the final assertNull confirms.
        activity.startFunction(99);
        assertEquals("Oops!! Unknown error occurred.", toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void job7_launchActionsAndLaunchFlags() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Memo memo = saveMemo("launched", 20240101);
        // The tag is added and the memo saved again, so the tag exists for the tag launch further
        // down.
        memo.setTags("[work]");
        memo.save(memo.getSubmemos(), null);
        int mission = mission(false);

        // Action 2 opens the editor on the memo id, and the editor must actually show that memo's
        // text.
        assertTrue(editorShows(launch(AmznMemoActivity.class, 2, "launch_load_memodbid", memo.getId()), "launched"));
        // Actions 3, 4 and 5 pass their id on to the target screen unchanged, under the same extra
        // key.
        assertEquals(5, launch(AmznDDayListActivity.class, 3, "launch_load_ddaydbid", 5)
                .getIntExtra("launch_load_ddaydbid", 0));
        assertEquals(mission, launch(AmznMissionViewActivity.class, 4, "launch_load_missiondbid", mission)
                .getIntExtra("launch_load_missiondbid", 0));
        assertEquals(7, launch(AmznMemoCalendarActivity.class, 5, "launch_load_memodbid", 7)
                .getIntExtra("launch_load_memodbid", 0));
        // Action 6 opens the memo list in list_mode 1, with the group id in list_state[1].
        Intent group = launch(AmznMemoListActivity.class, 6, "launch_load_groupdbid", GroupManager.DEFAULT_GROUP_ID);
        assertEquals(1, group.getIntExtra("list_mode", 0));
        assertEquals(GroupManager.DEFAULT_GROUP_ID, group.getIntArrayExtra("list_state")[1]);
        // The tag's database id is looked up by name, because the launch carries an id, not a
        // name.
        int tagId = StringUtil.getInstance(context).getTag("work").dbId;
        Intent tag = launch(AmznMemoListActivity.class, 7, "launch_load_tagdbid", tagId);
        // Action 7 opens the memo list in list_mode 3, with the tag id in list_state[1].
        assertEquals(3, tag.getIntExtra("list_mode", 0));
        assertEquals(tagId, tag.getIntArrayExtra("list_state")[1]);
        // Actions 8 to 12 open the editor; each pair gives the start action the editor is handed.
        int[][] editor = {{8, 1}, {9, 3}, {10, 10}, {11, 6}, {12, 7}};
        for (int[] e : editor) {
            launch(AmznMemoActivity.class, e[0], "", 0);
            assertEquals(e[1], editorAction());
        }
        // An action the launcher does not know makes it finish at once.
        assertTrue(start(launchIntent(100, "", 0)).isFinishing());

        Class<?>[] byFlags = {AmznGroupListActivity.class, AmznTagListActivity.class,
                AmznMemoListActivity.class, AmznMemoListActivity.class, AmznMemoCalendarActivity.class};
        for (int flags = 1; flags <= 5; flags++) {
            // Indexed preference 0 picks the first screen a plain start opens. Values 1 to 5 map
            // to group list, tag list, memo list in view_mode 2, memo list in view_mode 3, and
            // calendar.
            Prefs.putIndexedInt(0, flags);
            Intent next = started(start(), byFlags[flags - 1]);
            assertEquals(flags == 3 ? 2 : flags == 4 ? 3 : 0, next.getIntExtra("view_mode", 0));
        }
    }

    @Test
    public void job7_todoNotificationOpensTheTodosMemoAndCancelsTheNotification() {
        saveMemo("other memo", 20240101);
        Memo memo = saveMemo("todo memo", 20240102);
        TodoData todo = new TodoData(memo);
        ArrayList<SubmemoData> items = memo.getSubmemos();
        items.add(todo);
        memo.save(items, null);
        Cursor c = Database.getInstance(context).query(
                "SELECT _id FROM submm_todo WHERE memo_dbid = ?", String.valueOf(memo.getId()));
        // The query result is read at column 0 without moving the cursor first, so Database.query
        // must hand back a cursor already on its first row.
        int todoId = c.getInt(0);
        c.close();
        assertNotEquals(memo.getId(), todoId);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts a notification with id 77. The launch passes that id under the extra key below,
        // and the launcher must cancel it.
        notifications.notify(77, new Notification.Builder(context, "todo")
                .setSmallIcon(android.R.drawable.ic_menu_info_details).build());

        Intent editor = next(start(launchIntent(1, "launch_load_memodbid", todoId).putExtra("6739363936", 77)));
        assertTrue(editorShows(editor, "todo memo"));
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void job7_securedMissionWaitsBehindThePasscodeScreenAndOpensOnceItIsEntered() throws Exception {
        // The passcode is stored as its SHA-256 digest, and entering "2580" on the passcode screen
        // must match it.
        PasscodeData.setPasscode(MessageDigest.getInstance("SHA-256").digest("2580".getBytes()));
        int mission = mission(true);
        AmznMainLauncherActivity activity = start(launchIntent(4, "launch_load_missiondbid", mission));
        // A secured mission first opens the passcode screen with tag 3, and opens the mission only
        // after the right code is entered.
        assertEquals(3, passcode(activity, "2580"));
        assertEquals(mission, started(activity, AmznMissionViewActivity.class).getIntExtra("launch_load_missiondbid", 0));
    }

    /** Enters the code on the passcode screen that the activity started (null: back), hands its result back; the screen's tag. */
    private static int passcode(Activity activity, String code) {
        // Fails unless the activity's next start is the passcode screen.
        Intent asked = started(activity, AmznPasscodeActivity.class);
        AmznPasscodeActivity screen = Robolectric.buildActivity(AmznPasscodeActivity.class, asked).setup().get();
        if (code == null) {
            // A null code means leaving with back, so the launcher gets the result that back
            // produces.
            screen.onBackPressed();
        } else {
            ((EditText) screen.findViewById(app.common.R.id.edtPasscode)).setText(code);
            screen.findViewById(app.common.R.id.btnPasscodeOk).performClick();
        }
        // The passcode screen's result code and intent are handed back to the launcher, as the
        // system would do when that screen finishes.
        shadowOf(activity).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The tag returned is what the launcher put on the request: 3 for a mission, 2 for a group
        // in these tests.
        return asked.getIntExtra("643228150185", 0);
    }

    /** Taps the group at position in the group list of function 1 and hands the result back. */
    private static void pickGroup(AmznMainLauncherActivity activity, int position) {
        activity.startFunction(1);
        Intent asked = started(activity, AmznGroupListActivity.class);
        AmznGroupListActivity list = Robolectric.buildActivity(AmznGroupListActivity.class, asked).setup().get();
        // The group list is the first child of the content view. The click goes through the shadow
        // so the list's own item handler runs.
        shadowOf((ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(position);
        // The picked group comes back to the launcher as the group list's result.
        shadowOf(activity).receiveResult(asked, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    private int lockedGroup() {
        ContentValues values = new ContentValues();
        values.put("name", "private");
        values.put("icon", "icons8_folder");
        values.put("locked", 1);
        // The returned id is the new group's rowid; locked 1 makes opening it need the passcode.
        return (int) Database.getInstance(context).getWritableDatabase().insert("memo_group", null, values);
    }

    /** The group picked in the group list opens its memos; a locked one after the passcode, asked again after a back. */
    @Test
    public void job7_groupPickedInTheGroupListOpensItsMemos() throws Exception {
        PasscodeData.setPasscode(MessageDigest.getInstance("SHA-256").digest("2580".getBytes()));
        int locked = lockedGroup();
        AmznMainLauncherActivity activity = start();
        // Position 0 is the default group, which opens without a passcode.
        pickGroup(activity, 0);
        assertEquals(GroupManager.DEFAULT_GROUP_ID, started(activity, AmznMemoListActivity.class).getIntArrayExtra("list_state")[1]);

        pickGroup(activity, 1);
        // Leaving the passcode screen with back starts nothing. Picking the group again must ask
        // for the passcode again, not reuse an earlier answer.
        assertEquals(2, passcode(activity, null));
        assertNull(shadowOf(activity).getNextStartedActivity());
        pickGroup(activity, 1);
        assertEquals(2, passcode(activity, "2580"));
        assertEquals(locked, started(activity, AmznMemoListActivity.class).getIntArrayExtra("list_state")[1]);
    }

    /** "Hide titles" in the lock settings: a locked memo's row shows no title in the lists; the memo keeps it. */
    @Test
    public void hideTitlesLeavesLockedMemosWithoutTitleInTheLists() {
        saveMemo("open memo", 20240101);
        Memo secret = saveMemo("secret memo", 20240102);
        // Marks the memo locked before the launcher loads, so its row is built as a locked memo.
        secret.setLocked(true, true);
        // Sets indexed preference 1 to 1 | 8, the lock settings value that this test expects to
        // hide titles.
        Prefs.putIndexedInt(1, 1 | 8);
        AmznMainLauncherActivity activity = start();
        // The locked memo's row keeps its date but has an empty title, hence the trailing space.
        assertEquals("01/02 Tue ", row(recent(activity), 1));
        assertEquals("01/01 Mon open memo", row(recent(activity), 2));
        assertFalse(shows(activity.getWindow().getDecorView(), "secret memo"));
        activity.startFunction(25);
        AmznMemoListActivity list = Robolectric.buildActivity(AmznMemoListActivity.class,
                started(activity, AmznMemoListActivity.class)).setup().get();
        idle(1000);
        assertFalse(shows(list.getWindow().getDecorView(), "secret memo"));
        assertTrue(shows(list.getWindow().getDecorView(), "open memo"));
        // The stored memo still has its text; only the list rows leave it out.
        assertEquals("secret memo", Memo.load(context, secret.getId(), true).getSubmemos().get(0).getText());
    }

    @Test
    public void job8_backClosesGridThenToastsAndASecondBackInTheToastTimeExits() {
        AmznMainLauncherActivity activity = start();
        activity.findViewById(ViewIds.btnShowMenu).performClick();
        View grid = activity.findViewById(ViewIds.lytGridMenus);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // With the grid open, the first back only closes it and never starts the exit countdown.
        activity.onBackPressed();
        assertEquals(View.GONE, grid.getVisibility());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertEquals(text(StringIds2.msg_exit_if_press_backbtn), toast());
        // 1300 ms passes the allowed window, so the next back starts over with a fresh toast. The
        // reset clears the old toast so the following assertion sees a new one.
        idle(1300);
        ShadowToast.reset();
        activity.onBackPressed();
        assertFalse("a back after the toast's time asks again", activity.isFinishing());
        assertEquals(text(StringIds2.msg_exit_if_press_backbtn), toast());
        // A second back within 1000 ms of the toast closes the screen.
        idle(1000);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** A launch that waits behind the passcode screen (a locked group) leaves room for the notice. */
    @Test
    public void job9_noticePromptOpensNoticePageCountsDownAndCanBeStopped() {
        int lockedGroup = lockedGroup();
        // Any stored passcode makes the locked group wait behind the passcode screen, and the
        // notice prompt shows during that wait.
        PasscodeData.setPasscode(new byte[] {1, 2, 3, 4});
        Prefs.putString("60916181628", "https://example.com/notice");
        // A count of 2 under this key: opening the notice lowers it by one.
        Prefs.putInt("60916181629", 2);

        AmznMainLauncherActivity activity = start(launchIntent(6, "launch_load_groupdbid", lockedGroup));
        assertEquals(2, started(activity, AmznPasscodeActivity.class).getIntExtra("643228150185", 0));
        notice().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AmznWebActivity web = Robolectric.buildActivity(AmznWebActivity.class,
                started(activity, AmznWebActivity.class)).setup().get();
        ViewGroup page = (ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        // The web screen's WebView is the second child of its root layout, and it loads the
        // noticeUrl string resource.
        assertEquals(text(StringIds2.noticeUrl), shadowOf((WebView) page.getChildAt(1)).getLastLoadedUrl());
        assertEquals(1, Prefs.getInt("60916181629", 0));

        start(launchIntent(6, "launch_load_groupdbid", lockedGroup));
        // The neutral button stops the prompt for good by setting the count to 0, so the next
        // launch shows none.
        notice().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(10);
        assertEquals(0, Prefs.getInt("60916181629", 1));
        start(launchIntent(6, "launch_load_groupdbid", lockedGroup));
        assertNull(notice());
    }

    /** The notice prompt while it shows (the wait overlay is a dialog too). */
    private static AlertDialog notice() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Progress dialogs are AlertDialogs too, so the wait overlay is skipped and only the
            // notice prompt is returned.
            if (dialog.isShowing() && dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void moreRowOnlyFromTwelveMemos() {
        for (int day = 1; day <= 11; day++) {
            saveMemo("memo " + day, 20240100 + day);
        }
        ActivityController<AmznMainLauncherActivity> controller =
                Robolectric.buildActivity(AmznMainLauncherActivity.class).setup();
        Adapter rows = recent(controller.get());
        // Eleven January memos give one title plus 11 rows, and no more row yet.
        assertEquals(12, rows.getCount());
        assertNotEquals("more", row(rows, 11));

        saveMemo("memo 12", 20240112);
        controller.pause().resume();
        idle(1000);
        // With 12 memos the resume reload gives one title, 12 rows and a more row: 14.
        assertEquals(14, rows.getCount());
        assertEquals("more", row(rows, 13));
    }

    @Test
    public void monthTitlesSplitOnMonthAndOnYear() {
        saveMemo("a", 20240105);
        saveMemo("b", 20230120);
        saveMemo("c", 20230103);
        saveMemo("d", 20221231);
        Adapter rows = recent(start());
        // Titles split on a change of month and also on a change of year: January of two years
        // gets separate titles, and 2023 January counts 2.
        String[] expected = {"2024. 01 (1)", "01/05 Fri a", "2023. 01 (2)", "01/20 Fri b", "01/03 Tue c",
                "2022. 12 (1)", "12/31 Sat d"};
        assertEquals(expected.length, rows.getCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], row(rows, i));
        }
    }

    @Test
    public void emptySearchWordFirstFocusesTheBoxThenWarns() {
        AmznMainLauncherActivity activity = start();
        View searchIcon = activity.findViewById(ViewIds.imgSearchIcon);
        // With an empty box, the first tap only focuses the box; the second tap warns and starts
        // nothing.
        searchIcon.performClick();
        assertTrue(activity.findViewById(ViewIds.edtSearch).hasFocus());
        assertNull(toast());
        searchIcon.performClick();
        assertEquals(text(StringIds2.msg_main_search_emptyword), toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void recentWordsNewestFirstWithoutRepeatsAndCapped() {
        StringBuilder words = new StringBuilder("w1");
        for (int i = 2; i <= 17; i++) {
            words.append(";w").append(i);
        }
        // Seeds 17 recent words, w1 to w17, joined by semicolons.
        Prefs.putString("search_recent_words", words.toString());
        EditText box = (EditText) start().findViewById(ViewIds.edtSearch);
        box.setText("w3");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The save happens with the search, which finishes off the main thread, so the test waits
        // for its toast.
        poll(MainScreenTest::toast);
        // w3 moves to the front with its old place removed. The list is capped at 16 entries, so
        // w17 is dropped.
        assertEquals("w3;w1;w2;w4;w5;w6;w7;w8;w9;w10;w11;w12;w13;w14;w15;w16",
                Prefs.getString("search_recent_words", null));
    }

    @Test
    public void backAfterLeavingAnotherScreenWithBackStillAsksFirst() {
        AmznMainLauncherActivity activity = start();
        activity.findViewById(ViewIds.lytFooterItem3).performClick();
        // Footer item 3 opens the memo list, and that screen is then closed with back.
        AmznMemoListActivity list = Robolectric.buildActivity(AmznMemoListActivity.class, next(activity)).setup().get();
        list.onBackPressed();
        assertTrue(list.isFinishing());
        // Coming back from another screen does not count as a first back, so the launcher still
        // only warns.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(text(StringIds2.msg_exit_if_press_backbtn), toast());
    }

    @Test
    public void deniedCalendarPermissionShowsTheRationaleAndOpensNothing() {
        AmznMainLauncherActivity activity = start();
        // Footer item 2 needs calendar access, so it asks for permission instead of opening a
        // screen.
        activity.findViewById(ViewIds.lytFooterItem2).performClick();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(text(StringIds2.reqAccessPermissionCalendarReadWrite2), toast());
        // Nothing opens: next() polls its whole timeout and returns null.
        assertNull(next(activity));
    }
}
