/*
 * A single callback: true when the layout shrank past its threshold, false when it grew back past
 * it.
 */
package com.valdarex.view.control.view;

/**
 * Told when the soft keyboard is shown or hidden over a CkyDetectKeyboardLinearLayout.
 */
public interface KeyboardVisibilityListener {
	void onKeyboardVisibilityChanged(boolean isVisible);
}
