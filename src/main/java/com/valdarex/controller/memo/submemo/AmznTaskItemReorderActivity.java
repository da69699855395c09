/*
 * Screen for reordering the entries of a checklist item. The item comes in through a static field
 * set by start. A permutation array and a label list start in entry order and are swapped together
 * on each tap. The OK footer returns RESULT_OK, and the caller then reads getTaskSubmemo and
 * getOrder to apply the new order.
 */
package com.valdarex.controller.memo.submemo;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import app.common.R;
import app.common.core.data.memo.submemo.TaskData;
import app.common.ui.editor.submemo.view.TaskSubmemo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Reorders the entries of a checklist item: a tap moves an entry one place up, OK returns
 * RESULT_OK with the new order in getOrder(). Result 548.
 */
public final class AmznTaskItemReorderActivity extends ListActivity implements View.OnClickListener {

    /**
     * Static so the caller can read both values after the screen finishes. taskSubmemo must be set
     * by start before onCreate runs.
     */
    private static TaskSubmemo taskSubmemo;
    private static int[] order;

    private final ArrayList<String> labels = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void start(Activity activity, TaskSubmemo item) {
        taskSubmemo = item;
        activity.startActivityForResult(new Intent(activity, AmznTaskItemReorderActivity.class), 548);
    }

    public static TaskSubmemo getTaskSubmemo() {
        return taskSubmemo;
    }

    /** order[i] is the former index of the entry now at i. */
    public static int[] getOrder() {
        return order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.word_reorder);
        ArrayList<TaskData.Entry> entries = ((TaskData) taskSubmemo.getData()).getEntries();
        // order starts as the identity, for example {0, 1, 2}, and labels holds the entry texts at
        // the same indexes.
        order = new int[entries.size()];
        for(int i = 0; i < order.length; i++) {
            order[i] = i;
            labels.add(entries.get(i).text);
        }
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels);
        Button okButton = new Button(this);
        okButton.setText(R.string.word_ok);
        okButton.setOnClickListener(this);
        // The footer is added before the adapter is set, which older Android versions require.
        getListView().addFooterView(okButton);
        setListAdapter(adapter);
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        // Row 0 cannot move up, and positions from order.length upward, such as the footer row,
        // change nothing. Tapping row 2 of {0, 1, 2} gives {0, 2, 1}, and the labels are swapped
        // the same way.
        if(position > 0 && position < order.length) {
            int moved = order[position];
            order[position] = order[position - 1];
            order[position - 1] = moved;
            Collections.swap(labels, position, position - 1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // Only this button returns RESULT_OK. Backing out leaves RESULT_CANCELED even though order
        // has been filled.
        setResult(RESULT_OK);
        finish();
    }
}
