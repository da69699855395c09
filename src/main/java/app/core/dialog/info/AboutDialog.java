/*
 * Reads the running version name from the package manager and shows it after the edition title in
 * a one-button dialog.
 */
package app.core.dialog.info;

import android.app.Activity;
import android.content.pm.PackageManager;

import app.res.StringIds2;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdarex.controller.AboutInfo;

/**
 * The about dialog: the edition's name and the version that runs.
 */
public final class AboutDialog {
	private final Activity activity;

	public AboutDialog(Activity activity) {
		this.activity = activity;
	}

	public void show() {
		String version;
		try {
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the string join below turns the null into the word
			// null.
			version = null;
		}
		new MaterialDialog.Builder(activity)
			.title(AboutInfo.getTitleRes(activity))
			.content(activity.getString(StringIds2.word_current_version) + " " + version)
			.positiveText(StringIds2.word_ok)
			.show();
	}
}
