/*
 * Runs the main screen: a month-grouped list of recent memos, a search bar that also keeps a
 * recent-words history, a paged grid menu and footer buttons, all of which turn a function id into
 * another screen. onCreate builds shared services first, then the search bar, then the list,
 * because the list reuses the sort button that the search bar code finds. It then reads the launch
 * action from the intent and a launch setting from Prefs; if either is nonzero it posts message 99
 * to the handler. When lock at start is on, message 99 is cancelled and the passcode screen opens
 * first. onActivityResult with request 17 then lets the launch go on, or closes the app. The
 * fields navigating, passcodeShown, passcodeChecked, startLocked and launchIntent are shared
 * across the launch, passcode and lifecycle methods.
 */
package com.valdarex.controller.main;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds2;
import app.res.ViewIds;

import app.lib.core.Prefs;
import app.common.core.data.group.MemoGroup;
import app.common.core.data.group.GroupManager;
import app.base.core.data.list.ListManager;
import app.common.core.data.memo.Memo;
import app.core.lib.list.model.row.ListRow;
import app.core.lib.list.model.item.ContentItem;
import app.core.base.data.security.passcode.PasscodeData;
import app.core.lib.list.model.item.ItemStore;
import app.base.core.data.memo.item.SearchQuery;
import app.core.lib.list.model.item.StringUtil;
import app.common.core.data.memo.detail.Tag;
import app.core.lib.list.model.item.TitleItem;
import app.base.core.db.Database;
import app.base.core.db.DatabaseUtil;
import core.app.common.display.DensityUtils;
import app.core.base.env.LockSession;
import app.lib.core.device.Permissions;
import app.base.core.misc.mission.MissionInfo;
import app.base.core.misc.mission.MissionManager;
import app.core.base.util.ActivityLauncher;
import app.core.util.DrawableLoader;
import app.core.util.ToastUtils;
import app.core.util.ParseUtil;
import app.core.util.LogUtils;
import app.base.ui.widget.progress.AppState;
import app.lib.ui.widget.dialog.ProgressOverlay;

import com.valdarex.controller.AmznBaseActivity;
import com.valdarex.controller.config.AmznConfigActivity;
import com.valdarex.controller.custom.AmznGalleryActivity;
import com.valdarex.controller.custom.AmznPasscodeActivity;
import com.valdarex.controller.list.AmznMemoListActivity;
import com.valdarex.controller.list.MemoListAdapter;
import com.valdarex.controller.memo.AmznMemoActivity;
import com.valdarex.controller.memo.group.AmznGroupListActivity;
import com.valdarex.controller.memo.group.AmznGroupListMgrActivity;
import com.valdarex.controller.memo.tag.AmznTagListActivity;
import com.valdarex.controller.memo.theme.AmznThemeListActivity;
import com.valdarex.controller.misc.checkcal.AmznCheckTaskListActivity;
import com.valdarex.controller.misc.dday.AmznDDayListActivity;
import com.valdarex.controller.misc.familyevt.AmznFamilyEventListActivity;
import com.valdarex.controller.misc.mission.AmznMissionListActivity;
import com.valdarex.controller.misc.mission.AmznMissionViewActivity;
import com.valdarex.controller.main.menu.MenuConfig;
import com.valdarex.controller.main.menu.MenuGridView;
import com.valdarex.controller.main.menu.MenuItem;
import com.valdarex.controller.search.AmznMemoSearchActivity;
import com.valdarex.view.control.wrapper.AmznViewPager;
import com.valdarex.view.control.wrapper.AmznViewPagerIndicator;
import com.valdarex.view.control.wrapper.GridItem;
import com.valdarex.view.control.wrapper.GridPagerAdapter;
import com.valdarex.view.control.wrapper.OnGridItemListener;
import com.valdarex.view.list.line.AmznListContentLineView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

/**
 * Abstract main screen that acts as its own click listener for the footer, search and sort buttons
 * and its own grid item listener for the grid menu pages.
 */
