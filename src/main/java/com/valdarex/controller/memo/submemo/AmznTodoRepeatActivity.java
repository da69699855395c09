package com.valdarex.controller.memo.submemo;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.common.R;
import app.common.ui.editor.submemo.view.TodoSubmemo;

/**
 * Lists the repeat choices of a reminder; a tap returns RESULT_OK and getRepeat() gives the choice
 * (0 none, 1 daily, 2 weekly, 3 monthly, 4 yearly). Result 545.
 */
public final class AmznTodoRepeatActivity extends ListActivity {

    /**
     * Not reset by start, so it keeps the last pick. Only a RESULT_OK return means this visit set
     * it.
     */
    private static int repeat;

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, AmznTodoRepeatActivity.class), 545);
    }

    public static int getRepeat() {
        return repeat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.todosubmemo_set_repeat);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        // The labels follow REPEATS order, so the row position is the repeat code itself.
        for(int label : TodoSubmemo.REPEATS) {
            adapter.add(getString(label));
        }
        setListAdapter(adapter);
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        repeat = position;
        setResult(RESULT_OK);
        finish();
    }
}
