/*
 * A child calls lockScroll with itself while it handles its own gesture, and unlockScroll when it
 * is done. While any owner is set, both touch handlers return false without asking ScrollView, so
 * the page stays still and touches reach the child.
 */
package com.valdarex.view.control.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A scroll view that a child can lock, so that the child's own drags do not scroll the page.
 */
public class CkyLockableScrollView extends ScrollView {
	/**
	 * The view that locked scrolling, or null when scrolling works normally; a second lockScroll
	 * replaces the owner.
	 */
	private View lockOwner;

	public CkyLockableScrollView(Context context) {
		super(context);
	}

	public CkyLockableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void lockScroll(View owner) {
		lockOwner = owner;
	}

	/** Only the view that holds the lock can release it. */
	public void unlockScroll(View owner) {
		if (lockOwner == owner) lockOwner = null;
	}

	public View getLockOwner() {
		return lockOwner;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Short-circuits, so ScrollView never sees the event while locked and cannot start a drag
		// of its own.
		return lockOwner == null && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return lockOwner == null && super.onTouchEvent(ev);
	}
}
