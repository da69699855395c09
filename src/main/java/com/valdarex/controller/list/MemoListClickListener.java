/*
 * Drives the three-slot bottom bar of the memo list. In normal mode, three image views show the
 * current view, group and sort mode, and each opens an option dialog. In selection mode, three
 * text buttons offer delete, modify and cancel. Modes are copied from the activity at construction
 * and compared against the activity's getters on refresh, so an icon is redrawn only when its mode
 * has changed. bind must run before any show or refresh call, because those calls look up views in
 * the container. onClick also handles the option ids that are passed to those dialogs.
 */
package com.valdarex.controller.list;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.util.DrawableLoader;
import app.res.DrawableIds;
import app.res.StringIds2;
import app.res.ViewIds;
import app.common.ui.widget.dialog.DialogUtil;
import com.valdarex.view.note.ui.OptionListDialog;

public final class MemoListClickListener implements View.OnClickListener {
	
	/**
	 * Decides how onClick reads an id. showSelectionBar sets it and showNormalBar clears it.
	 */
	private boolean inSelectionMode;
	/**
	 * Set by bind. Bar views are looked up in it lazily, so it must be set before the first show
	 * call.
	 */
	private LinearLayout container;
	/**
	 * Indexed by viewMode - 1, so view modes run from 1 to 3. Any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private final int[] viewModeIconIds = new int[] { DrawableIds.mainitem25_list_normal_g, DrawableIds.mainitem26_list_detail_g, DrawableIds.mainitem27_list_thumb_g };
	/**
	 * Indexed by groupMode - 1 for group modes 1 to 4, in the same order the group dialog lists
	 * them.
	 */
	private final int[] groupModeIconIds = new int[] {
			DrawableIds.icons8_folder,
			DrawableIds.ic_calendar_yyyymm_48dp,
			DrawableIds.ic_calendar_yyyymmdd_48dp,
			DrawableIds.ic_local_offer_black_48dp
			 };
	/**
	 * Indexed by (sortField - 1) * 2 + (sortOrder - 1), with fields 1 to 4 and order 1 or 2. For
	 * example, field 3 with order 2 gives index 5, the name-ascending icon.
	 */
	private final int[] sortIconIds = new int[] {
			DrawableIds.memolist_sort_ctime_desc,
			DrawableIds.memolist_sort_ctime_asc,
			DrawableIds.memolist_sort_utime_desc,
			DrawableIds.memolist_sort_utime_asc,
			DrawableIds.memolist_sort_name_desc,
			DrawableIds.memolist_sort_name_asc,
			DrawableIds.memolist_sort_level_desc,
			DrawableIds.memolist_sort_level_asc
			};
	
	AmznMemoListActivity activity;
	/**
	 * Slots 0, 1 and 2 are the negative, neutral and positive positions. Both arrays stay null in
	 * each slot until the matching show method first fills it.
	 */
	private Button[] bottomTextButtons;
	private ImageView[] bottomImageViews;
	/**
	 * Last count shown on the selection labels. It is reset to 0 when the selection bar opens, so
	 * the first nonzero update relabels the buttons.
	 */
	private int selectedCount;
	/**
	 * Cached copies of the activity's modes. The refresh methods compare against them to skip
	 * redundant icon updates.
	 */
	private int viewMode, groupMode, sortField, sortOrder;
	
	/**
	 * Only reads the activity's modes. No views are touched until bind.
	 */
	public MemoListClickListener(AmznMemoListActivity activity) {
		this.activity = activity;
		bottomTextButtons = new Button[3];
		bottomImageViews = new ImageView[3];
		viewMode = this.activity.getViewMode();
		groupMode = this.activity.getGroupMode();
		sortField = this.activity.getSortField();
		sortOrder = this.activity.getSortOrder();
	}

	/**
	 * showNormalBar draws the icons from the cached modes. Each refresh call then redraws only if
	 * the activity's value has changed since construction.
	 */
	public void bind(LinearLayout container) {
		this.container = container;
		showNormalBar();
		refreshViewIcon();
		refreshGroupIcon();
		refreshSortIcon();
	}
	
