/*
 * Fills the memo editor's header with the memo's group, priority row, lock icon, date, time and,
 * on East Asian locales, a lunar date, and acts as the priority row's change listener. setMemo is
 * the entry point: it stores the memo and refreshes category, priority and date, after which
 * refreshCategory and refreshDate may be called again on their own. The static block picks the
 * date format and weekday names once per process by locale. The show methods open the keyboard
 * popups anchored on the shared KbdBar root.
 */
package com.valdarex.view.note.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.core.data.group.MemoGroup;
import app.common.core.data.memo.Memo;
import app.common.core.data.memo.detail.MemoDate;
import app.core.system.DateUtils;
import app.core.util.DrawableLoader;
import app.core.util.LunarCalendar;
import app.core.util.ToastUtils;
import app.res.DrawableIds;
import app.res.StringIds2;
import app.res.ViewIds;

import com.valdarex.controller.memo.AmznMemoActivity;

import java.util.ArrayList;
import java.util.Calendar;

public final class MemoHeader implements PriorityChangeListener {

	private static final String[] monthNames = DrawableLoader.englishMonthNames;
	/**
	 * Decides both the date layout used by refreshDate and whether the lunar line exists at all.
	 */
	private static final boolean numericDate = DrawableLoader.isEastAsian();
	private static String[] weekdayNames;
	private static String dateFormat;

	private RelativeLayout header;
	private ImageView groupIcon;
	private TextView groupText;
	private TextView dateText;
	private TextView timeText;
	private ImageView ampmIcon;
	private TextView lunarText;
	private AmznMemoLevelView priorityView;
	private MemoGroup memoCategory;

	private AmznMemoActivity activity;
	private Memo memo;

	static {
		if (DrawableLoader.isKorean()) {
			weekdayNames = DrawableLoader.localWeekdayNames;
			// The Korean and CJK formats take year, month, day and weekday; the English one takes
			// weekday, month name, day and year, and refreshDate passes its arguments to match.
			dateFormat = "%04d. %02d. %02d %s ";
		} else if (DrawableLoader.isChineseOrJapanese()) {
			weekdayNames = DrawableLoader.localWeekdayNames;
			dateFormat = "%04d\u5e74 %02d\u6708 %02d\u65e5 %s ";
		} else {
			weekdayNames = DrawableLoader.englishWeekdayNames;
			dateFormat = "%s %s %02d, %04d ";
		}
	}

	public MemoHeader(final AmznMemoActivity activity) {
		this.activity = activity;
	    header = activity.findViewById(ViewIds.lytHeader);
	    groupIcon = header.findViewById(ViewIds.imgHeaderGroup);
	    groupText = header.findViewById(ViewIds.txtHeaderGroup);
	    dateText = header.findViewById(ViewIds.txtHeaderDate);
	    timeText = header.findViewById(ViewIds.txtHeaderTime);
	    ampmIcon = header.findViewById(ViewIds.imgHeaderAMPM);
	    if (numericDate) {
	    	// lunarText stays null elsewhere, which is how refreshDate skips the lunar line.
	    	lunarText = header.findViewById(ViewIds.txtHeaderLunarDate);
	    	lunarText.setVisibility(RelativeLayout.VISIBLE);
	    }
	    priorityView = header.findViewById(ViewIds.ctvHeaderPriority);
	    priorityView.setListener(this);
	}

	@Override
	public boolean canChange() {
		// Taps on the priority row change the level only in edit mode.
		return activity != null && !activity.isViewMode();
	}

	@Override
	public void onPriorityChanged(final Memo memo, final int priority) {
		if (activity.isViewMode()) activity.confirmEditMode(null);
		else {
			final String priorityText = DrawableLoader.getString(StringIds2.priority) + " " + priority;
			ToastUtils.showToast(activity, priorityText, 49);
		}
	}

	public void refreshCategory() {
		// Needs memo set; a null group leaves the previous icon and name on screen.
		memoCategory = memo.getGroup();
		if (memoCategory != null) {
			groupIcon.setImageResource(memoCategory.getIconResId());
			groupText.setText(memoCategory.getName());
		}
	}

