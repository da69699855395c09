/*
 * Processes numbered messages for the main activity by reading and changing the activity's fields
 * directly. Message 99 schedules message 100 after 800 ms. Message 100 hides the progress overlay,
 * lets the activity's launch action take over, and otherwise may show the notice dialog. Message 3
 * launches the pending function from pendingIntent and pendingState.
 */
package com.valdarex.controller.main;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.lib.core.Prefs;
import app.lib.core.device.Permissions;
import app.lib.core.util.FunctionLauncher;
import app.res.StringIds2;
import app.lib.ui.widget.dialog.ProgressOverlay;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdarex.controller.calendar.AmznMemoCalendarActivity;
import com.valdarex.controller.calendar.AmznMemoScheduleListActivity;

class MainHandler extends Handler {
	
	final AmznMainActivity activity;
	
	MainHandler(AmznMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				activity.setSearchFocus(false);
				break;
				
			case 2:
				activity.searchEdit.setCursorVisible(false);
				break;
				
			case 3:
				activity.navigating = true;
				ProgressOverlay.hide();
				// State 30 first requests calendar access. The pending launch and the clearing of
				// its fields then happen in PendingActionRunnable.
				if (activity.pendingState == 30) {
					activity.requestAccess(Permissions.CALENDAR, activity.getString(StringIds2.reqAccessPermissionCalendarReadWrite2), new PendingActionRunnable(this), null);
				} else {
					FunctionLauncher.launch(activity, activity.pendingIntent, activity.pendingState);
					activity.pendingIntent = null;
					activity.pendingState = 0;
				}
				break;
				
			case 4:
				activity.setGridMenuVisibility(0);
				break;
				
			case 5:
				ProgressOverlay.hide();
				activity.startFunction(msg.arg1);
				break;
				
			case 6:
				ProgressOverlay.hide();
				activity.reloadMemos();
				break;
				
			case 7:
				activity.removeGridMenu();
				break;
				
			case 8:
				AmznMemoCalendarActivity.startWithIntent(activity, activity.launchIntent);
				// launchIntent is cleared after use, so it is not started again.
				activity.launchIntent = null;
				break;
				
			case 9:
				AmznMemoScheduleListActivity.startWithIntent(activity, activity.launchIntent);
				activity.launchIntent = null;
				break;
		
			case 97:
				activity.exitPending = false;
				break;
				
			case 99:
				activity.handler.sendEmptyMessageDelayed(100, 800L);
				break;
				
			case 100:
				activity.runOnUiThread(new HideProgressRunnable(this));
				// When the launch action is handled, the notice check is skipped.
				if (activity.handleLaunchAction()) return;
				
				final String url = Prefs.getString("60916181628", null);
				final int index = Prefs.getInt("60916181629", 0);
				// The dialog shows only with a nonempty stored URL and an index above 0. The
				// stored URL only gates it; the page opened comes from a string resource.
				if (!TextUtils.isEmpty(url) && index > 0) {
					new MaterialDialog.Builder(activity)
						.title(StringIds2.word_notice)
						.content(StringIds2.doYouWantCheckNotice)
						.neutralText(StringIds2.msg_dont_show_again)
						.positiveText(StringIds2.word_ok)
						.negativeText(StringIds2.word_close)
						.onNeutral(new DismissNoticeCallback(this))
						.onPositive(new NoticeDialogCallback(this, index))
						.show();
				}
				break;
		}
	}
}
