/*
 * Builds the memo editor's option, share and sub-memo menus as OptionListDialog lists and toggles
 * the bottom bar's height. Each show method passes showMenu a table of rows, each a view id and a
 * string id with an optional icon id. showMenu adds them in order, attaches an
 * OptionMenuDismissListener for this menu and shows the dialog. Labels that depend on state, lock
 * or unlock and the pen type, are chosen when the menu opens, not when it is created.
 */
package com.valdarex.view.note.ui;

import android.widget.LinearLayout;

import app.common.core.data.memo.Memo;
import app.core.util.DrawableLoader;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.StringIds2;
import app.res.ViewIds;

import com.valdarex.controller.AmznApplication;
import com.valdarex.controller.memo.AmznMemoActivity;

public final class MemoOptionMenu {
	private AmznMemoActivity activity; // 메모 편집창 액티비티 참조변수
	private Memo memo; // 메모 객체
	private LinearLayout bottomBar; // 메모 편집창 바닥 바 참조변수

	/**
	 * No setter exists, so the menu keeps this memo for its whole life.
	 */
	public MemoOptionMenu(final AmznMemoActivity activity, final Memo memo) {
		this.activity = activity;
		this.memo = memo;
		this.bottomBar = activity.findViewById(ViewIds.lytBottom);
	}

	/**
	 * Rows of three entries carry an icon and shorter rows get icon 0; a row with fewer than two
	 * entries would throw.
	 */
	private void showMenu(final int[][] options) { // 옵션 메뉴를 주어진 항목 리스트로 보여 줌
		final OptionListDialog opDialog = new OptionListDialog(activity, activity);
		for (int i = 0, count = options.length; i < count; ++i) {
			if (options[i].length == 3) opDialog.addItem(options[i][0], options[i][1], options[i][2]);
			else opDialog.addItem(options[i][0], options[i][1], 0);
		}
		// A new dismiss listener is attached to each dialog, holding this menu.
		opDialog.setOnDismissListener(new OptionMenuDismissListener(this));
		opDialog.show();
	}

	public void setBottomBarVisible(boolean visible) {
		// Height 0 hides the bar without changing its visibility; requestLayout is needed for the
		// changed LayoutParams to take effect.
		bottomBar.getLayoutParams().height = visible ? DrawableLoader.getDimensionPixelSize(DimenIds.memoEditFooterHeight) : 0;
		bottomBar.requestLayout();
	}

	public void showOptionMenu() { // 옵션 메뉴를 보여 줌
		// The lock row is read from the memo on every call, so it shows unlock once the memo is
		// locked.
		showMenu(new int[][] {
			new int[] {ViewIds.btnMemoOptionDetailInfo, StringIds2.word_detail_info },
			new int[] {ViewIds.btnMemoOptionDelete, StringIds2.word_delete_space2 },
			new int[] {ViewIds.btnMemoOptionLock, memo.isLocked() ? StringIds2.word_unlock : StringIds2.word_lock_space2 },
			new int[] {ViewIds.btnMemoOptionBackground, StringIds2.word_background },
			new int[] {ViewIds.btnMemoOptionChngGroup, StringIds2.word_group_change },
			new int[] {ViewIds.btnMemoOptionAlarm, StringIds2.word_reminder },
			new int[] {ViewIds.btnMemoOptionSetDate, StringIds2.word_input_date },
			new int[] {ViewIds.btnMemoOptionSetTime, StringIds2.word_input_time },
			new int[] {ViewIds.btnMemoOptionSetPhone, StringIds2.word_input_phonenum },
			new int[] {ViewIds.btnMemoOptionSearch, StringIds2.word_search_in_doc }
		});
	}

	public void showShareMenu() { // 공유 메뉴를 보여 줌
		showMenu(new int[][] {
			new int[] {ViewIds.btnMemoShareSend, StringIds2.word_send_space2 },
			new int[] {ViewIds.btnMemoShareShortcut, StringIds2.word_install_shortcut },
			new int[] {ViewIds.btnMemoShareEvernote, StringIds2.word_evernote },
			new int[] {ViewIds.btnMemoShareClipboard, StringIds2.copyToClipboard }
		});
	}

	public void showSubmemoMenu() { // 서브메모 메뉴를 보여 줌
		final AmznApplication app = AmznApplication.getInstance();
		// A missing application instance counts as no pen support, picking the apen label.
		int useSpen = (app != null && app.isSpenSupported()) ? 1 : 0;
		// Every sub-memo row carries an icon, unlike the option and share rows.
		showMenu(new int[][] {
			new int[] {ViewIds.btnSubmemoTxtImg, StringIds2.submemo_title_txtimg, DrawableIds.ic_picture_in_picture_black_48dp },
			new int[] {ViewIds.btnSubmemoDiary, StringIds2.submemo_title_daily, DrawableIds.ic_wb_sunny_black_48dp },
			new int[] {ViewIds.btnSubmemoPhoto, StringIds2.submemo_title_photo, DrawableIds.ic_local_florist_black_48dp },
			new int[] {ViewIds.btnSubmemoSpen, useSpen == 1 ? StringIds2.spen : StringIds2.apen, DrawableIds.icons8_sign_up },
			new int[] {ViewIds.btnSubmemoTodo, StringIds2.submemo_title_todo, DrawableIds.ic_access_alarm_black_48dp },
			new int[] {ViewIds.btnSubmemoTask, StringIds2.submemo_title_task, DrawableIds.ic_check_box_black_24dp },
			new int[] {ViewIds.btnSubmemoLocation, StringIds2.submemo_title_location, DrawableIds.ic_room_black_48dp },
			new int[] {ViewIds.btnSubmemoAttach, StringIds2.submemo_title_attach, DrawableIds.ic_attach_file_black_48dp },
			new int[] {ViewIds.btnSubmemoTable, StringIds2.submemo_title_table, DrawableIds.submemo_icon_table_b },
			new int[] {ViewIds.btnSubmemoRecord, StringIds2.submemo_title_voice, DrawableIds.icons8_microphone },
			new int[] {ViewIds.btnSubmemoCash, StringIds2.submemo_title_cash, DrawableIds.icons8_estimate },
			new int[] {ViewIds.btnSubmemoShopping, StringIds2.submemo_title_shopping, DrawableIds.ic_shopping_cart_black_48dp }
		});
	}
}
