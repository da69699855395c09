/*
 * Message handler bound to the main looper, so every step runs on the UI thread whichever thread
 * sends the message. It chooses by msg.what among scrolling to the current field, showing the
 * keyboard on the last text item or on an item at an index, and finishing.
 */
package com.valdarex.controller.memo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import app.common.core.data.memo.SubmemoData;
import app.common.ui.editor.submemo.view.SubmemoView;
import app.core.util.ParseUtil;

/**
 * The editor's delayed steps: 1 brings the current field into view once the layout has settled,
 * 2 gives a blank new memo's text item the keyboard, 3 finishes after the keyboard was hidden, and
 * 4 gives the keyboard to the field of the item at list index arg1.
 */
final class MemoHandler extends Handler {
    private final AmznMemoActivity activity;

    MemoHandler(AmznMemoActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // With no current field there is nothing to scroll to, so the message is dropped.
                EditText editText = activity.getCurrentEditText();
                if (editText != null) {
                    activity.moveScrollToViewBottom(editText);
                }
                break;
            }
            case 2: {
                // If the memo has no text item, no keyboard is shown.
                SubmemoView item = activity.getLastItem(SubmemoData.TEXT);
                if (item != null) {
                    ParseUtil.showKeyboard(activity, item.getEditText());
                }
                break;
            }
            case 3:
                activity.finish();
                break;
            case 4: {
                // arg1 must be a valid index into items; otherwise get throws.
                EditText editText = activity.items.get(msg.arg1).getEditText();
                ParseUtil.showKeyboard(activity, editText);
                break;
            }
            // Unknown message codes are ignored.
            default:
                break;
        }
    }
}
