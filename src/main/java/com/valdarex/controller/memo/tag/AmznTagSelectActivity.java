/*
 * Multi-choice list of every stored tag plus any tags the memo has that are not stored. The memo's
 * own tags start checked. Each tap rewrites the memo's whole tag string from the checked rows and
 * sets RESULT_OK, and the screen stays open until it is closed.
 */
package com.valdarex.controller.memo.tag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.common.core.data.memo.Memo;
import app.common.core.data.memo.detail.Tag;
import app.core.lib.list.model.item.StringUtil;
import app.res.StringIds2;

import com.valdarex.controller.AmznBaseActivity;

import java.util.ArrayList;

/**
 * Every known tag with a check for those the memo has. Each tap gives the memo the checked tags
 * at once; the screen returns request 24 with RESULT_OK once a tag was changed.
 */
public final class AmznTagSelectActivity extends AmznBaseActivity implements AdapterView.OnItemClickListener {
    /**
     * The memo arrives through this static field from start. onCreate moves it to the instance
     * field and clears the static one, so the static field does not keep the memo.
     */
    private static Memo pendingMemo;

    private Memo memo;
    private ListView list;
    private final ArrayList<String> names = new ArrayList<>();

    public static void start(Activity activity, Memo memo) {
        pendingMemo = memo;
        activity.startActivityForResult(new Intent(activity, AmznTagSelectActivity.class), 24);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(StringIds2.tagselect_title);
        memo = pendingMemo;
        pendingMemo = null;

        StringUtil cache = StringUtil.getInstance(this);
        // The cache is loaded before its tags are read.
        cache.load();
        for (Tag tag : cache.getTags()) {
            names.add(tag.name);
        }
        // Tags of a memo that is not saved yet are not stored, so they are listed too.
        ArrayList<Tag> memoTags = memo.getTags();
        for (Tag tag : memoTags) {
            if (!names.contains(tag.name)) {
                names.add(tag.name);
            }
        }
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (Tag tag : memoTags) {
            // indexOf always finds the name here, because every memo tag was added to names just
            // above.
            list.setItemChecked(names.indexOf(tag.name), true);
        }
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Checked rows are written in list order as "[a][b]".
        StringBuilder raw = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            if (list.isItemChecked(i)) {
                raw.append('[').append(names.get(i)).append(']');
            }
        }
        // With no row checked, null is stored rather than an empty string.
        memo.setTags(raw.length() > 0 ? raw.toString() : null);
        // The result is set on every tap while the screen stays open; it reaches the caller when
        // the screen is closed.
        setResult(RESULT_OK);
    }
}
