/*
 * Pairs a media path with a changeable pick mark; the path stays fixed after construction.
 */
package app.core.media;

/**
 * An image of the media store, as the image picker lists it.
 */
public final class ImageItem {
    public final String path;
    /** Marked for a pick of several images. */
    public boolean checked;

    public ImageItem(String path) {
        this.path = path;
    }
}
