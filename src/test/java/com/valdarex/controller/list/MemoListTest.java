/*
 * Exercises the memo list screen as the launcher opens it: from a search, a group, a tag, the
 * recent list's more row and numbered functions. It then covers the bar's sort, grouping and view
 * dialogs, and selection mode with delete and edit. Each test saves memos through the Memo model,
 * and groups straight into the database, builds the launcher, and relies on open() to wait until
 * the launcher starts the list screen, which it then builds from the started intent. Results are
 * read from the adapter's row objects rather than from drawn views; by default the memo saved last
 * comes first.
 */
package com.valdarex.controller.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import app.base.core.db.Database;
import app.common.R;
import app.common.core.data.group.GroupManager;
import app.common.core.data.memo.Memo;
import app.common.core.data.memo.SubmemoData;
import app.common.core.data.memo.submemo.TextData;
import app.core.lib.list.model.item.ContentItem;
import app.core.lib.list.model.item.StringUtil;
import app.core.lib.list.model.item.TitleItem;
import app.core.lib.list.model.row.ListRow;

import com.valdarex.controller.main.AmznMainLauncherActivity;
import com.valdarex.controller.memo.AmznMemoActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Issue 6: the memo list opened from the launcher, its bar's dialogs and selection mode.
 */
@RunWith(RobolectricTestRunner.class)
public class MemoListTest {

    @Test
    public void searchOpensTheListWithTheMatchingMemos() {
        save("apple pie");
        save("banana");
        save("apple juice");
        // Only titles that contain apple come back, newest first; banana is left out.
        assertEquals(Arrays.asList("apple juice", "apple pie"), titles(search("apple")));
    }

    @Test
    public void aGroupOpensTheListWithItsMemos() {
        int group = addGroup("work");
        save("plan", null, group, 0);
        save("shopping");
        save("report", null, group, 0);
        // launch_action 6 with the group's database id opens only that group's memos; shopping, in
        // group 1, is left out.
        Intent intent = new Intent().putExtra("launch_action", 6).putExtra("launch_load_groupdbid", group);
        assertEquals(Arrays.asList("report", "plan"), titles(open(launcher(intent))));
    }

    @Test
    public void aTagOpensTheListWithItsMemos() {
        // Tags are stored in brackets; [homework] does not match work, while [home][work] does.
        save("plan", "[work]", 1, 0);
        save("homework", "[homework]", 1, 0);
        save("report", "[home][work]", 1, 0);
        // The tag's database id is looked up by name after the memos are saved.
        int tag = StringUtil.getInstance(RuntimeEnvironment.getApplication()).getTag("work").dbId;
        Intent intent = new Intent().putExtra("launch_action", 7).putExtra("launch_load_tagdbid", tag);
        assertEquals(Arrays.asList("report", "plan"), titles(open(launcher(intent))));
    }

    @Test
    public void theMoreRowOpensTheListWithAllMemos() {
        for (int i = 1; i <= 13; i++) {
            save("memo " + i);
        }
        AmznMainLauncherActivity main = launcher(null);
        ListView recent = (ListView) main.findViewById(R.id.lstRecentMemos);
        // The more row is the adapter's last position; performItemClick is given that row's view,
        // built here with getView.
        int more = recent.getAdapter().getCount() - 1;
        recent.performItemClick(recent.getAdapter().getView(more, null, recent), more, more);
        List<String> titles = titles(open(main));
        // All thirteen memos are listed, the newest first.
        assertEquals(13, titles.size());
        assertEquals("memo 13", titles.get(0));
        assertEquals("memo 1", titles.get(12));
    }

