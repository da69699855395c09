package com.valdarex.view.note.memo.submemo.table;

/**
 * Continues a fling scroll of the table view, decaying the velocity on each step
 * and re-posting itself every 50 ms until the scroll comes to rest.
 */
class TableScrollAnimator implements Runnable
{
    final AmznTableMemoView memoView;

    TableScrollAnimator(AmznTableMemoView view)
    {
        memoView = view;
    }

    @Override
    public void run()
    {
        // When flinging is false, the run does nothing and is not re-posted, which ends
        // the loop.
        if (memoView.flinging) {
            final long currentTimeMs = System.currentTimeMillis();
            final double elapsedMs = currentTimeMs - memoView.lastMoveTime;
            // Elapsed time in seconds drives the velocity decay. For example, 50 ms gives 0.05.
            final double elapsedS = (0.001d * elapsedMs);

            // true when this axis has stopped (edge reached or no velocity)
            boolean stoppedY = true;
            if (memoView.canScrollY) {
                if (memoView.flingVelocityY != 0.0d) {
                    final double offsetY = elapsedS * memoView.flingVelocityY;
                    // The scroll is kept within minScrollY to 0. Past either end it snaps back and
                    // leaves stoppedY true, so this axis stops.
                    if (memoView.scrollY > 0) {
                        memoView.scrollY = 0;
                    } else if (memoView.scrollY >= memoView.minScrollY) {
                        // decay the velocity proportionally to the elapsed time
                        if (Math.abs(offsetY) > Math.abs(memoView.flingVelocityY)) {
                            // Once a full second has passed, the decay would overshoot past zero,
                            // so the velocity is cleared instead.
                            memoView.flingVelocityY = 0.0d;
                        } else {
                            // Velocity shrinks by the elapsed fraction. For example, 2.0 after 50
                            // ms becomes 1.9.
                            memoView.flingVelocityY -= offsetY;
                        }
                        stoppedY = false;
                    } else {
                        memoView.scrollY = memoView.minScrollY;
                    }
                }
            } else {
                stoppedY = false;
            }

            // true when this axis has stopped (edge reached or no velocity)
            boolean stoppedX = true;
            if (memoView.canScrollX) {
                if (memoView.flingVelocityX != 0.0d) {
                    final double offsetX = elapsedS * memoView.flingVelocityX;
                    if (memoView.scrollX > 0) {
                        memoView.scrollX = 0;
                    } else if (memoView.scrollX >= memoView.minScrollX) {
                        // decay the velocity proportionally to the elapsed time
                        if (Math.abs(offsetX) > Math.abs(memoView.flingVelocityX)) {
                            memoView.flingVelocityX = 0.0d;
                        } else {
                            memoView.flingVelocityX -= offsetX;
                        }
                        stoppedX = false;
                    } else {
                        memoView.scrollX = memoView.minScrollX;
                    }
                }
            } else {
                stoppedX = false;
            }

            // The fling ends only when both axes have stopped. Otherwise only the stopped axis
            // loses its velocity, so the other keeps moving.
            if (stoppedY && stoppedX) {
                memoView.stopFling(true);
            } else {
                if (stoppedY) {
                    memoView.flingVelocityY = 0.0d;
                }
                if (stoppedX) {
                    memoView.flingVelocityX = 0.0d;
                }
            }

            boolean moved = false;
            if (memoView.canScrollY && !stoppedY) {
                int offsetY = 0;
                // The offset uses milliseconds, not seconds. For example, 0.4 over 50 ms moves 20
                // px.
                double offsetYD = memoView.flingVelocityY * elapsedMs;
                // offsets below one pixel move by one pixel unless they are tiny
                if ((offsetYD < 0.0d) && (offsetYD > -1.0d)) {
                    // For example, -0.05 becomes 0 and -0.5 becomes -1. Without this rounding the
                    // int cast would drop every sub-pixel step and stop the fling early.
                    if (offsetYD > -0.1f) {
                        offsetYD = 0.0d;
                    } else {
                        offsetYD = -1.0d;
                    }
                } else if ((offsetYD > 0.0d) && (offsetYD < 1.0d)) {
                    if (offsetYD < 0.1f) {
                        offsetYD = 0.0d;
                    } else {
                        offsetYD = 1.0d;
                    }
                }
                // The cast truncates toward zero, so 2.7 moves 2 px.
                offsetY = (int) offsetYD;
                // If neither axis moves a whole pixel, moved stays false and the fling
                // ends below.
                if (offsetY != 0) {
                    moved = true;
                    memoView.scrollY += offsetY;
                    if (memoView.scrollY > 0) {
                        memoView.scrollY = 0;
                    } else if (memoView.scrollY < memoView.minScrollY) {
                        memoView.scrollY = memoView.minScrollY;
                    }
                }
            }

            if (memoView.canScrollX && !stoppedX) {
                int offsetX = 0;
                double offsetXD = memoView.flingVelocityX * elapsedMs;
                // offsets below one pixel move by one pixel unless they are tiny
                if ((offsetXD < 0.0d) && (offsetXD > -1.0d)) {
                    if (offsetXD > -0.1f) {
                        offsetXD = 0.0d;
                    } else {
                        offsetXD = -1.0d;
                    }
                } else if ((offsetXD > 0.0d) && (offsetXD < 1.0d)) {
                    if (offsetXD < 0.1f) {
                        offsetXD = 0.0d;
                    } else {
                        offsetXD = 1.0d;
                    }
                }
                offsetX = (int) offsetXD;
                if (offsetX != 0) {
                    moved = true;
                    memoView.scrollX += offsetX;
                    if (memoView.scrollX > 0) {
                        memoView.scrollX = 0;
                    } else if (memoView.scrollX < memoView.minScrollX) {
                        memoView.scrollX = memoView.minScrollX;
                    }
                }
            }

            if (moved) {
                // The next run measures its elapsed time from this step, and it is scheduled 50 ms
                // later.
                memoView.lastMoveTime = currentTimeMs;
                memoView.invalidate();
                memoView.handler.postDelayed(this, 50L);
            } else {
                memoView.stopFling(true);
            }
        }
    }
}
