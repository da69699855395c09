/*
 * Drives the app in Robolectric to check that each submemo kind survives a full round trip. The
 * launcher opens a memo, the test edits the item and saves with the title bar, then goes back to
 * the main screen and reopens the newest memo from the recent list to read the item again. start,
 * openEditor and saveAndReopen share mainController, main and editorIntent, so start must run
 * first and every reopen reuses the same launcher instance. result stores the started screen's
 * intent in screenIntent for receive, so each result call must be matched by its receive before
 * another result screen is built. Work posted to the paused main looper runs only when a helper
 * idles it.
 */
package app.common.ui.editor.submemo.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ListActivity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valdarex.controller.custom.AmznFilePickerActivity;
import com.valdarex.controller.custom.AmznMapV2Activity;
import com.valdarex.controller.main.AmznMainLauncherActivity;
import com.valdarex.controller.memo.AmznMemoActivity;
import com.valdarex.controller.memo.submemo.AmznAudioPickerActivity;
import com.valdarex.controller.memo.submemo.AmznTaskItemReorderActivity;
import com.valdarex.controller.memo.submemo.AmznTodoRepeatActivity;
import com.valdarex.view.control.wrapper.GridItem;
import com.valdarex.view.imagepciker.AmznImagePickerActivity;
import com.valdarex.view.imagepciker.FakeMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import app.common.R;
import app.common.core.data.memo.submemo.TodoData;
import app.res.ViewIds;

