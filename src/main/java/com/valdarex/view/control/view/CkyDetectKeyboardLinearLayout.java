/*
 * Reports keyboard visibility purely from its own height changes. onSizeChanged compares the new
 * height with the old and calls the one registered listener with true on a large shrink and false
 * on a large growth. Nothing is reported until setKeyboardListener has been called.
 */
package com.valdarex.view.control.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A root layout that tells its listener when the soft keyboard shows or hides. The window resizes
 * for the keyboard (adjustResize), so a height change of more than 100 dp is taken as the keyboard.
 */
public class CkyDetectKeyboardLinearLayout extends LinearLayout {
	/**
	 * A single listener: setting another replaces it, and null stops the reports.
	 */
	private KeyboardVisibilityListener listener;

	public CkyDetectKeyboardLinearLayout(Context context) {
		super(context);
	}

	public CkyDetectKeyboardLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setKeyboardListener(KeyboardVisibilityListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The first layout (oldh 0) and width changes such as rotation tell nothing.
		if (listener == null || oldh == 0 || w != oldw) return;
		// 100 dp in pixels. At density 2.0 this is 200 px, so a drop from 1800 to 1500 px (300 px)
		// reports shown, while a 150 px change reports nothing.
		int threshold = (int)(getResources().getDisplayMetrics().density * 100);
		if (oldh - h > threshold) listener.onKeyboardVisibilityChanged(true);
		else if (h - oldh > threshold) listener.onKeyboardVisibilityChanged(false);
	}
}
