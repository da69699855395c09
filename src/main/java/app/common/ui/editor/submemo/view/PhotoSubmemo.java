/*
 * Shows a photo item as a vertical list of images. Each path and its loaded bitmap are kept in two
 * lists, at the same index as the image view. bind rebuilds everything from the data's paths,
 * addPhoto and addBitmap append one image, and commit writes the paths back. The item owns its
 * bitmaps: clear() recycles them whenever the list is rebuilt or the item is destroyed. The add
 * button appears only in edit mode and opens the image picker, or the drawing screen when draw
 * mode is set.
 */
package app.common.ui.editor.submemo.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.common.R;
import app.common.core.data.memo.SubmemoData;
import app.common.core.data.memo.submemo.PhotoData;
import app.common.core.util.BitmapUtil;
import app.common.core.util.FileUtil;

import com.valdarex.controller.memo.submemo.AmznPictureDrawActivity;
import com.valdarex.view.imagepciker.AmznImagePickerActivity;

import java.util.ArrayList;

/**
 * Photo item (type 8): images one below the other; the add button picks more (result 535), or in
 * draw mode opens the drawing screen.
 */
public final class PhotoSubmemo extends SubmemoView {

    private final LinearLayout photoLayout;
    private final View addButton;
    private final ArrayList<String> paths = new ArrayList<>();
    /**
     * Parallel to paths; the null checks below let an entry be null.
     */
    private final ArrayList<Bitmap> bitmaps = new ArrayList<>();
    private boolean drawMode;

    public PhotoSubmemo(SubmemoData data) {
        super(data, R.layout.submm_photo_content);
        photoLayout = layout.findViewById(R.id.lytPhotos);
        addButton = layout.findViewById(R.id.imgPhotoAdd);
        addButton.setOnClickListener(this);
        bind();
    }

    @Override
    void bind() {
        // The old bitmaps are recycled and the lists emptied before reloading, so a revert does
        // not append the images a second time.
        clear();
        for(String path : ((PhotoData) data).getPaths()) {
            show(path, BitmapUtil.load(path));
        }
    }

    private void show(String path, Bitmap bitmap) {
        paths.add(path);
        bitmaps.add(bitmap);
        ImageView imageView = new ImageView(activity);
        // Adjusting the view bounds together with a wrap-content height keeps each image's aspect
        // ratio at full width.
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(bitmap);
        photoLayout.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void clear() {
        photoLayout.removeAllViews();
        for(Bitmap bitmap : bitmaps) {
            if(bitmap != null) {
                bitmap.recycle();
            }
        }
        bitmaps.clear();
        paths.clear();
    }

    @Override
    public void commit() {
        ((PhotoData) data).setPaths(paths.toArray(new String[0]));
    }

    public void addPhoto(String path) {
        show(path, BitmapUtil.load(path));
    }

    /** Saves the bitmap under name and shows it. */
    public void addBitmap(Bitmap bitmap, String name) {
        // The name serves as the path. From here on the item owns the bitmap and clear() recycles
        // it later, so the caller must not reuse it after handing it over.
        FileUtil.saveBitmap(bitmap, name);
        show(name, bitmap);
    }

    public void setDrawMode(boolean drawMode) {
        this.drawMode = drawMode;
    }

    /** Opens the drawing screen for this item; the drawing comes back through addBitmap. */
    public void startDrawing() {
        AmznPictureDrawActivity.start(activity, 536, this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view == addButton) {
            if(drawMode) {
                startDrawing();
            }
            else {
                AmznImagePickerActivity.start(activity, 535);
            }
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        addButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void destroy() {
        // The views are removed before their bitmaps are recycled.
        super.destroy();
        clear();
    }

    @Override
    public String[] getImagePaths() {
        return paths.toArray(new String[0]);
    }

    @Override
    public Bitmap getThumbnail() {
        // The first photo that loaded serves as the thumbnail; null if none did.
        for(Bitmap bitmap : bitmaps) {
            if(bitmap != null) {
                return bitmap;
            }
        }
        return null;
    }
}
