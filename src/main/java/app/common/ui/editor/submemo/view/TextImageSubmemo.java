/*
 * Shows a pair item whose two slots are each a text field or an image, as decided by the variant.
 * The constructor shows the right view per slot, watches both fields, records the text size and
 * then loads data and theme. bind loads images from stored paths and styled text into text slots;
 * commit writes paths or text and styles back. setImage and the picker launch share pickSlot, so
 * the slot tapped before picking is the one that gets the new image. Bitmaps are owned here and
 * recycled on replace and on destroy.
 */
package app.common.ui.editor.submemo.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.common.R;
import app.common.core.data.memo.SubmemoData;
import app.common.core.data.memo.submemo.TextImageData;
import app.common.core.util.BitmapUtil;

import com.valdarex.view.control.view.CkyRichEditText;
import com.valdarex.view.imagepciker.AmznImagePickerActivity;
import com.valdarex.view.note.ui.KbdBar;

import java.util.ArrayList;

/**
 * Pair item (type 2): two slots side by side, each a text or an image. The variant is the index in
 * R.array.pairSubmemoTypes: 0 image|image, 1 image|text, 2 text|image, 3 text|text.
 */
public final class TextImageSubmemo extends SubmemoView {

    /** Keyboard bar shared with the editor while a rich text field has the keyboard. */
    public static KbdBar keyboardBar;

    private final int variant;
    private final EditText[] edits = new EditText[2];
    private final ImageView[] images = new ImageView[2];
    /**
     * Loaded bitmaps, one per slot; null when the slot shows text or no image has loaded.
     */
    private final Bitmap[] bitmaps = new Bitmap[2];
    /**
     * Stored image names per slot, written back by commit for image slots.
     */
    private final String[] paths = new String[2];
    /** Slot whose image is being picked. */
    private int pickSlot;

    public TextImageSubmemo(SubmemoData data) {
        super(data, R.layout.submm_pair_content);
        variant = ((TextImageData) data).getVariant();
        edits[0] = layout.findViewById(R.id.edtPair1);
        edits[1] = layout.findViewById(R.id.edtPair2);
        images[0] = layout.findViewById(R.id.imgPair1);
        images[1] = layout.findViewById(R.id.imgPair2);
        // Both views exist for each slot; visibility picks the one the variant uses, and listeners
        // are set on both.
        for(int slot = 0; slot < 2; slot++) {
            boolean image = isImage(slot);
            edits[slot].setVisibility(image ? View.GONE : View.VISIBLE);
            images[slot].setVisibility(image ? View.VISIBLE : View.GONE);
            watch(edits[slot]);
            edits[slot].setOnClickListener(this);
            images[slot].setOnClickListener(this);
        }
        // Text size is read from the first field before bind and applyTheme run.
        textSize = edits[0].getTextSize();
        bind();
        applyTheme();
    }

    private boolean isImage(int slot) {
        // Slot 0 is an image for variants 0 and 1, slot 1 for the even variants 0 and 2; so
        // variant 2 gives text in slot 0 and an image in slot 1.
        return slot == 0 ? variant <= 1 : variant % 2 == 0;
    }

    @Override
    void bind() {
        TextImageData pair = (TextImageData) data;
        for(int slot = 0; slot < 2; slot++) {
            String value = pair.getValue(slot);
            if(isImage(slot)) {
                paths[slot] = value;
                if(bitmaps[slot] != null) {
                    // The view is switched to a placeholder before the old bitmap is recycled, so
                    // it never draws a recycled bitmap.
                    images[slot].setImageResource(android.R.drawable.ic_menu_gallery);
                    bitmaps[slot].recycle();
                }
                // A null path leaves the slot empty; a failed load does too, and the old image is
                // not shown again.
                bitmaps[slot] = value != null ? BitmapUtil.load(value) : null;
                if(bitmaps[slot] != null) {
                    images[slot].setImageBitmap(bitmaps[slot]);
                }
            }
            else {
                ((CkyRichEditText) edits[slot]).setStyledText(value, pair.getStyles(slot));
            }
        }
    }

    @Override
    public void commit() {
        TextImageData pair = (TextImageData) data;
        for(int slot = 0; slot < 2; slot++) {
            // Image slots store their path and no styles; text slots store text and the field's
            // styles.
            pair.setValue(slot, isImage(slot) ? paths[slot] : edits[slot].getText().toString());
            pair.setStyles(slot, isImage(slot) ? null : ((CkyRichEditText) edits[slot]).getStyles());
        }
    }

    /** Shows the image saved under name in the slot being picked. */
    public void setImage(Bitmap bitmap, String name) {
        // Uses the tapped slot if it is an image slot, otherwise the first image slot of the
        // variant.
        int slot = isImage(pickSlot) ? pickSlot : (isImage(0) ? 0 : 1);
        if(bitmaps[slot] != null) {
            bitmaps[slot].recycle();
        }
        bitmaps[slot] = bitmap;
        paths[slot] = name;
        images[slot].setImageBitmap(bitmap);
    }

    public boolean hasAltImage() {
        // True only for variant 0, where both slots are images, and only once the second image has
        // loaded.
        return variant == 0 && bitmaps[1] != null;
    }

    public Bitmap getAltImage() {
        return bitmaps[1];
    }

    public boolean isTextMain() {
        return !isImage(0);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // A tap on an image slot in edit mode picks its image (result 530); a tap in a text
        // places the cursor and the keyboard bar shows the style there.
        for(int slot = 0; slot < 2; slot++) {
            // The bar is updated only while it is attached to the editor.
            if(view == edits[slot] && keyboardBar != null && keyboardBar.isAttached()) {
                keyboardBar.updateState(((CkyRichEditText) edits[slot]).getStyleFlags());
            }
            // Picking an image is only possible in edit mode; the slot is remembered for setImage.
            if(view == images[slot] && editMode) {
                pickSlot = slot;
                AmznImagePickerActivity.start(activity, 530);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Each bitmap is recycled and the reference cleared so nothing uses it afterwards.
        for(int slot = 0; slot < 2; slot++) {
            if(bitmaps[slot] != null) {
                bitmaps[slot].recycle();
                bitmaps[slot] = null;
            }
        }
    }

    @Override
    public EditText getEditText() {
        // The first text slot, or null for variant 0 where both slots are images.
        return isImage(0) ? (isImage(1) ? null : edits[1]) : edits[0];
    }

    @Override
    public EditText[] getEditTexts() {
        ArrayList<EditText> list = new ArrayList<>(2);
        for(int slot = 0; slot < 2; slot++) {
            if(!isImage(slot)) {
                list.add(edits[slot]);
            }
        }
        return list.toArray(new EditText[0]);
    }

    @Override
    public String getText() {
        // Text slots are joined with newlines; null when there is no text slot or all text slots
        // are empty.
        StringBuilder sb = new StringBuilder();
        for(EditText editText : getEditTexts()) {
            if(sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(editText.getText());
        }
        return sb.length() > 0 ? sb.toString() : null;
    }

    @Override
    public String[] getImagePaths() {
        ArrayList<String> list = new ArrayList<>(2);
        for(int slot = 0; slot < 2; slot++) {
            // Only image slots that have a stored name are listed, so the result can be empty.
            if(isImage(slot) && paths[slot] != null) {
                list.add(paths[slot]);
            }
        }
        return list.toArray(new String[0]);
    }

    @Override
    public Bitmap getThumbnail() {
        // The first slot's image if loaded, otherwise the second slot's, which may be null.
        return bitmaps[0] != null ? bitmaps[0] : bitmaps[1];
    }
}
