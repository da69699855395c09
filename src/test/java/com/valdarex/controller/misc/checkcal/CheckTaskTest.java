/*
 * Robolectric tests for the check task screens. They open the launcher's grid menu, go on to the
 * check task list, and from there to one task's calendar, rebuilding each recorded start as a real
 * activity. Some tests skip the UI and seed rows straight into the checktask and checktask_record
 * tables. Their dates are yyyymmdd integers worked out relative to the current month, so the
 * expectations hold whichever month the tests run in. Results are read back by drawing the
 * calendar's result view onto a canvas and checking the recorded texts and rectangles in drawing
 * order.
 */
package com.valdarex.controller.misc.checkcal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdarex.controller.main.AmznMainLauncherActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;

import app.base.core.db.Database;
import app.common.R;
import app.core.data.checkcal.CheckTaskInfo;
import app.res.StringIds2;
import app.res.ViewIds;

/**
 * Issues 15 and 22: the check tasks, opened from the main screen's grid (function 46), added
 * there, and the month result of the chosen task, marked there; the period rules on tasks and
 * daily records stored through the data layer.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckTaskTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own fully set-up launcher;
     * the database helpers also use it as their context.
     */
    private final AmznMainLauncherActivity main = Robolectric.buildActivity(AmznMainLauncherActivity.class).setup().get();
    private final Calendar today = Calendar.getInstance();
    /**
     * Number of days in the current month, the denominator of every month percentage; in a 30-day
     * month, two marks give percent(2, 30) = "6.7%".
     */
    private final int days = today.getActualMaximum(Calendar.DAY_OF_MONTH);

    // A stored task done every weekday; its id.
    private int task(String title, int[] start, int[] end) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        // Sets all seven low bits, which is what makes the task count as done every weekday.
        values.put("weekdays", 0x7f);
        // A null date is stored as 0; monthCountsStopAtTheMonthsEdges relies on this for a task
        // without a period.
        values.put("start_date", start != null ? yyyymmdd(start) : 0);
        values.put("end_date", end != null ? yyyymmdd(end) : 0);
        // The row id from insert is a long and is narrowed here; the result is the value check()
        // stores in task_dbid.
        return (int) Database.getInstance(main).getWritableDatabase().insert("checktask", null, values);
    }

    private static int yyyymmdd(int[] date) {
        // Packs the year, month and day into one sortable integer; for example {1, 2, 3} gives
        // (100 + 2) * 100 + 3 = 10203. The month must be 1-based, as date() returns it.
        return (date[0] * 100 + date[1]) * 100 + date[2];
    }

    // {year, month, day} of the given day of the current month, months away.
    private int[] date(int months, int day) {
        // Works on a clone so that today, which days and the month-name lookups depend on, is
        // never moved.
        Calendar c = (Calendar) today.clone();
        // Moving to the 1st before adding months stops Calendar.add from clamping a late day into
        // the wrong month. It also makes getActualMaximum refer to the target month.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, months);
        // A negative day means the last day of that month, so date(-1, -1) is the last day of the
        // previous month.
        if (day < 0) {
            day = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        // Calendar.MONTH is 0-based; adding 1 gives the 1-based month that yyyymmdd expects.
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, day};
    }

    /**
     * Stores one daily state for a task directly, the same kind of record a mark on the calendar
     * screen produces.
     */
    private void check(int task, int[] date, int state) {
        ContentValues values = new ContentValues();
        values.put("task_dbid", task);
        values.put("date", yyyymmdd(date));
        values.put("state", state);
        Database.getInstance(main).getWritableDatabase().insert("checktask_record", null, values);
    }

    // Opens the grid with its button and taps the check calendar item, as a user does.
    private AmznCheckTaskListActivity openList() {
        // Runs the launcher's pending startup work before the menu button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(ViewIds.btnShowMenu).performClick();
        // The 100 ms of looper time let the grid menu finish opening before the pager's pages are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup pager = (ViewGroup) main.findViewById(ViewIds.vpgGridMenu);
        String label = main.getString(StringIds2.word_misc_check_calendar);
        // Looks through every page and every cell and matches on the localized label, so the item
        // is found whatever its page or position.
        for (int p = 0; p < pager.getChildCount(); p++) {
            GridView grid = (GridView) pager.getChildAt(p);
            for (int i = 0; i < grid.getChildCount(); i++) {
                View item = grid.getChildAt(i);
                if (label.contentEquals(((TextView) item.findViewById(R.id.txtTitle)).getText())) {
                    grid.performItemClick(item, i, i);
                }
            }
        }
        // Gives the item click's delayed work 500 ms to run, so getNextStartedActivity returns the
        // list's intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Robolectric only records started intents, so the list activity is built from that intent
        // here.
        return Robolectric.buildActivity(AmznCheckTaskListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private AmznCheckTaskCalendarActivity openCalendar(int row) {
        AmznCheckTaskListActivity list = openList();
        // Row 0 of the list is the add row, so row n opens the n-th stored task.
        shadowOf((ListView) shadowOf(list).getContentView()).performItemClick(row);
        return Robolectric.buildActivity(AmznCheckTaskCalendarActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    // Draws the result view as the screen does; returns the canvas that recorded it.
    private ShadowCanvas draw(AmznCheckTaskCalendarActivity screen) {
        // The shadow of this canvas records every draw call, and the tests read texts and
        // rectangles from that record.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 400, Bitmap.Config.ARGB_8888));
        ((ViewGroup) screen.findViewById(R.id.lytCheckCalResult)).getChildAt(0).draw(canvas);
        return shadowOf(canvas);
    }

    /**
     * Collects the drawn strings in the order they were drawn; the tests rely on their positions
     * in this list.
     */
    private List<String> texts(ShadowCanvas canvas) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            texts.add(canvas.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    private static String percent(int count, int of) {
        // Multiplies as ints, then divides as float and formats to one decimal; percent(1, 30)
        // gives 100 / 30f = 3.33, so "3.3%". A zero count is shown by the view as the literal
        // "0%", which this helper would print as "0.0%".
        return String.format("%.1f", count * 100 / (float) of) + "%";
    }

    // Job 1: the first row adds a task (an empty title adds none); the tapped task opens its
    // calendar, where today's mark shows in the counts at once, a second mark replacing the first.
    @Test
    public void addTasksOpenOneAndMarkToday() {
        AmznCheckTaskListActivity screen = openList();
        ListView list = (ListView) shadowOf(screen).getContentView();
        // The blank title " " must be refused, so only "Run" and "Read" are stored.
        for (String title : new String[] {"Run", " ", "Read"}) {
            // Row 0 opens the add dialog again on every pass.
            shadowOf(list).performItemClick(0);
            ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(title);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Lets the list refresh before the next click on row 0.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Three adapter rows are the add row plus the two stored tasks; the blank title added
        // nothing.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(2, CheckTaskInfo.loadAll(main).size());
        assertEquals("Read", list.getAdapter().getItem(2));

        // Row 2 is "Read", because "Run" was added first and sits at row 1.
        shadowOf(list).performItemClick(2);
        AmznCheckTaskCalendarActivity calendar = Robolectric.buildActivity(AmznCheckTaskCalendarActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("Read", ((TextView) calendar.findViewById(R.id.txtCheckCalTitle)).getText().toString());
        // Marking fail and then done on the same day must leave one record: the done group counts
        // 1, and the progress group shows 0.
        calendar.findViewById(R.id.btnCheckCalFail).performClick();
        calendar.findViewById(R.id.btnCheckCalDone).performClick();
        // The month name comes from a resource array indexed by the 0-based Calendar.MONTH.
        String month = main.getResources().getStringArray(app.res.ArrayIds.simple_months)[today.get(Calendar.MONTH)];
        // The done group comes first, then the progress group. A task added through the dialog has
        // no period, so each group is five texts: month name, month count, month percent, "All:"
        // and the total, with no period percent.
        assertEquals(Arrays.asList(month, "1", percent(1, days), "All:", "1", month, "0", "0%", "All:", "0"),
                texts(draw(calendar)).subList(0, 10));
    }

    // Job 2: this month's done, in-progress and failed counts with their bars, and beside them
    // the whole period (from the first of last month to the end of this one).
    @Test
    public void resultShowsTheMonthAndTheWholePeriod() {
        // The period runs from the 1st of last month to the last day of this one, so all five
        // records fall within it.
        int task = task("Run", date(-1, 1), date(0, -1));
        check(task, date(0, 1), CheckTaskInfo.DONE);
        check(task, date(0, 2), CheckTaskInfo.DONE);
        check(task, date(0, 3), CheckTaskInfo.PROGRESS);
        check(task, date(-1, 10), CheckTaskInfo.DONE);
        check(task, date(-1, 11), CheckTaskInfo.FAIL);
        // The period's length is both months added together; for example 30 + 31 = 61 days.
        int period = days + date(-1, -1)[2];

        // The only task is at row 1, below the add row.
        ShadowCanvas canvas = draw(openCalendar(1));
        String month = main.getResources().getStringArray(app.res.ArrayIds.simple_months)[today.get(Calendar.MONTH)];
        assertEquals(Arrays.asList(
                month, "2", percent(2, days), "All:", "3", percent(3, period),
                month, "1", percent(1, days), "All:", "1", percent(1, period),
                month, "0", "0%", "All:", "1", percent(1, period)), texts(canvas));

        // Done: month bar and fill, then period bar and fill, each with its border.
        assertEquals(8 + 8 + 6, canvas.getRectPaintHistoryCount());
        // In the rectangle record, the month bar is at index 0 and its fill at 2, the period bar
        // at 4 and its fill at 6.
        RectF bar = canvas.getDrawnRect(0).rect, fill = canvas.getDrawnRect(2).rect;
        RectF periodBar = canvas.getDrawnRect(4).rect, periodFill = canvas.getDrawnRect(6).rect;
        // The fill width is the bar width less 4, times the month percentage, divided by 100. With
        // a 204 px bar and 30 days that is 200 * 6.67 / 100 = 13.3, floored to 13.
        assertEquals((int) Math.floor((bar.width() - 4) * (200f / days) / 100), (int) fill.width());
        // The period bar is drawn to the right of the month bar.
        assertTrue(periodBar.left > bar.right);
        // The same rule with 3 done days out of the period; the int cast truncates, which is the
        // same as floor for these positive widths.
        assertEquals((int) ((periodBar.width() - 4) * (300f / period) / 100), (int) periodFill.width());
    }

    // Faults: the month counts its first and last day but neither neighbour's (the task without a
    // period shows all its records beside); a period that starts within the month makes only the
    // days from its start eligible.
    @Test
    public void monthCountsStopAtTheMonthsEdges() {
        // Four records: the last day of last month, the 1st and the last day of this month, and
        // the 1st of next month. Only the middle two fall inside the current month.
        int open = task("Open", null, null);
        check(open, date(-1, -1), CheckTaskInfo.DONE);
        check(open, date(0, 1), CheckTaskInfo.DONE);
        check(open, date(0, -1), CheckTaskInfo.FAIL);
        check(open, date(1, 1), CheckTaskInfo.DONE);
        // The period starts on the 11th of this month and runs into next month.
        int late = task("Late", date(0, 11), date(1, 5));
        check(late, date(0, 11), CheckTaskInfo.DONE);

        List<String> texts = texts(draw(openCalendar(1)));
        // The done group: only this month's 1st counts, not last month's last day or next month's
        // 1st. The no-period total "All:" counts all three done records.
        assertEquals(Arrays.asList("1", percent(1, days), "All:", "3"), texts.subList(1, 5));
        // The fail group starts at text 10; the fail on the month's last day is counted, and it is
        // the only fail overall.
        assertEquals(Arrays.asList("1", percent(1, days), "All:", "1"), texts.subList(11, 15));

        texts = texts(draw(openCalendar(2)));
        // Only the days from the 11th on can count, so the denominator is days - 10; in a 30-day
        // month that is percent(1, 20) = "5.0%".
        assertEquals(Arrays.asList("1", percent(1, days - 10)), texts.subList(1, 3));
    }
}
