/*
 * Shows a dialog whose positive-button callback is an instance of this class, and that callback's
 * click builds a mail intent and opens a chooser. The activity given to show is kept so the
 * handler can read strings and start the chooser.
 */
package app.core.dialog.info;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.res.StringIds2;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The contact dialog: its e-mail button writes a mail to the developer.
 */
public final class ContactDialog implements MaterialDialog.SingleButtonCallback {
	private final Activity activity;

	private ContactDialog(Activity activity) {
		this.activity = activity;
	}

	public static void show(Activity activity) {
		new MaterialDialog.Builder(activity)
			.title(StringIds2.config_about_contact)
			.content(StringIds2.contactus_comment)
			.positiveText(StringIds2.word_email)
			.negativeText(StringIds2.word_close)
			.onPositive(new ContactDialog(activity))
			.show();
	}

	@Override
	public void onClick(MaterialDialog dialog, DialogAction which) {
		// ACTION_SENDTO with a mailto URI narrows the choice to mail apps, with the address taken
		// from a string resource.
		final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(StringIds2._contact_)));
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(StringIds2.app_name));
		// The three line breaks leave two empty lines between header and footer for the user's
		// message.
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(StringIds2.contactus_mail_header_comment)
			+ "\n\n\n" + activity.getString(StringIds2.contactus_mail_footer_comment));
		activity.startActivity(Intent.createChooser(intent, activity.getString(StringIds2.msg_choose_email)));
	}
}
