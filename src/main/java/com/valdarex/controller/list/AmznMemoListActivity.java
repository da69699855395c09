/*
 * Shows memos from ListManager, or from the static search result, grouped under title rows and
 * drawn by AmznListContentLineView. This screen sets up that class's static state in onCreate and
 * clears it in onDestroy. Every reload runs loadMemos, which fetches and sorts, then showMemos,
 * which regroups and rebuilds the adapter rows; view, group and selection changes call only
 * showMemos. Taps from the ListView and from line views end in the same handlers, and
 * MemoListClickListener owns the bottom bar, which this screen switches between its normal and
 * selection forms.
 */
package com.valdarex.controller.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.base.core.data.list.ListManager;
import app.base.core.data.memo.item.SearchQuery;
import app.common.R;
import app.common.core.data.group.GroupManager;
import app.common.core.data.group.MemoGroup;
import app.common.core.data.memo.Memo;
import app.common.core.data.store.MemoNavigator;
import app.core.lib.list.model.item.ContentItem;
import app.core.lib.list.model.item.ItemStore;
import app.core.lib.list.model.item.StringUtil;
import app.core.lib.list.model.item.TitleItem;
import app.core.lib.list.model.row.ListRow;
import app.res.LayoutIds;

import com.valdarex.controller.AmznBaseActivity;
import com.valdarex.controller.memo.AmznMemoActivity;
import com.valdarex.view.list.line.AmznListContentLineView;
import com.valdarex.view.list.line.LineClickListener;
import com.valdarex.view.list.line.LineContentData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The memo list: the memos of one filter (all, a group, a tag, a priority or a search result)
 * under title rows by folder, month, day or tag, in view mode 1 (normal), 2 (detail) or 3
 * (thumbnails). A long press starts selection mode, in which the bottom bar deletes or edits the
 * selected memos.
 */
public final class AmznMemoListActivity extends AmznBaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, LineClickListener, Comparator {

	/** List modes: what the list holds. */
	static final int LIST_GROUP = 1, LIST_ALL = 2, LIST_TAG = 3, LIST_PRIORITY = 4, LIST_SEARCH = 5;

	/**
	 * Every start uses this one request code, so the caller sees the same code whatever the list
	 * mode.
	 */
	private static final int REQ_MEMOLIST = 36;
	private static final String EXTRA_LIST_MODE = "list_mode";
	private static final String EXTRA_LIST_STATE = "list_state";
	private static final String EXTRA_VIEW_MODE = "view_mode";
	private static final String EXTRA_MEMO_ID = "memo_id";

	/**
	 * Static so that a search can hand its rows over before the screen starts. It must be set
	 * before a LIST_SEARCH start, or sorting it fails on null.
	 */
	private static ArrayList searchResult;

	/**
	 * Defaults: group by month (2), sort by created date, descending.
	 */
	private int listMode, viewMode, groupMode = 2, sortField = 1, sortOrder = 1;
	/**
	 * ListManager filter state passed through the intent. It is applied again on every load.
	 */
	private int[] listState;
	/**
	 * Memo to scroll to on the next resume. It is cleared after its first use.
	 */
	private int memoId;
	private boolean selectionMode;

	/**
	 * Current memos in display order, and also what MemoNavigator receives when a memo is opened.
	 * In search mode this is the static searchResult list itself, not a copy.
	 */
	private ArrayList memos;
	/**
	 * Selected rows, tested with contains while rows are built. The set is cleared whenever
	 * selection mode is turned on or off.
	 */
	private final ArrayList selectedRows = new ArrayList();
	private MemoListAdapter adapter;
	private ListView listView;
	private MemoListClickListener clickListener;

	public static void setSearchResult(SearchQuery query, ArrayList result) {
		// The list is kept by reference, so later sorting and removals in this screen change it
		// too.
		searchResult = result;
	}

	/** The memos set by setSearchResult. */
	public static void start(Activity activity) {
		open(activity, LIST_SEARCH, null, 2, 0);
	}

	public static void start(Activity activity, int listMode) {
		open(activity, listMode, null, 2, 0);
	}