    @Test
    public void tappingAMemoOpensItInTheEditor() {
        save("plan");
        AmznMemoListActivity list = allMemos();
        // The first memo sits at position 1, after the row at position 0.
        tap(list, 1);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AmznMemoActivity.class.getName(), next.getComponent().getClassName());
        AmznMemoActivity editor = Robolectric.buildActivity(AmznMemoActivity.class, next).setup().get();
        assertEquals("plan", editor.getMemo().getTitle());
    }

    @Test
    public void theBarDialogsChangeTheListAndItsIcons() {
        int group = addGroup("work");
        save("b");
        save("a", null, group, 0);
        save("c");
        AmznMemoListActivity list = allMemos();

        // The title sort puts the memos in a, b, c order and changes the bar icon to match.
        choose(list, R.id.imgBottomPositive, R.id.btnMemoListSortTitAsc);
        assertEquals(Arrays.asList("a", "b", "c"), titles(list));
        assertEquals(R.drawable.memolist_sort_name_asc, icon(list, R.id.imgBottomPositive));

        // Group mode adds a header for each group with its memo count: one memo in work, two in
        // the group shown as Memo.
        choose(list, R.id.imgBottomNetural, R.id.btnMemoListModeGroup);
        assertEquals(Arrays.asList("work (1)", "Memo (2)"), headers(list));
        assertEquals(R.drawable.icons8_folder, icon(list, R.id.imgBottomNetural));

        choose(list, R.id.imgBottomNegative, R.id.btnMemoListViewModeThumbs);
        // In thumbnail mode the adapter holds four rows for the three memos, and titles() still
        // finds all three through the content items' rows arrays.
        assertEquals(4, rows(list).size());
        assertEquals(Arrays.asList("a", "b", "c"), titles(list));
        assertEquals(R.drawable.mainitem27_list_thumb_g, icon(list, R.id.imgBottomNegative));
    }

    @Test
    public void selectedMemosAreDeletedAfterTheConfirmation() {
        int keep = save("keep");
        int one = save("one");
        int two = save("two");
        AmznMemoListActivity list = allMemos();
        // A long press starts selection mode with the memo at position 1 selected; a tap then adds
        // position 2, so the delete button counts two.
        longPress(list, 1);
        tap(list, 2);
        Button delete = (Button) list.findViewById(R.id.btnBottomNegative);
        assertEquals("Delete(2)", delete.getText().toString());
        delete.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(list.getString(R.string.msg_delete_confirm), shadowOf(confirm).getMessage().toString());
        // Only the positive button deletes. The list then drops those rows and leaves selection
        // mode, which hides the delete button.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(Memo.load(list, one, false));
        assertNull(Memo.load(list, two, false));
        assertNotNull(Memo.load(list, keep, false));
        assertEquals(Arrays.asList("keep"), titles(list));
        assertEquals(View.GONE, delete.getVisibility());
    }

    @Test
    public void cancelLeavesSelectionMode() {
        save("one");
        AmznMemoListActivity list = allMemos();
        longPress(list, 1);
        assertEquals(R.drawable.amzrenew_radio_on, radio(list, 1));
        // Cancel hides the bar buttons, shows the icons again and clears the mark, so a tap opens
        // the editor once more.
        list.findViewById(R.id.btnBottomPositive).performClick();
        assertEquals(View.GONE, list.findViewById(R.id.btnBottomPositive).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.imgBottomPositive).getVisibility());
        assertEquals(0, radio(list, 1));
        tap(list, 1);
        assertEquals(AmznMemoActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    // Rules the jobs rest on.

    @Test
    public void aPriorityOpensTheListOfThatLevel() {
        save("urgent", null, 1, 5);
        save("later", null, 1, 2);
        save("soon", null, 1, 5);
        AmznMainLauncherActivity main = launcher(null);
        // In this test startFunction(34) lists the level-5 memos, newest first; the level-2 memo
        // is left out.
        main.startFunction(34);
        assertEquals(Arrays.asList("soon", "urgent"), titles(open(main)));
    }

    @Test
    public void searchResultsFollowTheSortAndLoseDeletedMemos() {
        save("apple b");
        save("apple a");
        save("apple c");
        AmznMemoListActivity list = search("apple");
        choose(list, R.id.imgBottomPositive, R.id.btnMemoListSortTitAsc);
        assertEquals(Arrays.asList("apple a", "apple b", "apple c"), titles(list));
        // Position 2 holds apple b under the title sort; once deleted, it disappears from the
        // search results.
        longPress(list, 2);
        list.findViewById(R.id.btnBottomNegative).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("apple a", "apple c"), titles(list));
    }

    @Test
    public void theDialogsMarkAndOfferTheRightOptions() {
        int group = addGroup("work");
        save("plan", null, group, 0);
        AmznMemoListActivity all = allMemos();
        // In the all-memos list, the view dialog offers thumbnails but no detail option, and the
        // grouping dialog does not mark group mode.
        all.findViewById(R.id.imgBottomNegative).performClick();
        Dialog views = ShadowDialog.getLatestDialog();
        assertNull(views.findViewById(R.id.btnMemoListViewModeDetail));
        assertNotNull(views.findViewById(R.id.btnMemoListViewModeThumbs));
        all.findViewById(R.id.imgBottomNetural).performClick();
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.btnMemoListModeGroup).isSelected());

        Intent intent = new Intent().putExtra("launch_action", 6).putExtra("launch_load_groupdbid", group);
        AmznMemoListActivity inGroup = open(launcher(intent));
        // A list opened for a group marks group mode in the grouping dialog, and not year-month
        // mode.
        inGroup.findViewById(R.id.imgBottomNetural).performClick();
        Dialog groups = ShadowDialog.getLatestDialog();
        assertTrue(groups.findViewById(R.id.btnMemoListModeGroup).isSelected());
        assertFalse(groups.findViewById(R.id.btnMemoListModeYymm).isSelected());
    }

    @Test
    public void declinedDeleteKeepsTheMemosAndUnselectingDisablesTheButtons() {
        int one = save("one");
        AmznMemoListActivity list = allMemos();
        longPress(list, 1);
        Button delete = (Button) list.findViewById(R.id.btnBottomNegative);
        delete.performClick();
        // The negative button keeps the memo and the selection count.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(Memo.load(list, one, false));
        assertEquals("Delete(1)", delete.getText().toString());
        // Tapping the only selected memo unselects it; with nothing selected, the delete button
        // loses its count and, like the edit button, is disabled.
        tap(list, 1);
        assertEquals("Delete", delete.getText().toString());
        assertFalse(delete.isEnabled());
        assertFalse(list.findViewById(R.id.btnBottomNetural).isEnabled());
    }

    @Test
    public void editOpensTheSelectedMemoAndLeavesSelectionMode() {
        save("one");
        save("two");
        AmznMemoListActivity list = allMemos();
        // Position 2 holds the older memo, one; edit opens it and ends selection mode, so the bar
        // icon shows again.
        longPress(list, 2);
        list.findViewById(R.id.btnBottomNetural).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("one", Robolectric.buildActivity(AmznMemoActivity.class, next).setup().get().getMemo().getTitle());
        assertEquals(View.VISIBLE, list.findViewById(R.id.imgBottomNetural).getVisibility());
    }

    /** The normal view replaces the detail rows and draws the selection marks. */
    @Test
    public void theNormalViewReplacesTheDetailRows() {
        save("plan");
        AmznMemoListActivity list = allMemos();
        choose(list, R.id.imgBottomNegative, R.id.btnMemoListViewModeSimple);
        // The simple view hides the detail layout; in selection mode the first child of the simple
        // row, its mark, becomes visible.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.lytDetailRow).getVisibility());
        longPress(list, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, ((ViewGroup) row(list, 1).findViewById(R.id.lytSimpleRow)).getChildAt(0).getVisibility());
    }

    @Test
    public void tappingAThumbnailOpensItsMemo() {
        save("plan");
        AmznMemoListActivity list = allMemos();
        choose(list, R.id.imgBottomNegative, R.id.btnMemoListViewModeThumbs);
        ((ViewGroup) ((ViewGroup) row(list, 1).findViewById(R.id.lytThumbRow)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals(AmznMemoActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** Back from the normal view, the launcher's list still draws its "more" row. */
    @Test
    public void theLauncherDrawsItsMoreRowAfterTheNormalView() {
        for (int i = 1; i <= 13; i++) {
            save("memo " + i);
        }
        ActivityController<AmznMainLauncherActivity> main = Robolectric.buildActivity(AmznMainLauncherActivity.class).setup();
        // Function 25 opens the normal view. After the launcher pauses and resumes, scrolling its
        // recent list to the end must still show the more row's lytNone layout.
        main.get().startFunction(25);
        open(main.get());
        main.pause().resume();
        ListView recent = (ListView) main.get().findViewById(R.id.lstRecentMemos);
        recent.setSelection(13);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, recent.getChildAt(recent.getChildCount() - 1).findViewById(R.id.lytNone).getVisibility());
    }

    private static View row(AmznMemoListActivity list, int position) {
        // getChildAt counts drawn children from the first visible one, so it matches the adapter
        // position only while the list is not scrolled.
        return ((ListView) list.findViewById(R.id.lstMemoList)).getChildAt(position);
    }

    private static AmznMainLauncherActivity launcher(Intent intent) {
        // A null intent gives a plain launch; an intent carrying launch_action makes the launcher
        // open a list by itself.
        return Robolectric.buildActivity(AmznMainLauncherActivity.class, intent).setup().get();
    }

    /** Waits for the screen the activity starts (threads and delayed messages) and starts it. */
    private static AmznMemoListActivity open(Activity from) {
        Intent next = null;
        // Polls up to 100 times, moving the main looper 100 ms ahead each time, which allows up to
        // ten seconds of looper time; the assertion fails if nothing has started by then.
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(next);
        return Robolectric.buildActivity(AmznMemoListActivity.class, next).setup().get();
    }

    /** The results of a search typed into the launcher's search box. */
    private static AmznMemoListActivity search(String word) {
        AmznMainLauncherActivity main = launcher(null);
        ((EditText) main.findViewById(R.id.edtSearch)).setText(word);
        // The search icon's click goes straight to the launcher's onClick.
        main.onClick(main.findViewById(R.id.imgSearchIcon));
        return open(main);
    }

    /** All memos, as the launcher's list function opens them. */
    private static AmznMemoListActivity allMemos() {
        AmznMainLauncherActivity main = launcher(null);
        // Function 26 is the launcher function that opens every memo.
        main.startFunction(26);
        return open(main);
    }

    /** A group as the group manager stores it. */
    private static int addGroup(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("icon", "icons8_folder");
        // The row id returned by the insert is used as the group's id.
        return (int) Database.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .insert("memo_group", null, values);
    }

    private static void tap(AmznMemoListActivity list, int position) {
        ((ListView) list.findViewById(R.id.lstMemoList)).performItemClick(null, position, position);
    }

    private static void longPress(AmznMemoListActivity list, int position) {
        ListView view = (ListView) list.findViewById(R.id.lstMemoList);
        // Calls the long-click listener directly with a null view, leaving the list's own touch
        // handling out.
        view.getOnItemLongClickListener().onItemLongClick(view, null, position, position);
    }

    /** The selection mark the row shows. */
    private static int radio(AmznMemoListActivity list, int position) {
        ShadowLooper.idleMainLooper();
        View row = ((ListView) list.findViewById(R.id.lstMemoList)).getChildAt(position);
        ImageView mark = (ImageView) ((ViewGroup) row.findViewById(R.id.lytDetailRow)).getChildAt(0);
        // A hidden mark counts as 0; a visible one gives the resource id its drawable was created
        // from.
        return mark.getVisibility() == View.VISIBLE ? shadowOf(mark.getDrawable()).getCreatedFromResId() : 0;
    }

    /** Taps a bar icon and then an option of the dialog it opens. */
    private static void choose(AmznMemoListActivity list, int barId, int optionId) {
        list.findViewById(barId).performClick();
        // The option is looked up in the latest dialog, so the bar tap must have opened one.
        ShadowDialog.getLatestDialog().findViewById(optionId).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int icon(AmznMemoListActivity list, int barId) {
        return shadowOf(((ImageView) list.findViewById(barId)).getDrawable()).getCreatedFromResId();
    }

    private static ArrayList rows(AmznMemoListActivity list) {
        // The adapter's rows mix TitleItem headers with ContentItem memo rows, in display order.
        return ((MemoListAdapter) ((ListView) list.findViewById(R.id.lstMemoList)).getAdapter()).getRows();
    }

    private static List<String> headers(AmznMemoListActivity list) {
        List<String> headers = new ArrayList<>();
        for (Object item : rows(list)) {
            if (item instanceof TitleItem) {
                headers.add(((TitleItem) item).title);
            }
        }
        return headers;
    }

    private static int save(String title) {
        // Most tests use group 1 and level 0; in grouped mode group 1 shows as Memo.
        return save(title, null, 1, 0);
    }

    /** Saves a memo as the editor does: a title and one text item. */
    private static int save(String title, String tags, int groupId, int level) {
        // A null tags argument saves the memo without tags.
        Memo memo = new Memo(GroupManager.getInstance(RuntimeEnvironment.getApplication()).getGroup(groupId));
        memo.setTitle(title, false);
        memo.setTags(tags);
        memo.setLevel(level, false);
        TextData text = new TextData(memo);
        // Each memo gets one text item holding its title followed by " text".
        text.setText(title + " text");
        memo.save(new ArrayList<SubmemoData>(Arrays.asList(text)), null);
        // The id is assigned during save and is used for later Memo.load checks.
        return memo.getId();
    }

    /** The memo titles the list shows, in order. */
    private static List<String> titles(AmznMemoListActivity list) {
        List<String> titles = new ArrayList<>();
        for (Object item : rows(list)) {
            if (item instanceof ContentItem) {
                ContentItem content = (ContentItem) item;
                // A content item holds either a single row or an array of rows, as in thumbnail
                // mode; null entries in the array are skipped.
                for (ListRow row : content.rows != null ? content.rows : new ListRow[] {content.row}) {
                    if (row != null) {
                        titles.add(row.title);
                    }
                }
            }
        }
        return titles;
    }
}
