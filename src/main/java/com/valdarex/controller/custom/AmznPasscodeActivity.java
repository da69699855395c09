/*
 * Runs a small state machine over one text field. Each OK press reads and clears the entry, hashes
 * it with SHA-256, and acts on the current step. Setup starts at entering the new code, while
 * reset and verify first check the entry against codes. A new code must be entered the same way
 * twice before PasscodeData.setPasscode receives it. codes comes from the intent or, when that is
 * absent, from PasscodeData, so every check uses whatever was resolved in onCreate.
 */
package com.valdarex.controller.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import app.common.R;
import app.core.base.data.security.passcode.PasscodeData;
import app.res.LayoutIds;
import app.res.StringIds2;

/**
 * Passcode screen: sets up the passcode (request 15), checks the current one and sets a new one
 * (reset, request 15), or checks the passcode or a memo's lock codes (verify, request 17). A code is
 * checked by its SHA-256 hash, whose bytes (0..255) the passcode and lock codes hold. Every
 * RESULT_OK carries the flag PasscodeData.isVerified reads, and a verify result the caller's tag.
 */
public final class AmznPasscodeActivity extends Activity implements View.OnClickListener {
	/**
	 * Intent extra keys used between open and onCreate. EXTRA_TAG is reused as the key on the
	 * result intent.
	 */
	private static final String EXTRA_MODE = "643228150182";
	private static final String EXTRA_CODES = "643228150184";
	private static final String EXTRA_TAG = "643228150185";

	/**
	 * The mode decides the first step and what a correct check does: verify finishes, and the
	 * other two go on to a new passcode.
	 */
	private static final int MODE_SETUP = 1, MODE_RESET = 2, MODE_VERIFY = 3;
	// Entry steps: the current passcode, the new passcode, the new one again
	private static final int STEP_CHECK = 0, STEP_NEW = 1, STEP_CONFIRM = 2;

	private int mode, step;
	/**
	 * Passcode or lock codes to check against, as the unsigned byte values of a hash. They are
	 * compared in matches.
	 */
	private int[] codes;
	/**
	 * Hash of the first new-passcode entry, kept until a confirming entry equals it.
	 */
	private byte[] newHash;
	private TextView messageView;
	private EditText passcodeEdit;

	public static void startSetup(Activity activity) {
		open(activity, MODE_SETUP, null, 0, 15);
	}

	public static void startReset(Activity activity, int[] passcode) {
		// Setup and reset share request code 15, so a caller can't tell them apart by request code
		// alone.
		open(activity, MODE_RESET, passcode, 0, 15);
	}

	/**
	 * Checks the given passcode; RESULT_OK returns tag in "643228150185".
	 */
	public static void startVerify(Activity activity, int[] passcode, int tag) {
		open(activity, MODE_VERIFY, passcode, tag, 17);
	}

	/**
	 * Checks a memo's or group's lock codes (null: the stored passcode). The memo screen passes on
	 * whether it was opened at launch (extra "643228150181"); the check is the same either way.
	 */
	public static void startVerify(Activity activity, int[] codes, boolean fromLaunch) {
		open(activity, MODE_VERIFY, codes, 0, 17);
	}

	private static void open(Activity activity, int mode, int[] codes, int tag, int requestCode) {
		final Intent intent = new Intent(activity, AmznPasscodeActivity.class);
		intent.putExtra(EXTRA_MODE, mode);
		// A null codes array is put as well, and it reads back as null, which makes onCreate fall
		// back to the stored passcode.
		intent.putExtra(EXTRA_CODES, codes);
		intent.putExtra(EXTRA_TAG, tag);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.passcode_activity);
		messageView = findViewById(R.id.txtPasscodeMessage);
		passcodeEdit = findViewById(R.id.edtPasscode);
		findViewById(R.id.btnPasscodeOk).setOnClickListener(this);

		// A missing mode is treated as verify.
		mode = getIntent().getIntExtra(EXTRA_MODE, MODE_VERIFY);
		codes = getIntent().getIntArrayExtra(EXTRA_CODES);
		// With no codes, the stored passcode is checked. If that is null too, matches rejects
		// every entry.
		if (codes == null) {
			codes = PasscodeData.getPasscode();
		}
		// Setup has no current passcode to check, so it starts at the new-passcode step.
		step = (mode == MODE_SETUP)? STEP_NEW: STEP_CHECK;
		messageView.setText(StringIds2.msg_passcode_input);
	}

	@Override
	public void onClick(View view) {
		final String code = passcodeEdit.getText().toString();
		// The field is cleared before the length check, so even a rejected entry must be typed
		// again.
		passcodeEdit.setText(null);
		// A passcode has at least four digits.
		if (code.length() < 4) {
			messageView.setText(StringIds2.msg_passcode_invalid);
			return;
		}
		// A digest is always 32 bytes, so an entry can match only a codes array of 32 values, each
		// from 0 to 255.
		final byte[] hash = hash(code);
		switch (step) {
			case STEP_CHECK:
				// A wrong entry keeps the current step, so the user can retry any number of times.
				if (!matches(codes, hash)) {
					messageView.setText(StringIds2.msg_passcode_invalid);
				} else if (mode == MODE_VERIFY) {
					finishVerified();
				} else {
					step = STEP_NEW;
					messageView.setText(StringIds2.msg_passcode_reset);
				}
				break;

			case STEP_NEW:
				// The first new entry is neither compared with the old code nor passed on yet.
				newHash = hash;
				step = STEP_CONFIRM;
				messageView.setText(StringIds2.msg_passcode_reinput);
				break;

			case STEP_CONFIRM:
				if (Arrays.equals(newHash, hash)) {
					// This is the only place setPasscode is called, so leaving before a matching
					// confirmation passes nothing on.
					PasscodeData.setPasscode(hash);
					finishVerified();
				} else {
					// The two entries differ: the new passcode is entered again from the start.
					step = STEP_NEW;
					messageView.setText(StringIds2.msg_passcode_invalid);
				}
				break;
		}
	}

	private void finishVerified() {
		final Intent data = new Intent();
		data.putExtra(PasscodeData.EXTRA_VERIFIED, true);
		// The tag given to startVerify is echoed back. Setup, reset and the lock-code verify all
		// pass 0.
		data.putExtra(EXTRA_TAG, getIntent().getIntExtra(EXTRA_TAG, 0));
		setResult(RESULT_OK, data);
		finish();
	}

	// Whether the hash of the entry equals the passcode (each byte as an int from 0 to 255)
	private static boolean matches(int[] codes, byte[] hash) {
		// A null codes array, or one of another length such as an empty one, never matches.
		if ((codes == null) || (codes.length != hash.length)) {
			return false;
		}
		for (int i = 0; i < hash.length; i++) {
			// byte is signed, so & 0xff turns -1 into 255 before it is compared with the 0..255
			// ints.
			if (codes[i] != (hash[i] & 0xff)) {
				return false;
			}
		}
		return true;
	}

	private static byte[] hash(String code) {
		try {
			return MessageDigest.getInstance("SHA-256").digest(code.getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform is required to provide SHA-256, so this branch is not expected
			// to run.
			throw new IllegalStateException(e);
		}
	}
}
