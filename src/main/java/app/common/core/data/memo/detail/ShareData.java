/*
 * Collects a memo's shareable content from its items, then build turns it into the final text, one
 * share kind and optional choices for the user. addText and addAttachment join texts with newlines
 * in a private buffer that build reads. Images and audio are gathered as path lists, with empty
 * paths skipped. release empties the lists and the buffer so the object can be filled again.
 */
package app.common.core.data.memo.detail;

import app.core.util.DrawableLoader;
import app.res.StringIds2;

import java.util.ArrayList;

/**
 * What a memo shares: its text, images and audio. build decides the kind: type 0 text, 1 images,
 * 2 audio, or, when more than one kind is there, the choices to pick from (choiceTypes gives the
 * type of each choice).
 */
public final class ShareData {

    public String title;
    public String text;
    public ArrayList<String> images = new ArrayList<>();
    public ArrayList<String> audios = new ArrayList<>();
    public ArrayList<String> attachments = new ArrayList<>();
    public CharSequence[] choices;
    public int[] choiceTypes;
    public int type;

    private final StringBuilder texts = new StringBuilder();

    public ShareData() {
    }

    public void addText(String value) {
        if (value != null && value.length() > 0) {
            if (texts.length() > 0) {
                texts.append('\n');
            }
            texts.append(value);
        }
    }

    public void addImages(String[] paths) {
        if (paths != null) {
            for (String path : paths) {
                if (path != null && path.length() > 0) {
                    images.add(path);
                }
            }
        }
    }

    public void addAudio(String path) {
        if (path != null && path.length() > 0) {
            audios.add(path);
        }
    }

    /** Attached files go into the text as their paths. */
    public void addAttachment(String path) {
        // Every path is listed in attachments, but addText drops a null or empty one from the
        // text.
        attachments.add(path);
        addText(path);
    }

    /** Sets text, type and, when withChoices and more than one kind is there, the choices. */
    public void build(boolean withChoices) {
        // Kinds are checked in the fixed order text, images, audio, so type is the first one
        // present; with nothing at all, type stays 0. Example: no text, two images and one audio
        // give type 1, the photo and voice labels as choices, and choiceTypes {1, 2}.
        text = texts.toString();
        ArrayList<CharSequence> labels = new ArrayList<>();
        ArrayList<Integer> types = new ArrayList<>();
        if (text.length() > 0) {
            labels.add(DrawableLoader.getString(StringIds2.TEXT));
            types.add(0);
        }
        if (!images.isEmpty()) {
            labels.add(DrawableLoader.getString(StringIds2.memokind_photo));
            types.add(1);
        }
        if (!audios.isEmpty()) {
            labels.add(DrawableLoader.getString(StringIds2.memokind_voice));
            types.add(2);
        }
        type = types.isEmpty() ? 0 : types.get(0);
        // With one kind only, or withChoices false, choices stay null and the caller goes by type
        // alone.
        if (withChoices && types.size() > 1) {
            choices = labels.toArray(new CharSequence[0]);
            choiceTypes = new int[types.size()];
            for (int i = 0; i < choiceTypes.length; i++) {
                choiceTypes[i] = types.get(i);
            }
        } else {
            choices = null;
            choiceTypes = null;
        }
    }

    public void release() {
        images.clear();
        audios.clear();
        attachments.clear();
        texts.setLength(0);
        choices = null;
    }
}
