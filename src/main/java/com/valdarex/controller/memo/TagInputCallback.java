/*
 * Input callback that merges typed tags into the memo. It rebuilds the memo's tag string from the
 * tags it already has, then appends each new name. Only the new names are also added to the tag
 * bar.
 */
package com.valdarex.controller.memo;

import app.common.core.data.memo.detail.Tag;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

/**
 * Adds the entered tags to the memo and the tag bar. Spaces, commas, line breaks and brackets
 * separate tags; a tag the memo already has is not added again.
 */
final class TagInputCallback implements MaterialDialog.InputCallback {
    private final AmznMemoActivity activity;

    TagInputCallback(AmznMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence input) {
        ArrayList<String> names = new ArrayList<>();
        StringBuilder raw = new StringBuilder();
        // The existing tags are written back in the same "[name]" form first, so that setTags
        // receives the full list and not only the new names.
        ArrayList<Tag> tags = activity.memo.getTags();
        if (tags != null) {
            for (Tag tag : tags) {
                names.add(tag.name);
                raw.append('[').append(tag.name).append(']');
            }
        }
        // For example, " a, b [c]" splits into "", "a", "b" and "c". The empty first piece comes
        // from the leading separator, and the length check drops it.
        for (String name : input.toString().split("[\\s,\\[\\]]+")) {
            // names grows inside this loop, so a name typed twice in one input is added only once.
            if (name.length() > 0 && !names.contains(name)) {
                names.add(name);
                raw.append('[').append(name).append(']');
                activity.tagBar.addTag(name);
            }
        }
        activity.memo.setTags(raw.toString());
    }
}
