/*
 * Static only, with a private constructor; release does nothing but call KbdPopups.dismiss.
 */
package com.valdarex.view.control.view;

import com.valdarex.view.note.ui.KbdPopups;

/**
 * Drops the static views the editor keeps between calls when the editor goes away, so none of
 * them holds on to a finished activity.
 */
public final class ViewCleaner {
	private ViewCleaner() {
	}

	public static void release() {
		KbdPopups.dismiss();
	}
}
