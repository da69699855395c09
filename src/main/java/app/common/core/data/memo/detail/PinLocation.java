/*
 * Holds a pinned place as integer degrees plus an address, and checks whether it is a usable fix.
 */
package app.common.core.data.memo.detail;

/**
 * A memo's pinned place: degrees times 1E6 and an address.
 */
public final class PinLocation {

    public int latitude;
    public int longitude;
    public String address;

    public PinLocation(int latitude, int longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    /** 0,0 counts as no fix. */
    public boolean isValid() {
        // Example: latitude 91000000 is past 90 degrees and fails.
        return (latitude != 0 || longitude != 0)
                && Math.abs(latitude) <= 90000000 && Math.abs(longitude) <= 180000000;
    }
}
