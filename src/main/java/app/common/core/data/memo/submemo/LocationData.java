/*
 * Holds a location item's position, address and map image path, set together by setLocation and
 * written to the latitude, longitude, address and image columns of submm_location.
 */
package app.common.core.data.memo.submemo;

import android.content.ContentValues;
import android.database.Cursor;

import app.common.core.data.memo.Memo;
import app.common.core.data.memo.SubmemoData;

/** A location item (type 128): degrees times 1E6, the address and the map snapshot file. */
public final class LocationData extends SubmemoData {

    private int latitude;
    private int longitude;
    private String address;
    private String imagePath;

    public LocationData(Memo memo) {
        super(memo, LOCATION);
    }

    public boolean hasLocation() {
        // 0,0 stands for no position, which is also the state of a new item; unlike
        // PinLocation.isValid, no range is checked here.
        return latitude != 0 || longitude != 0;
    }

    public void setLocation(int latitude, int longitude, String address, String imagePath) {
        // All four values are replaced at once, so a caller changing only the position must pass
        // the address and image again.
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.imagePath = imagePath;
    }

    public int getLatitude() {
        return latitude;
    }

    public int getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getImagePath() {
        return imagePath;
    }

    @Override
    public String getText() {
        // Only the address is searchable text; without one, the item adds nothing.
        return address;
    }

    @Override
    protected String getTable() {
        return "submm_location";
    }

    @Override
    protected void write(ContentValues values) {
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("address", address);
        // The field imagePath goes to the column named image.
        values.put("image", imagePath);
    }

    @Override
    protected void read(Cursor c) {
        latitude = c.getInt(c.getColumnIndex("latitude"));
        longitude = c.getInt(c.getColumnIndex("longitude"));
        address = c.getString(c.getColumnIndex("address"));
        imagePath = c.getString(c.getColumnIndex("image"));
    }
}
