/*
 * Builds the content of a text style dialog: a sample line, a size slider and a row of colour
 * swatches. prepare must run before setTextColor, setTextSize and show, because they use the views
 * it creates. Slider drags and swatch taps update the sample along with the held colour and size.
 * Apply passes these to the target; cancel only closes.
 */
package core.app.ui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.res.StringIds2;
import core.app.common.display.DensityUtils;

/**
 * Text colour and size dialog. A sample text shows the choice; apply hands it to the target.
 */
public class TextStyleDialog implements SeekBar.OnSeekBarChangeListener, View.OnClickListener,
        DialogInterface.OnClickListener
{
    private static final int[] colors = {Color.BLACK, Color.DKGRAY, Color.GRAY, Color.RED, 0xFFFF8000,
            0xFF008000, Color.BLUE, Color.MAGENTA};
    // Size range of the size bar, in dp
    private static final int minSize = 8, maxSize = 40;

    private Context context;
    private TextStyleTarget target;
    private LinearLayout content;
    private TextView sample;
    private SeekBar sizeBar;
    /**
     * Both start at 0, so apply passes 0 for any value that neither a setter nor the user has
     * changed.
     */
    private int textColor;
    private int textSize;

    public TextStyleDialog(Context context, TextStyleTarget target)
    {
        this.context = context;
        this.target = target;
    }

    // Builds the sample text, the size bar and a row of colour swatches.
    public void prepare()
    {
        int padding = DensityUtils.dpToPx(16);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        sample = new TextView(context);
        sample.setText(StringIds2.textattributedialog_sampletext);
        sample.setGravity(Gravity.CENTER);
        content.addView(sample);
        TextView label = new TextView(context);
        label.setText(StringIds2.textattributedialog_textsize);
        content.addView(label);
        sizeBar = new SeekBar(context);
        // The bar runs from 0 to 32, and progress p stands for size 8 + p.
        sizeBar.setMax(maxSize - minSize);
        sizeBar.setOnSeekBarChangeListener(this);
        content.addView(sizeBar);
        label = new TextView(context);
        label.setText(StringIds2.textattributedialog_fgtextcolor);
        content.addView(label);
        LinearLayout swatches = new LinearLayout(context);
        int side = DensityUtils.dpToPx(28);
        for (int color : colors) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            // The colour travels in the tag, so one listener serves every swatch.
            swatch.setTag(color);
            swatch.setOnClickListener(this);
            swatches.addView(swatch, new LinearLayout.LayoutParams(side, side));
        }
        content.addView(swatches);
    }

    public void setTextColor(int color)
    {
        textColor = color;
        sample.setTextColor(color);
    }

    public void setTextSize(int size)
    {
        textSize = size;
        sample.setTextSize(size);
        // A size of 20 sets progress 12, and a drag to progress 12 gives 20 again.
        sizeBar.setProgress(size - minSize);
    }

    public void show()
    {
        // Cancel has no listener and only closes the dialog; apply calls back into this object.
        new AlertDialog.Builder(context).setTitle(StringIds2.textStyle).setView(content)
                .setPositiveButton(StringIds2.word_apply, this)
                .setNegativeButton(StringIds2.word_cancel, null).show();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Only user drags change the size, so the setProgress call inside setTextSize does not
        // feed back here.
        if (fromUser) {
            textSize = minSize + progress;
            sample.setTextSize(textSize);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
    }

    // A swatch was tapped.
    @Override
    public void onClick(View view)
    {
        // This takes the same path as a caller's setTextColor, so the sample shows the tapped
        // colour at once.
        setTextColor((Integer) view.getTag());
    }

    // Apply
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The option argument is always 0 from this dialog.
        target.applyTextStyle(textColor, 0, textSize);
    }
}
