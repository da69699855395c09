/*
 * Tests for the image picker, reached from the launcher through a new memo and a photo item added
 * from its add menu. Each screen is built from the intent the previous one recorded. openPicker
 * writes four single-colour PNGs to the cache directory and registers them in FakeMediaStore;
 * paths keeps them in that order, so expectations name images by index. The fields editor,
 * pickerIntent and pickerController are set by openPicker or the permission test and used by
 * returnToEditor, which hands the finished picker's result back to the editor.
 */
package com.valdarex.view.imagepciker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.valdarex.controller.main.AmznMainLauncherActivity;
import com.valdarex.controller.memo.AmznMemoActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.base.core.db.Database;
import app.common.R;
import app.common.ui.editor.submemo.view.PhotoSubmemo;
import app.common.ui.editor.submemo.view.SubmemoView;
import app.res.ViewIds;

/**
 * Issue 14: the image picker behind the editor's photo item, with images the test puts in the
 * media store.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {
    /**
     * One colour per image, so a thumbnail's pixel shows which file it came from; index 1 is
     * green.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    private final ArrayList<String> paths = new ArrayList<>();
    private AmznMemoActivity editor;
    private Intent pickerIntent;
    private ActivityController<AmznImagePickerActivity> pickerController;

    @Test
    public void tapReturnsTheImageAndTheMemoSavesIt() throws Exception {
        AmznImagePickerActivity picker = openPicker();
        // Four images give two rows; row 1's first image is paths.get(3), so the first row holds
        // three images.
        assertEquals(2, list(picker).getAdapter().getCount());
        // A plain tap on image 1 of row 0 picks paths.get(1) and finishes the picker at once.
        touch(row(picker, 0), 1, false);
        returnToEditor(picker);
        PhotoSubmemo photo = (PhotoSubmemo) editor.findItem(8);
        assertArrayEquals(new String[]{paths.get(1)}, photo.getImagePaths());
        // The pixel at (5, 5) being green shows the thumbnail was decoded from the picked file.
        assertEquals(Color.GREEN, photo.getThumbnail().getPixel(5, 5));
        editor.findViewById(R.id.imgTitBarLeftIn).performClick();
        // The save may finish off the main thread, so this polls for up to 500 × 10 ms, running
        // the main looper on each pass.
        for(int i = 0; i < 500 && !editor.isFinishing(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(editor.isFinishing());
        // The saved column holds a JSON array of paths.
        String saved = Database.getInstance().query("SELECT paths FROM submm_photo").getString(0);
        assertEquals(paths.get(1), new JSONArray(saved).getString(0));
    }

    /** A long press marks an image; while marking, a tap marks too; OK returns them all. */
    @Test
    public void severalPickedAreAllAdded() {
        AmznImagePickerActivity picker = openPicker();
        // The long press on row 0's first image (paths.get(0)) starts marking. The tap that
        // follows on row 1's first image (paths.get(3)) then marks it too, instead of returning.
        touch(row(picker, 0), 0, true);
        touch(row(picker, 1), 0, false);
        assertFalse(picker.isFinishing());
        picker.findViewById(R.id.btnPickerOk).performClick();
        returnToEditor(picker);
        ArrayList<String> added = new ArrayList<>();
        for(SubmemoView item : editor.getItems()) {
            if(item instanceof PhotoSubmemo) {
                for(String path : item.getImagePaths()) {
                    added.add(path);
                }
            }
        }
        // The images come back in the order they were marked.
        assertEquals(Arrays.asList(paths.get(0), paths.get(3)), added);
    }

    @Test
    public void leavingStopsTheThreadAndRecyclesTheRows() throws Exception {
        AmznImagePickerActivity picker = openPicker();
        // Reflection reads the row's private thumbs array to watch the background loading.
        Field field = AmznImagePickerLineView.class.getDeclaredField("thumbs");
        field.setAccessible(true);
        Bitmap[] thumbs = (Bitmap[]) field.get(row(picker, 0));
        // Thumbnails load on the picker's thread, so this waits up to 10 s for the third slot.
        for(int i = 0; i < 1000 && thumbs[2] == null; i++) {
            Thread.sleep(10);
        }
        // A width of 90 equals the source image's width.
        assertEquals(90, thumbs[2].getWidth());
        // The clone keeps references to the bitmaps, because the row's field is set to null once
        // the picker is destroyed.
        Bitmap[] shown = thumbs.clone();
        PickerThread thread = picker.thread;
        pickerController.pause().stop().destroy();
        // The join is bounded, so a thread that never ends fails the assertion instead of hanging
        // the test.
        thread.join(10000);
        assertFalse(thread.isAlive());
        for(Bitmap thumb : shown) {
            assertTrue(thumb.isRecycled());
        }
        assertNull(field.get(row(picker, 0)));
    }

    /** Without the storage permission the picker returns at once and the editor opens the app settings. */
    @Test
    public void withoutPermissionTheEditorOpensTheSettings() {
        // This test never grants READ_MEDIA_IMAGES, so the picker finishes during its own setup.
        editor = openEditor();
        editor.findViewById(R.id.btnFooterAdd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmemoTxtImg).performClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ((EditText) editor.findViewById(R.id.edtPair1)).setText("caption");
        // The pair item's image view is what starts the picker for that item.
        editor.findViewById(R.id.imgPair2).performClick();
        pickerIntent = shadowOf(editor).getNextStartedActivity();
        pickerController = Robolectric.buildActivity(AmznImagePickerActivity.class, pickerIntent).setup();
        returnToEditor(pickerController.get());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(editor).getNextStartedActivity().getAction());
    }

    // Puts four images in the media store, opens a new memo from the launcher, adds a photo item
    // from the add menu and follows it to the picker.
    private AmznImagePickerActivity openPicker() {
        // The grant must come before the picker is built, or it would return at once as in the
        // permission test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Installed before the inserts so they reach the fake provider.
        FakeMediaStore.install();
        for(int color : COLORS) {
            // Naming files by paths.size() gives img0.png to img3.png, matching their indexes in
            // paths.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img" + paths.size() + ".png");
            Bitmap bitmap = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            // Try-with-resources closes the stream; any write failure fails the test as an
            // AssertionError.
            try(FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch(Exception e) {
                throw new AssertionError(e);
            }
            ContentValues values = new ContentValues();
            // DATA is the only column stored, so a query for any other column gets null.
            values.put(MediaStore.Images.Media.DATA, file.getPath());
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            paths.add(file.getPath());
        }
        editor = openEditor();
        editor.findViewById(R.id.btnFooterAdd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmemoPhoto).performClick();
        idle();
        pickerIntent = shadowOf(editor).getNextStartedActivity();
        pickerController = Robolectric.buildActivity(AmznImagePickerActivity.class, pickerIntent).setup();
        // Lets the picker's posted work run so the list has laid-out rows before row() reads them.
        idle();
        return pickerController.get();
    }

    private static AmznMemoActivity openEditor() {
        AmznMainLauncherActivity main = Robolectric.buildActivity(AmznMainLauncherActivity.class).setup().get();
        idle();
        main.findViewById(ViewIds.lytFooterItem5).performClick();
        AmznMemoActivity memo = Robolectric.buildActivity(AmznMemoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The user looks at the new memo before acting: its text item takes the keyboard after 500 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return memo;
    }

    private void returnToEditor(AmznImagePickerActivity picker) {
        assertTrue(picker.isFinishing());
        // Delivers the picker's result code and intent to the editor as the result of the intent
        // it started.
        shadowOf(editor).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    private static ListView list(AmznImagePickerActivity picker) {
        return (ListView) picker.findViewById(R.id.lstImagePicker);
    }

    private static AmznImagePickerLineView row(AmznImagePickerActivity picker, int n) {
        // getChildAt indexes the rows currently laid out, which here are all the rows.
        return (AmznImagePickerLineView) list(picker).getChildAt(n);
    }

    // Touches the row over its n-th image, then taps or long-presses it.
    private static void touch(AmznImagePickerLineView row, int n, boolean longPress) {
        // The x of the centre of column n. For example, with n = 1, three columns and a 900 px
        // row, 1.5 * 900 / 3 = 450. y = 5 stays inside the top of the row.
        float x = (n + 0.5f) * row.getWidth() / AmznImagePickerActivity.COLUMNS;
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        // The cancel ends the gesture, leaving performClick or performLongClick as the only
        // action, at the x the down event recorded.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, x, 5, 0));
        if(longPress) {
            row.performLongClick();
        }
        else {
            row.performClick();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
