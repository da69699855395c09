/*
 * Shows a grid of twelve colour swatches in rows of four inside an alert dialog. show builds the
 * grid and keeps the listener and dialog, so it must run before any swatch is tapped. Each swatch
 * holds its colour in its tag; a tap stores that colour, closes the dialog and calls the listener.
 * Until a swatch is tapped getColor returns 0.
 */
package app.common.ui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import core.app.common.display.DensityUtils;

/**
 * A dialog of colour swatches. Tapping one closes the dialog and tells the listener with
 * BUTTON_POSITIVE; getColor then gives the picked colour.
 */
public final class ColorDialog implements View.OnClickListener {
    private static final int[] COLORS = {
            0xFFFFFFFF, 0xFFFFF9C4, 0xFFFFE0B2, 0xFFFFCDD2,
            0xFFF8BBD0, 0xFFE1BEE7, 0xFFC5CAE9, 0xFFBBDEFB,
            0xFFB2EBF2, 0xFFC8E6C9, 0xFFDCEDC8, 0xFFE0E0E0
    };

    private final Context context;
    /**
     * Zero means no title is set on the dialog.
     */
    private int titleId;
    private int color;
    private AlertDialog dialog;
    private DialogInterface.OnClickListener listener;

    public ColorDialog(Context context) {
        this.context = context;
    }

    public void setTitle(int titleId) {
        this.titleId = titleId;
    }

    public int getColor() {
        return color;
    }

    public void show(DialogInterface.OnClickListener listener) {
        this.listener = listener;
        int size = DensityUtils.dpToPx(48);
        int margin = DensityUtils.dpToPx(4);
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        grid.setPadding(margin, margin, margin, margin);
        LinearLayout row = null;
        for (int i = 0; i < COLORS.length; i++) {
            // A new row starts at indices 0, 4 and 8, giving three rows of four swatches.
            if (i % 4 == 0) {
                row = new LinearLayout(context);
                grid.addView(row);
            }
            View swatch = new View(context);
            swatch.setBackgroundColor(COLORS[i]);
            swatch.setTag(COLORS[i]);
            swatch.setOnClickListener(this);
            // Width 0 with weight 1 makes the four swatches share their row's width equally;
            // height is a fixed 48dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, size, 1);
            params.setMargins(margin, margin, margin, margin);
            row.addView(swatch, params);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(grid);
        if (titleId != 0) {
            builder.setTitle(titleId);
        }
        dialog = builder.show();
    }

    @Override
    public void onClick(View view) {
        // The tag holds the swatch's colour as an Integer, set in show.
        color = (Integer) view.getTag();
        dialog.dismiss();
        listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
