/*
 * Keeps the texts in memory in texts and mirrors them in the adapter, whose row 0 is the add
 * entry, so row n shows texts[n - 1]. Subclasses pass the title, the Prefs key and the result
 * extra key through this constructor. Each subclass also needs a public no-argument constructor so
 * the system can create it.
 */
package com.valdarex.controller.custom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import app.lib.core.Prefs;
import app.res.StringIds2;

import com.valdarex.controller.AmznBaseActivity;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * A stored list of texts to insert into a memo. The first row adds a text; a tapped text is
 * returned with RESULT_OK in the subclass's extra. The texts are kept in Prefs as a JSON array.
 */
abstract class MyTextListActivity extends AmznBaseActivity implements
        AdapterView.OnItemClickListener,
        DialogInterface.OnClickListener {

    private final int titleId;
    private final String prefKey;
    private final String extraKey;

    /**
     * Source of truth for the saved list. Every change is written back whole as a JSON array.
     */
    private final ArrayList<String> texts = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Editor in the open add dialog, read when OK is pressed. Each tap on the add row replaces it
     * with a new one.
     */
    private EditText input;

    MyTextListActivity(int titleId, String prefKey, String extraKey) {
        this.titleId = titleId;
        this.prefKey = prefKey;
        this.extraKey = extraKey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(titleId);
        try {
            // An absent key reads as an empty array, so the first start shows only the add row.
            JSONArray array = new JSONArray(Prefs.getString(prefKey, "[]"));
            for (int i = 0; i < array.length(); i++) {
                texts.add(array.getString(i));
            }
        } catch (JSONException e) {
            // Data that fails to parse leaves an empty list, dropping any texts read before the
            // failure, and the next add overwrites the stored value.
            texts.clear();
        }
        // The adapter gets its own list rather than texts, so the add row is never saved. texts
        // and the adapter are therefore kept in step by hand.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        adapter.add("+ " + getString(StringIds2.word_add));
        adapter.addAll(texts);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            input = new EditText(this);
            // Multi-line input lets a text hold line breaks, which are kept in the JSON storage.
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            new AlertDialog.Builder(this)
                    .setTitle(titleId)
                    .setView(input)
                    .setPositiveButton(StringIds2.word_ok, this)
                    .setNegativeButton(StringIds2.word_cancel, null)
                    .show();
        }
        else {
            // position - 1 skips the add row; for example, tapping row 3 returns texts[2].
            setResult(RESULT_OK, new Intent().putExtra(extraKey, texts.get(position - 1)));
            finish();
        }
    }

    /** Stores the entered text at the end of the list; an empty text is not added. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String text = input.getText().toString();
        // Blank and whitespace-only texts are dropped, but a text that is kept is stored
        // untrimmed.
        if (text.trim().length() > 0) {
            texts.add(text);
            adapter.add(text);
            // The whole list is rewritten each time, so the stored order is the order in which
            // texts were added.
            Prefs.putString(prefKey, new JSONArray(texts).toString());
        }
    }
}
