/*
 * Shows a memo's details as five text rows in a plain ListView and lets the user rename it. The
 * memo is passed in through a static field: start stores it and launches for a result, and
 * onCreate takes it and clears the field. Tapping the first row opens a text dialog whose OK
 * button sets the title, sets the result and redraws the rows.
 */
package com.valdarex.controller.memo;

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

import app.common.R;
import app.common.core.data.memo.Memo;
import app.common.core.data.memo.detail.Tag;

import com.valdarex.controller.AmznBaseActivity;

import java.util.ArrayList;

/**
 * The memo's details: title, group, date, priority and tags. Tapping the title renames the memo;
 * request 22 then returns RESULT_OK with "4118431901" (title changed) set.
 */
public final class AmznMemoInfoActivity extends AmznBaseActivity implements
        AdapterView.OnItemClickListener,
        DialogInterface.OnClickListener {

    /**
     * Holds the memo only from start until onCreate, which clears it after taking it.
     */
    private static Memo pendingMemo;

    private Memo memo;
    private ArrayAdapter<String> adapter;
    /**
     * Kept as a field so the dialog's OK handler can read what was typed into the box.
     */
    private EditText titleEdit;

    public static void start(Activity activity, Memo memo) {
        pendingMemo = memo;
        activity.startActivityForResult(new Intent(activity, AmznMemoInfoActivity.class), 22);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.word_detail_info);
        memo = pendingMemo;
        pendingMemo = null;

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        setContentView(list);
        showInfo();
    }

    private void showInfo() {
        int[] date = memo.getDate().getDate();
        int[] time = memo.getDate().getTime();
        StringBuilder tags = new StringBuilder();
        for (Tag tag : memo.getTags()) {
            tags.append('#').append(tag.name).append(' ');
        }
        adapter.clear();
        adapter.add(getString(R.string.word_title) + ": " + memo.getDisplayTitle());
        adapter.add(getString(R.string.word_group) + ": " + memo.getGroup().getName());
        // Each part is zero padded; for example, hour 9, minute 5 and second 0 become 09:05:00,
        // and the year is padded to four digits.
        adapter.add(getString(R.string.word_date) + ": " + String.format("%04d-%02d-%02d %02d:%02d:%02d",
                date[0], date[1], date[2], time[0], time[1], time[2]));
        adapter.add(getString(R.string.word_priority) + ": " + memo.getLevel());
        // Each tag is added as # plus its name plus a space, and trim drops the last space; a memo
        // with no tags shows an empty value.
        adapter.add(getString(R.string.word_tag) + ": " + tags.toString().trim());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the title row because showInfo always adds it first.
        if (position == 0) {
            titleEdit = new EditText(this);
            titleEdit.setText(memo.getTitle());
            new AlertDialog.Builder(this)
                    .setTitle(R.string.word_title)
                    .setView(titleEdit)
                    .setPositiveButton(R.string.word_ok, this)
                    .setNegativeButton(R.string.word_cancel, null)
                    .show();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        memo.setTitle(titleEdit.getText().toString(), false);
        // The result is set again on every rename and stays in place until the screen finishes,
        // however it is left.
        setResult(RESULT_OK, new Intent().putExtra("4118431901", true));
        showInfo();
    }
}