/**
 * Issue 9: each submemo kind is added from the launcher (editor add menu or main grid function),
 * edited, saved and found again when the memo is reopened from the main screen's recent list.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmemoKindsTest {
    /**
     * start treats this value as the footer's new-memo item; any other value is matched against
     * GridItem.functionId in the launcher's menu grid.
     */
    private static final int NEW_MEMO = 10;

    /**
     * Kept so saveAndReopen can start and resume the same launcher that openEditor paused and
     * stopped.
     */
    private ActivityController<AmznMainLauncherActivity> mainController;
    private AmznMainLauncherActivity main;
    /**
     * The intent that opened the current editor; saveAndReopen hands the editor's result back
     * under it, so the launcher sees a reply to its own request.
     */
    private Intent editorIntent;
    /**
     * Written by result and read by receive; a second result call before receive would overwrite
     * it.
     */
    private Intent screenIntent;

    @Test
    public void text() throws Exception {
        // The new memo already shows a pair field, so the text is typed straight into it without
        // using the add menu.
        AmznMemoActivity editor = start(NEW_MEMO);
        ((EditText) editor.findViewById(R.id.edtPair1)).setText("zebra milk");
        editor = saveAndReopen(editor);
        assertEquals("zebra milk", item(editor, TextSubmemo.class).getText());
    }

    @Test
    public void textImage() throws Exception {
        AmznMemoActivity editor = start(NEW_MEMO);
        add(editor, R.id.btnSubmemoTxtImg);
        // Picks the third entry of the dialog that adding this kind opens.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        TextImageSubmemo pair = item(editor, TextImageSubmemo.class);
        ((EditText) pair.getLayout().findViewById(R.id.edtPair1)).setText("caption");
        // Tapping the image half of the pair must start the image picker, which the next line
        // checks.
        pair.getLayout().findViewById(R.id.imgPair2).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(AmznImagePickerActivity.class.getName(), pick.getComponent().getClassName());
        // The picker result is injected directly, without building the picker; it carries 0 and
        // the path of a freshly written red PNG.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("3222941217442", 0).putExtra("3222941217443", png(editor, "pair.png")));
        editor = saveAndReopen(editor);
        pair = item(editor, TextImageSubmemo.class);
        assertEquals("caption", pair.getText());
        // The thumbnail is decoded from the stored image, so the check allows for compression
        // loss.
        assertRed(pair.getThumbnail());
        // After reopening, the pair's second edit field stays hidden.
        assertEquals(View.GONE, pair.getLayout().findViewById(R.id.edtPair2).getVisibility());
    }

    @Test
    public void diary() throws Exception {
        AmznMemoActivity editor = start(11);
        DiarySubmemo diary = item(editor, DiarySubmemo.class);
        ((Spinner) diary.getLayout().findViewById(R.id.spnDiaryWeather)).setSelection(5);
        diary.getEditText().setText("snow all day");
        editor = saveAndReopen(editor);
        diary = item(editor, DiarySubmemo.class);
        assertEquals(5, ((Spinner) diary.getLayout().findViewById(R.id.spnDiaryWeather)).getSelectedItemPosition());
        assertEquals("snow all day", diary.getText());
    }

    @Test
    public void photoFromCamera() throws Exception {
        // Granted up front, so no permission request comes between the clicks below.
        grant(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        AmznMemoActivity editor = start(12);
        // Starting with this function opens the image picker at once, so the first started
        // activity is the picker.
        Intent pickerIntent = shadowOf(editor).getNextStartedActivity();
        AmznImagePickerActivity picker = Robolectric.buildActivity(AmznImagePickerActivity.class, pickerIntent).setup().get();
        picker.findViewById(R.id.btnPickerCamera).performClick();
        // The picker's camera choice is forwarded as its result; the editor answers by starting a
        // capture intent.
        shadowOf(editor).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Intent camera = shadowOf(editor).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the image where the camera would have: the app's Pictures directory, under the
        // output URI's last path segment.
        png(new File(editor.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()));
        // The data intent stays empty because the capture writes to EXTRA_OUTPUT rather than
        // returning data.
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertEquals(1, item(editor, PhotoSubmemo.class).getImagePaths().length);
        editor = saveAndReopen(editor);
        assertRed(item(editor, PhotoSubmemo.class).getThumbnail());
    }

    @Test
    public void todoWithRepeat() throws Exception {
        AmznMemoActivity editor = start(13);
        TodoSubmemo todo = item(editor, TodoSubmemo.class);
        todo.getEditText().setText("call mum");
        // Tapping the repeat label starts the repeat chooser for a result.
        todo.getLayout().findViewById(R.id.txtTodoRepeat).performClick();
        ListActivity repeat = result(editor, AmznTodoRepeatActivity.class);
        // Row 2 is clicked; the assertions below expect repeat value 2 and the label "Every week"
        // after the reopen.
        repeat.getListView().performItemClick(null, 2, 2);
        // receive checks that the chooser finished itself on the click before passing its result
        // on.
        receive(editor, repeat);
        editor = saveAndReopen(editor);
        todo = item(editor, TodoSubmemo.class);
        assertEquals("call mum", todo.getText());
        assertEquals(2, ((TodoData) todo.getData()).getRepeat());
        assertEquals("Every week", ((TextView) todo.getLayout().findViewById(R.id.txtTodoRepeat)).getText().toString());
    }

    @Test
    public void taskReordered() throws Exception {
        AmznMemoActivity editor = start(NEW_MEMO);
        add(editor, R.id.btnSubmemoTask);
        TaskSubmemo task = item(editor, TaskSubmemo.class);
        task.getEditText().setText("first");
        // Adds a second row; getEditText then returns that new row, so "second" goes into it.
        task.getLayout().findViewById(R.id.imgTaskAdd).performClick();
        task.getEditText().setText("second");
        task.getLayout().findViewById(R.id.imgTaskReorder).performClick();
        ListActivity reorder = result(editor, AmznTaskItemReorderActivity.class);
        ListView list = reorder.getListView();
        // The reorder list has a header, so position 1 is the first task; after this click and the
        // click on the view at position 2, the tasks are in reverse order.
        list.performItemClick(null, 1, 1);
        ((HeaderViewListAdapter) list.getAdapter()).getView(2, null, list).performClick();
        receive(editor, reorder);
        editor = saveAndReopen(editor);
        // The task text joins rows with a newline, in their saved order.
        assertEquals("second\nfirst", item(editor, TaskSubmemo.class).getText());
    }

    @Test
    public void cashSum() throws Exception {
        AmznMemoActivity editor = start(16);
        CashSubmemo cash = item(editor, CashSubmemo.class);
        type(cash, "pay", "100");
        cash.getLayout().findViewById(R.id.imgCashAdd).performClick();
        // type fills the new last row: 100 + (-30) gives the sum of 70 shown below.
        type(cash, "lunch", "-30");
        assertEquals("Sum: 70", shown(cash, R.id.txtCashSum));
        editor = saveAndReopen(editor);
        cash = item(editor, CashSubmemo.class);
        // Two rows of two fields each give 4 edit texts once the memo is reopened.
        assertEquals(4, cash.getEditTexts().length);
        assertEquals("Sum: 70", shown(cash, R.id.txtCashSum));
    }

    @Test
    public void shoppingSumCountsEmptyCountAsOne() throws Exception {
        AmznMemoActivity editor = start(17);
        ShoppingSubmemo shopping = item(editor, ShoppingSubmemo.class);
        // The count field is left empty: milk counts as 1 × 3 and eggs as 2 × 5, giving the total
        // 13.
        type(shopping, "milk", "", "3");
        shopping.getLayout().findViewById(R.id.imgShoppingAdd).performClick();
        type(shopping, "eggs", "2", "5");
        assertEquals("Total: 13", shown(shopping, R.id.txtShoppingSum));
        editor = saveAndReopen(editor);
        assertEquals("Total: 13", shown(item(editor, ShoppingSubmemo.class), R.id.txtShoppingSum));
    }

    @Test
    public void audioRecorded() throws Exception {
        grant(Manifest.permission.RECORD_AUDIO);
        AmznMemoActivity editor = start(14);
        AudioSubmemo audio = item(editor, AudioSubmemo.class);
        // The first click starts recording and the second stops it, which leaves a file path on
        // the item.
        audio.getLayout().findViewById(R.id.imgVoiceRecord).performClick();
        audio.getLayout().findViewById(R.id.imgVoiceRecord).performClick();
        String path = audio.getAudioPath();
        assertTrue(path.endsWith(".m4a"));
        editor = saveAndReopen(editor);
        assertEquals(path, item(editor, AudioSubmemo.class).getAudioPath());
    }

    @Test
    public void audioPicked() throws Exception {
        grant(Manifest.permission.RECORD_AUDIO);
        AmznMemoActivity editor = start(NEW_MEMO);
        add(editor, R.id.btnSubmemoRecord);
        AudioSubmemo audio = item(editor, AudioSubmemo.class);
        // Installed before the insert, so that this row is in the store the audio picker lists as
        // row 0.
        FakeMediaStore.install();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, "Birds");
        values.put(MediaStore.Audio.Media.DATA, "/sdcard/Music/birds.m4a");
        editor.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        audio.getLayout().findViewById(R.id.imgVoicePick).performClick();
        ListActivity picker = result(editor, AmznAudioPickerActivity.class);
        picker.getListView().performItemClick(null, 0, 0);
        receive(editor, picker);
        editor = saveAndReopen(editor);
        audio = item(editor, AudioSubmemo.class);
        assertEquals("/sdcard/Music/birds.m4a", audio.getAudioPath());
        assertEquals("Birds", shown(audio, R.id.txtVoiceName));
    }

    @Test
    public void recordDeniedAddsNoAudio() throws Exception {
        AmznMemoActivity editor = start(NEW_MEMO);
        add(editor, R.id.btnSubmemoRecord);
        // RECORD_AUDIO was never granted here, so the test answers the editor's last permission
        // request with a denial, using that request's own code.
        editor.onRequestPermissionsResult(shadowOf(editor).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(editor.getString(R.string.reqAccessPermissionRecord2), ShadowToast.getTextOfLatestToast());
        // After the denial, the lookup must find no item.
        assertNull(editor.findItem(64));
    }

    @Test
    public void locationFromMap() throws Exception {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The last known GPS fix is set before the editor starts, so it is already there when the
        // editor reads it.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.5);
        fix.setLongitude(127.25);
        fix.setTime(1000);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        AmznMemoActivity editor = start(15);
        // Confirms the dialog that opening this kind shows; idle then runs the work the click
        // posts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Activity map = result(editor, AmznMapV2Activity.class);
        receive(editor, map);
        editor = saveAndReopen(editor);
        LocationSubmemo location = item(editor, LocationSubmemo.class);
        // The item text is latitude then longitude, joined by a comma and a space.
        assertEquals("37.5, 127.25", location.getText());
        assertNotNull(location.getThumbnail());
    }

    @Test
    public void locationWithoutResultIsRemoved() {
        AmznMemoActivity editor = start(15);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Once the dialog is confirmed, an item exists at once, even though the map has not
        // answered yet.
        assertNotNull(editor.findItem(128));
        // A cancelled map result must remove that item, which leaves only the memo's first item.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(editor.findItem(128));
        assertEquals(1, editor.getItems().size());
    }

    @Test
    public void attachment() throws Exception {
        // An empty file in external storage, so the file picker has an entry named notes.txt.
        File file = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        new FileOutputStream(file).close();
        AmznMemoActivity editor = start(NEW_MEMO);
        add(editor, R.id.btnSubmemoAttach);
        ListActivity picker = result(editor, AmznFilePickerActivity.class);
        ListView list = picker.getListView();
        // Clicks whichever position holds the file name, since the picker's listing order is not
        // fixed here.
        for(int i = 0; i < list.getCount(); i++) {
            if("notes.txt".equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
            }
        }
        receive(editor, picker);
        editor = saveAndReopen(editor);
        AttachSubmemo attach = item(editor, AttachSubmemo.class);
        assertEquals(file.getPath(), attach.getFiles()[0]);
        // The file name is read from the first child of the files layout.
        assertEquals("notes.txt", shown(attach, R.id.lytFiles, 0));
    }

    @Test
    public void table() throws Exception {
        AmznMemoActivity editor = start(NEW_MEMO);
        add(editor, R.id.btnSubmemoTable);
        assertNotNull(item(editor, TableSubmemo.class));
        editor = saveAndReopen(editor);
        assertNotNull(item(editor, TableSubmemo.class));
    }

    /** Diary, todo and attachments are single: adding again adds nothing; the diary goes first. */
    @Test
    public void singleKinds() {
        AmznMemoActivity editor = start(NEW_MEMO);
        ((EditText) editor.findViewById(R.id.edtPair1)).setText("before");
        for(int id : new int[]{R.id.btnSubmemoDiary, R.id.btnSubmemoTodo, R.id.btnSubmemoAttach}) {
            add(editor, id);
        }
        // Drops the file picker that the first attachment add started, so the check at the end
        // sees only what the second round starts.
        shadowOf(editor).getNextStartedActivity();
        int count = editor.getItems().size();
        assertTrue(editor.getItems().get(0) instanceof DiarySubmemo);
        for(int id : new int[]{R.id.btnSubmemoDiary, R.id.btnSubmemoTodo, R.id.btnSubmemoAttach}) {
            add(editor, id);
        }
        // A second add of each single kind must leave the item count unchanged and start no
        // picker.
        assertEquals(count, editor.getItems().size());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    /** Reorder mode: the first item cannot move up nor the last down; a move and a removal are saved. */
    @Test
    public void reorderAndRemove() throws Exception {
        // This memo starts with a cash item; after the adds and entering reorder mode, the order
        // is cash, shopping, table, text.
        AmznMemoActivity editor = start(16);
        type(item(editor, CashSubmemo.class), "pay", "100");
        add(editor, R.id.btnSubmemoShopping);
        add(editor, R.id.btnSubmemoTable);
        editor.findViewById(R.id.imgTitBarRightIn).performClick();
        ArrayList<SubmemoView> items = editor.getItems();
        // getItems returns the list the editor reorders, so the assertSame checks below see the
        // moves.
        SubmemoView cash = items.get(0), shopping = items.get(1), table = items.get(2), text = items.get(3);
        cash.getSeparator().findViewById(R.id.imgMoveUp).performClick();
        text.getSeparator().findViewById(R.id.imgMoveDown).performClick();
        // Moving the first item up and the last item down changed nothing.
        assertSame(cash, items.get(0));
        assertSame(text, items.get(3));
        // Cash moves down to give shopping, cash, table, text; the table is then removed, and
        // shopping, now first, still shows its remove button.
        cash.getSeparator().findViewById(R.id.imgMoveDown).performClick();
        table.getSeparator().findViewById(R.id.imgRemove).performClick();
        assertEquals(View.VISIBLE, shopping.getSeparator().findViewById(R.id.imgRemove).getVisibility());
        editor = saveAndReopen(editor);
        items = editor.getItems();
        assertEquals(3, items.size());
        assertTrue(items.get(0) instanceof ShoppingSubmemo);
        assertTrue(items.get(1) instanceof CashSubmemo);
        assertNull(editor.findItem(32));
    }

    // Opens a new memo from the launcher: the footer's new memo item, or a grid function.
    private AmznMemoActivity start(int function) {
        // A fresh launcher is built for each test; idle then lets the work it posts on start run.
        mainController = Robolectric.buildActivity(AmznMainLauncherActivity.class).setup();
        main = mainController.get();
        idle();
        if(function == NEW_MEMO) {
            main.findViewById(ViewIds.lytFooterItem5).performClick();
        }
        else {
            main.findViewById(ViewIds.btnShowMenu).performClick();
            idle();
            // Fails the test when no grid holds an item with this function.
            assertTrue(clickGridItem(main.getWindow().getDecorView(), function));
            idle();
        }
        return openEditor();
    }

    /**
     * Depth-first search of the view tree, stopping at the first match. A GridView is checked only
     * through its adapter items: its child views are not searched, and a grid without a match
     * returns false so the search goes on through the sibling views.
     */
    private static boolean clickGridItem(View view, int function) {
        if(view instanceof GridView) {
            AdapterView<?> grid = (AdapterView<?>) view;
            for(int i = 0; i < grid.getCount(); i++) {
                if(((GridItem) grid.getItemAtPosition(i)).functionId == function) {
                    // Returns whether performItemClick reported a handled click.
                    return grid.performItemClick(null, i, i);
                }
            }
        }
        else if(view instanceof ViewGroup) {
            for(int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if(clickGridItem(((ViewGroup) view).getChildAt(i), function)) {
                    return true;
                }
            }
        }
        return false;
    }

    private AmznMemoActivity openEditor() {
        editorIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(AmznMemoActivity.class.getName(), editorIntent.getComponent().getClassName());
        // The launcher is paused and stopped as Android would do when the editor covers it;
        // saveAndReopen starts and resumes it again.
        mainController.pause().stop();
        AmznMemoActivity editor = Robolectric.buildActivity(AmznMemoActivity.class, editorIntent).setup().get();
        // The user looks at the memo before acting: the editor's 500 ms start steps run
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return editor;
    }

    // Saves with the title bar's save button, returns to the main screen and opens the newest memo.
    private AmznMemoActivity saveAndReopen(AmznMemoActivity editor) throws Exception {
        editor.findViewById(R.id.imgTitBarLeftIn).performClick();
        // Saving may finish on another thread, so this polls up to 500 times at 10 ms, about 5
        // seconds, idling the looper on each pass so that posted callbacks run.
        for(int i = 0; i < 500 && !editor.isFinishing(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(editor.isFinishing());
        // The launcher gets the editor's result code with no data, under the intent that opened
        // the editor.
        shadowOf(main).receiveResult(editorIntent, shadowOf(editor).getResultCode(), null);
        mainController.start().resume();
        // Advances the clock one second so the launcher's delayed refresh of the recent list runs
        // before the row is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Row 0 is the month title
        ((ListView) main.findViewById(ViewIds.lstRecentMemos)).performItemClick(null, 1, 1);
        return openEditor();
    }

    private static void add(AmznMemoActivity editor, int menuId) {
        editor.findViewById(R.id.btnFooterAdd).performClick();
        // The newest dialog is the add menu that the footer button just opened.
        ShadowDialog.getLatestDialog().findViewById(menuId).performClick();
        idle();
    }

    /**
     * Returns the first item of that kind in editor order, and fails with an AssertionError when
     * there is none.
     */
    private static <T> T item(AmznMemoActivity editor, Class<T> kind) {
        for(SubmemoView item : editor.getItems()) {
            if(kind.isInstance(item)) {
                return kind.cast(item);
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    // Builds the result screen the editor just started; receive() hands its result back.
    private <T extends Activity> T result(AmznMemoActivity editor, Class<T> screen) {
        screenIntent = shadowOf(editor).getNextStartedActivity();
        assertEquals(screen.getName(), screenIntent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, screenIntent).setup().get();
    }

    private void receive(AmznMemoActivity editor, Activity screen) {
        // The screen must have finished itself after the test's clicks, or it would have no result
        // to hand back.
        assertTrue(screen.isFinishing());
        shadowOf(editor).receiveResult(screenIntent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    // Types values into the last row's fields.
    private static void type(SubmemoView item, String... values) {
        EditText[] fields = item.getEditTexts();
        for(int i = 0; i < values.length; i++) {
            // Aligns the values with the end of the field array: for example, 3 values on 6 fields
            // fill fields 3, 4 and 5.
            fields[fields.length - values.length + i].setText(values[i]);
        }
    }

    /**
     * When child is given, reads the text of that child of the view rather than of the view
     * itself.
     */
    private static String shown(SubmemoView item, int id, int... child) {
        View view = item.getLayout().findViewById(id);
        if(child.length > 0) {
            view = ((ViewGroup) view).getChildAt(child[0]);
        }
        return ((TextView) view).getText().toString();
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static String png(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        png(file);
        return file.getPath();
    }

    private static void png(File file) throws Exception {
        // A 40 × 30 bitmap filled with solid red, written as a PNG at quality 100.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    // The test images are red; saved as JPEG they come back nearly so.
    private static void assertRed(Bitmap bitmap) {
        // Pixel (5, 5) lies inside the 40 × 30 image; the bounds of 240 and 16 allow for
        // compression error.
        int pixel = bitmap.getPixel(5, 5);
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16);
    }

    private static void idle() {
        // Runs only the tasks due at the current clock time; idleFor is used where delayed steps
        // must run too.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