    public void refreshDate(int[] dateInfo) { // dateInfo: 음력 날짜 정보 (null 이면 새로 구함)
    	final Calendar calendar = Calendar.getInstance();
    	int year, month, day, weekday;
    	int hour, minute, second;
    	int displayHour;
    	int ampmIconId;

    	// 현재 편집 중인 메모 객체의 날짜 정보에서 날짜 표시에 필요한 정보 구함
    	if (memo != null) {
        	final MemoDate detail = memo.getDate();
        	if (detail != null) {
        		int[] date = detail.getDate();
        		year = date[0];
        		month = date[1];
        		day = date[2];
        		date = detail.getTime();
        		hour = date[0];
        		minute = date[1];
        		second = date[2];
        		// Calendar months start at 0, so month - 1 here and + 1 below; only the date is
        		// set, which is all DAY_OF_WEEK needs.
        		calendar.set(year, month - 1, day);
        	}
        	else {
        		year = calendar.get(Calendar.YEAR);
        		month = calendar.get(Calendar.MONTH) + 1;
        		day = calendar.get(Calendar.DAY_OF_MONTH);
        		hour = calendar.get(Calendar.HOUR_OF_DAY);
        		minute = calendar.get(Calendar.MINUTE);
        		second = 0;
        	}
        	// DAY_OF_WEEK runs from 1 for Sunday to 7, and month from 1 to 12, so weekdayNames and
        	// monthNames are indexed from 1.
        	weekday = calendar.get(Calendar.DAY_OF_WEEK);
    	} else { // 메모 객체가 없는 경우
    		year = DateUtils.currentYear;
    		month = DateUtils.currentMonth;
    		day = DateUtils.currentDay;
    		weekday = DateUtils.currentWeekday;
    		hour = calendar.get(Calendar.HOUR_OF_DAY);
    		minute = calendar.get(Calendar.MINUTE);
    		second = calendar.get(Calendar.SECOND);
    	}

    	if (numericDate) {
    		dateText.setText(String.format(dateFormat, year, month, day, weekdayNames[weekday]));
    	}
		else {
			dateText.setText(String.format(dateFormat, weekdayNames[weekday], monthNames[month], day, year));
		}

    	if (DateUtils.getTimeFormat() == 1) {	// am, pm 표시
			// 12-hour example: hour 0 shows 12 am, 12 shows 12 pm, 15 shows 03 pm.
			if (hour == 0) {
				displayHour = 12;
			}
			else if (hour > 12) {
				displayHour = hour - 12;
			}
			else {
				displayHour = hour;
			}

			// am, pm 아이콘 표시
			if (hour >= 12) ampmIconId = DrawableIds.time_pm;
		   	else ampmIconId = DrawableIds.time_am;
		}
		else {
			displayHour = hour;	// 24시간 표시
			ampmIconId = DrawableIds.time_24;
		}

    	timeText.setText(String.format("%02d:%02d:%02d", displayHour, minute, second));
		ampmIcon.setImageResource(ampmIconId);

		// 음력 날짜 표시
    	if (dateInfo == null) {
    		// Computed even without lunarText; callers that already have the lunar date pass it to
    		// skip this.
    		dateInfo = LunarCalendar.toLunar(year, month, day);
    	}

		if (lunarText != null && dateInfo != null) {
			// Index 3 equal to 1 marks a leap month and switches the label; indexes 1 and 2 are
			// the lunar month and day.
			lunarText.setText(String.format("%s %02d-%02d"
					, DrawableLoader.getString(dateInfo[3] == 1 ? StringIds2.lunarmonth_leap : StringIds2.datetype_lunar)
					, dateInfo[1], dateInfo[2]));
		}
    }

    public void setMemo(final Memo memo) { // set the memo object.
    	this.memo = memo;
    	if (memo != null) {
    		refreshCategory();
    		priorityView.setMemo(memo);
    		priorityView.refresh();
    		// The lock is only shown here, never hidden, so a reused header keeps it until
    		// setLockVisible(false).
    		if (memo.isProtected()) setLockVisible(true);
    		refreshDate(null);
    	} else {
    		// Clearing only memoCategory leaves the widgets showing the previous memo.
    		memoCategory = null;
    	}
    }

    public void setLockVisible(boolean visible) {
    	header.findViewById(ViewIds.imgHeaderLock).setVisibility(visible ? RelativeLayout.VISIBLE : RelativeLayout.INVISIBLE);
    }

    public void showColors (int base) {
		// getInstance creates the toolbar if none exists, so the popup always has an anchor.
		KbdPopups.showColors(base, activity, KbdBar.getInstance(activity).getRoot());
    }

    public void showEmoticons (int base) {
		KbdPopups.showEmoticons(base, activity, KbdBar.getInstance(activity).getRoot());
    }

	public void showHanja (int base, char syllable, ArrayList candidates) {
		KbdPopups.showHanja(base, activity, KbdBar.getInstance(activity).getRoot(), syllable, candidates);
	}
}
