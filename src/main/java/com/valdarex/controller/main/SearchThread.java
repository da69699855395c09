/*
 * Runs the main activity's search off the UI thread. When nothing matches, it posts an
 * empty-result message to the UI thread. Otherwise it hands the query and result to the memo list
 * activity and starts it. The progress overlay is hidden in both cases.
 */
package com.valdarex.controller.main;

import app.lib.ui.widget.dialog.ProgressOverlay;

import com.valdarex.controller.list.AmznMemoListActivity;

class SearchThread extends Thread {
    final AmznMainActivity activity;

    SearchThread(final AmznMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final int memoCount = this.activity.listManager.search(this.activity.searchQuery);
        if (memoCount == 0) {
            this.activity.runOnUiThread(new EmptySearchNotifier(this));
        } else {
            // The query and result are read here, before the lines below null them.
            AmznMemoListActivity.setSearchResult(this.activity.searchQuery, this.activity.listManager.getResult());
            // initialize search query, list manager
            this.activity.searchQuery = null;
            this.activity.listManager.setResult(null);
            this.activity.navigating = true;
            AmznMemoListActivity.start(activity);
        }
        // Reached on both branches, so the overlay shown for the search is always dismissed.
        ProgressOverlay.hide();
    }
}
