/*
 * Shows an attachment item as one text row per attached file and keeps the full paths in a list,
 * in the same order as the rows. bind rebuilds both from the data, addFile appends to both, and
 * commit writes the list back to the data. The add button appears only in edit mode and opens the
 * file picker screen.
 */
package app.common.ui.editor.submemo.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.R;
import app.common.core.data.memo.SubmemoData;
import app.common.core.data.memo.submemo.AttachData;

import com.valdarex.controller.custom.AmznFilePickerActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Attachment item (type 1024): the names of the attached files; more come from
 * AmznFilePickerActivity (results 501/502).
 */
public final class AttachSubmemo extends SubmemoView {

    private final LinearLayout listLayout;
    private final View addButton;
    /**
     * Full paths, index for index with the rows of listLayout.
     */
    private final ArrayList<String> files = new ArrayList<>();

    public AttachSubmemo(SubmemoData data) {
        super(data, R.layout.submm_file_content);
        listLayout = layout.findViewById(R.id.lytFiles);
        addButton = layout.findViewById(R.id.imgFileAdd);
        addButton.setOnClickListener(this);
        // bind runs only after the fields are set, since it fills listLayout.
        bind();
    }

    @Override
    void bind() {
        // Both the rows and the paths are cleared first, so a revert does not show every file
        // twice.
        listLayout.removeAllViews();
        files.clear();
        for(String path : ((AttachData) data).getFiles()) {
            addFile(path);
        }
    }

    public void addFile(String path) {
        TextView row = (TextView) activity.getLayoutInflater().inflate(R.layout.submm_file_content_item, listLayout, false);
        // Only the last part of the path is shown, e.g. "/a/b/report.pdf" shows "report.pdf".
        row.setText(new File(path).getName());
        listLayout.addView(row);
        files.add(path);
    }

    public String[] getFiles() {
        return files.toArray(new String[0]);
    }

    @Override
    public void commit() {
        ((AttachData) data).setFiles(getFiles());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view == addButton) {
            AmznFilePickerActivity.start(activity);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        addButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }
}
