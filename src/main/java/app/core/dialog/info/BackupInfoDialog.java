/*
 * Shows a fixed one-button dialog built only from string resources; it keeps no state and needs
 * nothing but an activity.
 */
package app.core.dialog.info;

import android.app.Activity;

import app.res.StringIds2;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The backup guide: what to keep in mind before backing up or restoring.
 */
public final class BackupInfoDialog {

	public static void show(Activity activity) {
		new MaterialDialog.Builder(activity)
			.title(StringIds2.word_backup_restore)
			.content(StringIds2.msg_backup_restore_precautions)
			.positiveText(StringIds2.word_ok)
			.show();
	}
}
