/*
 * Tests for the editor's table item. The launcher is built, a new memo started, a table added from
 * the add dialog, and then the table view is driven with touch events at pixel positions while the
 * TableData behind it is checked. With a 40 px header row on top, y 20 hits the header, y 60 data
 * row 0 and y 100 row 1; x 50 is column 0 and x 150 column 1. mainController and editorIntent let
 * saveAndReopen return to the launcher and reopen the memo; findTable resets item and table
 * whenever a new editor is built. Dialog helpers always act on the latest dialog, so each one
 * answers the dialog the step before it opened.
 */
package com.valdarex.view.note.memo.submemo.table;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.valdarex.controller.main.AmznMainLauncherActivity;
import com.valdarex.controller.memo.AmznMemoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import app.common.R;
import app.common.core.data.memo.submemo.TableData;
import app.common.ui.editor.submemo.view.SubmemoView;
import app.res.StringIds2;
import app.res.ViewIds;
import core.app.common.data.memo.table.item.CellData;
import core.app.common.data.memo.table.item.HeaderData;
import core.app.common.data.memo.table.item.RowData;

/** Issue 12: the table item of the editor, opened from the launcher. Columns are 100 px, rows 40 px. */
@RunWith(RobolectricTestRunner.class)
public class TableMemoTest {

    private ActivityController<AmznMainLauncherActivity> mainController;
    private Intent editorIntent;
    private AmznMemoActivity editor;
    private SubmemoView item;
    private AmznTableMemoView table;

    private void newTable() {
        mainController = Robolectric.buildActivity(AmznMainLauncherActivity.class).setup();
        // Lets the launcher's delayed startup work run before the footer click.
        idle(1000);
        mainController.get().findViewById(ViewIds.lytFooterItem5).performClick();
        startEditor();
        editor.findViewById(R.id.btnFooterAdd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmemoTable).performClick();
        idle(100);
        // The new table is the second-to-last item in the editor's list.
        findTable(editor.getItems().get(editor.getItems().size() - 2));
    }

    private void startEditor() {
        editorIntent = shadowOf(mainController.get()).getNextStartedActivity();
        // Pauses and stops the launcher as if the editor covered it, so the start().resume() in
        // saveAndReopen is a valid lifecycle step.
        mainController.pause().stop();
        editor = Robolectric.buildActivity(AmznMemoActivity.class, editorIntent).setup().get();
        idle(1000);
    }

    private void findTable(SubmemoView view) {
        item = view;
        // A depth-first search for the first table view inside the item's layout.
        table = (AmznTableMemoView) find(item.getLayout(), AmznTableMemoView.class, null);
    }

    private void saveAndReopen() throws Exception {
        editor.findViewById(R.id.imgTitBarLeftIn).performClick();
        // Polls for the save and finish, waiting up to 100 × (20 ms sleep + 50 ms of looper time).
        for (int i = 0; i < 100 && !editor.isFinishing(); i++) {
            Thread.sleep(20);
            idle(50);
        }
        // Returns RESULT_OK to the launcher and resumes it, so its recent list is reloaded before
        // position 1 is opened.
        shadowOf(mainController.get()).receiveResult(editorIntent, Activity.RESULT_OK, null);
        mainController.start().resume();
        idle(1000);
        ((ListView) mainController.get().findViewById(ViewIds.lstRecentMemos)).performItemClick(null, 1, 1);
        startEditor();
        for (SubmemoView view : editor.getItems()) {
            // If several items match, the last one is kept.
            if (view.getType() == 32) {
                findTable(view);
            }
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static View find(View view, Class<?> type, Object tag) {
        // A null tag matches any view. A colour passed as the tag is boxed to an Integer, so
        // equals matches a view tagged with that colour.
        if (type.isInstance(view) && (tag == null || tag.equals(view.getTag()))) {
            return view;
        }
        // The loop condition rechecks the type, so a leaf view ends the search without a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void touch(int action, int x, int y) {
        // Down and event times are both 0. The event is recycled after dispatch, since obtain
        // takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        table.dispatchTouchEvent(event);
        event.recycle();
    }

    private void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /**
     * The lift comes only after the menu is answered, so the view sees the press, the menu and
     * then the release. longPressLiftFreesThePageScroll relies on this order.
     */
    private void longPress(int x, int y, int menuItem) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        table.performLongClick();
        choose(menuItem);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private static void choose(int menuItem) {
        // Picks the menu entry by its index, then gives its handler 10 ms of looper time.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(menuItem);
        idle(10);
    }

    private static void enter(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class, null)).setText(text);
        positive();
    }

