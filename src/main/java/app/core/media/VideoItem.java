/*
 * Holds only the fixed media path of one listed video.
 */
package app.core.media;

/**
 * A video of the media store, as the image picker lists it.
 */
public final class VideoItem {
    public final String path;

    public VideoItem(String path) {
        this.path = path;
    }
}
