/*
 * Stands in for com.afollestad.materialdialogs.MaterialDialog of the material-dialogs library,
 * which no registry here serves. A small working replacement over android.app.AlertDialog with
 * only the members the app calls: title, icon, content text, a text input, plain and
 * single-choice item lists, and three buttons with their callbacks.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class MaterialDialog {

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    /** Heard on the positive button with the checked item, -1 and null when none is checked. */
    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    /** Heard on the positive button with the text typed in. */
    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    private final Builder builder;
    private final AlertDialog dialog;
    private TextView contentView;
    private EditText inputView;
    private int selectedIndex;

    private MaterialDialog(final Builder builder) {
        this.builder = builder;
        final Context context = builder.context;
        final AlertDialog.Builder alert = new AlertDialog.Builder(context);
        if (builder.title != null) alert.setTitle(builder.title);
        if (builder.iconRes != 0) alert.setIcon(builder.iconRes);

        if (builder.content != null || builder.inputCallback != null) {
            final LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            final int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding / 2, padding, 0);
            if (builder.content != null) {
                contentView = new TextView(context);
                contentView.setText(builder.content);
                layout.addView(contentView);
            }
            if (builder.inputCallback != null) {
                inputView = new EditText(context);
                if (builder.inputType != -1) inputView.setInputType(builder.inputType);
                inputView.setHint(builder.inputHint);
                inputView.setText(builder.inputPrefill);
                layout.addView(inputView);
            }
            alert.setView(layout);
        }

        if (builder.items != null) {
            if (builder.singleChoiceCallback != null) {
                selectedIndex = builder.selectedIndex;
                alert.setSingleChoiceItems(builder.items, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        selectedIndex = which;
                        if (builder.positiveText == null) {
                            notifySingleChoice();
                            d.dismiss();
                        }
                    }
                });
            } else {
                alert.setItems(builder.items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (builder.listCallback != null) {
                            builder.listCallback.onSelection(MaterialDialog.this, itemView(which), which, builder.items[which]);
                        }
                    }
                });
            }
        }

        final DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                onButton(which);
            }
        };
        CharSequence positive = builder.positiveText;
        if (positive == null && builder.inputCallback != null) {
            positive = context.getText(android.R.string.ok);
        }
        if (positive != null) alert.setPositiveButton(positive, buttons);
        if (builder.negativeText != null) alert.setNegativeButton(builder.negativeText, buttons);
        if (builder.neutralText != null) alert.setNeutralButton(builder.neutralText, buttons);
        dialog = alert.create();
    }

    /**
     * Clicks on the negative button reach here but call nothing, because this stub has no
     * onNegative callback, unlike the library's Builder, which offers one.
     */
    private void onButton(int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (builder.singleChoiceCallback != null) notifySingleChoice();
            if (builder.inputCallback != null) builder.inputCallback.onInput(this, inputView.getText());
            if (builder.onPositive != null) builder.onPositive.onClick(this, DialogAction.POSITIVE);
        } else if (which == DialogInterface.BUTTON_NEUTRAL) {
            if (builder.onNeutral != null) builder.onNeutral.onClick(this, DialogAction.NEUTRAL);
        }
    }

    private void notifySingleChoice() {
        final int which = selectedIndex;
        // The boolean the callback returns is ignored in this stub, while the library uses it to
        // decide whether the choice is accepted.
        builder.singleChoiceCallback.onSelection(this, (which >= 0) ? itemView(which) : null, which,
                (which >= 0) ? builder.items[which] : null);
    }

    /**
     * The row is looked up among the list's visible children, so it comes back null when the row
     * is scrolled off screen or no list exists yet, whereas the library hands over the row that
     * was clicked.
     */
    private View itemView(int which) {
        final ListView list = dialog.getListView();
        return (list != null) ? list.getChildAt(which - list.getFirstVisiblePosition()) : null;
    }

    public void show() {
        dialog.show();
    }

    /** The view of the content text, or null without content. */
    public TextView getContentView() {
        return contentView;
    }

    public static class Builder {

        private final Context context;
        private CharSequence title;
        private int iconRes;
        private CharSequence content;
        private CharSequence[] items;
        private ListCallback listCallback;
        private ListCallbackSingleChoice singleChoiceCallback;
        private int selectedIndex = -1;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private CharSequence neutralText;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNeutral;
        private int inputType = -1;
        private CharSequence inputHint;
        private CharSequence inputPrefill;
        private InputCallback inputCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder iconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder items(int itemsRes) {
            return items(context.getResources().getTextArray(itemsRes));
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        /** A list with one checkable item; selectedIndex -1 checks none. */
        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.singleChoiceCallback = callback;
            return this;
        }

        public Builder positiveText(int textRes) {
            this.positiveText = context.getText(textRes);
            return this;
        }

        public Builder negativeText(int textRes) {
            this.negativeText = context.getText(textRes);
            return this;
        }

        public Builder neutralText(int textRes) {
            this.neutralText = context.getText(textRes);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNeutral(SingleButtonCallback callback) {
            this.onNeutral = callback;
            return this;
        }

        public Builder inputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, InputCallback callback) {
            this.inputHint = hint;
            this.inputPrefill = prefill;
            this.inputCallback = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            final MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
