/*
 * Calendar screen for one check task, loaded by the id passed to start. showCounts counts the
 * current month's records and the whole range of records, and hands both to the result view. Each
 * state button marks today and then calls showCounts again. Dates are passed as yyyymmdd integers
 * built by toDate or by the same arithmetic.
 */
package com.valdarex.controller.misc.checkcal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import app.common.R;
import app.core.data.checkcal.CheckTaskInfo;
import app.res.LayoutIds;

import com.valdarex.view.misc.checkcal.AmznCheckCalendarResultView;

/**
 * A check task's current month: done, in-progress and failed days counted from the task's daily
 * records, beside the counts of the whole period (or of all records when the task has none).
 */
public final class AmznCheckTaskCalendarActivity extends Activity implements View.OnClickListener {
	/**
	 * The task id travels under this key from start to onCreate.
	 */
	private static final String EXTRA_TASK_ID = "8317402561";

	private CheckTaskInfo task;
	private AmznCheckCalendarResultView resultView;

	public static void start(Activity activity, int taskId) {
		final Intent intent = new Intent(activity, AmznCheckTaskCalendarActivity.class);
		intent.putExtra(EXTRA_TASK_ID, taskId);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.checktask_calendar_activity);

		// A missing extra loads id 0.
		task = CheckTaskInfo.load(this, getIntent().getIntExtra(EXTRA_TASK_ID, 0));
		((TextView)findViewById(R.id.txtCheckCalTitle)).setText(task.title);
		findViewById(R.id.btnCheckCalDone).setOnClickListener(this);
		findViewById(R.id.btnCheckCalProgress).setOnClickListener(this);
		findViewById(R.id.btnCheckCalFail).setOnClickListener(this);

		// The data source comes first: setData reads the task and its period.
		resultView = new AmznCheckCalendarResultView(this);
		// The data source is set before showCounts, because setData needs it.
		resultView.setDataSource(task);
		showCounts();
		((LinearLayout)findViewById(R.id.lytCheckCalResult)).addView(resultView,
			LayoutParams.MATCH_PARENT, AmznCheckCalendarResultView.totalHeight);
	}

	// This month's counts and, beside them, the whole period's.
	private void showCounts() {
		final Calendar calendar = Calendar.getInstance();
		final int year = calendar.get(Calendar.YEAR);
		// Calendar months are 0-based, so 1 is added to get 1 to 12.
		final int month = calendar.get(Calendar.MONTH) + 1;
		final int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// With the day digits left at 00, month 3 of year yyyy gives yyyy0300, so the range runs
		// from yyyy0301 to yyyy0331 for a 31-day month.
		final int monthStart = (year * 100 + month) * 100;
		final int[] monthCounts = task.countRecords(this, monthStart + 1, monthStart + days);
		// The whole period, or every record when the task has none.
		final int[] allCounts = (task.hasPeriod())
			? task.countRecords(this, toDate(task.startDate), toDate(task.endDate))
			: task.countRecords(this, 0, 99999999);

		resultView.setData(year, month, days, monthCounts);
		resultView.setSecondData(allCounts);
		// The view is redrawn so new counts show after each mark.
		resultView.invalidate();
	}

	/** Marks today as done, in progress or failed, by the button. */
	@Override
	public void onClick(View view) {
		// Any button other than done or progress counts as fail.
		final int state = (view.getId() == R.id.btnCheckCalDone) ? CheckTaskInfo.DONE
			: (view.getId() == R.id.btnCheckCalProgress) ? CheckTaskInfo.PROGRESS : CheckTaskInfo.FAIL;
		final Calendar calendar = Calendar.getInstance();
		// Today is marked as yyyymmdd, and the counts are then recomputed.
		task.mark(this, toDate(new int[] {calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
			calendar.get(Calendar.DAY_OF_MONTH)}), state);
		showCounts();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Called after super.onDestroy; resultView is always set in onCreate.
		resultView.recycle();
	}

	// {year, month, day} -> yyyymmdd
	private static int toDate(int[] date) {
		// For example, {yyyy, 3, 7} gives yyyy * 10000 + 307, which is yyyy0307.
		return (date[0] * 100 + date[1]) * 100 + date[2];
	}
}
