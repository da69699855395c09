/*
 * Lists one folder at a time, starting at the external storage root. showFolder always replaces
 * folder and files together, so files stays aligned with the adapter rows that follow the leading
 * up row.
 */
package com.valdarex.controller.custom;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

/**
 * Browses the device storage: a tap on a folder opens it ("..", the first row, goes up), a tap on
 * a file returns RESULT_OK with its path in "4001634165". Result 501.
 */
public final class AmznFilePickerActivity extends ListActivity {

    private File folder;
    /**
     * Sorted children of folder. List row n shows files[n - 1], because row 0 is the up entry.
     */
    private File[] files;

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, AmznFilePickerActivity.class), 501);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFolder(Environment.getExternalStorageDirectory());
    }

    private void showFolder(File dir) {
        folder = dir;
        setTitle(dir.getPath());
        files = dir.listFiles();
        // listFiles gives null when a folder can't be read, so an unreadable folder shows only the
        // up row.
        if(files == null) {
            files = new File[0];
        }
        // File sorts by pathname, and all entries share one parent, so they come in name order
        // with folders and files mixed.
        Arrays.sort(files);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        adapter.add("..");
        for(File file : files) {
            adapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
        setListAdapter(adapter);
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        if(position == 0) {
            // At the filesystem root getParentFile is null, so the up row does nothing there.
            if(folder.getParentFile() != null) {
                showFolder(folder.getParentFile());
            }
            return;
        }
        File file = files[position - 1];
        if(file.isDirectory()) {
            showFolder(file);
        }
        else {
            // Only a file ends the screen. The caller receives its path under request code 501,
            // and backing out instead sends no RESULT_OK.
            setResult(RESULT_OK, new Intent().putExtra("4001634165", file.getPath()));
            finish();
        }
    }
}
