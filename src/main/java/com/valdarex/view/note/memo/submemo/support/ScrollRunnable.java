/*
 * Performs one inertia step on the view's shared scroll fields, and only while pendingScroll is
 * set. It decays each scrollable axis's velocity, clamps each offset to the range minScroll to 0,
 * moves the offsets by velocity times elapsed milliseconds, and then either reposts itself or
 * cancels the scroll.
 */
package com.valdarex.view.note.memo.submemo.support;

/**
 * Inertia step, reposted every 50 ms while anything moves. scrollVelocityY drives scrollOffsetY
 * and scrollVelocityX drives scrollOffsetX.
 */
class ScrollRunnable implements Runnable
{
	final AmznPictureCanvasScrollView view;

	ScrollRunnable(AmznPictureCanvasScrollView view)
	{
		this.view = view;
	}

	@Override
	public void run()
	{
		if (view.pendingScroll)
		{
			long now = System.currentTimeMillis();
			double elapsedMs = now - view.lastMoveTime;
			double elapsedSeconds = elapsedMs * .001d;

			boolean stoppedY = false;
			if (view.canScrollY)
			{
				if (view.scrollVelocityY != 0d)
				{
					// Velocity loses the elapsed fraction of a second of itself. After 50 ms a
					// velocity of 1.0 becomes 0.95. If more than a second has passed, the loss
					// would overshoot, so the velocity is zeroed instead.
					double delta = view.scrollVelocityY * elapsedSeconds;
					// An offset outside the range minScrollY to 0 is snapped back, and that axis
					// stops.
					if (view.scrollOffsetY > 0)
					{
						view.scrollOffsetY = 0;
						stoppedY = true;
					}
					else if (view.scrollOffsetY < view.minScrollY)
					{
						view.scrollOffsetY = view.minScrollY;
						stoppedY = true;
					}
					else if (Math.abs(delta) > Math.abs(view.scrollVelocityY))
					{
						view.scrollVelocityY = 0d;
					}
					else
					{
						view.scrollVelocityY -= delta;
					}
				}
				else
				{
					stoppedY = true;
				}
			}

			boolean stoppedX = false;
			if (view.canScrollX)
			{
				if (view.scrollVelocityX != 0d)
				{
					double delta = view.scrollVelocityX * elapsedSeconds;
					if (view.scrollOffsetX > 0)
					{
						view.scrollOffsetX = 0;
						stoppedX = true;
					}
					else if (view.scrollOffsetX < view.minScrollX)
					{
						view.scrollOffsetX = view.minScrollX;
						stoppedX = true;
					}
					else if (Math.abs(delta) > Math.abs(view.scrollVelocityX))
					{
						view.scrollVelocityX = 0d;
					}
					else
					{
						view.scrollVelocityX -= delta;
					}
				}
				else
				{
					stoppedX = true;
				}
			}

			if (stoppedX && stoppedY)
			{
				// 慣性が働く2軸の移動速度が両方0もしくは指定のオフセット位置に達したので慣性処理を終了
				view.cancelPendingScroll(true);
			}
			else if (stoppedX)
			{
				// Zeroing only the stopped axis lets the other one keep coasting. An axis that
				// cannot scroll never counts as stopped, so a single-axis scroll ends through the
				// no-movement path below.
				view.scrollVelocityX = 0d;
			}
			else if (stoppedY)
			{
				view.scrollVelocityY = 0d;
			}

			boolean moved = false;
			if (view.canScrollY && !stoppedY)
			{
				int seek;
				// Velocity is in pixels per millisecond here. -0.3 over 50 ms moves -15 px. A
				// delta between 0.1 and 1 in size rounds to one pixel so slow motion still creeps,
				// and anything under 0.1 counts as no move.
				double delta = view.scrollVelocityY * elapsedMs;
				if (delta < 0)
				{
					if (delta > -1) delta = (delta > -.1f ? 0 : -1);
					seek = (int)delta;
				}
				else if (delta > 0)
				{
					if (delta < 1) delta = (delta < .1f ? 0 : 1);
					seek = (int)delta;
				}
				else
				{
					seek = (int)delta;
				}

				if (seek != 0)
				{
					moved = true;
					view.scrollOffsetY += seek;
				}
			}
			if (view.canScrollX && !stoppedX)
			{
				int seek;
				double delta = view.scrollVelocityX * elapsedMs;
				if (delta < 0)
				{
					if (delta > -1) delta = (delta > -.1f ? 0 : -1);
					seek = (int)delta;
				}
				else if (delta > 0)
				{
					if (delta < 1) delta = (delta < .1f ? 0 : 1);
					seek = (int)delta;
				}
				else
				{
					seek = (int)delta;
				}

				if (seek != 0)
				{
					moved = true;
					view.scrollOffsetX += seek;
				}
			}
			if (moved)
			{
				// lastMoveTime advances only on movement, so a tick that moved nothing is measured
				// from the last real move.
				view.lastMoveTime = now;
				view.invalidate();
				view.handler.postDelayed(this, 50);
			}
			else
			{
				view.cancelPendingScroll(true);
			}
		}
	}
}
