/*
 * Picker screen listing memo group names in the order GroupManager returns them. A tap ends the
 * screen with RESULT_OK and the tapped group's id as an extra. The caller launches it through
 * start and matches the request code in its onActivityResult.
 */
package com.valdarex.controller.memo.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.common.core.data.group.GroupManager;
import app.common.core.data.group.MemoGroup;

import com.valdarex.controller.AmznBaseActivity;

import java.util.ArrayList;

/**
 * The list of memo groups. The tapped group is returned as request 69 with its id in
 * "3171652821".
 */
public final class AmznGroupListActivity extends AmznBaseActivity implements AdapterView.OnItemClickListener {
    private static final String EXTRA_TITLE = "title";

    /**
     * Kept so a tapped row position maps back to its group. names is built from this list in the
     * same order, so row i is always groups[i].
     */
    private ArrayList<MemoGroup> groups;

    public static void start(Activity activity, int titleId) {
        Intent intent = new Intent(activity, AmznGroupListActivity.class);
        intent.putExtra(EXTRA_TITLE, titleId);
        // The caller tells this result apart from others by this request code.
        activity.startActivityForResult(intent, 69);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is a string resource id taken from the extra; a missing extra gives 0.
        setTitle(getIntent().getIntExtra(EXTRA_TITLE, 0));

        groups = GroupManager.getInstance(this).getGroups();
        ArrayList<String> names = new ArrayList<>();
        for (MemoGroup group : groups) {
            names.add(group.getName());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The caller must read the id under this same extra key.
        setResult(RESULT_OK, new Intent().putExtra("3171652821", groups.get(position).getId()));
        finish();
    }
}
