package com.valdarex.view.imagepciker;

import android.os.Handler;
import android.os.Looper;

import app.core.util.LogUtils;

public final class PickerThread extends Thread {
	volatile Handler handler;
	private volatile boolean stopped;
	
	public PickerThread() {
		super();
	}
	
	/**
	 * Does nothing until run has created the handler on this thread's looper.
	 */
	public void postCleanup() {
		if(handler != null)
			handler.post(new ReleaseTask(this));
	}
	
	/**
	 * The cleanup task is posted before the handler is dropped, so it still reaches this thread's
	 * queue.
	 */
	public void shutdown() {
		if(!stopped) {
			stopped = true;
			postCleanup();
			handler = null;
		}
	}
	
	/**
	 * Like postCleanup, does nothing without a handler: before run has made it or after shutdown.
	 */
	public synchronized void postUpdate(AmznImagePickerLineView view) {
		final Handler handler = this.handler;
		if(handler != null)
			handler.post(new ViewFlushTask(this, view));
	}
	
	@Override
    public void run() {
        try {
        	Looper.prepare();
            this.handler = new Handler();
            // A shutdown before this point may have found no handler for the cleanup: no loop then.
            if(!stopped) Looper.loop();
        } catch(Throwable e) { LogUtils.error(null, e); }
	}
	
}
