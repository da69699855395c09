/*
 * Posted by PickerThread.postUpdate to flush one line view on the worker's looper under the view's
 * monitor; skips a null view or a worker already shut down.
 */
package com.valdarex.view.imagepciker;

import app.core.util.LogUtils;

class ViewFlushTask implements Runnable {
	final PickerThread worker;
	final AmznImagePickerLineView view;
	ViewFlushTask(PickerThread worker, AmznImagePickerLineView v) {
		this.worker = worker;
		view = v;
	}
	@Override
	public void run() {
		if(view == null || worker.handler == null) return;
		try {
			synchronized(view) {
				view.flush();
			}
        } catch(Exception e) {
            LogUtils.error(e);
        }
	}
}
