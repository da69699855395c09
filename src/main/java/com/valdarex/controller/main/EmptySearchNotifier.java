/*
 * Shows the empty-search message on the main activity; SearchThread posts it to the UI thread when
 * a search finds no memos.
 */
package com.valdarex.controller.main;

import app.res.StringIds2;

class EmptySearchNotifier implements Runnable {
    private final SearchThread searchThread;

    EmptySearchNotifier(final SearchThread searchThread) {
        this.searchThread = searchThread;
    }

    @Override
    public void run() {
        this.searchThread.activity.showMessage(StringIds2.msg_empty_search_result);
    }
}