	public void showSelectionBar() {
		final int[] btnIds = new int[] {
				ViewIds.btnBottomNegative,
				ViewIds.btnBottomNetural,
				ViewIds.btnBottomPositive
		};
		final int[] txtIds = new int[] {
				StringIds2.word_delete,
				StringIds2.word_modify,
				StringIds2.word_cancel
		};
		final int[] colors = new int[] {
				0xffff0000,
				0xff0099ff,
				0xff444444
		};
		for (int i = 0; i < 3; ++i) {
			// Each button is found, wired and styled once. Later calls only relabel and re-enable
			// it.
			if (bottomTextButtons[i] == null) {
				bottomTextButtons[i] = container.findViewById(btnIds[i]);
				bottomTextButtons[i].setOnClickListener(this);
				bottomTextButtons[i].setBackgroundColor(Color.TRANSPARENT);
				bottomTextButtons[i].setTextColor(colors[i]);
			}
			bottomTextButtons[i].setText(txtIds[i]);
			// Only cancel (index 2) starts enabled because nothing is selected yet.
			// updateSelectionCount enables delete and modify.
			bottomTextButtons[i].setEnabled(i == 2);
			// Hides the normal-mode icon in this slot if it has been created.
			if (bottomImageViews[i] != null)
				bottomImageViews[i].setVisibility(View.GONE);
			bottomTextButtons[i].setVisibility(View.VISIBLE);
		}
		selectedCount = 0;
		inSelectionMode = true;
	}
	
	/**
	 * Returns early when count equals selectedCount. Otherwise a count of 3 appends "(3)" to the
	 * delete and modify labels and enables both, while 0 restores the plain labels and disables
	 * them.
	 */
	public void updateSelectionCount(int count) {
		if (selectedCount == count) return;
		
		boolean enable = count > 0;
		if (enable) {
			final String numStr = new StringBuilder().append("(").append(count).append(")").toString();
			bottomTextButtons[0].setText(DrawableLoader.getString(StringIds2.word_delete) + numStr);
			bottomTextButtons[1].setText(DrawableLoader.getString(StringIds2.word_modify) + numStr);
		} else {
			bottomTextButtons[0].setText(StringIds2.word_delete);
			bottomTextButtons[1].setText(StringIds2.word_modify);
		}
		// Enabled state is toggled only when it differs, and button 1 follows button 0's state.
		if (bottomTextButtons[0].isEnabled() != enable) {
			bottomTextButtons[0].setEnabled(enable);
			bottomTextButtons[1].setEnabled(enable);
		}
		selectedCount = count;
	}

	/**
	 * Unlike the refresh methods, this redraws all three icons from the cached modes without
	 * asking the activity.
	 */
	public void showNormalBar() {
		final int[] btnIds = new int[] {
				ViewIds.imgBottomNegative,
				ViewIds.imgBottomNetural,
				ViewIds.imgBottomPositive
		};
		for (int i = 0; i < 3; ++i) {
			if (bottomTextButtons[i] != null)
				bottomTextButtons[i].setVisibility(View.GONE);
			if (bottomImageViews[i] == null) {
				bottomImageViews[i] = container.findViewById(btnIds[i]);
				bottomImageViews[i].setOnClickListener(this);
			}
			bottomImageViews[i].setVisibility(View.VISIBLE);
		}
		bottomImageViews[0].setImageResource(viewModeIconIds[viewMode-1]);
		bottomImageViews[1].setImageResource(groupModeIconIds[groupMode-1]);
		// two icons per sort field: descending, then ascending
		final int sortIdx = (sortField - 1) * 2 + (sortOrder - 1);
		final int iconId = sortIconIds[sortIdx];
		// A nonpositive resource id leaves the previous sort icon in place.
		if (iconId > 0)
			bottomImageViews[2].setImageResource(iconId);
		inSelectionMode = false;
	}
	
	public void showGroupModeDialog() {
		// Each row is view id, label, icon and flag. The flag becomes addOption's boolean as flag
		// != 1, so only the folder option can get true, and only when the activity's list mode is
		// 1.
		final int[][] options = new int[][] {
				{ ViewIds.btnMemoListModeGroup,  StringIds2.word_groupmode_group,  DrawableIds.icons8_folder, activity.getListMode() == 1 ? 2 : 1 },
				{ ViewIds.btnMemoListModeYymm,   StringIds2.word_groupmode_yymm,   DrawableIds.ic_calendar_yyyymm_48dp, 1 },
				{ ViewIds.btnMemoListModeYymmdd, StringIds2.word_groupmode_yymmdd, DrawableIds.ic_calendar_yyyymmdd_48dp, 1 },
				{ ViewIds.btnMemoListModeTag,    StringIds2.word_groupmode_tag,    DrawableIds.ic_local_offer_black_48dp, 1 }
		};
		showOptionDialog(options);
	}
	