    private static void positive() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
    }

    private TableData data() {
        return (TableData) item.getData();
    }

    private String cell(int row, int column) {
        // Row and cell indexes are 0-based and do not include the header row.
        return data().getRowData().get(row).cells.get(column).text;
    }

    @Test
    public void job1_5_newTableTwoByTwo_doubleTapEntersText_savedAndReopened() throws Exception {
        newTable();
        ArrayList<HeaderData> headers = data().getHeaderData();
        assertEquals(2, headers.size());
        assertEquals("Column2", headers.get(1).title);
        assertEquals(2, data().getRowData().size());

        // Two taps at the same spot make a double tap, which opens the text dialog for cell (1,
        // 1).
        tap(150, 100);
        tap(150, 100);
        enter("hello");
        tap(50, 20);
        tap(50, 20);
        enter("Name");
        assertEquals("hello", cell(1, 1));

        saveAndReopen();
        assertEquals("Name", data().getHeaderData().get(0).title);
        assertEquals("hello", cell(1, 1));
        // A cell that was never written holds null, not an empty string.
        assertNull(cell(0, 0));
    }

    @Test
    public void job2_longPressMenus_editClearSelectResizeFont() {
        newTable();
        // As the checks show, long-press menu entry 0 edits the cell text and entry 1 clears it.
        longPress(50, 60, 0);
        enter("a1");
        assertEquals("a1", cell(0, 0));
        longPress(50, 60, 1);
        assertNull(cell(0, 0));

        // Entry 3 on the header of column 1 opens a colour dialog; the red swatch is found by its
        // tag.
        longPress(150, 20, 3);
        find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), View.class, Color.RED).performClick();
        positive();
        assertEquals(Color.RED, data().getHeaderTextColor());
        assertEquals(Color.RED, table.model.getBoldPaint().getColor());

        // Select the cell and drag its right handle 50 px: the column widens.
        longPress(50, 60, 2);
        // Column 0's right edge is at x 100; dragging it to 150 widens the column by 50, from 100
        // to 150.
        touch(MotionEvent.ACTION_DOWN, 100, 60);
        touch(MotionEvent.ACTION_MOVE, 150, 60);
        touch(MotionEvent.ACTION_UP, 150, 60);
        assertEquals(150, data().getHeaderData().get(0).width);
    }

    @Test
    public void longPressLiftFreesThePageScroll() {
        newTable();
        longPress(50, 60, 1);
        // A null lock owner means the lift released the page's scroll view.
        assertNull(editor.getScrollView().getLockOwner());
    }

    @Test
    public void job3_clearFontAddLimitsDeleteMode() {
        newTable();
        longPress(50, 60, 0);
        enter("x");
        // The clear button's entry 2 empties both the cells and the header titles.
        editor.findViewById(R.id.btnTableClear).performClick();
        choose(2);
        assertNull(cell(0, 0));
        assertNull(data().getHeaderData().get(0).title);

        editor.findViewById(R.id.btnTableFont).performClick();
        choose(1);
        find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), View.class, Color.BLUE).performClick();
        positive();
        assertEquals(Color.BLUE, data().getTextColor());

        // Nine presses from two columns would make eleven; the limit of 10 refuses the last press
        // and shows the toast.
        for (int i = 0; i < 9; i++) {
            editor.findViewById(R.id.btnTableAddCol).performClick();
        }
        assertEquals(10, data().getHeaderData().size());
        assertEquals(editor.getString(StringIds2.msg_cant_addmore), ShadowToast.getTextOfLatestToast());
        // In the same way, nineteen presses from two rows stop at 20, with the last one refused.
        for (int i = 0; i < 19; i++) {
            editor.findViewById(R.id.btnTableAddRow).performClick();
        }
        assertEquals(20, data().getRowData().size());
        assertEquals(editor.getString(StringIds2.msg_cant_addmore), ShadowToast.getTextOfLatestToast());

        // Delete mode, scrolled back to the top left: a header tap removes its column, a first-column
        // tap its row.
        table.scrollX = table.scrollY = 0;
        // Turns on delete mode; the tap on header column 1 removes that column, leaving 9.
        editor.findViewById(R.id.btnTableEdit).performClick();
        tap(150, 20);
        assertEquals(9, data().getHeaderData().size());
        // y 140 is data row 2, which gets "row2". The two taps on row 0 then delete rows 0 and 1,
        // so row2 moves up to index 0.
        longPress(50, 140, 0);
        enter("row2");
        tap(50, 60);
        tap(50, 60);
        assertEquals(18, data().getRowData().size());
        assertEquals("row2", cell(0, 0));

        // Each header tap at x 50 removes the first column while the next one shifts into place.
        // After the ninth, a confirmation is accepted and the whole item leaves the memo.
        for (int i = 0; i < 9; i++) {
            tap(50, 20);
        }
        positive();
        assertFalse(editor.getItems().contains(item));
    }

    @Test
    public void resizingACellAfterARowDeleteKeepsItsRowInPlace() {
        newTable();
        editor.findViewById(R.id.btnTableEdit).performClick();
        // In delete mode, a tap on row 0 deletes it; delete mode is then switched off again.
        tap(50, 60);
        editor.findViewById(R.id.btnTableEdit).performClick();
        // The former second row is now first; its bottom handle is dragged 20 px down.
        longPress(50, 60, 2);
        // The former row 1 now spans y 40 to 80. Dragging its bottom handle from 80 to 100 gives a
        // height of 40 + 20 = 60, and its top stays at 40.
        touch(MotionEvent.ACTION_DOWN, 50, 80);
        touch(MotionEvent.ACTION_MOVE, 50, 100);
        touch(MotionEvent.ACTION_UP, 50, 100);
        assertEquals(40, table.model.getRow(0).top);
        assertEquals(60, table.model.getRow(0).height);
    }

    @Test
    public void job4_dragScrollsAndFlings() throws Exception {
        newTable();
        // Eight more columns make ten, 1000 px, wider than the view, so it can scroll sideways.
        for (int i = 0; i < 8; i++) {
            editor.findViewById(R.id.btnTableAddCol).performClick();
        }
        table.scrollX = 0;
        touch(MotionEvent.ACTION_DOWN, 300, 100);
        // The 20 ms pauses give the drag a real duration before the lift.
        Thread.sleep(20);
        touch(MotionEvent.ACTION_MOVE, 250, 100);
        Thread.sleep(20);
        touch(MotionEvent.ACTION_MOVE, 200, 100);
        // A drag of 100 px to the left gives a scrollX of -100.
        assertEquals(-100, table.scrollX);
        touch(MotionEvent.ACTION_UP, 200, 100);
        // One second of looper time lets the fling carry the scroll further past -100.
        idle(1000);
        assertTrue(table.scrollX < -100);
    }
}