public abstract class AmznMainActivity extends AmznBaseActivity implements
        View.OnClickListener,
        OnGridItemListener {
    /**
     * Prefs key that holds the grid menu page to open on; it is read when the grid menu is built.
     */
    private static final String GRID_PAGE_KEY = "3701612287";
    /**
     * Intent extra with a notification id, cancelled by launch action 1 when it is greater than 0.
     */
    private static final String EXTRA_NOTIFICATION_ID = "6739363936";
    /**
     * Boolean result extra; when set on the memo list result, the result intent becomes the next
     * launchIntent.
     */
    private static final String EXTRA_MEMOLIST_RELAUNCH = "45522982550";
    /**
     * Boolean result extra; when set on the settings result, the result intent becomes the next
     * launchIntent.
     */
    private static final String EXTRA_SETTING_RELAUNCH = "45522982551";

    /**
     * Prefs key for launch state flags; markLaunchChecked raises a value of 0 or 1 to 2.
     */
    private static final String KEY_LAUNCH_FLAGS = "launch_chk_flags";

    /**
     * A result for this code releases pendingMemo and sets navigating only when the result is
     * RESULT_OK.
     */
    private static final int REQ_OPEN_MEMO = 20;
    /**
     * Used as a request code whose result finishes this activity.
     */
    private static final int DIALOG_EXITAPP = 21;

    /**
     * The memo list, task list and schedule list request codes are matched only in
     * onActivityResult, except REQ_FINISHTASKLIST, which also starts the mission list.
     */
    private static final int REQ_SETTING = 100;
    private static final int REQ_FINISHMEMOLIST = 36;
    private static final int REQ_FINISHTASKLIST = 111;
    private static final int REQ_FINISHSCHEDULELIST = 114;

    /**
     * launchIntent carries the extras for the pending launch and is set to null once the launch is
     * handled. pendingIntent and pendingState are cleared on every pause; onResume checks
     * pendingIntent.
     */
    Intent launchIntent, pendingIntent;
    int pendingState;

    private Database database;
    ListManager listManager;
    /**
     * Memo loaded by openLaunchMemo, held until the REQ_OPEN_MEMO result releases it.
     */
    Memo pendingMemo;

    /**
     * navigating is set when this screen hands off to another one; onPause posts message 7 only
     * while it is set. exitPending marks that one back press has already shown the exit hint.
     */
    boolean navigating, searchFocused, exitPending;
    /**
     * passcodeChecked starts true and is cleared when a protected memo is launched; function 65
     * reads it. passcodeShown stops a second passcode screen from stacking. sortHintShown limits
     * the sort toast to one per instance.
     */
    private boolean passcodeChecked = true, passcodeShown, sortHintShown;
    /** The passcode screen of the lock at start is up. */
    private boolean startLocked;
    /**
     * sortOrder is 2 for modified-date order and 1 for created-date order. launchFlags is read
     * from setting 0, and its values 1 to 5 each open a start screen.
     */
    private int launchAction, launchFlags, sortOrder;

    /**
     * Filled by performSearch before SearchThread starts.
     */
    SearchQuery searchQuery;

    /**
     * memos holds the ListRow items from listManager. rows is the adapter's own row list, so
     * buildRows changes what the adapter shows without any copy.
     */
    ArrayList memos, rows;
    private MemoListAdapter adapter;

    /**
     * contentRoot is watched for global layout changes so the keyboard's visibility can be
     * tracked.
     */
    LinearLayout contentRoot;
    private RelativeLayout rootLayout;

    /**
     * The grid menu and its pager, indicator and adapter are created on the first
     * setGridMenuVisibility call and dropped together by removeGridMenu, so all four are null or
     * non-null together.
     */
    private LinearLayout gridMenu;
    private AmznViewPager gridPager;
    AmznViewPagerIndicator gridIndicator;
    private GridPagerAdapter gridPagerAdapter;

    EditText searchEdit;
    private ListView recentList;
    private ImageView sideMenuButton, showMenuButton;

    /**
     * Marks this activity as the main one for the base class before any lifecycle call.
     */
    public AmznMainActivity() {
        isMainActivity = true;
    }

    /**
     * Hiding first moves the show button back to the bottom before the view goes. If no grid menu
     * exists yet, that call first inflates one hidden, and it is then removed. The next show
     * builds a fresh menu.
     */
    final void removeGridMenu() {
        setGridMenuVisibility(View.GONE);
        rootLayout.removeView(gridMenu);
        gridPager = null;
        gridIndicator = null;
        gridPagerAdapter = null;
        gridMenu = null;
    }

    // Returns null for title rows.
    final ListRow getRowAt(int position) {
        // rows mixes title items and content items, so the isTitle check comes before the cast.
        ItemStore rowItem = (ItemStore) rows.get(position);
        return rowItem.isTitle ? null : ((ContentItem) rowItem).row;
    }

    /**
     * Needs sideMenuButton from initSearchBar and listManager from initServices, which is why
     * onCreate calls it after both. The static settings of AmznListContentLineView are shared, so
     * they are set again here and in reloadMemos.
     */
    private void initRecentList() {
        AmznListContentLineView.init(this);
        AmznListContentLineView.setSortMode(2, 1);
        AmznListContentLineView.setThumbMode(2);
        AmznListContentLineView.setViewMode(2, false);
        AmznListContentLineView.setHighlightSelected(true);

        // A sortOrder other than 2, including the default 1, falls back to created-date order. The
        // 12 passed to the list is the same count at which buildRows adds a trailing extra row.
        sortOrder = Prefs.getInt("main_list_sortorder", 1);
        if (sortOrder == 2) {
            listManager.setModifiedOrder(12);
            sideMenuButton.setImageResource(DrawableIds.ic_order_date_modify_48dp);
        } else {
            listManager.setCreatedOrder(12);
            sideMenuButton.setImageResource(DrawableIds.ic_order_date_create_48dp);
        }

        memos = listManager.getItems();
        adapter = new MemoListAdapter(this);
        // The row list is taken from the adapter before buildRows fills it.
        rows = adapter.getRows();

        buildRows();

        recentList = findViewById(ViewIds.lstRecentMemos);
        recentList.setAdapter(adapter);
        // Item clicks and long clicks are handled by separate listener classes that receive this
        // activity.
        recentList.setOnItemClickListener(new MainItemClickListener(this));
        recentList.setOnItemLongClickListener(new MainItemLongClickListener(this));
    }

    /**
     * Also finds sideMenuButton, which initRecentList uses next. Message 2 is posted 200 ms after
     * setup, and the search field sends the IME search action to MainEditorActionListener.
     */
    private void initSearchBar () {
        sideMenuButton = findViewById(ViewIds.btnSideMenu);
        searchEdit = findViewById(ViewIds.edtSearch);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        handler.sendEmptyMessageDelayed(2, 200);
        searchEdit.setOnEditorActionListener(new MainEditorActionListener(this));
        searchEdit.setOnTouchListener(new SearchTouchListener(this));

        // contentRoot must already be found, which onCreate does before calling this.
        contentRoot.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this));
    }

    /**
     * setGridMenuVisibility moves this button, so this lookup must run before the grid menu is
     * first shown.
     */
    private void findShowMenuButton () {
        showMenuButton = rootLayout.findViewById(ViewIds.btnShowMenu);
    }

    // Groups the memos under a title row per month; dates are stored as yyyyMMdd.
    private void buildRows () {
        // Each date value splits as year = v / 10000 and MMdd = v % 10000, then day = MMdd % 100
        // and month = MMdd / 100; for example an MMdd of 1207 gives month 12 and day 7.
        Calendar calendar = Calendar.getInstance();
        int year, yearBefore = -1, month, monthBefore = -1, day, dayBefore = -1, dateValue;
        String week = null;
        TitleItem parentTitleItem = null;
        // buildRows only appends to rows, so callers that rebuild clear the adapter first, as
        // reloadMemos does.
        for (ListRow item : (ArrayList<ListRow>) memos) {
            if (this.sortOrder == 2) {
                dateValue = item.modifiedDate;
                year = dateValue / 10000;
                month = dateValue % 10000;
            } else {
                dateValue = item.createdDate;
                year = dateValue / 10000;
                month = dateValue % 10000;
            }
            day = month % 100;
            month = month / 100;
            // A new title row starts when the month changes, or when the month matches but the
            // year differs. The first item always starts one, because monthBefore starts at -1.
            // This guarantees parentTitleItem is non-null on the continue path.
            if (monthBefore != month) {
                monthBefore = month;
            } else if (yearBefore == year) {
                // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so weekdayNames is indexed from
                // 1. The weekday is recomputed only when the day changes within the month.
                if (dayBefore != day) {
                    calendar.set(year, month - 1, day);
                    week = DrawableLoader.weekdayNames[calendar.get(Calendar.DAY_OF_WEEK)];
                    dayBefore = day;
                }
                ContentItem newContentItem = new ContentItem(item);
                rows.add(newContentItem);
                newContentItem.setDate(monthBefore, dayBefore, week);
                parentTitleItem.addChild();
                continue;
            }
            // This path opens a new month. The previous title is finished, and the new title gets
            // the id year * 100 + month; for example, month 4 of year Y gives Y * 100 + 4.
            calendar.set(year, month - 1, day);
            week = DrawableLoader.weekdayNames[calendar.get(Calendar.DAY_OF_WEEK)];
            if (parentTitleItem != null) {
                parentTitleItem.finish();
            }
            parentTitleItem = new TitleItem(year * 100 + monthBefore, year, monthBefore);
            rows.add(parentTitleItem);
            ContentItem newContentItem = new ContentItem(item);
            rows.add(newContentItem);
            newContentItem.setDate(monthBefore, day, week);
            parentTitleItem.addChild();
            // Setting dayBefore here lets later items from the same day reuse week without another
            // Calendar lookup.
            dayBefore = day;
            yearBefore = year;
        }
        // When the list has 12 or more memos, a content row of view type 1 follows the last memo.
        // An empty list gets no rows at all and no title to finish.
        if(memos.size() >= 12) {
            ContentItem etcContentItem = new ContentItem();
            etcContentItem.setViewType(1);
            rows.add(etcContentItem);
        }
        if (parentTitleItem != null) {
            parentTitleItem.finish();
        }
    }

    /**
     * Runs after the sort toggle. It restores the shared display modes, clears the adapter,
     * fetches items in the current order and rebuilds the month rows.
     */
    final void reloadMemos() {
        AmznListContentLineView.setThumbMode(2);
        AmznListContentLineView.setViewMode(2, false);
        AmznListContentLineView.setSortMode(2, 1);
        AmznListContentLineView.setHighlightSelected(true);

        adapter.clear(false);
        if (this.sortOrder == 2) {
            listManager.setModifiedOrder(12);
        } else {
            listManager.setCreatedOrder(12);
        }

        memos = listManager.getItems();
        buildRows();
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns true only when a search thread was started. An empty word focuses the field on the
     * first press and shows a warning once the field already has focus.
     */
    final boolean performSearch () {
        String searchWord = ParseUtil.getText(searchEdit);
        if (ParseUtil.isEmpty(searchWord)) {
            ParseUtil.showKeyboard(this, searchEdit);
            if(! searchFocused) {
                searchEdit.requestFocus();
                setSearchFocus(true);
            } else {
                showWarning(StringIds2.msg_main_search_emptyword);
            }
            return false;
        }
        // A hidden keyword followed by #100, #80 or #60 changes the text scale instead of searching.
        if (searchWord.startsWith("exampleuser0000")) {
            // A suffix other than the three listed falls through to an ordinary search for the
            // whole word.
            int scaleValue = 0;
            if (searchWord.endsWith("#100")) {
                scaleValue = 100;
            } else if (searchWord.endsWith("#80")) {
                scaleValue = 80;
            } else if (searchWord.endsWith("#60")) {
                scaleValue = 60;
            }
            if (scaleValue > 0) {
                setTextScale(scaleValue);
                return false;
            }
        }
        searchQuery = new SearchQuery();
        // Recent words are kept as one ';'-joined Prefs string. The current word is removed and
        // put first, and the list is cut to 15 entries before the insert. For example, 20 stored
        // words become 15, plus the new one at index 0, so 16 are saved.
        String recentWords = Prefs.getString("search_recent_words", null);
        if (recentWords != null) {
            ArrayList words = ParseUtil.split(recentWords, ";");
            // ArrayList.remove(Object) drops only the first equal entry.
            words.remove(searchWord);
            int numWords = words.size();
            if (numWords >= 15) {
                for (int i = numWords - 1; i >= 15; i--) {
                    words.remove(i);
                }
            }
            words.add(0, searchWord);
            StringBuilder sb = null;
            for (String word : (ArrayList<String>) words) {
                if (sb == null) {
                    sb = new StringBuilder();
                } else {
                    sb.append(";");
                }
                sb.append(word);
            }
            Prefs.setStringApply("search_recent_words", sb.toString(), true);
        } else {
            Prefs.setStringApply("search_recent_words", searchWord, true);
        }

        searchQuery.keyword = searchWord;
        searchQuery.text = searchWord;
        // Bit 0x10 of setting 1 turns on full match. Bit 2 of the same setting is the lock at
        // start checked in onCreate.
        int searchOption = Prefs.getSetting(1, 0);
        searchQuery.fullMatch = (searchOption & 0x10) != 0;
        ProgressOverlay.showProgress(this, StringIds2.word_processing, StringIds2.msg_searching_plzwait);
        new SearchThread(this).start();
        return true;
    }

    /**
     * Does nothing when the state is unchanged. Gaining focus only shows the cursor; losing it
     * also clears the focus and hides the keyboard.
     */
    final void setSearchFocus (boolean focused) {
        if(searchFocused != focused) {
            searchFocused = focused;
            searchEdit.setCursorVisible(focused);
            if(! focused) {
                searchEdit.clearFocus();
                ParseUtil.hideKeyboard(this, searchEdit);
            }
        }
    }

    final void setGridMenuVisibility (final int visibility) {
        // Returns early when the menu already exists at the requested visibility, so repeated
        // calls do not move the show button again.
        if ( (gridMenu != null) && (gridMenu.getVisibility() == visibility) ) {
            return;
        }
        if (gridMenu == null) {
            gridMenu = (LinearLayout) View.inflate(this, LayoutIds.main_gridmenu, null);
            MenuItem[] gridItems = MenuConfig.getGridItems(this);
            // With no grid items, this returns before any page is built or the show button is
            // moved.
            if (gridItems == null) {
                return;
            }
            // Three pages of twelve items each.
            ArrayList grid1 = null, grid2 = null, grid3 = null, page = null;
            // Slot i goes to page i / 12, so slots 0-11, 12-23 and 24-35 fill pages one to three.
            // Slots past the end of gridItems get a placeholder MenuItem that holds the page
            // number. For example, 20 items fill page one, put 8 items and 4 placeholders on page
            // two, and leave page three as placeholders only. Items past 36 are never shown.
            for (int i = 0; i < 36; i++) {
                GridItem gridItem = null;
                if (i < gridItems.length) {
                    gridItem = gridItems[i];
                }
                int gridNum = 0;
                if (i > 0) {
                    gridNum = i / 12;
                }
                // page is switched only when a page list is first created, at i = 0, 12 and 24.
                if (gridNum == 0) {
                    if (grid1 == null) {
                        grid1 = new ArrayList(12);
                        page = grid1;
                    }
                } else if (gridNum == 1) {
                    if (grid2 == null) {
                        grid2 = new ArrayList(12);
                        page = grid2;
                    }
                } else if (gridNum == 2) {
                    if (grid3 == null) {
                        grid3 = new ArrayList(12);
                        page = grid3;
                    }
                }
                if (gridItem != null) {
                    MenuItem item = gridItems[i];
                    page.add(item);
                } else {
                    page.add(new MenuItem(gridNum));
                }
            }
            gridPager = gridMenu.findViewById(ViewIds.vpgGridMenu);
            gridIndicator = gridMenu.findViewById(ViewIds.vicGridMenu);
            gridPager.addPageListener(new MainTabListener(this));

            List fragmentList = new ArrayList<>();
            fragmentList.add(new MenuGridView(this, grid1, this));
            fragmentList.add(new MenuGridView(this, grid2, this));
            fragmentList.add(new MenuGridView(this, grid3, this));
            gridPagerAdapter =new GridPagerAdapter(getSupportFragmentManager(), fragmentList);

            gridPager.setAdapter(gridPagerAdapter);
            gridIndicator.setCount(gridPagerAdapter.getCount());

            // The page saved in Prefs is restored without animation, and the indicator is set to
            // match.
            int currentPage = Prefs.getInt(GRID_PAGE_KEY, 0);
            gridPager.setCurrentItem(currentPage, false);
            gridIndicator.setCurrent(currentPage);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Anchored to the bottom of the root and lifted by the footer height so that it sits
            // above the footer.
            layoutParams.bottomMargin += DrawableLoader.getDimensionPixelSize(DimenIds.mainFooterHeight);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            rootLayout.addView(gridMenu, layoutParams);
            // A freshly inflated menu is visible by default, so only a GONE request needs the
            // explicit hide.
            if (visibility == View.GONE) {
                gridMenu.setVisibility(View.GONE);
            }
        } else {
            gridMenu.setVisibility(visibility);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) showMenuButton.getLayoutParams();
        // removeRule exists only from API 17. Below that, the old anchor rule stays next to the
        // new one.
        if (visibility == View.VISIBLE) {
            if (Build.VERSION.SDK_INT >= 17) {
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            layoutParams.addRule(RelativeLayout.ABOVE, ViewIds.lytGridMenus);
            layoutParams.bottomMargin = DrawableLoader.getDimensionPixelSize(DimenIds.mainGridMenuShowBtnMarginBottom2);
            showMenuButton.setImageResource(DrawableIds.ic_vertical_align_bottom_white_48dp);
        } else {
            if (Build.VERSION.SDK_INT >= 17) {
                layoutParams.removeRule(RelativeLayout.ABOVE);
            }
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.bottomMargin = DrawableLoader.getDimensionPixelSize(DimenIds.mainGridMenuShowBtnMarginBottom1);
            showMenuButton.setImageResource(DrawableIds.ic_apps_white_36dp);
        }
    }

    /**
     * Returns true when the caller must stop because a passcode screen is up. passcodeShown is
     * cleared when the passcode screen comes back (request 17), so a later locked launch asks
     * again.
     */
    private boolean showPasscodeIfNeeded (final int targetAction) {
        // A null PasscodeData instance lets the caller go on without asking. Otherwise
        // targetAction travels with the passcode screen as its tag, and onActivityResult reads it
        // back.
        if (passcodeShown) {
            return true;
        }
        PasscodeData passcodeStore = PasscodeData.getInstance();
        if (passcodeStore != null) {
            passcodeShown = true;
            AmznPasscodeActivity.startVerify(this, passcodeStore.getPasscode(), targetAction);

            return true;
        }
        return false;
    }

    /**
     * Returns false only while a passcode screen is pending for a locked group. launchIntent must
     * then survive, so that request 17 with tag 2 can call this again with checkPassword false. An
     * unknown group id, 0 by default, counts as handled.
     */
    protected final boolean openLaunchGroup (boolean checkPassword) {
        MemoGroup group = GroupManager.getInstance(this).getGroup(
                launchIntent.getIntExtra("launch_load_groupdbid", 0));
        if (group == null) {
            return true;
        }
        if (checkPassword) {
            if(group.isLocked()) {
                if (showPasscodeIfNeeded(2)) {
                    return false;
                }
            }
        }
        navigating = true;
        listManager.setGroup(group.getId());
        AmznMemoListActivity.startForGroup(this, group, this.listManager.getListState());
        return true;
    }

    /**
     * Opening is delayed 200 ms through a Timer task that is given the timer. When the memo is not
     * found, a new memo opens only when checkSecuredMode is true; launch action 2 passes true and
     * action 1 passes false.
     */
    protected final void openLaunchMemo (int memoId, boolean checkSecuredMode) {
        pendingMemo = Memo.load(this, memoId, true);
        if(pendingMemo != null) {
            navigating = true;
            if (pendingMemo.isProtected()) {
                passcodeChecked = false;
            }
            Timer timer = new Timer();
            timer.schedule(new OpenLaunchMemoTask(this, timer), 200);
        } else if(checkSecuredMode) {
            AmznMemoActivity.newMemo(this);
        }
    }

    /**
     * Follows the same pattern as openLaunchGroup, with tag 3 for a secured mission. A missing
     * mission returns true and opens nothing, and this path sets navigating to false rather than
     * true.
     */
    protected final boolean openLaunchMission (boolean checkPassword) {
        MissionInfo missionInfo = MissionInfo.load(this,
                launchIntent.getIntExtra("launch_load_missiondbid", 0));
        if (missionInfo != null) {
            if (checkPassword && missionInfo.secured) {
                if (showPasscodeIfNeeded(3)) {
                    return false;
                }
            }
            navigating = false;
            AmznMissionViewActivity.start(this, missionInfo);
        }
        return true;
    }

    /**
     * Tags do not ask for a passcode. An unknown tag id leaves the screen unchanged.
     */
    protected final void openLaunchTag () {
        Tag tagInfo = StringUtil.getInstance(this)
                .getTag(launchIntent.getIntExtra("launch_load_tagdbid", 0));
        if (tagInfo == null) {
            return;
        }
        navigating = true;
        listManager.setTag(tagInfo.dbId);
        AmznMemoListActivity.startForTag(this, tagInfo.dbId, this.listManager.getListState());
    }

    @Override
    protected void releaseResources() {
        // Hides any progress overlay and releases the shared helpers before the base class
        // releases its own resources.
        ProgressOverlay.hide();
        ParseUtil.reset(this, null, null);
        DrawableLoader.release();
        super.releaseResources();
    }

    /**
     * Resources and display metrics are set up first, since later loaders may draw on them.
     * Database, Prefs, groups, tags, memos and the list manager follow. markLaunchChecked and
     * initRecentList depend on these, so onCreate calls this first.
     */
    protected void initServices () {
        if (DrawableLoader.getResources() == null) {
            DrawableLoader.setResources(this.getResources());
        }
        if (! DensityUtils.initialized) {
            DensityUtils.init(this);
        }
        if (! LogUtils.isInitialized()) {
            LogUtils.init(app);
        }
        // When Permissions reports that a reload is needed, the drawable cache is cleared and
        // reloaded.
        if(Permissions.isReloadRequired()) {
            DrawableLoader.clearCache();
            DrawableLoader.reload(this);
        }
        database = Database.getInstance(this);
        Prefs.init(this);
        GroupManager.getInstance(this);
        StringUtil.getInstance(this).load();
        Memo.init(this);
        listManager = ListManager.getInstance(this);

        MenuConfig.loadLayout(this);
    }

    @Override
    public void onItemClick(GridItem item) {
        // Grid items are clicked while the grid menu is showing, so startFunction first closes the
        // menu and defers the function through message 5.
        startFunction(item.functionId);
    }

    @Override
    public final void onBackPressed() {
        // Back presses are handled in order: an open grid menu closes first, a second press while
        // exitPending exits, and a recent back within 300000 ms (five minutes) exits at once
        // unless exit confirmation is required.
        if ( (gridMenu != null) && (gridMenu.getVisibility() == View.VISIBLE) ) {
            setGridMenuVisibility(View.GONE);
            return;
        }
        if (exitPending) {
            ProgressOverlay.hide();
            // finishAndRemoveTask is used only above API 21; at 21 and below, plain finish is
            // used.
            if (Build.VERSION.SDK_INT > 21) {
                finishAndRemoveTask();
            } else {
                finish();
            }
            return;
        }
        if ( (! Permissions.isExitConfirmRequired()) &&
                (System.currentTimeMillis() - AppState.lastBackTime <= 300000) ) {
            if(Build.VERSION.SDK_INT > 21) {
                finishAndRemoveTask();
            } else {
                finish();
            }
            return;
        }
        // The first back press only shows the hint and posts message 97 after 1200 ms.
        exitPending = true;
        ToastUtils.showAt(this, StringIds2.msg_exit_if_press_backbtn, Gravity.CENTER_VERTICAL);
        handler.sendEmptyMessageDelayed(97, 1200);
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        if (viewId == ViewIds.btnShowMenu) {
            // If the search field has focus, the keyboard is hidden first and message 4 is posted
            // after 200 ms instead of showing the menu at once. Focus is dropped by hand here, so
            // clearFocus is not called.
            if ( (gridMenu == null) || (gridMenu.getVisibility() == View.GONE) ) {
                if (searchFocused) {
                    searchFocused = false;
                    searchEdit.setCursorVisible(false);
                    ParseUtil.hideKeyboard(this, searchEdit);
                    handler.sendEmptyMessageDelayed(4, 200);
                } else {
                    setGridMenuVisibility(View.VISIBLE);
                }
            } else {
                setGridMenuVisibility(View.GONE);
            }
        }
        else if (viewId == ViewIds.btnSideMenu) {
            // The sort toggle swaps 1 and 2, saves the choice, then rebuilds the list and updates
            // the icon and toast to match.
            sortOrder = (sortOrder == 1) ? 2 : 1;
            Prefs.putInt("main_list_sortorder", sortOrder);
            reloadMemos();
            if (2 == sortOrder) {
                sideMenuButton.setImageResource(DrawableIds.ic_order_date_modify_48dp);
                ToastUtils.showAt(this, StringIds2.msg_sortby_modified_date, Gravity.TOP);
            } else {
                sideMenuButton.setImageResource(DrawableIds.ic_order_date_create_48dp);
                ToastUtils.showAt(this, StringIds2.msg_sortby_created_date, Gravity.TOP);
            }
        }
        else if (viewId == ViewIds.imgSearchClear) {
            searchEdit.setText(null);
            setSearchFocus(true);
        }
        else if (viewId == ViewIds.imgSearchIcon) {
            performSearch();
        }
        else if ( (viewId == ViewIds.lytFooterItem1) ||
                (viewId == ViewIds.btnFooterItem1) ||
                (viewId == ViewIds.txtFooterItem1) ||

                (viewId == ViewIds.lytFooterItem2) ||
                (viewId == ViewIds.btnFooterItem2) ||
                (viewId == ViewIds.txtFooterItem2) ||

                (viewId == ViewIds.lytFooterItem3) ||
                (viewId == ViewIds.btnFooterItem3) ||
                (viewId == ViewIds.txtFooterItem3) ||

                (viewId == ViewIds.lytFooterItem4) ||
                (viewId == ViewIds.btnFooterItem4) ||
                (viewId == ViewIds.txtFooterItem4) ||

                (viewId == ViewIds.lytFooterItem5) ||
                (viewId == ViewIds.btnFooterItem5) ||
                (viewId == ViewIds.txtFooterItem5) ) {
            // Each footer view carries its function id as a string tag. A tag that parses to 0 is
            // ignored, so function 0 cannot be started from the footer.
            String functionTag = (String) view.getTag();
            int functionId = ParseUtil.parseInt(functionTag, 0);
            if (functionId != 0) {
                startFunction(functionId);
            }
        }
    }



    /**
     * MainHandler receives the delayed messages that this class posts: codes 1 to 9, 97 and 99.
     */
    @SuppressLint("HandlerLeak")
    protected Handler handler = new MainHandler(this);

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the shared flag that makes onPause and onResume return early.
        AmznBaseActivity.ignoreLifecycle = false;
        setContentView(LayoutIds.main_activity);

        rootLayout = findViewById(ViewIds.lytMainRoot);
        contentRoot = findViewById(ViewIds.lytMainCtntRoot);

        initServices();
        initSearchBar();
        initRecentList();
        findShowMenuButton();
        markLaunchChecked();
        LogUtils.debug("");
        launchIntent = getIntent();
        // When neither a launch action nor a launch flag is set, launchIntent is nulled so that
        // later code sees no pending launch.
        if (launchIntent != null) {
            launchAction = launchIntent.getIntExtra("launch_action", 0);
            launchFlags = Prefs.getSetting(0, 0);
            if( (launchAction != 0) || (launchFlags != 0) ) {
                ProgressOverlay.show(this);
                handler.sendEmptyMessage(99);
            } else {
                launchIntent = null;
            }
        }
        // "Lock at start" (bit 2 of the lock settings) asks for the passcode first (tag 1); a
        // pending launch waits until it is entered (request 17).
        if ((Prefs.getSetting(1, 0) & 2) != 0 && PasscodeData.getInstance() != null && ! LockSession.isUnlocked()) {
            // launchIntent is kept here, so the request 17 result can post message 99 again once
            // the passcode is entered.
            startLocked = true;
            handler.removeMessages(99);
            AmznPasscodeActivity.startVerify(this, PasscodeData.getPasscode(), 1);
        }
    }

    /**
     * Raises the launch flag to 2 only when it is 0 or 1 and the database state is 5. Higher
     * values are left alone.
     */
    private final void markLaunchChecked () {
        int flags = Prefs.getInt(KEY_LAUNCH_FLAGS, 0);
        if ( (flags <= 1) && (database.getState() == 5) ) {
            flags = 2;
            Prefs.putIntApply(KEY_LAUNCH_FLAGS, flags, true);
        }
    }

    /**
     * Returns true when the launch was handled, and then clears launchIntent. Returns false when
     * nothing was launched or a passcode screen is pending, and then launchIntent is left as it
     * is.
     */
    protected boolean handleLaunchAction () {
        switch (launchAction) {
            case 0:
                // With no action and no flag, the sort toast is shown once and the grid menu is
                // shown after 500 ms.
                if (launchFlags == 0) {

                    if (! sortHintShown) {
                        sortHintShown = true;
                        ToastUtils.showAt(
                                this,
                                ((sortOrder == 2) ?
                                        StringIds2.msg_sortby_modified_date : StringIds2.msg_sortby_created_date),
                                Gravity.TOP);
                    }

                    rootLayout.postDelayed(new ShowGridMenuRunnable(this), 500);
                    return false;
                }

                // A flag outside 1 to 5 opens nothing but still counts as handled.
                navigating = true;
                switch (launchFlags) {
                    case 1:
                        AmznGroupListActivity.start(this, StringIds2.grouplist_title);
                        break;

                    case 2:
                        AmznTagListActivity.start(this);
                        break;

                    case 3:
                        AmznMemoListActivity.startForType(this, 2);
                        break;

                    case 4:
                        AmznMemoListActivity.startForType(this, 3);
                        break;

                    case 5:
                        requestAccess(Permissions.CALENDAR,
                                getString(StringIds2.reqAccessPermissionCalendarReadWrite2),
                                new CalendarOpenRunnable(this), null);
                        break;
                }
                break;

            case 1:
                int notiCode = launchIntent.getIntExtra(EXTRA_NOTIFICATION_ID, 0);
                if(notiCode > 0) {
                    NotificationManager notiManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notiManager.cancel(notiCode);
                }
                int memoId = launchIntent.getIntExtra("launch_load_memodbid", 0);
                if(memoId > 0) {
                    // The extra holds a todo id here; look up the memo it belongs to.
                    Cursor cs = database.query("SELECT memo_dbid FROM submm_todo WHERE _id = " + memoId);
                    if(cs != null) {
                        memoId = cs.getInt(0);
                    }
                    ParseUtil.closeCursor(cs);
                }
                openLaunchMemo(memoId, false);
                break;

            case 2:
                openLaunchMemo(launchIntent.getIntExtra("launch_load_memodbid", 0), true);
                break;

            case 3:
                AmznDDayListActivity.startWithId(
                        this, launchIntent.getIntExtra("launch_load_ddaydbid", 0));
                break;

            case 4:
                // Missions and groups return false while their passcode screen is pending.
                if (! openLaunchMission(true)) {
                    return false;
                }
                break;

            case 5:
                navigating = true;
                requestAccess(Permissions.CALENDAR,
                        getString(StringIds2.reqAccessPermissionCalendarReadWrite2),
                        new CalendarEventRunnable(this), null);
                break;

            case 6:
                if (! openLaunchGroup(true)) {
                    return false;
                }
                break;

            case 7:
                openLaunchTag();
                break;

            case 8:
                navigating = true;
                AmznMemoActivity.newMemoWithAction(this, 1);
                break;

            case 9:
                navigating = true;
                AmznMemoActivity.newMemoWithAction(this, 3);
                break;

            case 10:
                navigating = true;
                // The memo action passed is 11 when app.isSpenSupported() is true and 10
                // otherwise, matching function 54.
                if (app.isSpenSupported()) {
                    AmznMemoActivity.newMemoWithAction(this, 11);
                } else {
                    AmznMemoActivity.newMemoWithAction(this, 10);
                }
                break;

            case 11:
                navigating = true;
                AmznMemoActivity.newMemoWithAction(this, 6);
                break;

            case 12:
                navigating = true;
                AmznMemoActivity.newMemoWithAction(this, 7);
                break;

            case 100:
                this.finish();
                break;

            // Unknown actions return false and leave launchIntent set.
            default:
                return false;
        }
        launchIntent = null;
        return true;
    }

    public final void startFunction (int functionId) {
        // When the grid menu is showing, the menu is closed and the id is sent in arg1 of message
        // 5 instead of starting the function now.
        if(gridMenu != null && gridMenu.getVisibility() == View.VISIBLE) {
            // Close the grid menu first and run the function from the handler.
            ProgressOverlay.show(this);
            setGridMenuVisibility(View.GONE);
            handler.sendMessage(Message.obtain(handler, 5, functionId, 0));
            return;
        }
        // Every case that breaks sets navigating to true at the end. Cases 35 to 41 set it and
        // return early, and the default returns with it still false.
        navigating = false;
        PasscodeData passcodeStore;
        switch (functionId) {
            case 0:
                navigating = true;
                AmznMemoActivity.newMemoWithAction(this, 1);
                break;

            case 1:
                navigating = true;
                AmznGroupListActivity.start(this, StringIds2.grouplist_title);
                break;

            case 2:
                navigating = true;
                AmznTagListActivity.start(this);
                break;

            case 3:
                AmznThemeListActivity.start(this);
                break;

            case 4:
                navigating = true;
                AmznGroupListMgrActivity.start(this);
                break;

            case 10:
                navigating = true;
                AmznMemoActivity.newMemo(this);
                break;

            case 11:
            case 12:
            case 13:
            case 15:
            case 16:
            case 17:
                navigating = true;
                // The table is indexed by functionId - 11, so 15 maps to actions[4] = 7. Id 14 is
                // handled by its own case, so entries must stay in this position order.
                int actions[] = {2, 3, 4, 6, 7, 8, 9};
                int action = actions[functionId - 11];
                AmznMemoActivity.newMemoWithAction(this, action);
                break;

            case 14:
                // Needs the record permission; the new memo opens from the runnable once access is
                // granted.
                requestAccess(Permissions.RECORD,
                        getString(StringIds2.reqAccessPermissionRecord2),
                        new MainNewMemoRunnable(this), null);
                break;

            case 25:
                navigating = true;
                AmznMemoListActivity.startForType(this, 1);
                break;

            case 26:
                navigating = true;
                AmznMemoListActivity.startForType(this, 2);
                break;

            case 27:
                navigating = true;
                AmznMemoListActivity.startForType(this, 3);
                break;

            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
                navigating = true;
                // Ids 30 to 34 map to priorities 1 to 5.
                AmznMemoListActivity.startForPriority(this, (functionId - 30) + 1);
                break;

            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
                navigating = true;
                // Each calendar filter id reaches CalendarFilterRunnable only after calendar
                // access is granted.
                requestAccess(Permissions.CALENDAR,
                        getString(StringIds2.reqAccessPermissionCalendarReadWrite2),
                        new CalendarFilterRunnable(this, functionId), null);
                return;

            case 45:
                AmznGalleryActivity.start(this);
                break;

            case 46:
                AmznCheckTaskListActivity.start(this);
                break;

            case 47:
                AmznDDayListActivity.start(this);
                break;

            case 48:
                ActivityLauncher.start(this, AmznFamilyEventListActivity.class, 0);
                break;

            case 50:
            case 51:
                AmznMemoSearchActivity.start(this);
                break;

            case 52:
                showNotice(StringIds2.thisFeatureHasDeprecated);
                break;

            case 53:
                // Started with REQ_FINISHTASKLIST, so its result refreshes missions and syncs the
                // database.
                ActivityLauncher.start(this, AmznMissionListActivity.class, REQ_FINISHTASKLIST);
                break;

            case 54:
                navigating = true;
                if (app.isSpenSupported()) {
                    AmznMemoActivity.newMemoWithAction(this, 11);
                } else {
                    AmznMemoActivity.newMemoWithAction(this, 10);
                }
                break;

            case 65:
                navigating = true;
                passcodeStore = PasscodeData.getInstance();
                // The passcode screen appears only when a passcode exists, passcodeChecked is set,
                // and LockSession does not report the device as unlocked.
                if(passcodeStore != null && passcodeChecked && ! LockSession.isUnlocked()) {
                    AmznPasscodeActivity.startVerify(this, passcodeStore.getPasscode(), 10);
                } else {
                    AmznConfigActivity.start(this);
                }
                break;

            default:
                showError("Oops!! Unknown error occurred.");
                LogUtils.error(getString(StringIds2.errmsgstartActivityWithFunctionId) + " " + functionId);
                return;
        }

        navigating = true;
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A restart request in the result data takes priority over every request code.
        if (isRestartRequested(data)) {
            ActivityLauncher.restartApp(this);
            return;
        }
        switch (requestCode) {

            case REQ_SETTING:

                if (data != null &&
                        data.getBooleanExtra(
                                EXTRA_SETTING_RELAUNCH, false)) {
                    // The result intent becomes the new launchIntent and is acted on by message 9
                    // after 2500 ms. Without the relaunch flag, only navigating is set.
                    this.launchIntent = data;
                    handler.sendEmptyMessageDelayed(9, 2500);
                    ToastUtils.showTimedToast(
                            this, StringIds2.msg_plzwait, Toast.LENGTH_LONG,
                            Gravity.CENTER);
                } else {
                    navigating = true;
                }

                break;


            case REQ_OPEN_MEMO:
                if (pendingMemo != null) {
                    pendingMemo.release();
                    pendingMemo = null;
                }
                // navigating is set only for RESULT_OK, which decides whether onPause posts
                // message 7.
                navigating = (RESULT_OK == resultCode);
                break;



            case REQ_FINISHMEMOLIST:
                if (data != null &&
                        data.getBooleanExtra(
                                EXTRA_MEMOLIST_RELAUNCH, false)) {
                    this.launchIntent = data;
                    // This path mirrors the settings result but posts message 8.
                    handler.sendEmptyMessageDelayed(8, 2500);
                    ToastUtils.showTimedToast(
                            this, StringIds2.msg_plzwait, Toast.LENGTH_LONG,
                            Gravity.CENTER);
                } else {
                    navigating = true;
                }
                break;

            case REQ_FINISHTASKLIST:
            case REQ_FINISHSCHEDULELIST:
                MissionManager.refresh();
                DatabaseUtil.sync();

                break;

            case DIALOG_EXITAPP:
                finish();
                break;

            case 17:
                // The passcode result counts as verified only when it is RESULT_OK and
                // PasscodeData confirms it.
                passcodeShown = false;
                final boolean verified = (resultCode == RESULT_OK) && PasscodeData.isVerified(data);
                if (startLocked) {
                    // The lock at start: the right code lets the pending launch go on, back closes
                    // the app.
                    startLocked = false;
                    if (! verified) {
                        finish();
                    } else {
                        // After a correct code, a temporary unlock is granted and message 99
                        // resumes a launch that is still pending.
                        LockSession.grantTemporaryUnlock();
                        if (launchIntent != null) {
                            handler.sendEmptyMessage(99);
                        }
                    }
                    break;
                }
                if (verified) {
                    // The launch that waited for the passcode goes on by its tag.
                    switch (data.getIntExtra("643228150185", 0)) {
                        case 2:
                            openLaunchGroup(false);
                            break;
                        case 3:
                            openLaunchMission(false);
                            break;
                        case 10:
                            AmznConfigActivity.start(this);
                            break;
                    }
                }
                // The launch is done; a cancelled one opens nothing.
                launchIntent = null;
                break;

            case 69:
                // The group picked in the group list opens as a launched group does; a locked one
                // asks for the passcode first.
                if (resultCode == RESULT_OK) {
                    // The picked group id is wrapped in a new launchIntent so that openLaunchGroup
                    // can read it. The intent is kept only while a passcode screen is pending for
                    // a locked group.
                    launchIntent = new Intent().putExtra("launch_load_groupdbid", data.getIntExtra("3171652821", 0));
                    if (openLaunchGroup(true)) {
                        launchIntent = null;
                    }
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the static list line view state shared with initRecentList and reloadMemos.
        AmznListContentLineView.release();
        super.onDestroy();
    }

    @Override
    protected final void onPause() {
        super.onPause();
        // The ignoreLifecycle flag skips all pause handling.
        if ( AmznBaseActivity.ignoreLifecycle ) {
            return;
        }
        setSearchFocus(false);
        if (navigating) {
            // Message 7 fires 1000 ms later unless onResume removes it first, so a return within a
            // second cancels it.
            handler.sendEmptyMessageDelayed(7, 1000);
        }

        // Because these are cleared on every pause, onResume only sees a pendingIntent that was
        // set after this point.
        pendingIntent = null;
        pendingState = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AmznBaseActivity.ignoreLifecycle) {
            return;
        }
        // A pending intent shows a wait message and posts message 3 after 500 ms, skipping the
        // normal refresh below.
        if(pendingIntent != null) {
            skipResumeRefresh = false;
            ProgressOverlay.showMessage(this, DrawableLoader.getString(StringIds2.msg_plzwait));
            handler.sendEmptyMessageDelayed(3, 500);
            return;
        }
        AmznListContentLineView.setRadioMode(false);
        if(adapter != null) {
            adapter.setEditMode(false);
        }

        setSearchFocus(false);
        handler.sendEmptyMessageDelayed(1, 250);
        handler.removeMessages(7);
        // The list is refreshed with message 6 unless skipResumeRefresh is set. That flag is
        // consumed here, so it skips only one resume.
        if(! skipResumeRefresh) {
            navigating = false;
            ProgressOverlay.show(this);
            handler.sendEmptyMessageDelayed(6, 250);
        } else {
            skipResumeRefresh = false;
        }
    }

    @Override
    public void onOpen(GridItem item) {
    }

    /**
     * Called by the hidden keyword in performSearch. The body is empty, so that keyword only stops
     * the search unless a subclass overrides this.
     */
    public void setTextScale(int scaleValue) {
    }

}