	public void showSortDialog() {
		// Rows follow sortIconIds order. Every flag is 1, so each option gets false.
		final int[][] options = new int[][] {
				{ ViewIds.btnMemoListSortCDateDesc, StringIds2.word_sortmode_cdatetime_desc, DrawableIds.memolist_sort_ctime_desc, 1 },
				{ ViewIds.btnMemoListSortCDateAsc,  StringIds2.word_sortmode_cdatetime_asc,  DrawableIds.memolist_sort_ctime_asc, 1 },
				{ ViewIds.btnMemoListSortUDateDesc, StringIds2.word_sortmode_udatetime_desc, DrawableIds.memolist_sort_utime_desc, 1 },
				{ ViewIds.btnMemoListSortUDateAsc,  StringIds2.word_sortmode_udatetime_asc,  DrawableIds.memolist_sort_utime_asc, 1 },
				{ ViewIds.btnMemoListSortTitDesc,   StringIds2.word_sortmode_title_desc,     DrawableIds.memolist_sort_name_desc, 1 },
				{ ViewIds.btnMemoListSortTitAsc,    StringIds2.word_sortmode_title_asc,      DrawableIds.memolist_sort_name_asc, 1 },
				{ ViewIds.btnMemoListSortPriorityDesc,  StringIds2.word_sortmode_prior_desc,     DrawableIds.memolist_sort_level_desc, 1 },
				{ ViewIds.btnMemoListSortPriorityAsc,   StringIds2.word_sortmode_prior_asc,      DrawableIds.memolist_sort_level_asc, 1 }
		};
		showOptionDialog(options);
	}
	
	public void showViewModeDialog() {
		final int[] normalOption = new int[] { ViewIds.btnMemoListViewModeSimple, StringIds2.word_viewmode_normal, DrawableIds.mainitem25_list_normal_g, 1 };
		final int[] detailOption = new int[] { ViewIds.btnMemoListViewModeDetail, StringIds2.word_viewmode_detail, DrawableIds.mainitem26_list_detail_g, 1 };
		final int[] thumbOption  = new int[] { ViewIds.btnMemoListViewModeThumbs, StringIds2.word_viewmode_thumb, DrawableIds.mainitem27_list_thumb_g, 1 };
		// Offers only the two view modes other than the current one. Mode 2 gives normal and
		// thumb, mode 3 gives normal and detail, and any other value gives detail and thumb.
		final int[][] options = viewMode == 2 ? new int[][] {
				normalOption,
				thumbOption
		} : viewMode == 3 ? new int[][] {
				normalOption,
				detailOption
		} : new int[][] {
				detailOption,
				thumbOption
		};
		showOptionDialog(options);
	}
	
	
	
	public void refreshGroupIcon() {
		final int currMode = activity.getGroupMode();
		if (currMode != groupMode) {
			groupMode = currMode;
			bottomImageViews[1].setImageResource(groupModeIconIds[currMode - 1]);
		}
	}
	
	/**
	 * A changed field also takes the new order. The same field with a changed order updates only
	 * the order. If nothing changed, it returns without touching the icon.
	 */
	public void refreshSortIcon() {
		final int field = activity.getSortField();
		final int order = activity.getSortOrder();
		if (sortField != field) {
			sortField = field;
			sortOrder = order;
		} else if (sortOrder != order) {
			sortOrder = order;
		} else {
			return;
		}
		final int sortIdx = (sortField - 1) * 2 + (sortOrder - 1);
		final int iconId = sortIconIds[sortIdx];
		if (iconId > 0)
			bottomImageViews[2].setImageResource(iconId);
	}
	
	
	public void refreshViewIcon() {
		final int currMode = activity.getViewMode();
		if (currMode != viewMode) {
			viewMode = currMode;
			bottomImageViews[0].setImageResource(viewModeIconIds[currMode-1]);
		}
	}
	
