/*
 * Tests the drawing screen end to end: openDrawing starts at the launcher, follows it into the
 * memo editor, takes the editor's for-result request and builds the drawing activity from it,
 * setting editor, drawRequest, draw and canvas for each test. Touches are fed to the canvas view
 * as synthetic MotionEvents. Results are read by rendering the canvas into a bitmap and sampling
 * pixels, which is why native graphics mode is on. The save test hands the drawing's result back
 * to the editor and reads the stored image path from the database to check the saved PNG.
 */
package com.valdarex.controller.memo.submemo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valdarex.controller.main.AmznMainLauncherActivity;
import com.valdarex.controller.memo.AmznMemoActivity;
import com.valdarex.view.note.memo.submemo.support.AmznPictureCanvasScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.base.core.db.Database;
import app.common.R;

/** Issue 13: the drawing screen, opened by the launcher's drawing function (54). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureDrawTest {

    private AmznMemoActivity editor;
    /**
     * The editor's for-result request; its intent builds the drawing screen and is passed back
     * with the result in the save test.
     */
    private ShadowActivity.IntentForResult drawRequest;
    private AmznPictureDrawActivity draw;
    /**
     * The first child of the drawing layout, which takes every touch and is rendered for pixel
     * checks.
     */
    private AmznPictureCanvasScrollView canvas;

    /**
     * Launcher function 54 is expected to open the editor, which in turn requests the drawing
     * screen with code 538; every step idles so that startup posts complete.
     */
    private void openDrawing() {
        AmznMainLauncherActivity main = Robolectric.buildActivity(AmznMainLauncherActivity.class).setup().get();
        idle(1000);
        main.startFunction(54);
        editor = Robolectric.buildActivity(AmznMemoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle(1000);
        drawRequest = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(538, drawRequest.requestCode);
        draw = Robolectric.buildActivity(AmznPictureDrawActivity.class, drawRequest.intent).setup().get();
        idle(100);
        canvas = (AmznPictureCanvasScrollView) ((ViewGroup) draw.findViewById(R.id.lytDrawCanvas)).getChildAt(0);
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs everything due, so delayed posts
        // fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void touch(int action, int x, int y) {
        // Down time and event time are both 0; the event is recycled after dispatch because obtain
        // takes it from a pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        canvas.dispatchTouchEvent(event);
        event.recycle();
    }

    private void stroke(int y) {
        // Draws a slightly rising line from (20, y-5) through x = 30 to 120 in steps of 10, where
        // y grows by 1 per step; at x = 70 the point is y-5+5 = y, so pixel(70, y) lands on the
        // stroke.
        touch(MotionEvent.ACTION_DOWN, 20, y - 5);
        for (int x = 30; x <= 120; x += 10) {
            touch(MotionEvent.ACTION_MOVE, x, y - 5 + (x - 20) / 10);
        }
        touch(MotionEvent.ACTION_UP, 120, y + 5);
    }

    /** The colour the screen shows at (x, y). */
    private int pixel(int x, int y) {
        // Renders the whole view again on every call, so each check sees the current strokes and
        // overlays.
        Bitmap shot = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    private void click(int id) {
        draw.findViewById(id).performClick();
    }

    private void choose(int item) {
        // Picks an item in the newest alert dialog; the colour, width, brush and overlay option
        // lists all go through it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void job1_brushesColourWidthUndoRedoClear() {
        openDrawing();
        stroke(50);
        // The default brush draws black.
        assertEquals(Color.BLACK, pixel(70, 50));
        // Colour item 2 is expected to be red, and width item 5 is expected to match
        // BrushPresets.strokeWidths[5].
        click(R.id.btnDrawColor);
        choose(2);
        click(R.id.btnDrawWidth);
        choose(5);
        assertEquals(BrushPresets.strokeWidths[5], canvas.getStrokeWidth());
        stroke(100);
        assertEquals(Color.RED, pixel(70, 100));
        // Brush modes 1 to 3 draw at y = 140, 180 and 220, clear of earlier strokes, and only need
        // to leave a mark that is not white.
        for (int brush = 1; brush <= 3; brush++) {
            click(R.id.btnDrawBrush);
            choose(brush);
            assertEquals(brush, canvas.getBrushMode());
            stroke(100 + 40 * brush);
            assertNotEquals(Color.WHITE, pixel(70, 100 + 40 * brush));
        }
        // The eraser paints white over the red stroke; the pen draws in red again afterwards.
        click(R.id.btnDrawBrush);
        // Item 4 is the eraser; item 0 below goes back to the pen, which keeps red.
        choose(4);
        stroke(100);
        assertEquals(Color.WHITE, pixel(70, 100));
        click(R.id.btnDrawBrush);
        choose(0);
        stroke(300);
        assertEquals(Color.RED, pixel(70, 300));

        // The first undo removes the pen stroke at 300 and the second removes the eraser pass, so
        // red returns at 100; redo then applies the eraser again.
        click(R.id.btnDrawUndo);
        assertEquals(Color.WHITE, pixel(70, 300));
        click(R.id.btnDrawUndo);
        assertEquals(Color.RED, pixel(70, 100));
        click(R.id.btnDrawRedo);
        assertEquals(Color.WHITE, pixel(70, 100));
        // Clear wipes the canvas but is itself undoable, so one undo brings back the first black
        // stroke.
        click(R.id.btnDrawClear);
        assertEquals(Color.WHITE, pixel(70, 50));
        click(R.id.btnDrawUndo);
        assertEquals(Color.BLACK, pixel(70, 50));
    }

    @Test
    public void undoTakesBackAStraightLine() {
        openDrawing();
        // A perfectly level line, unlike stroke, so undo is checked on a stroke with no vertical
        // movement.
        touch(MotionEvent.ACTION_DOWN, 20, 200);
        for (int x = 30; x <= 120; x += 10) {
            touch(MotionEvent.ACTION_MOVE, x, 200);
        }
        touch(MotionEvent.ACTION_UP, 120, 200);
        assertEquals(Color.BLACK, pixel(70, 200));
        click(R.id.btnDrawUndo);
        assertEquals(Color.WHITE, pixel(70, 200));
    }

    @Test
    public void job2_imageOverlayAndTooltip() throws Exception {
        openDrawing();
        // A 300x200 solid blue PNG in the cache directory is the image the picker result points
        // to.
        File file = new File(draw.getCacheDir(), "blue.png");
        Bitmap blue = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(file);
        blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        click(R.id.btnDrawImage);
        Intent pick = shadowOf(draw).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The file URI is handed back as the picker's result, which must add an image overlay.
        shadowOf(draw).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(canvas.hasImageOverlay());
        // The image is centred; a drag moves it by (30, 20), a tap opens its options.
        int cx = canvas.getWidth() / 2, cy = canvas.getHeight() / 2;
        // Three moves of (10, 7) end at (cx+30, cy+21) and the up ends the drag there; the
        // separate down and up at that point are the tap.
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        for (int i = 1; i <= 3; i++) {
            touch(MotionEvent.ACTION_MOVE, cx + 10 * i, cy + 7 * i);
        }
        touch(MotionEvent.ACTION_UP, cx + 30, cy + 21);
        touch(MotionEvent.ACTION_DOWN, cx + 30, cy + 21);
        touch(MotionEvent.ACTION_UP, cx + 30, cy + 21);
        // Option 0 fixes the image into the drawing and returns the canvas to drawing mode.
        choose(0);
        assertFalse(canvas.hasImageOverlay());
        assertTrue(canvas.isDrawingMode());
        assertEquals(Color.BLUE, pixel(cx + 30, cy + 21));
        assertEquals(Color.WHITE, pixel(cx - 90, cy));

        click(R.id.btnDrawImage);
        shadowOf(draw).receiveResult(shadowOf(draw).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        // A long press on the second image opens its options; item 1 deletes it and shows the
        // deletion toast.
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        canvas.performLongClick();
        choose(1);
        assertFalse(canvas.hasImageOverlay());
        assertEquals("Deleted: " + draw.getString(app.res.StringIds2.word_image), ShadowToast.getTextOfLatestToast());

        click(R.id.btnDrawTooltip);
        assertTrue(canvas.hasTooltipOverlay());
        // Save waits until the tooltip is placed or deleted.
        click(R.id.btnDrawSave);
        assertFalse(draw.isFinishing());
        assertEquals(draw.getString(app.res.StringIds2.photoeditdraw_warning_process_tooltip),
                ShadowToast.getTextOfLatestToast());
        // A tap on the tooltip opens a text dialog; findEdit locates its field inside the dialog's
        // views.
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        touch(MotionEvent.ACTION_UP, cx, cy);
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        findEdit(input.getWindow().getDecorView()).setText("Hi");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        // Option 3 changes a setting that the next long press is checked against in Prefs, read
        // with a default of 2; option 4 then places the tooltip into the drawing.
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        canvas.performLongClick();
        choose(3);
        touch(MotionEvent.ACTION_UP, cx, cy);
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        canvas.performLongClick();
        assertEquals(3, app.lib.core.Prefs.getInt("527933414-3414", 2));
        choose(4);
        assertFalse(canvas.hasTooltipOverlay());
        assertTrue(canvas.isDrawingMode());
        assertNotEquals(Color.WHITE, pixel(cx, cy));
    }

    @Test
    public void tooltipIsDrawnWhereItWasShown() {
        openDrawing();
        // Tooltips are 240 px wide and centred; the first is widened 12 px right, the second 12 px left.
        int left = (canvas.getWidth() - 240) / 2, cy = canvas.getHeight() / 2;
        // Each pass places a tooltip at the same centre and then touches (5, 5), away from it.
        for (int i = 0; i < 2; i++) {
            click(R.id.btnDrawTooltip);
            touch(MotionEvent.ACTION_DOWN, left + 120, cy);
            touch(MotionEvent.ACTION_UP, left + 120, cy);
            AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
            findEdit(input.getWindow().getDecorView()).setText("Hi");
            input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(10);
            touch(MotionEvent.ACTION_DOWN, 5, 5);
        }
        // With the widening, the drawn edges sit at left-12 and left+252, so one sample 6 px
        // inside and one 6 px outside each edge is checked.
        assertNotEquals(Color.WHITE, pixel(left - 6, cy));
        assertEquals(Color.WHITE, pixel(left - 18, cy));
        assertNotEquals(Color.WHITE, pixel(left + 246, cy));
        assertEquals(Color.WHITE, pixel(left + 258, cy));
    }

    /**
     * Depth-first search that returns the first EditText found, or null; the loop condition also
     * stops at views that are not groups.
     */
    private static EditText findEdit(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText edit = findEdit(((ViewGroup) view).getChildAt(i));
            if (edit != null) {
                return edit;
            }
        }
        return null;
    }

    @Test
    public void job3_saveMakesThePhotoOfTheSavedMemo_cancelDiscards() throws Exception {
        openDrawing();
        stroke(50);
        // With one black stroke drawn, save finishes at once with RESULT_OK.
        click(R.id.btnDrawSave);
        assertTrue(draw.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(draw).getResultCode());
        // The result is delivered with no data intent; the editor then saves and finishes, polled
        // for at most 100 rounds.
        shadowOf(editor).receiveResult(drawRequest.intent, shadowOf(draw).getResultCode(), null);
        for (int i = 0; i < 100 && !editor.isFinishing(); i++) {
            Thread.sleep(20);
            idle(50);
        }
        // Reads the first path from the JSON array stored in the paths column of submm_photo.
        String paths = Database.getInstance().query("SELECT paths FROM submm_photo").getString(0);
        String path = new org.json.JSONArray(paths).getString(0);
        byte[] png = java.nio.file.Files.readAllBytes(new File(path).toPath());
        Bitmap saved = android.graphics.BitmapFactory.decodeByteArray(png, 0, png.length);
        // The red channel must be under 30 on the stroke at (70, 50) and over 225 at (70, 150),
        // where nothing was drawn.
        assertTrue(Color.red(saved.getPixel(70, 50)) < 30);
        assertTrue(Color.red(saved.getPixel(70, 150)) > 225);

        openDrawing();
        stroke(50);
        // Cancel after drawing first asks for confirmation, so the screen stays open until the
        // positive button is pressed.
        click(R.id.btnDrawCancel);
        assertFalse(draw.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(draw.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(draw).getResultCode());
        shadowOf(editor).receiveResult(drawRequest.intent, Activity.RESULT_CANCELED, null);
        idle(1000);
        // A cancelled drawing makes the editor finish without saving, so only the memo from the
        // first part is left in the memo table.
        assertTrue(editor.isFinishing());
        assertEquals(1, Database.getInstance().query("SELECT COUNT(*) FROM memo").getInt(0));
    }
}
