/*
 * Finger-drawing screen. The canvas is built only after the frame's first layout, and the ready
 * flag gates it until then. Every button shares one click handler, and the three option lists
 * share one selection callback told apart by choice. Save stops while an image or tooltip overlay
 * is still being placed; otherwise it gives the base bitmap to the photo item passed to start and
 * returns RESULT_OK. Cancel and back ask for confirmation only after a stroke has been finished.
 */
package com.valdarex.controller.memo.submemo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.common.R;
import app.common.core.data.store.ImageNamer;
import app.common.core.util.BitmapUtil;
import app.common.ui.editor.submemo.view.PhotoSubmemo;
import app.common.ui.editor.submemo.view.SubmemoView;
import app.common.ui.widget.dialog.DialogUtil;
import app.core.util.ToastUtils;
import app.lib.core.Prefs;
import app.res.LayoutIds;
import app.res.StringIds2;
import base.core.ui.editor.host.callback.DrawListener;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdarex.controller.memo.AmznMemoActivity;
import com.valdarex.view.note.memo.submemo.support.AmznPictureCanvasScrollView;

/**
 * Finger drawing screen. Save hands the drawing to the memo's photo item and returns RESULT_OK, so
 * the memo editor saves the memo; cancel discards the drawing.
 */
public final class AmznPictureDrawActivity extends Activity implements DrawListener, Runnable,
        View.OnClickListener, MaterialDialog.ListCallback, DialogInterface.OnClickListener
{
    // Pen colours offered by the colour button
    private static final int[] penColors = {Color.BLACK, Color.DKGRAY, Color.RED, 0xFFFF8000, Color.YELLOW,
            Color.GREEN, Color.BLUE, Color.MAGENTA};
    // The memo's photo item that receives the drawing
    private static SubmemoView photoItem;

    /**
     * Holds the canvas; its size decides the canvas size.
     */
    private FrameLayout canvasFrame;
    /**
     * Null until run has been executed after layout.
     */
    private AmznPictureCanvasScrollView canvasView;
    /**
     * False until run builds the canvas. The canvas reads and changes it through isReady and
     * requestReady.
     */
    private boolean ready;
    // true once the canvas has been touched
    private boolean modified;
    // The open list: 1 brush, 2 colour, 3 width
    private int choice;

    /**
     * The target item is handed over through the static field, not the Intent. It must be set
     * before the activity is created, because save reads it.
     */
    public static void start(AmznMemoActivity activity, int requestCode, SubmemoView item)
    {
        photoItem = item;
        activity.startActivityForResult(new Intent(activity, AmznPictureDrawActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // All ten buttons are routed to the one onClick below.
        setContentView(LayoutIds.apen_draw_activity);
        int[] buttons = {R.id.btnDrawBrush, R.id.btnDrawColor, R.id.btnDrawWidth, R.id.btnDrawUndo, R.id.btnDrawRedo,
                R.id.btnDrawClear, R.id.btnDrawImage, R.id.btnDrawTooltip, R.id.btnDrawSave, R.id.btnDrawCancel};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        canvasFrame = findViewById(R.id.lytDrawCanvas);
        // The canvas takes the size of its frame, which is known once the frame is laid out.
        canvasFrame.post(this);
    }

    // Creates the canvas with a black pen of the middle width.
    @Override
    public void run()
    {
        // The frame's laid-out size becomes both the canvas size and its visible size. The
        // background colour comes from a preference that defaults to white.
        int width = canvasFrame.getWidth(), height = canvasFrame.getHeight();
        canvasView = new AmznPictureCanvasScrollView(this, this);
        canvasView.initWithSize(width, height, width, height, Prefs.getInt("b000011000000", Color.WHITE));
        canvasView.setColor(Color.BLACK);
        // Style 0 and width index 2 are the starting pen; index 2 of BrushPresets.strokeWidths is
        // the 4 dp entry.
        canvasView.setBrushStyle(0);
        canvasView.setStrokeWidthIndex(2, false);
        canvasView.setDrawingMode(true);
        canvasFrame.addView(canvasView);
        ready = true;
    }

    @Override
    public boolean isReady()
    {
        return ready;
    }

    @Override
    public void requestReady(boolean ready)
    {
        this.ready = ready;
    }

    /**
     * Only ACTION_UP sets the flag, so a stroke counts as a change once the finger lifts.
     */
    public void onCanvasTouch(int action)
    {
        if (action == MotionEvent.ACTION_UP) {
            modified = true;
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.btnDrawBrush) {
            // choice is set before each dialog is shown, so the shared onSelection knows which
            // list answered.
            choice = 1;
            new MaterialDialog.Builder(this).title(StringIds2.brush).items(R.array.apen_brush_styles)
                    .itemsCallback(this).show();
        }
        else if (id == R.id.btnDrawColor) {
            CharSequence[] items = new CharSequence[penColors.length];
            for (int i = 0; i < items.length; i++) {
                // Each item is five swatch characters in one pen colour. Item i is built from
                // penColors[i], so a selected index maps straight back to its colour.
                SpannableString swatch = new SpannableString("\u25A0\u25A0\u25A0\u25A0\u25A0");
                swatch.setSpan(new ForegroundColorSpan(penColors[i]), 0, swatch.length(), 0);
                items[i] = swatch;
            }
            choice = 2;
            new MaterialDialog.Builder(this).title(StringIds2.penColor).items(items).itemsCallback(this).show();
        }
        else if (id == R.id.btnDrawWidth) {
            CharSequence[] items = new CharSequence[BrushPresets.strokeWidths.length];
            for (int i = 0; i < items.length; i++) {
                // The labels show the pixel values from BrushPresets in their stored order, so the
                // selected index is also the width index.
                items[i] = BrushPresets.strokeWidths[i] + " px";
            }
            choice = 3;
            new MaterialDialog.Builder(this).title(StringIds2.pen_stroke_width).items(items).itemsCallback(this).show();
        }
        else if (id == R.id.btnDrawUndo) {
            canvasView.undo();
        }
        else if (id == R.id.btnDrawRedo) {
            canvasView.redo();
        }
        else if (id == R.id.btnDrawClear) {
            // The canvas is redrawn right after it is cleared.
            canvasView.clearCanvas();
            canvasView.invalidate();
        }
        else if (id == R.id.btnDrawImage) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // Request 1 is matched in onActivityResult, which places the picked image.
            startActivityForResult(intent, 1);
        }
        else if (id == R.id.btnDrawTooltip) {
            canvasView.addTooltipOverlay();
        }
        else if (id == R.id.btnDrawSave) {
            save();
        }
        else if (id == R.id.btnDrawCancel) {
            onBackPressed();
        }
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text)
    {
        if (choice == 1) {
            canvasView.setBrushStyle(which);
        }
        else if (choice == 2) {
            // which is a position in the swatch list, and that list has the same order as
            // penColors.
            canvasView.setColor(penColors[which]);
        }
        else if (choice == 3) {
            canvasView.setStrokeWidthIndex(which, true);
        }
    }

    // Positive answer to the discard question.
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Only the positive button discards the drawing; any other answer keeps the screen open.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing result Intent leaves the canvas unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Bitmap bitmap = BitmapUtil.decode(getContentResolver(), data.getData());
            // The image is placed as an overlay that is moved and sized before it is drawn in.
            if (canvasView.addImageOverlay(bitmap)) {
                // Drawing mode is switched off only when the canvas accepted the overlay, so the
                // finger then acts on the image instead of drawing.
                canvasView.setDrawingMode(false);
            }
        }
    }

    // An image or tooltip still being placed must be placed or deleted first.
    protected void save()
    {
        // The image check comes before the tooltip check. Either one returns without a result, so
        // the screen stays open.
        if (canvasView.hasImageOverlay()) {
            ToastUtils.showToast(this, StringIds2.photoeditdraw_warning_process_image);
            return;
        }
        if (canvasView.hasTooltipOverlay()) {
            ToastUtils.showToast(this, StringIds2.photoeditdraw_warning_process_tooltip);
            return;
        }
        ((PhotoSubmemo) photoItem).addBitmap(canvasView.takeBaseBitmap(), ImageNamer.newPictureName(null));
        // RESULT_OK is set only here. The cancel paths finish with the default result,
        // RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }

    // A touched drawing is discarded only after confirmation.
    @Override
    public void onBackPressed()
    {
        // An untouched canvas closes at once with nothing to lose.
        if (modified) {
            DialogUtil.showConfirm(this, StringIds2.photoeditdraw_edit_cancel, this);
        }
        else {
            finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // canvasView is still null when the activity is destroyed before the posted run has
        // executed.
        if (canvasView != null) {
            canvasView.release();
        }
        // The static item is dropped only when the screen is really finishing. A destroy for
        // recreation keeps it for the new instance.
        if (isFinishing()) {
            photoItem = null;
        }
    }
}