	/** Opens the list scrolled to the row's memo. */
	public static void startWithMemo(Activity activity, int listMode, ListRow row) {
		// row.id becomes the memo to scroll to once the list has loaded.
		open(activity, listMode, null, 2, row.id);
	}

	public static void startForGroup(Activity activity, MemoGroup group, int[] listState) {
		open(activity, LIST_GROUP, listState, 2, 0);
	}

	public static void startForTag(Activity activity, int tagId, int[] listState) {
		open(activity, LIST_TAG, listState, 2, 0);
	}

	/** All memos in the given view mode. */
	public static void startForType(Activity activity, int viewMode) {
		open(activity, LIST_ALL, null, viewMode, 0);
	}

	/** The memos of one priority, 1 to 5. */
	public static void startForPriority(Activity activity, int priority) {
		// The priority is set before getListState is read, so the state passed on is taken after
		// that change.
		final ListManager listManager = ListManager.getInstance(activity);
		listManager.setPriority(priority);
		open(activity, LIST_PRIORITY, listManager.getListState(), 2, 0);
	}

	private static void open(Activity activity, int listMode, int[] listState, int viewMode, int memoId) {
		final Intent intent = new Intent(activity, AmznMemoListActivity.class);
		intent.putExtra(EXTRA_LIST_MODE, listMode);
		intent.putExtra(EXTRA_LIST_STATE, listState);
		intent.putExtra(EXTRA_VIEW_MODE, viewMode);
		intent.putExtra(EXTRA_MEMO_ID, memoId);
		activity.startActivityForResult(intent, REQ_MEMOLIST);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent intent = getIntent();
		listMode = intent.getIntExtra(EXTRA_LIST_MODE, LIST_ALL);
		listState = intent.getIntArrayExtra(EXTRA_LIST_STATE);
		viewMode = intent.getIntExtra(EXTRA_VIEW_MODE, 2);
		memoId = intent.getIntExtra(EXTRA_MEMO_ID, 0);
		// Without a state the list holds all memos.
		if (listState == null) {
			final ListManager listManager = ListManager.getInstance(this);
			listManager.setCreatedOrder(0);
			listState = listManager.getListState();
		}

		setContentView(LayoutIds.memo_list_activity);
		// The line views' shared setup and click listener are in place before the adapter can draw
		// any row.
		AmznListContentLineView.init(this);
		AmznListContentLineView.setListener(this);
		adapter = new MemoListAdapter(this);
		listView = findViewById(R.id.lstMemoList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		clickListener = new MemoListClickListener(this);
		clickListener.bind((LinearLayout) findViewById(R.id.lytMemoListBottom));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Memos may have been edited or deleted in the meantime.
		loadMemos();
		// Every match calls setSelection, so with duplicate ids the last one wins. memoId is then
		// cleared so that later resumes keep the user's own position.
		if (memoId != 0) {
			final ArrayList rows = adapter.getRows();
			for (int i = 0; i < rows.size(); i++) {
				final ItemStore item = (ItemStore) rows.get(i);
				if (!item.isTitle && ((ContentItem) item).row != null && ((ContentItem) item).row.id == memoId) {
					listView.setSelection(i);
				}
			}
			memoId = 0;
		}
	}

	@Override
	protected void onDestroy() {
		// The static listener is cleared before release, so line views no longer hold or call back
		// into this screen.
		AmznListContentLineView.setListener(null);
		AmznListContentLineView.release();
		super.onDestroy();
	}

	private void loadMemos() {
		if (listMode == LIST_SEARCH) {
			memos = searchResult;
			// Search results are sorted here in place with compare, so the static list changes
			// order too.
			Collections.sort(memos, this);
		} else {
			final ListManager listManager = ListManager.getInstance(this);
			// ListManager comes from getInstance and is shared, so this screen's state and sort
			// are applied again before every read.
			listManager.setListState(listState);
			listManager.setSortMode(sortField, sortOrder);
			memos = listManager.getItems();
		}
		showMemos();
	}

	/**
	 * Puts the memos under one title row per folder, month, day or tag, in the order their first
	 * memos come. In thumbnail mode each row holds three memos.
	 */
	private void showMemos() {
		// The line views read these static settings when drawing, so they are set before the rows
		// are rebuilt. Only a modified-date sort passes 2; title and priority sorts pass 1.
		AmznListContentLineView.setThumbMode(viewMode);
		AmznListContentLineView.setViewMode(groupMode, true);
		AmznListContentLineView.setSortMode((sortField == 2) ? 2 : 1, sortOrder);

		// LinkedHashMap keeps groups in first-seen order; for example, memos in folders A, B, A
		// give the titles A (2) then B (1).
		final LinkedHashMap<String, ArrayList<ListRow>> groups = new LinkedHashMap<String, ArrayList<ListRow>>();
		for (Object memo : memos) {
			final String name = groupName((ListRow) memo);
			ArrayList<ListRow> members = groups.get(name);
			if (members == null) {
				members = new ArrayList<ListRow>();
				groups.put(name, members);
			}
			members.add((ListRow) memo);
		}

		adapter.clear(false);
		final ArrayList rows = adapter.getRows();
		for (Map.Entry<String, ArrayList<ListRow>> group : groups.entrySet()) {
			final ArrayList<ListRow> members = group.getValue();
			final TitleItem title = new TitleItem(0, 0, 0);
			title.title = group.getKey() + " (" + members.size() + ")";
			rows.add(title);
			// Thumbnail mode packs three memos per row. For example, 7 memos in a group give rows
			// of 3, 3 and 1, and the unused slots of the last row stay null.
			final int step = (viewMode == 3) ? 3 : 1;
			for (int i = 0; i < members.size(); i += step) {
				final ContentItem item;
				if (viewMode == 3) {
					item = new ContentItem();
					item.rows = new ListRow[3];
					item.thumbData = new LineContentData();
					for (int j = 0; j < 3 && i + j < members.size(); j++) {
						item.rows[j] = members.get(i + j);
						// Each slot's checked state goes in thumbData.flags at the same index as
						// the slot.
						item.thumbData.flags[j] = selectedRows.contains(item.rows[j]);
					}
				} else {
					item = new ContentItem(members.get(i));
					item.checked = selectedRows.contains(item.row);
				}
				rows.add(item);
			}
		}
		adapter.notifyDataSetChanged();
	}

	private String groupName(ListRow row) {
		// A modified-date sort groups by modified date, and every other sort groups by created
		// date. The int is split as date / 10000 for the year, (date / 100) % 100 for the month
		// and date % 100 for the day.
		final int date = (sortField == 2) ? row.modifiedDate : row.createdDate;
		switch (groupMode) {
			case 1:
				// A memo whose group isn't found is listed under a title with an empty name.
				final MemoGroup group = GroupManager.getInstance(this).getGroup(row.groupId);
				return (group != null) ? group.getName() : "";
			case 3:
				return String.format("%04d. %02d. %02d", date / 10000, (date / 100) % 100, date % 100);
			case 4:
				// Memos without tags share the # title. Tagged memos group by their whole
				// formatted tag set, so each distinct combination forms its own group.
				return (row.tags != null) ? StringUtil.formatTags(row.tags, "#") : "#";
			default:
				return String.format("%04d. %02d", date / 10000, (date / 100) % 100);
		}
	}

	/** Orders search results as ListManager orders the other lists. */
	@Override
	public int compare(Object first, Object second) {
		final ListRow a = (ListRow) first;
		final ListRow b = (ListRow) second;
		int result;
		switch (sortField) {
			case 2:
				// Equal dates fall back to the time of day, for both modified and created sorts.
				result = (a.modifiedDate != b.modifiedDate) ?
						Integer.compare(a.modifiedDate, b.modifiedDate) : Integer.compare(a.modifiedTime, b.modifiedTime);
				break;
			case 3:
				// Title order ignores case.
				result = a.title.compareToIgnoreCase(b.title);
				break;
			case 4:
				result = Integer.compare(a.priority, b.priority);
				break;
			default:
				result = (a.createdDate != b.createdDate) ?
						Integer.compare(a.createdDate, b.createdDate) : Integer.compare(a.createdTime, b.createdTime);
		}
		// Order 2 keeps the ascending result, and any other value reverses it, so order 1 and
		// unknown orders both give descending.
		return (sortOrder == 2) ? result : -result;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final ItemStore item = (ItemStore) adapter.getRows().get(position);
		// Title rows and items without a single row are ignored, and a ListView tap takes the same
		// path as a line-view tap.
		if (!item.isTitle && ((ContentItem) item).row != null) {
			onItemClick(null, ((ContentItem) item).row, 0);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		final ItemStore item = (ItemStore) adapter.getRows().get(position);
		// Returning false leaves the long press unconsumed for title rows and items without a row.
		if (item.isTitle || ((ContentItem) item).row == null) {
			return false;
		}
		onItemLongClick(null, ((ContentItem) item).row, 0);
		return true;
	}

	/** Opens the memo, or in selection mode selects or unselects it. */
	@Override
	public void onItemClick(AmznListContentLineView lineView, ListRow row, int index) {
		if (selectionMode) {
			// remove returns false when the row wasn't selected, so this one call toggles the
			// selection.
			if (!selectedRows.remove(row)) {
				selectedRows.add(row);
			}
			// All rows are rebuilt so the check marks show the new selection.
			showMemos();
			clickListener.updateSelectionCount(selectedRows.size());
		} else {
			// The navigator receives the whole displayed list with the tapped row as current,
			// before the memo screen opens.
			MemoNavigator.getInstance().setCurrent(memos, row);
			AmznMemoActivity.openMemoById(this, row.id);
		}
	}

	/** Starts selection mode with the memo selected. */
	@Override
	public void onItemLongClick(AmznListContentLineView lineView, ListRow row, int index) {
		// In selection mode a long press does nothing. Otherwise it turns selection on, then
		// toggles the row, which selects it because setSelectionMode has just cleared the set.
		if (!selectionMode) {
			setSelectionMode(true);
			onItemClick(lineView, row, index);
		}
	}

	public int getListMode() {
		return listMode;
	}

	public int getViewMode() {
		return viewMode;
	}

	public int getGroupMode() {
		return groupMode;
	}

	public int getSortField() {
		return sortField;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setViewMode(int viewMode, boolean refresh) {
		// Passing refresh as false lets a caller change several settings and redraw once.
		this.viewMode = viewMode;
		if (refresh) {
			showMemos();
		}
	}

	public void setGroupMode(int groupMode, boolean refresh) {
		this.groupMode = groupMode;
		if (refresh) {
			showMemos();
		}
	}

	/** field: 1 created, 2 modified, 3 title, 4 priority; order: 1 descending, 2 ascending. */
	public void setSortMode(int field, int order) {
		// This only stores the mode; applySort must follow for the list to be reloaded in the new
		// order.
		sortField = field;
		sortOrder = order;
	}

	public void applySort() {
		loadMemos();
	}

	public void setSelectionMode(boolean selectionMode) {
		this.selectionMode = selectionMode;
		// Entering and leaving both clear the selection, so nothing carries over between rounds.
		selectedRows.clear();
		if (selectionMode) {
			clickListener.showSelectionBar();
		} else {
			clickListener.showNormalBar();
		}
		AmznListContentLineView.setRadioMode(selectionMode);
		showMemos();
	}

	/** Opens the first selected memo; the editor can move through the others. */
	public void editSelected() {
		// The selection is copied because setSelectionMode clears selectedRows, and the copy is in
		// tap order, not list order. At least one memo must be selected, or get(0) fails.
		final ArrayList rows = new ArrayList(selectedRows);
		setSelectionMode(false);
		MemoNavigator.getInstance().setCurrent(rows, (ListRow) rows.get(0));
		AmznMemoActivity.openMemoById(this, ((ListRow) rows.get(0)).id);
	}

	void deleteSelected() {
		for (Object row : selectedRows) {
			Memo.load(this, ((ListRow) row).id, false).delete();
		}
		// Search results aren't reread from storage, so deleted rows are removed from the list
		// directly, which also changes the static searchResult. Other modes reload from
		// ListManager.
		if (listMode == LIST_SEARCH) {
			memos.removeAll(selectedRows);
		}
		// setSelectionMode redraws the stale rows first, then loadMemos redraws again from fresh
		// data.
		setSelectionMode(false);
		loadMemos();
	}
}
