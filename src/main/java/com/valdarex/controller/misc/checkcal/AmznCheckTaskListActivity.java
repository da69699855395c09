package com.valdarex.controller.misc.checkcal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import app.core.data.checkcal.CheckTaskInfo;

/**
 * The stored check tasks, one row each; tapping a task opens its calendar.
 */
public final class AmznCheckTaskListActivity extends Activity implements AdapterView.OnItemClickListener {
	private ArrayList<CheckTaskInfo> tasks;

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, AmznCheckTaskListActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tasks = CheckTaskInfo.loadAll(this);
		final String[] titles = new String[tasks.size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = tasks.get(i).title;
		}
		final ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		list.setOnItemClickListener(this);
		setContentView(list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AmznCheckTaskCalendarActivity.start(this, tasks.get(position).id);
	}
}
