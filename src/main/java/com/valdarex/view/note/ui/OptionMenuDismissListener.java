/*
 * Shows the option menu's bottom bar again whenever a dialog this is set on closes, by whatever
 * means.
 */
package com.valdarex.view.note.ui;

import android.content.DialogInterface;

/**
 * Brings the editor's footer back when one of its menus closes.
 */
final class OptionMenuDismissListener implements DialogInterface.OnDismissListener {
	private final MemoOptionMenu menu;

	OptionMenuDismissListener(final MemoOptionMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
		menu.setBottomBarVisible(true);
	}
}
