/*
 * Picker over the device's audio media. Titles fill the visible list, and the file paths are kept
 * in a parallel list at the same indexes. A tap stores the pair in a static field and finishes
 * with RESULT_OK, and the caller reads it through getSelection.
 */
package com.valdarex.controller.memo.submemo;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.common.R;
import app.common.core.data.memo.submemo.audio.AudioPick;

import java.util.ArrayList;

/**
 * Lists the audio files of the media store; a tap returns RESULT_OK and getSelection() gives the
 * file. Result 550.
 */
public final class AmznAudioPickerActivity extends ListActivity {

    /**
     * Static so the caller can still read the pick after this activity has finished. start clears
     * it, so a cancelled visit never returns a pick from an earlier one.
     */
    private static AudioPick selection;

    private final ArrayList<String> paths = new ArrayList<>();

    public static void start(Activity activity) {
        selection = null;
        activity.startActivityForResult(new Intent(activity, AmznAudioPickerActivity.class), 550);
    }

    public static AudioPick getSelection() {
        return selection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.submemo_title_voice);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        // Column 0 is the title and column 1 the file path, sorted by title.
        Cursor cursor = getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA},
                null,
                null,
                MediaStore.Audio.Media.TITLE);
        // A null cursor leaves the list empty.
        if(cursor != null) {
            while(cursor.moveToNext()) {
                // Adapter and paths are filled in the same order, so one position indexes both.
                adapter.add(cursor.getString(0));
                paths.add(cursor.getString(1));
            }
            cursor.close();
        }
        setListAdapter(adapter);
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        // The list item at a position is the title string added for that row.
        selection = new AudioPick(paths.get(position), (String) list.getItemAtPosition(position));
        setResult(RESULT_OK);
        finish();
    }
}
