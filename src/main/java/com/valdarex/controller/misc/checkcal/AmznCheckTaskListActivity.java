/*
 * List of stored check tasks, with an add row fixed at position 0. Tapping that row opens a title
 * dialog, and its OK button stores a new task and appends it both to the task list and to the
 * adapter. Tapping any other row opens that task's calendar.
 */
package com.valdarex.controller.misc.checkcal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

import app.core.data.checkcal.CheckTaskInfo;
import app.res.StringIds2;

/**
 * The stored check tasks, one row each; the first row adds a task, tapping a task opens its
 * calendar.
 */
public final class AmznCheckTaskListActivity extends Activity implements AdapterView.OnItemClickListener,
		DialogInterface.OnClickListener {
	/**
	 * Task i is shown in row i + 1, because row 0 is the add row.
	 */
	private ArrayList<CheckTaskInfo> tasks;
	private ArrayAdapter<String> adapter;
	private EditText input;

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, AmznCheckTaskListActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tasks = CheckTaskInfo.loadAll(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		// The add row goes in first, so every task row sits one place lower.
		adapter.add("+ " + getString(StringIds2.word_add));
		for (CheckTaskInfo task : tasks) {
			adapter.add(task.title);
		}
		final ListView list = new ListView(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			// A new EditText for each dialog, kept in a field so the OK handler can read it.
			input = new EditText(this);
			new AlertDialog.Builder(this)
				.setTitle(StringIds2.word_title)
				.setView(input)
				.setPositiveButton(StringIds2.word_ok, this)
				.setNegativeButton(StringIds2.word_cancel, null)
				.show();
		} else {
			// The row position is shifted back by one to skip the add row.
			AmznCheckTaskCalendarActivity.start(this, tasks.get(position - 1).id);
		}
	}

	/** Stores a task with the entered title; an empty title adds nothing. */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		final String title = input.getText().toString();
		// A title of only whitespace is ignored; any other title is stored untrimmed.
		if (title.trim().length() > 0) {
			// Both lists are appended together, so the one-row offset stays correct.
			tasks.add(CheckTaskInfo.add(this, title));
			adapter.add(title);
		}
	}
}
