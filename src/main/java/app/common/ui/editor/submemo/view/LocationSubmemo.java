/*
 * Shows a location item as a map snapshot with the address and the coordinates below it.
 * setLocation saves the snapshot as an image file, writes the location into the data right away
 * and shows it, which is why commit has nothing to do. bind loads the stored image only when the
 * data has a location. getText, search and the thumbnail all use what show() put into the views.
 */
package app.common.ui.editor.submemo.view;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.R;
import app.common.core.data.memo.SubmemoData;
import app.common.core.data.memo.submemo.LocationData;
import app.common.core.data.store.ImageNamer;
import app.common.core.util.BitmapUtil;
import app.common.core.util.FileUtil;

/**
 * Location item (type 128): the map snapshot with the address and coordinates that the map screen
 * returned (result 539). The location goes into the data at once, as the editor reads it there.
 */
public final class LocationSubmemo extends SubmemoView {

    private final ImageView imageView;
    private final TextView textView;
    private Bitmap bitmap;

    public LocationSubmemo(SubmemoData data) {
        super(data, R.layout.submm_location_content);
        imageView = layout.findViewById(R.id.imgLocation);
        textView = layout.findViewById(R.id.txtLocation);
        bind();
    }

    @Override
    void bind() {
        LocationData location = (LocationData) data;
        // With no location the views are left as they are.
        if(location.hasLocation()) {
            show(BitmapUtil.load(location.getImagePath()));
        }
    }

    private void show(Bitmap snapshot) {
        LocationData location = (LocationData) data;
        // The snapshot may still belong to the map screen, so it is not recycled here.
        bitmap = snapshot;
        imageView.setImageBitmap(snapshot);
        StringBuilder sb = new StringBuilder();
        if(location.getAddress() != null) {
            sb.append(location.getAddress()).append('\n');
        }
        // Coordinates are kept in millionths of a degree, so a latitude of 35681234 shows as
        // 35.681234.
        sb.append(location.getLatitude() / 1E06).append(", ").append(location.getLongitude() / 1E06);
        textView.setText(sb);
    }

    /** Stores the location with its snapshot, saved as an image file. */
    public void setLocation(int latE6, int lngE6, String address, Bitmap snapshot) {
        String name = ImageNamer.newPhotoName(null);
        // The image file is saved under the new name before the data refers to it.
        FileUtil.saveBitmap(snapshot, name);
        ((LocationData) data).setLocation(latE6, lngE6, address, name);
        show(snapshot);
    }

    @Override
    public void commit() {
    }

    @Override
    TextView[] getSearchViews() {
        // Only the address and coordinate text is searched, as the item has no edit fields.
        return new TextView[]{textView};
    }

    @Override
    public String getText() {
        return textView.getText().toString();
    }

    @Override
    public String[] getImagePaths() {
        LocationData location = (LocationData) data;
        // Gives null, not an empty array, when there is no location.
        return location.hasLocation() ? new String[]{location.getImagePath()} : null;
    }

    @Override
    public Bitmap getThumbnail() {
        return bitmap;
    }
}
