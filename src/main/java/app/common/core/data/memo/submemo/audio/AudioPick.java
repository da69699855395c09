/*
 * Pairs the file path of a picked audio file with the name to show; both fields are public and can
 * be changed.
 */
package app.common.core.data.memo.submemo.audio;

/**
 * An audio file picked for a voice item: its path and shown name.
 */
public final class AudioPick {

    public String path;
    public String name;

    public AudioPick(String path, String name) {
        this.path = path;
        this.name = name;
    }
}