	@Override
	public void onClick(View v) {
		final int id = v.getId();
		// Bar ids mean delete, modify and cancel in selection mode, and open the mode dialogs
		// otherwise.
		if (inSelectionMode) {
			if (id == ViewIds.btnBottomNegative) {
				// Deletion waits for the confirmation dialog, whose listener receives this
				// one.
				DialogUtil.showConfirm(activity, StringIds2.msg_delete_confirm, new DeleteConfirmListener(this));
			} else if (id == ViewIds.btnBottomNetural) {
				activity.editSelected();
			} else if (id == ViewIds.btnBottomPositive) {
				activity.setSelectionMode(false);
			}
		} else {
			// Both the text-button id and the image id of a slot open the same dialog.
			if (id == ViewIds.btnBottomNegative || id == ViewIds.imgBottomNegative) {
				showViewModeDialog();
			} else if (id == ViewIds.btnBottomNetural || id == ViewIds.imgBottomNetural) {
				showGroupModeDialog();
			} else if (id == ViewIds.btnBottomPositive || id == ViewIds.imgBottomPositive) {
				showSortDialog();
			} else if (id == ViewIds.btnMemoListViewModeSimple) {
				// Each option click updates the activity first, then refreshes. The refresh reads
				// the new value back and redraws the icon.
				activity.setViewMode(1, true);
				refreshViewIcon();
			} else if (id == ViewIds.btnMemoListViewModeDetail) {
				activity.setViewMode(2, true);
				refreshViewIcon();
			} else if (id == ViewIds.btnMemoListViewModeThumbs) {
				activity.setViewMode(3, true);
				refreshViewIcon();
			} else if (id == ViewIds.btnMemoListModeGroup) {
				activity.setGroupMode(1, true);
				refreshGroupIcon();
			} else if (id == ViewIds.btnMemoListModeYymm) {
				activity.setGroupMode(2, true);
				refreshGroupIcon();
			} else if (id == ViewIds.btnMemoListModeYymmdd) {
				activity.setGroupMode(3, true);
				refreshGroupIcon();
			} else if (id == ViewIds.btnMemoListModeTag) {
				activity.setGroupMode(4, true);
				refreshGroupIcon();
			} else if (id == ViewIds.btnMemoListSortCDateDesc) {
				// Each sort option sets field and order, applies the sort, then refreshes. For
				// example, CDateAsc sets (1, 2), which maps to sortIconIds index 1.
				activity.setSortMode(1, 1);
				activity.applySort();
				refreshSortIcon();
			} else if (id == ViewIds.btnMemoListSortCDateAsc) {
				activity.setSortMode(1, 2);
				activity.applySort();
				refreshSortIcon();
			} else if (id == ViewIds.btnMemoListSortUDateDesc) {
				activity.setSortMode(2, 1);
				activity.applySort();
				refreshSortIcon();
			} else if (id == ViewIds.btnMemoListSortUDateAsc) {
				activity.setSortMode(2, 2);
				activity.applySort();
				refreshSortIcon();
			} else if (id == ViewIds.btnMemoListSortTitDesc) {
				activity.setSortMode(3, 1);
				activity.applySort();
				refreshSortIcon();
			} else if (id == ViewIds.btnMemoListSortTitAsc) {
				activity.setSortMode(3, 2);
				activity.applySort();
				refreshSortIcon();
			} else if (id == ViewIds.btnMemoListSortPriorityDesc) {
				activity.setSortMode(4, 1);
				activity.applySort();
				refreshSortIcon();
			} else if (id == ViewIds.btnMemoListSortPriorityAsc) {
				activity.setSortMode(4, 2);
				activity.applySort();
				refreshSortIcon();
			}
		}
	}
	
	private void showOptionDialog(int[][] options) {
		final OptionListDialog dialog = new OptionListDialog(activity, this);
		// Each row is passed as id, label, icon and the flag test opt[3] != 1.
		for (final int opt[] : options) dialog.addOption(opt[0], opt[1], opt[2], opt[3] != 1);
		// A dismiss listener wrapping this listener is attached before the dialog is shown.
		dialog.setOnDismissListener(new DialogDismissListener(this));
		dialog.show();
	}

}
