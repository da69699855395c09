/*
 * Runs the screen that edits one memo as an ordered list of submemo views. Static launch helpers
 * park a memo, group, date or start action in static fields and start the activity. onCreate takes
 * them up through initState, initViews and loadItems, then processIntent runs the start action,
 * imports shared content or sends the user to the passcode screen. items and the children of
 * contentLayout are kept in the same order, and focusedItem and lastEditItem decide where picker
 * results and inserted text land. Results from other screens come back through onActivityResult by
 * request code, and leaving goes through handleBack, cancelEdit or saveMemo.
 */
package com.valdarex.controller.memo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.R;
import app.lib.core.Prefs;
import app.common.core.config.Emoticons;
import app.lib.core.device.Permissions;
import app.common.core.data.group.GroupManager;
import app.common.core.data.group.MemoGroup;
import app.common.core.data.memo.Memo;
import app.common.core.data.memo.SubmemoData;
import app.common.core.data.memo.detail.MemoDate;
import app.common.core.data.memo.detail.MemoSearch;
import app.core.base.data.security.passcode.PasscodeData;
import app.common.core.data.memo.detail.PinLocation;
import app.common.core.data.memo.detail.SearchMatch;
import app.common.core.data.memo.detail.ShareData;
import app.common.core.data.memo.detail.Tag;
import app.core.lib.list.model.row.ListRow;
import app.common.core.data.memo.submemo.AttachData;
import app.common.core.data.memo.submemo.AudioData;
import app.common.core.data.memo.submemo.CashData;
import app.common.core.data.memo.submemo.DiaryData;
import app.common.core.data.memo.submemo.LocationData;
import app.common.core.data.memo.submemo.PhotoData;
import app.common.core.data.memo.submemo.ShoppingData;
import app.common.core.data.memo.submemo.TableData;
import app.common.core.data.memo.submemo.TaskData;
import app.common.core.data.memo.submemo.TextData;
import app.common.core.data.memo.submemo.TextImageData;
import app.common.core.data.memo.submemo.TodoData;
import app.common.core.data.memo.submemo.audio.AudioPick;
import app.common.core.data.memo.submemo.cache.CacheCleaner;
import app.common.core.data.store.ImageNamer;
import app.common.core.data.store.MemoNavigator;
import app.common.core.io.file.UriResolver;
import app.core.base.util.ActivityLauncher;
import app.core.util.BitmapRecycler;
import app.common.core.util.BitmapUtil;
import app.common.core.util.CameraUtil;
import app.core.util.DrawableLoader;
import app.common.core.util.FileUtil;
import app.common.core.util.HanjaUtil;
import app.common.core.util.LocationTracker;
import app.core.util.LogUtils;
import app.core.util.ParseUtil;
import app.common.core.util.StyleUtil;
import app.core.util.ToastUtils;
import app.lib.ui.widget.dialog.ProgressOverlay;
import app.common.ui.editor.submemo.view.AttachSubmemo;
import app.common.ui.editor.submemo.view.AudioSubmemo;
import app.common.ui.editor.submemo.view.CashSubmemo;
import app.common.ui.editor.submemo.view.DiarySubmemo;
import app.common.ui.editor.submemo.view.LocationSubmemo;
import app.common.ui.editor.submemo.view.PhotoSubmemo;
import app.common.ui.editor.submemo.view.ShoppingSubmemo;
import app.common.ui.editor.submemo.view.SubmemoView;
import app.common.ui.editor.submemo.view.TableSubmemo;
import app.common.ui.editor.submemo.view.TaskSubmemo;
import app.common.ui.editor.submemo.view.TextImageSubmemo;
import app.common.ui.editor.submemo.view.TextSubmemo;
import app.common.ui.editor.submemo.view.TodoSubmemo;
import app.common.ui.widget.dialog.CalendarType;
import app.common.ui.widget.dialog.ColorDialog;
import app.common.ui.widget.dialog.DatePickDialog;
import app.common.ui.widget.dialog.DialogUtil;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdarex.controller.AmznBaseActivity;
import com.valdarex.controller.IntentHelper;
import com.valdarex.controller.custom.AmznFilePickerActivity;
import com.valdarex.controller.custom.AmznMapV2Activity;
import com.valdarex.controller.custom.AmznMyMacroListActivity;
import com.valdarex.controller.custom.AmznMyTemplateListActivity;
import com.valdarex.controller.custom.AmznPasscodeActivity;
import com.valdarex.controller.memo.group.AmznGroupListActivity;
import com.valdarex.controller.memo.submemo.AmznAudioPickerActivity;
import com.valdarex.controller.memo.submemo.AmznPictureDrawActivity;
import com.valdarex.controller.memo.submemo.AmznTaskItemReorderActivity;
import com.valdarex.controller.memo.submemo.AmznTodoRepeatActivity;
import com.valdarex.controller.memo.tag.AmznTagSelectActivity;
import com.valdarex.extern.evernote.EverNoteAccountActivity;
import com.valdarex.extern.evernote.EvernoteSession;
import com.valdarex.view.control.view.CkyDetectKeyboardLinearLayout;
import com.valdarex.view.control.view.CkyLockableScrollView;
import com.valdarex.view.control.view.CkyRichEditText;
import com.valdarex.view.control.view.KeyboardVisibilityListener;
import com.valdarex.view.control.view.ViewCleaner;
import com.valdarex.view.control.wrapper.TitleBar;
import com.valdarex.view.note.ui.KbdBar;
import com.valdarex.view.note.ui.KbdBarListener;
import com.valdarex.view.note.ui.KbdPopups;
import com.valdarex.view.note.ui.MemoHeader;
import com.valdarex.view.note.ui.MemoOptionMenu;
import com.valdarex.view.note.ui.MemoTagBar;
import com.valdarex.view.note.ui.SearchBar;
import com.valdarex.view.note.ui.ValueListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.StringTokenizer;
import java.util.Timer;

/**
 * Editor screen for a single memo and its submemo items.
 */
public final class AmznMemoActivity extends AmznBaseActivity implements
        View.OnClickListener,
        KeyboardVisibilityListener,
        KbdBarListener,
        ValueListener {

    /** Memo handed over to the next editor instance. */
    protected static Memo pendingMemo;
    /** Group handed over for a new memo. */
    protected static MemoGroup pendingGroup;
    /** Action to run once a new memo is shown. */
    protected static int pendingAction;
    /** Date values handed over for a new memo. */
    protected static int[] pendingDate;

    /**
     * Eleven drawable resource ids in a fixed order, shared as a public constant.
     */
    public static final int[] SUBMEMO_ICONS = new int[]{
            R.drawable.ic_picture_in_picture_black_48dp,
            R.drawable.ic_wb_sunny_black_48dp,
            R.drawable.ic_local_florist_black_48dp,
            R.drawable.ic_access_alarm_black_48dp,
            R.drawable.ic_check_box_black_24dp,
            R.drawable.ic_room_black_48dp,
            R.drawable.ic_attach_file_black_48dp,
            R.drawable.submemo_icon_table_b,
            R.drawable.icons8_microphone,
            R.drawable.icons8_estimate,
            R.drawable.ic_shopping_cart_black_48dp
    };

    /**
     * Non-null only while the in-memo search bar is open. onKeyboardVisibilityChanged and
     * onBackPressed check it first, and closeSearch sets it back to null.
     */
    private SearchBar searchBar;
    CkyLockableScrollView scrollView;
    LinearLayout contentLayout;

    private GroupManager groupManager;
    private MemoGroup group;
    Memo memo;
    private Memo loadMemo;
    MemoNavigator navigator;
    MemoDate reminder;
    PinLocation location;

    /**
     * Kept in the same order as the item layouts in contentLayout. It is null before loadItems and
     * after clearItems, and updateIndices rewrites each item's index after every add, move or
     * remove.
     */
    ArrayList<SubmemoView> items;
    /**
     * The item that picker, camera, crop and map results are applied to. It is set through
     * setCurrentItem and cleared by removeItem, clearFocusItem and clearItems.
     */
    private SubmemoView focusedItem;
    /**
     * The most recent focused item that had an EditText. appendTextInternal inserts text there,
     * but only while the item is still in items.
     */
    private SubmemoView lastEditItem;
    /**
     * Holds the picked media as a Pair: the Uri in first and the file path in second, as read by
     * the gallery and camera handlers. onCropResult saves to the path in second, and
     * onSketchResult adds that path to the photo item.
     */
    private Pair pendingPicture;
    /**
     * Rebuilt from scratch by buildShareData each time the memo is shared, and released in
     * releaseState.
     */
    ShareData shareData;

    private LocationTracker locationTracker;

    /**
     * Reused between lookups, and cleared once a candidate replaces the character. hanjaIndex
     * holds the position of the looked-up syllable in the edit text, or -1 when there is none.
     */
    private ArrayList<String> hanjaCandidates;
    private int hanjaIndex;
    /** Current character looked up for Hanja candidates */
    private char hanjaChar;

    EvernoteSession evernote;

    /** Action to continue with after the passcode screen. */
    int gateAction;
    /** Setting that decides whether mode changes are confirmed and announced. */
    private int modeSetting;

    /**
     * Source path for the folder copy that request 500 performs. The result handler clears it
     * whatever the result.
     */
    private String pendingFileName;

    /**
     * Set the first time processIntent runs, so any later call returns at once.
     */
    private boolean loaded;
    private boolean barExpanded;
    private boolean editMode;
    /**
     * True for a new memo and set again each time edit mode is entered. handleBack uses it to
     * decide whether to ask about saving, and saveMemo uses it to skip saving when nothing
     * changed.
     */
    private boolean modified;
    private boolean fullscreen;
    /**
     * Tracks the soft keyboard through onKeyboardVisibilityChanged. While it is true, the back and
     * check icons hide the keyboard instead of acting, and finish is delayed.
     */
    private boolean keyboardShown;
    /**
     * Caches the location consent for this screen, so the preference is only read once.
     */
    boolean locationAgreed;
    /**
     * Read from the pinpoint_use preference in initState. When true, onCreate asks for location
     * permission before processIntent, and restoreLocation locates new memos.
     */
    private boolean pinpointEnabled;

    private FrameLayout rootFrame;
    private RelativeLayout bodyLayout;
    private RelativeLayout headerLayout;

    TitleBar titleBar;
    MemoHeader memoHeader;
    MemoTagBar tagBar;
    MemoOptionMenu optionMenu;

    private KbdBar kbdBar;

    @SuppressLint("HandlerLeak")
    protected Handler handler = new MemoHandler(this);

    /**
     * Opens a memo with no start action. A locked memo or group still passes its lock codes on to
     * the editor.
     */
    public static boolean openMemo(Activity context, Memo memo) {
        return openMemoInternal(context, memo, false, 0);
    }

    public static boolean openMemoForResult(Activity context, Memo memo, int action) {
        return openMemoInternal(context, memo, false, action);
    }

    /**
     * The memo's own lock codes take precedence over its group's. A null memo returns false
     * without starting anything.
     */
    public static boolean openMemoInternal(Activity context, Memo memo, boolean fromLaunch, int action) {
        int[] lockCodes;
        if(memo != null) {
            if(memo.isLocked()) {
                lockCodes = memo.getLockCode();
            }
            else if(memo.isGroupLocked()) {
                lockCodes = memo.getGroupLockCode();
            }
            else {
                lockCodes = null;
            }
            return startMemo(context, memo, lockCodes, fromLaunch, action);
        }
        else {
            return false;
        }
    }

    public static boolean openMemoWithLockCodes(Activity context, Memo memo, int[] lockCodes) {
        return openMemoWithLockCodes(context, memo, lockCodes, false);
    }

    /**
     * Must run before initViews, because the title bar, header and tag bar read memo, group and
     * editMode. It takes up pendingMemo and clears it, so the static only carries one memo into
     * one editor instance.
     */
    private void initState() {
        groupManager = GroupManager.getInstance(this);
        Memo.init(this);
        loadMemo = pendingMemo;
        pendingMemo = null;

        // An existing memo opens in view mode only when the setting asks for it
        boolean openInViewMode = (Prefs.getSetting(7, 1) == 0);
        // A new memo always opens in edit mode. For example, with setting 7 at 0, a stored memo
        // opens in view mode with modified left false, so backing out without edits finishes
        // without the save prompt.
        if(loadMemo == null || !openInViewMode) {
            modified = true;
            editMode = true;
        }
        // The mode is set on the shared SubmemoView state before any item view is created in
        // loadItems.
        SubmemoView.setEditMode(editMode);

        navigator = MemoNavigator.getInstance();

        DrawableLoader.init();

        pinpointEnabled = Prefs.getBoolean("pinpoint_use", false);

        initMemoData();
    }

    public static boolean openMemoWithLockCodes(
            Activity context,
            Memo memo,
            int[] lockCodes,
            boolean fromLaunch) {
        return startMemo(context, memo, lockCodes, fromLaunch, 0);
    }

    /**
     * Can be called again: the header views are found and created only once, and later calls only
     * bind the current memo.
     */
    final void initHeader() {
        if(headerLayout == null) {
            headerLayout = findViewById(R.id.lytHeader);
        }
        if(memoHeader == null) {
            memoHeader = new MemoHeader(this);
        }
        memoHeader.setMemo(memo);
    }

    /**
     * The memo itself goes through the static pendingMemo, not the intent. The intent carries only
     * the lock codes (when four or more values are given), the launch flag and a non-zero action,
     * under the extra keys that processIntent reads back. Request code 20 reports the editor's
     * result to the caller.
     */
    public static boolean startMemo(
            Activity context,
            Memo memo,
            int[] lockCodes,
            boolean fromLaunch,
            int action) {
        if(memo != null) {
            pendingMemo = memo;

            Intent intent = new Intent(context, AmznMemoActivity.class);
            if(lockCodes != null && lockCodes.length >= 4) {
                intent.putExtra("643228150184", lockCodes);
            }
            if(fromLaunch) {
                intent.putExtra("643228150181", true);
            }
            if(action != 0) {
                intent.putExtra("3333872616", action);
            }

            context.startActivityForResult(intent, 20);
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * The tracker is created once and kept, with LocationCallback passed in. The location is set
     * right away only when the tracker is enabled and already has a fix.
     */
    final void requestLocation() {
        if(locationTracker == null) {
            locationTracker = new LocationTracker(this, new LocationCallback(this));
        }
        if(locationTracker.isEnabled() && locationTracker.hasFix()) {
            setLocation(
                    locationTracker.getLatitude(),
                    locationTracker.getLongitude(),
                    locationTracker.getAddress());
        }
    }

    public static boolean openMemoById(Activity context, int memoId) {
        return openMemoByIdWithAction(context, memoId, 0);
    }

    /**
     * A stored memo brings its own group and date. A new memo uses the parked pendingGroup if
     * there is one, otherwise the group manager's default group, and clears the static once it is
     * used.
     */
    final void initMemoData() {
        if(loadMemo != null) {
            memo = loadMemo;
            group = loadMemo.getGroup();
            reminder = memo.getDate();
        }
        else {
            if(pendingGroup != null) {
                group = pendingGroup;
                pendingGroup = null;
            }
            else {
                group = groupManager.getDefaultGroup();
            }
            memo = new Memo(group);
            reminder = memo.getDate();
            // pendingDate must hold at least four values. The same four set both the main and
            // the secondary date of the new memo, once.
            if(pendingDate != null) {
                reminder.set(
                        pendingDate[0],
                        pendingDate[1],
                        pendingDate[2],
                        pendingDate[3]);

                MemoDate secondary = memo.getSecondaryDate();
                secondary.set(
                        pendingDate[0],
                        pendingDate[1],
                        pendingDate[2],
                        pendingDate[3]);
                pendingDate = null;
            }
        }
    }

    /**
     * Ids of zero or less return false without loading. Otherwise the loaded memo goes to
     * openMemoForResult, whose internal path returns false when the load gave null.
     */
    public static boolean openMemoByIdWithAction(Activity context, int memoId, int action) {
        return (memoId > 0)
                && openMemoForResult(
                        context,
                        Memo.load(context, memoId, true),
                        action);
    }

    public static boolean openMemoIfPresent(Activity context, Memo memo, int action) {
        return (memo != null)
                && openMemoForResult(context, memo, action);
    }

    /**
     * A null row returns false. Otherwise the row's id is opened with no action.
     */
    public static boolean openListRow(Activity context, ListRow row) {
        return (row != null)
                && openMemoById(context, row.id);
    }

    public static void newMemo(Activity context) {
        newMemoWithAction(context, 0);
    }

    /**
     * The keyboard listener on the root layout drives onKeyboardVisibilityChanged. bodyLayout must
     * be found before initTitleBar adds the bar to it. bindViews then paints the background and
     * fills the tags, and the option menu is built last on the loaded memo.
     */
    private void initViews() {
        setContentView(R.layout.memo_editview_activity);
        ((CkyDetectKeyboardLinearLayout) findViewById(R.id.lytRoot)).setKeyboardListener(this);
        rootFrame = findViewById(R.id.lytFrame);
        bodyLayout = findViewById(R.id.lytBody);

        initTitleBar();
        initHeader();
        bindViews();
        initOptionMenu();
    }

    /**
     * No memo is parked, so initState finds pendingMemo null and creates a new memo. The action is
     * run later by processIntent.
     */
    public static void newMemoWithAction(Activity context, int action) {
        pendingAction = action;
        ActivityLauncher.start(
                context,
                AmznMemoActivity.class,
                20
        );
    }

    /**
     * The group is consumed by initMemoData. The action is reset to 0 here and set to 0 again by
     * newMemoWithAction.
     */
    public static void newMemoInGroup(Activity context, MemoGroup group) {
        pendingAction = 0;
        pendingGroup = group;
        newMemoWithAction(context, 0);
    }

    /**
     * The date array is read by initMemoData as four values, so it needs at least four entries.
     */
    public static void newMemoWithDate(Activity context, int[] date) {
        newMemoWithDateAction(context, date, 0);
    }

    /**
     * The date array is kept until initMemoData copies it into the new memo's dates and then
     * clears it.
     */
    public static void newMemoWithDateAction(Activity context, int[] date, int action) {
        pendingAction = action;
        pendingDate = date;
        ActivityLauncher.start(
                context,
                AmznMemoActivity.class,
                20
        );
    }

    /**
     * The type extra is always set, and its presence is what processIntent checks before importing
     * the subject, text and file list. The result comes back under request code 21.
     */
    public static void openSharedMemo(
            Activity context,
            String type,
            String subject,
            String text,
            ArrayList files) {
        Intent intent = new Intent(context, AmznMemoActivity.class);
        intent.putExtra("98151815341", type);
        if(subject != null) {
            intent.putExtra("98151815342", subject);
        }
        if(text != null) {
            intent.putExtra("98151815343", text);
        }
        if(files != null) {
            intent.putParcelableArrayListExtra("98151815344", files);
        }
        context.startActivityForResult(intent, 21);
    }

    final void showTagSelect() {
        // In view mode, action 2 makes requireEditMode reopen tag selection once edit mode is on.
        if(!editMode) {
            requireEditMode(2, null);
        }
        else {
            AmznTagSelectActivity.start(
                    this,
                    memo
            );
        }
    }

    final void applyBackgroundColor(int bgcolor) {
        // The flag is what lets updateBackground use the memo's own color instead of the group's.
        memo.addFlag(Memo.FLAG_BGCOLOR, false);

        // The new style starts from the current bgpattern value, with bgcolor set in it as a
        // decimal string. It is stored on the memo and redrawn by updateBackground.
        String bgpattern = StyleUtil.getStyle(memo.getStyle(), "bgpattern");

        String style = StyleUtil.setValue(bgpattern, "bgcolor", String.valueOf(bgcolor));

        memo.setStyle(style, false);

        updateBackground();
    }

    final void setLocation(int lat, int lng, String text) {
        // The first call creates the pin and attaches it to the memo. Later calls change the
        // fields of that same object and do not call memo.setLocation again.
        if(location == null) {
            location = new PinLocation(lat, lng, text);
            memo.setLocation(location);
        }
        else {
            location.latitude = lat;
            location.longitude = lng;
            location.address = text;
        }
        tagBar.setLocation(location.address);
    }

    private void onTitleBarClick(int id) {
        // The back icon hides an open keyboard first. Only when no keyboard is shown does it leave
        // without saving, through cancelEdit.
        if(id == R.id.imgTitBarLeft) {
            if(keyboardShown) {
                ParseUtil.hideKeyboard(this);
            }
            else {
                cancelEdit();
            }
            return;
        }
        else if(id == R.id.txtTitBarTitle) {
            // Tapping the title quietly switches to edit mode, without a toast, before the title
            // input dialog opens.
            if(!editMode) {
                setEditMode(true, false);
            }
            new MaterialDialog.Builder(this)
                    .title(R.string.word_title)
                    .content(R.string.msg_input_text)
                    .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                    .input("", memo.getTitle(), new TitleInputCallback(this))
                    .show();
            return;
        }
        // In edit mode, the check icon saves and finishes, the right icon switches to view mode,
        // and the inner right icon toggles the reorder bar. In view mode, the right icon switches
        // to edit mode and the inner right icon toggles fullscreen.
        if(editMode) {
            if(id == R.id.imgTitBarLeftIn) {
                if(keyboardShown) {
                    ParseUtil.hideKeyboard(this);
                }
                else {
                    saveMemo(true);
                }
            }
            else if(id == R.id.imgTitBarRight) {
                setEditMode(false, true);
            }
            else if(id == R.id.imgTitBarRightIn) {
                if(!barExpanded) {
                    expandEdit();
                }
                else {
                    collapseEdit();
                }
            }
        }
        else {
            if(id == R.id.imgTitBarRight) {
                setEditMode(true, true);
            }
            else if(id == R.id.imgTitBarRightIn) {
                setFullscreen(fullscreen == false, true);
            }
        }
    }

    /**
     * Pauses every item. It is called on pause and before the save prompt in handleBack.
     */
    private void pauseMemos() {
        if(items != null && !items.isEmpty()) {
            for(SubmemoView item : items) {
                item.pause();
            }
        }
    }

    /**
     * Sets each item's index to its list position, e.g. after removing the second of four items,
     * the indices become 0, 1 and 2. moveItem and getOrAddItem read getIndex and rely on this.
     */
    private void updateIndices() {
        int index = 0;
        for(SubmemoView item : items) {
            item.setIndex(index);
            index++;
        }
    }

    private void checkLocationPermission() {
        // Consent is looked up once per screen, then cached in locationAgreed.
        if(!locationAgreed) {
            boolean agreed = Prefs.getBoolean(
                    "agree_touse_location",
                    false);
            if(!agreed) {
                int count = Prefs.getInt(
                        "agree_touse_location_count",
                        0);
                // While the shown count is below 15, the notice dialog appears and the method
                // returns without adding the item. Once the count reaches 15, consent is stored as
                // given and the item is added directly.
                if(15 > count) {
                    showConfirmDialog(
                            R.string.msg_agree_to_use_location_title,
                            R.string.msg_agree_to_use_location_content,
                            new LocationNoticeListener(this),
                            null
                    );
                    return;
                }
                else {
                    Prefs.putBoolean("agree_touse_location", true);
                }
            }
            locationAgreed = true;
        }
        // The location item is added only after consent, through the shared add path, which also
        // starts the map screen.
        addItemWithType(SubmemoData.LOCATION);
    }

    /** Copies the picked contact's name, phone numbers, e-mails, company and address. */
    private void readContact(Intent intent) {
        // The text is built as the name, then one line for each phone number, e-mail, work company
        // and postal address part, for example "Name\nnumber\naddress". Each data query has its
        // own try block, so a failure in one still keeps the parts already appended.
        StringBuilder sb = new StringBuilder();
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(intent.getData(), null, null, null, null);
        if(cursor != null) {
            if(cursor.moveToFirst()) {
                // The contact's _ID is used as CONTACT_ID to filter the Data table, together with
                // the MIME type of each kind of detail.
                String id = cursor.getString(cursor.getColumnIndex(
                        ContactsContract.Contacts._ID));
                int index = cursor.getColumnIndex(
                        ContactsContract.Contacts.DISPLAY_NAME);
                String name = (index != -1 ? cursor.getString(index) : null);
                if(name != null) {
                    sb.append(name);
                }
                // Phone numbers
                Cursor phoneCursor = contentResolver.query(
                        ContactsContract.Data.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                + " = ? AND "
                                + ContactsContract.Data.MIMETYPE
                                + " = ?",
                        new String[] {
                                id,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                        },
                        null);
                try {
                    String phone;
                    if(phoneCursor != null && phoneCursor.moveToFirst()) {
                        int phoneIndex = phoneCursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER);
                        // Every row of the cursor is walked, so a contact with three numbers gives
                        // three lines. Empty values are skipped.
                        do {
                            phone = (phoneIndex != -1 ? phoneCursor.getString(phoneIndex) : null);
                            if(phone != null && phone.length() > 0) {
                                sb.append('\n').append(phone);
                            }
                        } while(phoneCursor.moveToNext());
                    }
                } catch(Exception ex) {
                    LogUtils.error(ex);
                } finally {
                    ParseUtil.closeCursor(phoneCursor);
                }
                // E-mail addresses
                Cursor emailCursor = contentResolver.query(
                        ContactsContract.Data.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID
                                + " = ? AND "
                                + ContactsContract.Data.MIMETYPE
                                + " = ?",
                        new String[] {
                                id,
                                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
                        },
                        null);
                try {
                    String email;
                    if(emailCursor != null && emailCursor.moveToFirst()) {
                        int emailIndex = emailCursor.getColumnIndex(
                                ContactsContract.CommonDataKinds.Email.DATA);
                        do {
                            email = (emailIndex != -1 ? emailCursor.getString(emailIndex) : null);
                            if(email != null && email.length() > 0) {
                                sb.append('\n').append(email);
                            }
                        } while(emailCursor.moveToNext());
                    }
                } catch(Exception ex) {
                    LogUtils.error(ex);
                } finally {
                    ParseUtil.closeCursor(emailCursor);
                }
                // Work organization
                Cursor orgCursor = contentResolver.query(
                        ContactsContract.Data.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Organization.CONTACT_ID
                                + " = ? AND "
                                + ContactsContract.Data.MIMETYPE
                                + " = ?",
                        new String[] {
                                id,
                                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE
                        },
                        null);
                try {
                    String company;
                    // Only work entries with a non-empty company are added, with the job title
                    // after " / ", e.g. "Company / Manager".
                    if(orgCursor != null && orgCursor.moveToFirst()) {
                        int compCol = orgCursor.getColumnIndexOrThrow(
                                ContactsContract.CommonDataKinds.Organization.COMPANY);
                        int typeCol = orgCursor.getColumnIndexOrThrow(
                                ContactsContract.CommonDataKinds.Organization.TYPE);
                        int titleCol = orgCursor.getColumnIndexOrThrow(
                                ContactsContract.CommonDataKinds.Organization.TITLE);
                        int company_type;
                        String title;
                        do {
                            company = orgCursor.getString(compCol);
                            company_type = orgCursor.getInt(typeCol);
                            title = orgCursor.getString(titleCol);
                            if(company != null
                                    && company.length() > 0
                                    && company_type == ContactsContract.CommonDataKinds.Organization.TYPE_WORK) {
                                sb.append('\n').append(company);
                                if(title != null) {
                                    sb.append(" / ").append(title);
                                }
                            }
                        } while(orgCursor.moveToNext());
                    }
                } catch(Exception ex) {
                    LogUtils.error(ex);
                } finally {
                    ParseUtil.closeCursor(orgCursor);
                }
                // Postal address
                Cursor postalCursor = contentResolver.query(
                        ContactsContract.Data.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID
                                + " = ? AND "
                                + ContactsContract.Data.MIMETYPE
                                + " = ?",
                        new String[] {
                                id,
                                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE
                        },
                        null);
                try {
                    String poBox, street, city, region, postcode, country;
                    // For each address row, the non-null parts are added on separate lines in a
                    // fixed order: PO box, street, city, region, postcode, country.
                    if(postalCursor.moveToFirst()) {
                        int typeCol = postalCursor.getColumnIndexOrThrow(
                                ContactsContract.CommonDataKinds.StructuredPostal.TYPE);
                        do {
                            postalCursor.getInt(typeCol);
                            poBox = postalCursor.getString(postalCursor.getColumnIndex(
                                    ContactsContract.CommonDataKinds.StructuredPostal.POBOX));
                            street = postalCursor.getString(postalCursor.getColumnIndex(
                                    ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                            city = postalCursor.getString(postalCursor.getColumnIndex(
                                    ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                            region = postalCursor.getString(postalCursor.getColumnIndex(
                                    ContactsContract.CommonDataKinds.StructuredPostal.REGION));
                            postcode = postalCursor.getString(postalCursor.getColumnIndex(
                                    ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
                            country = postalCursor.getString(postalCursor.getColumnIndex(
                                    ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));

                            if(poBox != null) {
                                sb.append('\n').append(poBox);
                            }
                            if(street != null) {
                                sb.append('\n').append(street);
                            }
                            if(city != null) {
                                sb.append('\n').append(city);
                            }
                            if(region != null) {
                                sb.append('\n').append(region);
                            }
                            if(postcode != null) {
                                sb.append('\n').append(postcode);
                            }
                            if(country != null) {
                                sb.append('\n').append(country);
                            }
                        } while(postalCursor.moveToNext());
                    }
                } catch(Exception ex) {
                    LogUtils.error(ex);
                } finally {
                    ParseUtil.closeCursor(postalCursor);
                }
            }
            ParseUtil.closeCursor(cursor);

            // appendText inserts into the last edited text field if there is one, or copies the
            // text to the clipboard with the copy notice.
            appendText(sb.toString(), R.string.msg_copy_clipboard);
        }
    }

    final void restoreLocation() {
        // A new memo with pinpoint turned on asks for the current location and shows the pinpoint
        // row. A stored memo loads its saved pin, and a pin that is not valid is treated as
        // absent.
        if(memo.isNew()) {
            if(pinpointEnabled) {
                requestLocation();
                tagBar.setPinpointVisible(true);
                if(location != null) {
                    tagBar.setLocation(location.address);
                }
            }
        }
        else {
            location = memo.loadLocation();
            if(location != null && !location.isValid()) {
                location = null;
            }
            if(location != null) {
                tagBar.setPinpointVisible(true);
                tagBar.setLocation(location.address);
            }
        }
    }

    private void onMapResult(int result, Intent intent) {
        LocationSubmemo mapItem;
        // Map results apply only when the focused item is a location item. Otherwise mapItem stays
        // null and nothing is set or removed.
        if(focusedItem != null && focusedItem instanceof LocationSubmemo) {
            mapItem = (LocationSubmemo) focusedItem;
        }
        else {
            mapItem = null;
        }
        Bitmap thumbnail = AmznMapV2Activity.getSnapshot();
        if(result == RESULT_OK && thumbnail != null && mapItem != null) {
            double lat = intent.getDoubleExtra("9474073837351", 0.0);
            double lng = intent.getDoubleExtra("9474073837352", 0.0);
            String address = intent.getStringExtra("9474073837353");
            // A zero latitude or longitude shows a failure toast, but the values are still stored.
            // Coordinates are kept as integer millionths of a degree, as buildShareData divides by
            // 1E06.
            if(lat == 0.0 || lng == 0.0) {
                ToastUtils.showToast(
                        this,
                        DrawableLoader.getString(
                                R.string.msg_failed_obtain_location),
                        Gravity.CENTER);
            }
            mapItem.setLocation(
                    ParseUtil.toE6(lat),
                    ParseUtil.toE6(lng),
                    address,
                    thumbnail);
        }
        // A location item that still has no location, e.g. when the map screen was cancelled, is
        // removed. If that leaves two text items at the end, the empty trailing one is dropped
        // too, and focus moves to the first item.
        if(mapItem != null && !((LocationData) mapItem.getData()).hasLocation()) {
            removeItem(focusedItem);
            focusedItem = null;

            if(!items.isEmpty()) {
                int size = items.size();
                SubmemoView last = items.get(size - 1);
                if(last.getType() == SubmemoData.TEXT
                        && ((TextData) last.getData()).isEmpty()
                        && size > 1) {
                    if(items.get(size - 2).getType() == SubmemoData.TEXT) {
                        removeItem(last);
                    }
                }
                if(!items.isEmpty()) {
                    setCurrentItem(items.get(0));
                }
            }
        }
    }

    private void onCameraResult(int result, Intent intent) {
        if(result != RESULT_OK) {
            return;
        }
        String path;
        // The camera_use_type preference chooses the source of the path: 0 asks CameraUtil, and
        // any other value reads it from the intent extra.
        if(Prefs.getInt("camera_use_type", 0) == 0) {
            path = CameraUtil.getCapturedPath(this, intent);
        }
        else {
            path = intent.getStringExtra("3521421217");
        }
        // Only a path that exists as a file is turned into an image, named by
        // ImageNamer.newPhotoName from its file name.
        if(FileUtil.exists(path, false)) {
            handleImagePath(path, ImageNamer.newPhotoName(FileUtil.getFileName(path)));
        }
    }

    private void onCropResult(int result, Intent intent) {
        if(result == RESULT_OK) {
            Bitmap bitmap = intent.getExtras().getParcelable("data");
            if(bitmap != null) {
                // A scale factor above 1 divides both sides by the factor, e.g. 3000x2000 with
                // factor 2 gives 1500x1000. The original bitmap is recycled only once the scaled
                // copy exists.
                int factor = BitmapUtil.getScaleFactor(bitmap.getWidth(), bitmap.getHeight());
                if(factor > 1) {
                    int targetW = (int) (((float) bitmap.getWidth()) / factor);
                    int targetH = (int) (((float) bitmap.getHeight()) / factor);
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetW, targetH, true);
                    if(scaled != null) {
                        bitmap.recycle();
                        bitmap = scaled;
                    }
                }
                // The crop result is saved to the path held in pendingPicture.second and shown in
                // the focused text-image item.
                FileUtil.saveBitmap(bitmap, (String) pendingPicture.second);
                ((TextImageSubmemo) focusedItem).setImage(
                        bitmap,
                        (String) pendingPicture.second);
            }
        }
        pendingPicture = null;
    }

    private void onCameraPermissionResult(int result, Intent intent) {
        pendingPicture = null;

        if(result != RESULT_OK) {
            return;
        }

        // Only acts when the focused item has type 2, the value the text-image button passes. The
        // command extra defaults to -1, which falls through to reading picked media.
        if(getCurrentItemOfType(2) != null) {
            int cmd = intent.getIntExtra("3222941217442", -1);
            if(cmd == 0) {
                String path = intent.getStringExtra("3222941217443");
                if(path == null) {
                    return;
                }
                handleImagePath(path, ImageNamer.newPictureName(FileUtil.getFileName(path)));
                return;
            }
            // Command 1 asks for camera permission. Command 2 opens the app settings under request
            // 530, so the return comes back to this handler.
            if(cmd == 1) {
                requestAccess(
                        Permissions.CAMERA,
                        getString(R.string.reqAccessPermissionCamera2),
                        new CameraPermissionGranted(this),
                        null);
                return;
            }
            if(cmd == 2) {
                IntentHelper.openAppSettings(this, 530);
                return;
            }
            Pair picked = IntentHelper.getPickedMedia(this, intent, 2);
            pendingPicture = picked;
            if(picked != null && picked.first != null) {
                String fileName = FileUtil.getFileName((String) picked.second);
                // The name is based on the picked path's file name. When that is missing, the file
                // name of the path resolved from the Uri is used instead.
                String name = ImageNamer.newPictureName(fileName == null
                        ? FileUtil.getFileName(FileUtil.getPath(this, (Uri) pendingPicture.first))
                        : fileName);
                // handleImagePath returns false only when the path can't be loaded as a bitmap.
                // The image is then decoded from the Uri, shrunk by the same scale factor rule,
                // saved under the new name and shown, or the memory toast appears if saving fails.
                if(!handleImagePath((String) pendingPicture.second, name)) {
                    Bitmap bitmap = BitmapUtil.decode(getContentResolver(), (Uri) pendingPicture.first);
                    if(bitmap != null) {
                        int w = bitmap.getWidth();
                        int h = bitmap.getHeight();
                        int factor = BitmapUtil.getScaleFactor(w, h);
                        if(factor > 1) {
                            float scale = factor;
                            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) (w / scale),
                                    (int) (h / scale), true);
                            if(scaled != null) {
                                bitmap.recycle();
                                bitmap = scaled;
                            }
                        }
                        if(FileUtil.saveBitmap(bitmap, name)) {
                            ((TextImageSubmemo) focusedItem).setImage(bitmap, name);
                        }
                        else {
                            bitmap.recycle();
                            ToastUtils.showToast(this, R.string.msg_not_enough_memory);
                        }
                    }
                }
            }
            pendingPicture = null;
        }
    }

    /**
     * Same path lookup as onCameraResult, but the existing file is added to the focused photo item
     * instead of a text-image item.
     */
    private void onPicturePickerResult(int result, Intent intent) {
        if(result != RESULT_OK) {
            return;
        }

        String path;
        if(Prefs.getInt("camera_use_type", 0) == 0) {
            path = CameraUtil.getCapturedPath(this, intent);
        }
        else {
            path = intent.getStringExtra("3521421217");
        }
        if(FileUtil.exists(path, false)) {
            if(focusedItem != null
                    && focusedItem instanceof PhotoSubmemo) {
                ((PhotoSubmemo) focusedItem).addPhoto(path);
            }
        }
    }

    private void onSketchResult(int result, Intent intent) {
        // Any result other than cancel adds the path kept in pendingPicture to the focused photo
        // item. This needs pendingPicture to have been set before the sketch screen started.
        if(result == RESULT_CANCELED) {
            return;
        }
        Pair picture = pendingPicture;
        if(picture != null) {
            if(focusedItem != null && focusedItem instanceof PhotoSubmemo) {
                ((PhotoSubmemo) focusedItem).addPhoto((String) picture.second);
            }
            pendingPicture = null;
        }
    }

    /** Appends text to the last edited text field, or copies it to the clipboard if there is none. */
    final EditText appendText(String text, int id) {
        // The resource id is turned into the notice text shown when the text goes to the clipboard
        // instead.
        return appendTextInternal(text, DrawableLoader.getString(id));
    }

    private void onGalleryResult(int result, Intent intent) {
        pendingPicture = null;

        if(result == RESULT_OK) {
            // Command 0 means photo paths were returned, and commands 1 and 2 lead to camera
            // permission or the settings screen. Any other value reads a single picked media item
            // and adds it as a bitmap to the focused photo item.
            int cmd = intent.getIntExtra("3222941217442", -1);
            if(cmd != 0) {
                if(cmd == 1) {
                    requestAccess(
                            Permissions.CAMERA,
                            getString(R.string.reqAccessPermissionCamera2),
                            new PickerPermissionGranted(this),
                            null);
                    return;
                }
                if(cmd == 2) {
                    IntentHelper.openAppSettings(this, 535);
                    return;
                }
                Pair picked = IntentHelper.getPickedMedia(this, intent, 1);
                pendingPicture = picked;
                if(picked != null && picked.first != null) {
                    if(focusedItem != null && focusedItem instanceof PhotoSubmemo) {
                        // The file path is tried first. When it can't be loaded, the image is
                        // decoded from the Uri and scaled down by the factor rule, replacing the
                        // original only when the scaled bitmap is a different object.
                        Bitmap bitmap = BitmapUtil.load((String) picked.second);
                        if(bitmap == null) {
                            bitmap = BitmapUtil.decode(getContentResolver(), (Uri) pendingPicture.first);
                            if(bitmap != null) {
                                int w = bitmap.getWidth();
                                int h = bitmap.getHeight();
                                int factor = BitmapUtil.getScaleFactor(w, h);
                                if(factor > 1) {
                                    float scale = factor;
                                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) (w / scale),
                                            (int) (h / scale), true);
                                    if(scaled != null && scaled != bitmap) {
                                        BitmapRecycler.recycle(bitmap);
                                        bitmap = scaled;
                                    }
                                }
                            }
                        }
                        if(bitmap != null) {
                            String name = ImageNamer.newPhotoName(null);
                            ((PhotoSubmemo) focusedItem).addBitmap(bitmap, name);
                        }
                    }
                }
                pendingPicture = null;
            }
            else {
                // A multi-selection list comes first. When it is absent, the single path extra is
                // wrapped in a one-element list, and with neither the handler returns.
                ArrayList<String> selectedPhotos = intent.getStringArrayListExtra("3222941217444");
                if(selectedPhotos == null) {
                    String path = intent.getStringExtra("3222941217443");
                    if(path == null) {
                        return;
                    }
                    selectedPhotos = new ArrayList<>(1);
                    selectedPhotos.add(path);
                }
                // With three paths, the first goes to the focused item, if any, and the second and
                // third each get a new photo item from getOrAddItem.
                SubmemoView cur = focusedItem;
                for(String path : selectedPhotos) {
                    if(cur == null) {
                        // Every photo after the first gets its own item
                        cur = getOrAddItem(SubmemoData.PHOTO, -1, null);
                    }
                    if(cur instanceof PhotoSubmemo) {
                        ((PhotoSubmemo) cur).addPhoto(path);
                    }
                    cur = null;
                }
            }
        }
    }

    private EditText appendTextInternal(String text, String notice) {
        EditText lastEditText;
        // lastEditItem may point to an item that has since been removed, so it is only used while
        // it is still in items.
        if(lastEditItem != null && items.indexOf(lastEditItem) != -1) {
            lastEditText = lastEditItem.getEditText();
        }
        else {
            lastEditText = null;
        }
        // Text is inserted into the last edited field and the view is scrolled to that item's
        // bottom. Without such a field, the text goes to the clipboard only when a notice is
        // given. A null notice returns null without copying, which the barcode result uses to try
        // another target.
        if(lastEditText != null) {
            ParseUtil.insertText(lastEditText, -1, text);
            moveScrollToViewBottom(lastEditItem.getView());
        }
        else if(notice != null) {
            ParseUtil.copyToClipboard(this, text, notice);
        }
        return lastEditText;
    }

    private void buildShareData(boolean create) {
        // The location line is "lat,lng" in degrees, followed by the address on its own line when
        // there is one. Each item then adds its images, audio or attachments, and then its text,
        // and build decides the share type or the list of choices.
        shareData = new ShareData();

        shareData.title = memo.getTitle();
        PinLocation pin = memo.getLocation();
        if(pin != null) {
            StringBuilder sb = new StringBuilder();
            // Stored in millionths, so a latitude of 37500000 becomes 37.5 before formatting.
            sb.append(ParseUtil.formatDegrees(pin.latitude / 1E06));
            sb.append(',');
            sb.append(ParseUtil.formatDegrees(pin.longitude / 1E06));
            if(!ParseUtil.isEmpty(pin.address)) {
                sb.append('\n').append(pin.address);
            }
            shareData.addText(sb.toString());
        }
        for(SubmemoView item : items) {
            int type = item.getType();
            // 0x8a: text image, photo and location items
            if((type & 0x8a) != 0) {
                shareData.addImages(item.getImagePaths());
            }
            else if((type & 0x40) != 0) {
                shareData.addAudio(((AudioSubmemo) item).getAudioPath());
            }
            else if(type == SubmemoData.ATTACH) {
                String[] sources = ((AttachSubmemo) item).getFiles();
                if(sources != null && sources.length > 0) {
                    for(String source : sources) {
                        shareData.addAttachment(source);
                    }
                }
            }
            shareData.addText(item.getText());
        }
        shareData.build(create);
    }

    private void copyToClipboard() {
        // Without a memo, nothing is copied.
        if(memo == null) {
            return;
        }
        // The text is the title, the location and address, then for each item its image paths,
        // audio path, attachment paths and text, one per line and skipping empty values.
        StringBuilder sb = new StringBuilder();
        String value = memo.getTitle();
        if(!TextUtils.isEmpty(value)) {
            sb.append(value).append('\n');
        }
        PinLocation pin = memo.getLocation();
        if(pin != null) {
            sb.append('\n')
                    .append(ParseUtil.formatDegrees(pin.latitude / 1E06))
                    .append(',')
                    .append(ParseUtil.formatDegrees(pin.longitude / 1E06));
            if(!ParseUtil.isEmpty(pin.address)) {
                sb.append('\n').append(pin.address).append('\n');
            }
        }
        for(SubmemoView item : items) {
            int type = item.getType();
            if((type & 0x8a) != 0) {
                String[] paths = item.getImagePaths();
                if(paths != null && paths.length > 0) {
                    for(String path : paths) {
                        if(!TextUtils.isEmpty(path)) {
                            sb.append(path).append('\n');
                        }
                    }
                }
            }
            else if((type & 0x40) != 0) {
                AudioSubmemo audioItem = (AudioSubmemo) item;
                // The audio path is also added to shareData when one was built earlier.
                if(shareData != null) {
                    shareData.addAudio(audioItem.getAudioPath());
                }
                value = audioItem.getAudioPath();
                if(!TextUtils.isEmpty(value)) {
                    sb.append(value).append('\n');
                }
            }
            else if(type == SubmemoData.ATTACH) {
                String[] sources = ((AttachSubmemo) item).getFiles();
                if(sources != null && sources.length > 0) {
                    for(String source : sources) {
                        if(!TextUtils.isEmpty(source)) {
                            sb.append(source).append('\n');
                        }
                    }
                }
            }
            if(!TextUtils.isEmpty(item.getText())) {
                sb.append(item.getText()).append('\n');
            }
        }
        ParseUtil.copyToClipboard(
                this,
                sb.toString(),
                R.string.msg_copy_clipboard);
    }

    /**
     * Builds the memo thumbnail from the first images found, else from the first item's text,
     * else from the content layout. */
    final Bitmap getThumbnail() {
        Bitmap thumb = null;

        try {
            Bitmap picture = null;
            Bitmap alternate = null;
            if(items != null && !items.isEmpty()) {
                for(SubmemoView item : items) {
                    // The first item with a thumbnail gives picture. For a text-image item, its
                    // alternate image becomes the second image and ends the loop. Otherwise the
                    // next item that has a thumbnail supplies alternate.
                    if(picture == null) {
                        picture = item.getThumbnail();
                        if(picture != null && item.getType() == SubmemoData.TEXTIMAGE) {
                            TextImageSubmemo image = (TextImageSubmemo) item;
                            if(image.hasAltImage()) {
                                alternate = image.getAltImage();
                                if(alternate != null) {
                                    break;
                                }
                            }
                        }
                    }
                    else if(alternate == null) {
                        alternate = item.getThumbnail();
                        if(alternate != null) {
                            break;
                        }
                    }
                }
            }
            // With no image at all, only the first item's text is used. Task items join their
            // lines with ", ", e.g. "milk\neggs" becomes "milk, eggs". Text and text-image items
            // join them with nothing, and a text-image item counts only when its text is the main
            // part.
            if(picture == null) {
                // Line breaks are replaced by the separator for text thumbnails
                String separator = "";
                String value = null;
                if(items != null && !items.isEmpty()) {
                    SubmemoView item0 = items.get(0);
                    if(item0 != null) {
                        switch(item0.getType()) {
                            case SubmemoData.TEXT:
                                value = item0.getText();
                                break;
                            case SubmemoData.TEXTIMAGE: {
                                TextImageSubmemo photo = (TextImageSubmemo) item0;
                                if(photo != null && photo.isTextMain()) {
                                    value = photo.getText();
                                }
                                else {
                                    value = null;
                                }
                                break;
                            }
                            case SubmemoData.TASK:
                                separator = ", ";
                                value = item0.getText();
                                break;
                            default:
                                value = null;
                        }
                    }
                }
                if(value != null && value.length() > 0) {
                    thumb = Memo.createTextThumbnail(
                            value.replaceAll("[\n\r]", separator),
                            null,
                            group.getColor(),
                            SubmemoView.getTextSize());
                }
            }
            // When there was no text either, the image thumbnail is made from the two images. With
            // neither, a snapshot of the content layout is used. Any exception is logged and may
            // leave the result null.
            if(thumb == null) {
                if(picture != null) {
                    thumb = Memo.createImageThumbnail(picture, alternate);
                }
                else {
                    thumb = Memo.createViewThumbnail(contentLayout, group.getColor());
                }
            }

        } catch(Exception e) {
            LogUtils.warn(getString(R.string.errmsgThumbFailWithSaveMemo) + e);
        }

        return thumb;
    }

    /** Moves an item together with its separator one place up (1) or down (2). */
    private void moveItem(SubmemoView item, int dir) {
        LinearLayout child = item.getLayout();
        LinearLayout separator = item.getSeparator();
        int index = contentLayout.indexOfChild(child);
        if(index < 0) {
            return;
        }
        // Each item layout follows its separator in contentLayout. E.g. a layout at child 4 with
        // its separator at 3, moved up, is reinserted with the separator at 1 and the layout at 2.
        // Moved down, the separator goes to 5 and the layout to 6, after the next pair.
        int separatorIndex = index - 1;
        int move = 2;
        int newIndex;

        if(dir == 1) {
            // A layout at child index 2 or less doesn't move up. Likewise, the last child doesn't
            // move down.
            if(index <= 2) {
                return;
            }
            newIndex = item.getIndex() - 1;
            move = -2;
        }
        else {
            if(index >= contentLayout.getChildCount() - 1) {
                return;
            }
            newIndex = item.getIndex() + 1;
        }
        // The layout is removed before its separator, because it has the higher index. Removing
        // the separator first would shift the layout's index.
        contentLayout.removeViewAt(index);
        contentLayout.removeViewAt(separatorIndex);

        // The list moves by one place, and updateIndices then rewrites every index to match.
        items.remove(item);
        items.add(newIndex, item);

        contentLayout.addView(separator, separatorIndex + move, item.getSeparatorParams());
        contentLayout.addView(child, index + move, item.getViewParams());

        updateIndices();
    }

    private boolean handleImagePath(String path, String name) {
        // Returns true whenever the path loads as a bitmap, even if saving failed and only the
        // memory toast was shown. False tells the caller to try decoding from the Uri instead.
        Bitmap bitmap = BitmapUtil.load(path);
        if(bitmap != null) {
            if(focusedItem != null && FileUtil.saveBitmap(bitmap, name)) {
                ((TextImageSubmemo) focusedItem).setImage(bitmap, name);
            }
            else {
                bitmap.recycle();
                ToastUtils.showToast(this, R.string.msg_not_enough_memory);
            }
            return true;
        }
        return false;
    }

    final void shareMemo() {
        buildShareData(true);
        // When shareData offers choices, they appear in a dialog. Otherwise type 0 shares text, 1
        // shares images and 2 shares audio, and any other type does nothing.
        if(shareData.choices != null) {
            new MaterialDialog.Builder(this)
                    .iconRes(android.R.drawable.ic_menu_send)
                    .title(R.string.word_share)
                    .items(shareData.choices)
                    .itemsCallback(new ShareMenuCallback(this))
                    .show();
        }
        else {
            switch(shareData.type) {
                case 0:
                    IntentHelper.shareText(
                            this,
                            "text/plain",
                            shareData.title,
                            shareData.text);
                    break;
                case 1:
                    IntentHelper.shareFiles(
                            this,
                            "image/*",
                            shareData.title,
                            shareData.images);
                    break;
                case 2:
                    IntentHelper.shareFiles(
                            this,
                            "audio/*",
                            shareData.title,
                            shareData.audios);
                    break;
                default:
                    break;
            }
        }
    }

    final void finishWith(boolean ok) {
        // The overlay is hidden and the result is set before finish, so the caller receives
        // RESULT_OK or RESULT_CANCELED.
        runOnUiThread(new FinishRunnable(this));
        ProgressOverlay.hide();
        setResult(ok ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    private void collapseEdit() {
        // The icon shows the bar's next action. collapseEdit and expandEdit only act when the
        // state actually changes.
        if(barExpanded) {
            titleBar.setRightInnerIcon(R.drawable.ic_swap_vert_black_48dp);
            setBarExpanded(false);
        }
    }

    private void expandEdit() {
        if(!barExpanded) {
            titleBar.setRightInnerIcon(R.drawable.ic_swap_vert_off_black_48dp);
            setBarExpanded(true);
        }
    }

    public MemoHeader getHeader() {
        return memoHeader;
    }

    public void setFullscreen(boolean fullscreen, boolean showToast) {
        // Returns early when nothing changes, so repeated calls don't show the toast again.
        if(this.fullscreen == fullscreen) {
            return;
        }
        this.fullscreen = fullscreen;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        // Fullscreen hides the title bar, tag bar and bottom bar, and collapses the header by
        // giving it zero height and zero top margin. Leaving fullscreen restores both from the
        // dimension resources.
        if(fullscreen) {
            titleBar.setBarShown(false);
            tagBar.setVisible(false);
            scrollView.setVerticalFadingEdgeEnabled(false);
            optionMenu.setBottomBarVisible(false);
            params.height = 0;
            params.topMargin = 0;
        }
        else {
            titleBar.setBarShown(true);
            tagBar.setVisible(true);
            scrollView.setVerticalFadingEdgeEnabled(true);
            optionMenu.setBottomBarVisible(true);
            params.topMargin = DrawableLoader.getDimensionPixelSize(R.dimen.navbarHeight);
            params.height = DrawableLoader.getDimensionPixelSize(R.dimen.memoEditHeaderHeight);
        }
        headerLayout.requestLayout();
        if(showToast) {
            ToastUtils.showAt(
                    this,
                    (fullscreen ?
                        R.string.word_fullscreen_mode_on :
                        R.string.word_fullscreen_mode_off),
                    Gravity.CENTER);
        }
    }

    public SubmemoView getLastItem(int type) {
        // Only the very last item is checked. An earlier item of the same type gives null.
        if(!items.isEmpty()) {
            SubmemoView last = items.get(items.size() - 1);
            if(last.getType() == type) {
                return last;
            }
        }
        return null;
    }

    /** Switches to edit mode, asking first when the mode setting requires it, then runs the action. */
    public void requireEditMode(int action, DialogInterface.OnClickListener listener) {
        // Zero means the setting hasn't been read yet. Setting 13 is read once with a default of 1
        // and then cached.
        if(modeSetting == 0) {
            modeSetting = Prefs.getSetting(13, 1);
        }
        // Setting 1 asks first and passes the action and the caller's listener to the dialog
        // handlers. Any other value switches at once and runs action 1 (submemo menu), 2 (tag
        // selection) or 3 (tag input).
        if(1 == modeSetting) {
            showConfirmDialog(
                    R.string.word_notice,
                    R.string.msg_change_to_editmode,
                    new EditModeConfirm(this, listener, action),
                    new EditModeCancel(this, listener));
        }
        else {
            setEditMode(true, true);
            if(action == 1) {
                optionMenu.showSubmemoMenu();
            }
            else if(action == 2) {
                showTagSelect();
            }
            else if(action == 3) {
                onTagClick(R.id.btnTagAdd);
            }
        }
    }

    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    public void confirmEditMode(DialogInterface.OnClickListener listener) {
        requireEditMode(0, listener);
    }

    public Memo getMemo() {
        return memo;
    }

    public CkyLockableScrollView getScrollView() {
        return scrollView;
    }

    public ArrayList<SubmemoView> getItems() {
        return items;
    }

    public void hideSoftInput() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Keyboard changes are ignored while the search bar is open. When the keyboard shows, the
     * bottom bar hides. The shared keyboard bar is attached only for rich text fields, and the
     * body gets bottom padding of the bar's height so the content stays above it.
     */
    @Override
    public void onKeyboardVisibilityChanged(boolean isVisible) {
        if(searchBar != null) {
            return;
        }
        keyboardShown = isVisible;
        if(isVisible) {
            if(optionMenu != null) {
                optionMenu.setBottomBarVisible(false);
            }
            // The keyboard bar is only shown for rich text fields
            EditText editText = getCurrentEditText();
            CkyRichEditText richEditText;
            if(editText != null && editText instanceof CkyRichEditText) {
                richEditText = (CkyRichEditText) editText;
            }
            else {
                richEditText = null;
            }
            if(richEditText != null) {
                if(kbdBar == null) {
                    kbdBar = KbdBar.getInstance(this);
                    kbdBar.setListener(this);
                }
                // The bar is a single instance shared through static fields of the text item
                // classes, and resetStatics clears them.
                TextImageSubmemo.keyboardBar = kbdBar;
                TextSubmemo.keyboardBar = kbdBar;
                kbdBar.attach(rootFrame);
                kbdBar.updateState(richEditText.getStyleFlags());

                if(bodyLayout != null) {
                    bodyLayout.setPadding(0, 0, 0, KbdBar.mainKbdBarHeight);
                }
            }
        }
        else {
            // When the keyboard hides, the bottom bar returns, the keyboard bar is detached, the
            // padding is removed and any open popup is dismissed.
            if(optionMenu != null) {
                optionMenu.setBottomBarVisible(true);
            }
            if(kbdBar != null && kbdBar.isAttached()) {
                kbdBar.detach();
            }
            if(bodyLayout != null) {
                bodyLayout.setPadding(0, 0, 0, 0);
            }
            KbdPopups.dismiss();
        }
    }

    /** Runs the start action of a new memo, imports shared content, or asks for the passcode. */
    protected void processIntent() {
        // processIntent only runs its body once per screen.
        if(loaded) {
            return;
        }
        loaded = true;
        boolean updateFocus = true;
        Intent intent = getIntent();

        if(memo.isNew()) {
            if(pendingAction > 0) {
                switch(pendingAction) {
                    case 1:
                        optionMenu.showSubmemoMenu();
                        break;
                    case 2:
                        addItemWithType(SubmemoData.DIARY);
                        break;
                    case 3:
                        addItemWithType(SubmemoData.PHOTO);
                        break;
                    case 4:
                        addItemWithType(SubmemoData.TODO);
                        break;
                    case 6:
                        requestAccess(
                            Permissions.RECORD,
                            DrawableLoader.getString(R.string.reqAccessPermissionRecord2),
                            new RecordPermissionGranted(this),
                            new RecordPermissionDenied(this));
                        break;
                    case 7:
                        checkLocationPermission();
                        break;
                    case 8:
                        addItemWithType(SubmemoData.CASH);
                        break;
                    case 9:
                        addItemWithType(SubmemoData.SHOPPING);
                        break;
                    case 10:
                        AmznPictureDrawActivity.start(this, 538, getOrAddItem(SubmemoData.PHOTO, -1, null));
                        break;
                    case 11:
                        AmznPictureDrawActivity.start(this, 538, getOrAddItem(SubmemoData.PHOTO, -1, null));
                        break;
                    default:
                        break;
                }
                pendingAction = 0;

                handler.sendEmptyMessageDelayed(1, 500L);
            }
            else if(intent.getStringExtra("98151815341") != null) {
                // Content shared from another app
                String title = intent.getStringExtra("98151815342");
                if(title != null) {
                    titleBar.setTitle(title);
                    memo.setTitle(title, false);
                }
                // Shared text goes into the first text item, or a new one, and then no later item
                // takes focus.
                String content = intent.getStringExtra("98151815343");
                if(!ParseUtil.isBlank(content)) {
                    TextSubmemo item = (TextSubmemo) findItem(SubmemoData.TEXT);
                    if(item == null) {
                        item = (TextSubmemo) addItem(SubmemoData.TEXT, -1, true, null);
                    }
                    item.setText(content);

                    updateFocus = false;
                }
                // Each shared Uri becomes a file path. A path that exists is added as a photo item
                // if it is an image or as an audio item if it is audio, and other files are
                // skipped. Only the first file added can take focus.
                ArrayList<Parcelable> files = intent.getParcelableArrayListExtra("98151815344");
                if(files != null && !files.isEmpty()) {
                    for(Parcelable parcelable : files) {
                        Uri uri = (Uri) parcelable;
                        String uriText;
                        if(uri != null) {
                            uriText = uri.toString();
                        }
                        else {
                            uriText = "";
                        }
                        String path = null;
                        // Content from another provider is copied to a local file first
                        if(uriText.indexOf("content:") != -1
                                && uriText.indexOf("provider") != -1) {
                            OutputStream fos = null;
                            InputStream is = null;
                            try {
                                is = getContentResolver().openInputStream(uri);
                                if(is != null) {
                                    String extension = ".dat";
                                    if(FileUtil.getImageType(uriText) != 0) {
                                        extension = ".jpg";
                                    }
                                    else if(FileUtil.isAudio(uriText)) {
                                        extension = ".mp3";
                                    }
                                    File file = FileUtil.getCacheFile(
                                            this,
                                            "amzn",
                                            FileUtil.makeFileName(uriText, extension));
                                    file.delete();
                                    path = file.getAbsolutePath();
                                    fos = new FileOutputStream(path);
                                    byte[] data = new byte[2048];
                                    int n;
                                    while((n = is.read(data)) != -1) {
                                        fos.write(data, 0, n);
                                    }
                                }
                            }
                            catch(Exception e) {
                                path = null;
                            }
                            finally {
                                ParseUtil.closeInput(is);
                                ParseUtil.closeOutput(fos);
                            }
                        }
                        // FileUtil is tried first and UriResolver second. Either may give null,
                        // and then the entry is skipped.
                        if(path == null) {
                            path = FileUtil.getPath(this, uri);
                            if(path == null) {
                                path = UriResolver.getPath(this, uri);
                            }
                        }
                        if(path != null
                                && FileUtil.exists(path, false)) {
                            if(FileUtil.getImageType(path) != 0) {
                                ((PhotoSubmemo) addItem(SubmemoData.PHOTO, -1, updateFocus, null)).addPhoto(path);
                            }
                            else if(FileUtil.isAudio(path)) {
                                AudioData audioData = new AudioData(memo);
                                audioData.setPath(path);
                                addItem(SubmemoData.AUDIO, -1, updateFocus, audioData);
                            }
                            updateFocus = false;
                        }
                    }
                }
            }
            else {
                handler.sendEmptyMessageDelayed(2, 500L);
            }
        }
        else {
            // For a stored memo, the action extra becomes gateAction. Lock codes start passcode
            // verification. An action without lock codes goes through scheduleReopen, and
            // otherwise a delayed message 1 is posted.
            gateAction = intent.getIntExtra("3333872616", 0);

            int[] lockCodes = intent.getIntArrayExtra("643228150184");
            if(lockCodes != null) {
                AmznPasscodeActivity.startVerify(this, lockCodes, intent.getBooleanExtra("643228150181", false));
            }
            else if(gateAction != 0) {
                scheduleReopen();
            }
            else {
                handler.sendEmptyMessageDelayed(1, 500L);
            }
        }
    }

    /** Creates the items of a stored memo, or the group's default items for a new one. */
    protected void loadItems() {
        // Each call starts a new list, so loading again drops the previous item views from the
        // list.
        items = new ArrayList<>(12);

        String text;

        SubmemoView.init(this);
        // Stored submemos are added in order without selecting or opening them.
        if(memo.hasSubmemos()) {
            ArrayList<SubmemoData> list = memo.getSubmemos();
            if(list != null) {
                for(SubmemoData child : list) {
                    addItem(
                            child.getType(),
                            -1,
                            false,
                            child);
                }
            }
            text = null;
        }
        else if(memo.isNew()
                && pendingAction == 0) {
            int[] types = group.getDefaultTypes();
            if(types != null) {
                for(int type : types) {
                    openItemType(type, false);
                }
            }
            text = group.getDefaultText();
        }
        else {
            text = null;
        }
        TextSubmemo currentTextItem;
        if(!isLastOfType(1)) {
            currentTextItem = (TextSubmemo) appendItem(1, false);
        }
        else {
            currentTextItem = (TextSubmemo) getLastItem(1);
        }
        if(currentTextItem != null && text != null) {
            currentTextItem.appendText(text);
        }
    }

    protected void initTags() {
        // The tag bar is created once and rebound on later calls. A stored memo shows its own
        // tags, and any other memo shows the group's defaults through loadTags.
        if(tagBar == null) {
            tagBar = new MemoTagBar(this, memo);
        }
        else {
            tagBar.setMemo(memo);
            tagBar.clearTags();
        }
        if(memo.isStored()) {
            ArrayList<Tag> tags = memo.getTags();
            if(tags != null && !tags.isEmpty()) {
                for(Tag tag : tags) {
                    tagBar.addTag(tag.name);
                }
            }
        }
        else {
            loadTags();
        }
    }

    /**
     * The macro and template buttons work even without a focused edit text. Every other button
     * needs one, and a focused field that isn't a rich edit text ignores all buttons.
     */
    @Override
    public void onButtonClick(int id) {
        EditText currentEdit = getCurrentEditText();
        if(currentEdit == null
                && id != R.id.btnKbdFavTxt
                && id != R.id.btnKbdTemplate) {
            return;
        }
        if(currentEdit != null && !(currentEdit instanceof CkyRichEditText)) {
            return;
        }
        CkyRichEditText editText = (CkyRichEditText) currentEdit;

        if(id == R.id.btnKbdFavTxt
                || id == R.id.btnKbdTemplate) {
            // The focused item is committed and the keyboard hidden before the list screen opens.
            // What is picked there comes back as request 27 or 28.
            commitCurrent();

            if(currentEdit != null) {
                ParseUtil.hideKeyboard(this, currentEdit);
            }
            if(id == R.id.btnKbdFavTxt) {
                AmznMyMacroListActivity.start(this);
            } else {
                AmznMyTemplateListActivity.start(this);
            }
            return;
        }

        // The cursor moves one place and is held inside the text, e.g. from 0 it stays at 0, and
        // at the end it stays at the length.
        if(id == R.id.btnKbdMoveLeft) {
            currentEdit.setSelection(Math.max(0, currentEdit.getSelectionStart() - 1));
            return;
        }
        if(id == R.id.btnKbdMoveRight) {
            currentEdit.setSelection(Math.min(currentEdit.getText().length(), currentEdit.getSelectionStart() + 1));
            return;
        }
        if(id == R.id.btnKbdHanja) {
            KbdPopups.dismiss();

            // Look up Hanja for the Hangul syllable at or just before the cursor
            hanjaIndex = currentEdit.getSelectionStart();
            if(hanjaIndex >= 0) {
                String string = currentEdit.getText().toString();
                boolean movedBack;
                // With the cursor at the end of the text, the character before it is used. Text
                // that is empty stops the lookup without a toast.
                if(hanjaIndex >= string.length()) {
                    if(hanjaIndex == 0) {
                        hanjaChar = '\0';
                        hanjaIndex = -1;
                        return;
                    }
                    hanjaIndex--;
                    currentEdit.setSelection(hanjaIndex);
                    movedBack = true;
                }
                else {
                    movedBack = false;
                }
                char charAt = string.charAt(hanjaIndex);
                hanjaChar = charAt;
                boolean found = true;
                // Hangul syllables lie in U+AC00 to U+D7A3. If the character at the cursor isn't
                // one, the character before it is tried instead, unless the cursor has already
                // stepped back. E.g. with "한 " and the cursor on the space, the lookup falls back
                // to "한".
                if(charAt < '\uAC00' || charAt > '\uD7A3') {
                    if(hanjaIndex > 0 && !movedBack) {
                        int prevIndex = hanjaIndex - 1;
                        char prevChar = string.charAt(prevIndex);
                        hanjaChar = prevChar;
                        if(prevChar >= '\uAC00' && prevChar <= '\uD7A3') {
                            hanjaIndex = prevIndex;
                            currentEdit.setSelection(prevIndex);
                        }
                        else {
                            found = false;
                        }
                    }
                    else {
                        found = false;
                    }
                }
                if(found) {
                    if(hanjaCandidates == null) {
                        hanjaCandidates = new ArrayList<>();
                    }
                    else if(!hanjaCandidates.isEmpty()) {
                        hanjaCandidates.clear();
                    }
                    HanjaUtil.findCandidates(hanjaChar, hanjaCandidates);
                    if(!hanjaCandidates.isEmpty()) {
                        // In fullscreen the header is hidden, so the candidates appear in a popup.
                        // Both paths use id base 100, so picking the third candidate later reaches
                        // onHeaderClick as 102.
                        if(fullscreen) {
                            KbdPopups.showHanja(100, this, rootFrame, hanjaChar, hanjaCandidates);
                        }
                        else {
                            memoHeader.showHanja(100, hanjaChar, hanjaCandidates);
                        }
                        return;
                    }
                }
                // The toast names the character at the original lookup position, even when the
                // fallback character was tried.
                ToastUtils.showToast(
                        this,
                        DrawableLoader.getString(R.string.notFoundHanja)
                                + "("
                                + charAt
                                + ")",
                        Gravity.TOP);
            }
            hanjaChar = '\0';
            hanjaIndex = -1;
            return;
        }
        // Each style button applies the state the keyboard bar already toggled, e.g. bold on or
        // off.
        if(id == R.id.btnKbdBold) {
            editText.setBold(kbdBar.isBoldOn());
            return;
        }
        if(id == R.id.btnKbdItalic) {
            editText.setItalic(kbdBar.isItalicOn());
            return;
        }
        if(id == R.id.btnKbdUnderline) {
            editText.setUnderline(kbdBar.isUnderlineOn());
            return;
        }
        if(id == R.id.btnKbdBullet) {
            editText.setBullet(kbdBar.isBulletOn());
            return;
        }
        if(id == R.id.btnKbdFgColor) {
            if(fullscreen) {
                KbdPopups.showColors(0, this, rootFrame);
            }
            else {
                memoHeader.showColors(0);
            }
            return;
        }
        if(id == R.id.btnKbdEmoticon) {
            if(fullscreen) {
                KbdPopups.showEmoticons(20, this, rootFrame);
            }
            else {
                memoHeader.showEmoticons(20);
            }
            return;
        }
        if(id == R.id.btnKbdAlign) {
            // The chosen alignment is applied by AlignCallback.
            new MaterialDialog.Builder(this)
                    .title(R.string.alignment)
                    .items(R.array.horzAlignments)
                    .itemsCallback(new AlignCallback(this))
                    .show();
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public void onToolbarAction(int id) {
        // Toolbar action 1 opens the same submemo menu as the footer add button.
        if(id == 1) {
            onFooterClick(R.id.btnFooterAdd);
        }
    }

    public boolean isViewMode() {
        return !editMode;
    }

    public void onFooterClick(int id) {
        // Any footer tap collapses the reorder bar first.
        if(barExpanded) {
            collapseEdit();
        }
        if(id == R.id.btnFooterAdd) {
            optionMenu.showSubmemoMenu();
        }
        else if(id == R.id.btnFooterOption) {
            optionMenu.showOptionMenu();
        }
        else if(id == R.id.btnFooterShare) {
            optionMenu.showShareMenu();
        }
        else if(id == R.id.btnFooterPrev) {
            if(navigator != null) {
                int curId = memo.getId();
                // The navigator is stepped while it still moves and the current memo id is above
                // 0. Entries equal to the current memo are skipped. If it runs out, the first-memo
                // or last-memo notice is shown.
                while(curId > 0 && navigator.movePrev()) {
                    if(navigator.getPrevId() != curId) {
                        openAdjacentMemo(navigator.getCurrentId(), true);
                        return;
                    }
                }
                showNotice(R.string.msg_notice_first_memo);
            }
        }
        else if(id == R.id.btnFooterNext) {
            if(navigator != null) {
                int curId = memo.getId();
                while(curId > 0 && navigator.moveNext()) {
                    if(navigator.getNextId() != curId) {
                        openAdjacentMemo(navigator.getCurrentId(), true);
                        return;
                    }
                }
                showNotice(R.string.msg_notice_last_memo);
            }
        }
    }

    public void onOptionClick(int id) {
        if(!editMode) {
            // In view mode, the listed options first switch to edit mode quietly, because they
            // change the memo.
            if(id == R.id.btnMemoOptionDelete
                    || id == R.id.btnMemoOptionLock
                    || id == R.id.btnMemoOptionBackground
                    || id == R.id.btnMemoOptionChngGroup
                    || id == R.id.btnMemoOptionAlarm
                    || id == R.id.btnMemoOptionSetDate
                    || id == R.id.btnMemoOptionSetTime
                    || id == R.id.btnMemoOptionSetPhone) {
                setEditMode(true, false);
            }
        }

        if(id == R.id.btnMemoOptionDetailInfo) {
            AmznMemoInfoActivity.start(this, memo);
        }
        else if(id == R.id.btnMemoOptionDelete) {
            String template = DrawableLoader.getString(R.string.msg_delete_target_confirm);
            String word = memo.getDisplayTitle();
            if(word == null) {
                word = DrawableLoader.getString(R.string.word_memo);
            }
            // The word "target" in the confirm text is replaced by the memo's display title, or by
            // the word for memo when the title is null.
            word = template.replace("target", word);

            DialogUtil.showConfirmText(this, word, new DeleteConfirm(this));
        }
        else if(id == R.id.btnMemoOptionLock) {
            // A passcode must be set before a memo can be locked
            if(PasscodeData.getPasscode() == null) {
                AmznPasscodeActivity.startSetup(this);
            }
            else {
                // Toggles the memo's own lock and shows the new state. The header's lock icon then
                // follows isProtected, which can stay on after the memo lock is turned off.
                memo.setLocked(!memo.isLocked(), false);
                ToastUtils.showAt(
                        this,
                        memo.isLocked() ? R.string.msg_memo_lockon : R.string.msg_memo_lockoff,
                        Gravity.CENTER);
                memoHeader.setLockVisible(memo.isProtected());
            }
        }
        else if(id == R.id.btnMemoOptionBackground) {
            ColorDialog bgDialog = new ColorDialog(this);
            bgDialog.setTitle(R.string.word_background);
            bgDialog.show(new BackgroundPick(this, bgDialog));
        }
        else if(id == R.id.btnMemoOptionChngGroup) {
            AmznGroupListActivity.start(this, R.string.grouplist_title);
        }
        else if(id == R.id.btnMemoOptionAlarm) {
            SubmemoView alarmItem = findItem(SubmemoData.TODO);
            if(alarmItem != null) {
                alarmItem.setSelected(true);
                alarmItem.open();
            }
            else {
                getOrAddItem(SubmemoData.TODO, -1, null);
            }
        }
        else if(id == R.id.btnMemoOptionSetDate) {
            // The date dialog uses the lunar calendar when that is the default, and opens on
            // today.
            CalendarType type = DrawableLoader.isLunarDefault() ? CalendarType.Lunar : CalendarType.Solar;
            DatePickDialog dialog = new DatePickDialog(this, type);
            dialog.setToday();
            dialog.show(new DatePickListener(this, dialog));
        }
        else if(id == R.id.btnMemoOptionSetTime) {
            Calendar cal = Calendar.getInstance();
            TimePickerDialog tpDialog = new TimePickerDialog(
                    this,
                    new TimePickListener(this),
                    cal.get(Calendar.HOUR_OF_DAY),
                    cal.get(Calendar.MINUTE),
                    false);
            tpDialog.show();
        }
        else if(id == R.id.btnMemoOptionSetPhone) {
            requestAccess(
                Permissions.CONTACTS,
                DrawableLoader.getString(R.string.reqAccessPermissionContact2),
                new PhonePermissionGranted(this),
                new PhonePermissionDenied(this));
        }
        else if(id == R.id.btnMemoOptionSearch) {
            // The same option opens or closes the search bar. Opening starts a MemoSearch on this
            // memo, whose queries arrive in onTextSet.
            if(searchBar == null) {
                searchBar = new SearchBar(this, this);
                searchBar.attach(rootFrame);

                MemoSearch.begin(memo);
            }
            else {
                closeSearch();
            }
        }
    }

    public void onShareClick(int id) {
        if(id == R.id.btnMemoShareSend) {
            // When the send lock (bit 4 of setting 1) is set, a protected memo needs the passcode
            // before sending. gateAction 3 marks sending as the action to continue with.
            if(memo.isProtected() && (Prefs.getSetting(1, 0) & 4) != 0) {
                gateAction = 3;
                AmznPasscodeActivity.startVerify(
                        this,
                        null,
                        false);
                return;
            }
            shareMemo();
        }
        else if(id == R.id.btnMemoShareShortcut) {
            // A shortcut needs a saved memo
            int msg;
            if(memo.isNew()) {
                msg = R.string.msg_must_save_note;
            }
            else {
                ParseUtil.createShortcut(
                        this,
                        memo.getTitle(),
                        memo.getId());
                msg = R.string.msg_create_shortcut_done;
            }
            ToastUtils.showAt(this, msg, Gravity.CENTER);
        }
        else if(id == R.id.btnMemoShareEvernote) {
            // When not logged in, the account screen opens under request 145, whose result saves
            // the memo. When logged in, the memo is saved and finished straight away.
            evernote = EvernoteSession.getInstance(this);
            if(!evernote.isLoggedIn()) {
                EverNoteAccountActivity.start(this, 145);
            }
            else {
                saveMemo(true);
            }
        }
        else if(id == R.id.btnMemoShareClipboard) {
            copyToClipboard();
        }
    }

    public void onSubmemoClick(int id) {
        // Location, drawing and recording take their own paths. Drawing adds or reuses a photo
        // item and forces edit mode before it starts drawing.
        if(id == R.id.btnSubmemoLocation) {
            checkLocationPermission();
            return;
        }
        else if(id == R.id.btnSubmemoSpen) {
            PhotoSubmemo imageItem = (PhotoSubmemo) getOrAddItem(SubmemoData.PHOTO, -1, null);
            setEditMode(true, true);
            imageItem.setDrawMode(true);
            imageItem.startDrawing();
            return;
        }
        else if(id == R.id.btnSubmemoRecord) {
            requestAccess(
                Permissions.RECORD,
                DrawableLoader.getString(R.string.reqAccessPermissionRecord2),
                new SubmemoRecordGranted(this),
                new SubmemoRecordDenied(this));
            return;
        }

        // Every other button maps to its type bit value. An unknown id leaves -1 and adds nothing.
        int type = -1;
        if(id == R.id.btnSubmemoTxtImg) {
            type = 2;
        }
        else if(id == R.id.btnSubmemoDiary) {
            type = 4;
        }
        else if(id == R.id.btnSubmemoPhoto) {
            type = 8;
        }
        else if(id == R.id.btnSubmemoTodo) {
            type = 16;
        }
        else if(id == R.id.btnSubmemoTask) {
            type = 2048;
        }
        else if(id == R.id.btnSubmemoAttach) {
            type = 1024;
        }
        else if(id == R.id.btnSubmemoTable) {
            type = 32;
        }
        else if(id == R.id.btnSubmemoCash) {
            type = 256;
        }
        else if(id == R.id.btnSubmemoShopping) {
            type = 512;
        }

        if(type != -1) {
            addItemWithType(type);
        }
    }

    /** Handles header clicks and the values picked in the color, emoticon and Hanja popups. */
    public void onHeaderClick(int id) {
        // In view mode, any header tap only asks for edit mode, and the tap isn't replayed.
        if(!editMode) {
            requireEditMode(0, null);
            return;
        }
        if(id == R.id.imgHeaderGroup
                || id == R.id.txtHeaderGroup) {
            AmznGroupListActivity.start(this, R.string.grouplist_title);
        }
        else if(id == R.id.txtHeaderDate
                || id == R.id.txtHeaderLunarDate) {
            int[] values = reminder.getDate();
            CalendarType type = DrawableLoader.isLunarDefault()
                    ? CalendarType.Lunar
                    : CalendarType.Solar;
            DatePickDialog dialog = new DatePickDialog(this, type, values[0], values[1], values[2]);
            dialog.show(new HeaderDateListener(this, dialog));
        }
        else if(id == R.id.txtHeaderTime
                || id == R.id.imgHeaderAMPM) {
            // When the reminder has no time of three values, the dialog starts at the current hour
            // and minute.
            int[] values = reminder.getTime();
            if(values == null || values.length != 3) {
                Calendar cal = Calendar.getInstance();
                values = new int[] {
                        cal.get(Calendar.HOUR_OF_DAY),
                        cal.get(Calendar.MINUTE),
                        0
                };
            }
            TimePickerDialog tpDialog = new TimePickerDialog(
                    this,
                    new HeaderTimeListener(this),
                    values[0],
                    values[1],
                    false);
            tpDialog.show();
        }
        else {
            EditText currentEdit = getCurrentEditText();
            if(currentEdit == null) {
                return;
            }
            // Popup picks use ids by range: below 10 is a text color index, 20 to 39 is an
            // emoticon (id minus 20), and 100 and up is a Hanja candidate (id minus 100). E.g. id
            // 3 applies FG_COLORS[3], and id 23 inserts CODES[3].
            CkyRichEditText editText = (CkyRichEditText) currentEdit;
            if(id < 10) {
                int color = KbdPopups.FG_COLORS[id];
                editText.applyForegroundColor(color);
                kbdBar.setTextColor(color);
            }
            else if(id < 40) {
                editText.insertEmoticon(Emoticons.CODES[id - 20]);
            }
            else {
                int index = id - 100;
                if(hanjaCandidates != null && index < hanjaCandidates.size()) {
                    char ch = hanjaChar;
                    // The replacement needs a live lookup: a non-zero character and an index of
                    // zero or more. After replacing, the character and the candidates are cleared,
                    // so the same pick can't be applied twice.
                    if(ch != '\0' && hanjaIndex >= 0) {
                        editText.replaceText(
                                String.valueOf(ch),
                                hanjaCandidates.get(index),
                                hanjaIndex);
                        hanjaChar = '\0';
                        hanjaCandidates.clear();
                    }
                }
            }
        }
    }

    protected void updateBackground() {
        ColorDrawable background = null;

        // The memo's own non-zero color is used only when its background flag is set. Next comes
        // the group's color when the group uses one, and plain white is the last choice.
        if(memo.hasFlag(Memo.FLAG_BGCOLOR)) {
            int bgcolor = memo.getBgColor();
            if(bgcolor != 0) {
                background = new ColorDrawable(bgcolor);
            }
        }
        if(background == null) {
            if(group.usesColor()) {
                background = new ColorDrawable(group.getColor());
            }
            else {
                background = new ColorDrawable(Color.WHITE);
            }
        }
        scrollView.setBackgroundDrawable(background);
    }

    public void onTagClick(int id) {
        // The add button in view mode asks for edit mode with action 3, which reopens this tag
        // input.
        if(id == R.id.btnTagList) {
            showTagSelect();
        }
        else if(id == R.id.btnTagAdd) {
            if(!editMode) {
                requireEditMode(3, null);
                return;
            }
            new MaterialDialog.Builder(this)
                    .title(R.string.taglist_input_title)
                    .content(R.string.taglist_input_message)
                    .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                    .input("", "", new TagInputCallback(this))
                    .show();
        }
        else if(id == R.id.imgPinPoint
                || id == R.id.txtPinPoint) {
            new MaterialDialog.Builder(this)
                .iconRes(android.R.drawable.ic_menu_mylocation)
                .title(R.string.word_pinpoint)
                .items(R.array.pinpoint_options)
                .itemsCallback(new PinpointCallback(this))
                .show();
        }
        else {
            showTagSelect();
        }
    }

    /** Shows the group's default tags and stores them in the memo. */
    protected void loadTags() {
        // The tag string is split on '[' and ']', e.g. "[work][home]" gives "work" and "home". The
        // raw string is stored on the memo as it is, and a null tag string leaves the tag bar
        // unchanged.
        String tags = group.getTags();
        if(tags != null) {
            HashSet<String> uniqueTags = new HashSet<>();

            tagBar.clearTags();
            StringTokenizer st = new StringTokenizer(tags, "][");
            String tagname;
            while(st.hasMoreTokens()) {
                tagname = st.nextToken();
                uniqueTags.add(tagname);
                tagBar.addTag(tagname);
            }
            tagBar.refresh();
            memo.setTags(tags);
        }
    }

    public void showSubmemoTypes() {
        // Offered when a new text-image item is requested. The chosen type is handled by
        // SubmemoTypeCallback.
        new MaterialDialog.Builder(this)
            .title(R.string.type)
            .items(R.array.pairSubmemoTypes)
            .itemsCallback(new SubmemoTypeCallback(this))
            .show();
    }

    protected void reloadTags() {
        // Called after the tag screen returns OK. Expects the memo to return a tag list, even if
        // it is empty.
        tagBar.clearTags();
        ArrayList<Tag> tags = memo.getTags();
        if(!tags.isEmpty()) {
            for(Tag tag : tags) {
                tagBar.addTag(tag.name);
            }
        }
    }

    protected void scheduleReopen() {
        // Does nothing without a pending gate action. Otherwise ReopenTask runs after 400 ms on a
        // Timer thread.
        if(gateAction == 0) {
            return;
        }
        new Timer().schedule(
                new ReopenTask(this),
                400L);
    }

    protected void initOptionMenu() {
        optionMenu = new MemoOptionMenu(this, memo);
    }

    protected void handleBack() {
        // Setting 6, read with a default of 1, chooses what happens to a modified memo: 1 asks and
        // pauses the items, and 2 saves and finishes. Any other value, or an unmodified memo,
        // reverts the item changes and finishes without saving.
        closeSearch();
        setBarExpanded(false);

        if(modified) {
            int saveMode = Prefs.getSetting(6, 1);
            if(saveMode == 1) {
                DialogUtil.showConfirm(this, R.string.msg_save_confirm, new SaveConfirm(this));
                pauseMemos();
                return;
            }
            if(saveMode == 2) {
                saveAndFinish();
                return;
            }
        }
        releaseItems();
        finishWithoutSave();
    }

    @Override
    public void onNumberSet(int id) {
        // Next always advances. Previous only acts when the search has matches. Close ends the
        // search.
        if(id == R.id.imgSearchNext) {
            MemoSearch.next();
        }
        else if(id == R.id.imgSearchPrev) {
            if(MemoSearch.count() > 0) {
                MemoSearch.previous();
            }
        }
        else if(id == R.id.imgSearchClose) {
            closeSearch();
        }
    }

    /** Adds an item of the given type, keeping an empty text item at the end of the list. */
    protected SubmemoView getOrAddItem(int type, int index, SubmemoData data) {
        SubmemoView last = getLastItem(1);
        SubmemoView item;
        if(last == null) {
            item = addItem(type, index, true, data);
            addItem(SubmemoData.TEXT, -1, false, null);
        }
        else if(!((TextSubmemo) last).isEmpty()) {
            // A requested index that differs from the last text item's index inserts there. A
            // diary, added at index 0 by openItemType, doesn't get an extra text item.
            if(index >= 0 && last.getIndex() != index) {
                item = addItem(type, index, true, data);
            }
            else if(type == SubmemoData.DIARY) {
                item = addItem(type, index, true, data);
            }
            else {
                item = addItem(type, -1, true, data);
                addItem(SubmemoData.TEXT, -1, false, null);
            }
        }
        else {
            // Insert before the trailing empty text item
            if(index < 0) {
                item = addItem(type, Math.max(0, items.size() - 1), true, data);
            }
            else {
                item = addItem(type, index, true, data);
            }
        }
        updateIndices();
        return item;
    }

    protected void openAdjacentMemo(int id, boolean checkState) {
        // Ids of zero or less are ignored. When the check is asked for, a locked memo or group
        // leads to passcode verification with gateAction 2, so the passcode result can continue.
        if(id <= 0) {
            return;
        }
        if(checkState && (Memo.findLocked(id) != null || MemoGroup.isLocked(id))) {
            gateAction = 2;
            AmznPasscodeActivity.startVerify(this, null, false);
            return;
        }
        // The memo to show next is kept in loadMemo and then loaded on a LoadThread under the
        // progress overlay.
        loadMemo = Memo.load(this, id, true);

        ProgressOverlay.showProgress(
                this,
                R.string.word_processing,
                R.string.msg_saving_plzwait);
        new LoadThread(this).start();
    }

    /** Runs a search over the items and highlights the matches. */
    @Override
    public void onTextSet(String value) {
        // Repeating the same query does nothing. A null query clears the previous results without
        // searching again.
        if(MemoSearch.isSameQuery(value)) {
            return;
        }
        MemoSearch.clear();
        MemoSearch.setQuery(value);
        if(value == null) {
            return;
        }
        for(SubmemoView item : items) {
            // Mask 0xfb3 covers every type bit except 4, 8 and 64, so diary, photo and audio items
            // are never searched.
            if((item.getType() & 0xfb3) > 0) {
                item.search(value);
            }
        }
        if(MemoSearch.count() > 0) {
            MemoSearch.select(0);

            ArrayList<SearchMatch> matches = MemoSearch.matches;
            int size = MemoSearch.length;
            TextView prev = null;
            SpannableString span = null;
            // Matches on the same TextView share one SpannableString, which is set on the view
            // when the next view starts and once more after the loop. E.g. two matches of a
            // 3-letter query at 0 and 10 highlight 0 to 3 and 10 to 13 in one span.
            for(SearchMatch match : matches) {
                if(match.view == null) {
                    continue;
                }
                if(prev != match.view) {
                    if(prev != null && span != null) {
                        prev.setText(span);
                    }
                    prev = match.view;
                    span = new SpannableString(match.text);
                }
                BackgroundColorSpan highlight = new BackgroundColorSpan(Color.MAGENTA);
                span.setSpan(
                        highlight,
                        match.start,
                        match.start + size,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if(prev != null && span != null) {
                prev.setText(span);
            }
        }
    }

    protected void bindViews() {
        // The background and the tags depend on memo and group, so initState must have run before
        // this.
        scrollView = findViewById(R.id.scrContent);
        contentLayout = findViewById(R.id.lytScrollContent);

        updateBackground();

        initTags();
    }

    protected void cancelEdit() {
        if(focusedItem != null
                && focusedItem.isSelected()
                && focusedItem.getType() == SubmemoData.TODO) {
            focusedItem.setSelected(false);
            runOnUiThread(new CancelRunnable(this));
            return;
        }
        // The "closed without saving" notice is shown once for each notice version, which is
        // stored in the preferences.
        if(Permissions.NOTICE_VERSION
                != Prefs.getInt("cancel_without_saving", -1)) {
            Prefs.putInt(
                    "cancel_without_saving",
                    Permissions.NOTICE_VERSION);

            ToastUtils.showAt(this, R.string.msg_cancel_without_saving, Gravity.TOP);
        }
        // Unsaved item changes of a stored memo are reverted before finishing without saving.
        closeSearch();
        setBarExpanded(false);

        releaseItems();

        finishWithoutSave();
    }

    @Override
    public void finish() {
        // While the keyboard is up, it is hidden and a message 3 is posted with a 500 ms delay.
        // The flag is cleared first, so the next call goes straight to super.finish.
        if(keyboardShown) {
            // Hide the keyboard first and finish after a delay
            keyboardShown = false;
            EditText editText = getCurrentEditText();
            if(editText != null) {
                ParseUtil.hideKeyboard(this, editText);
            }
            handler.sendEmptyMessageDelayed(3, 500L);
            return;
        }
        super.finish();
    }

    @Override
    protected void releaseResources() {
        if(handler != null) {
            // Pending handler messages are dropped so none reach the screen after release.
            handler.removeCallbacksAndMessages(null);
        }
        CacheCleaner.clearAll();
        ViewCleaner.release();
        super.releaseResources();
    }

    public void addItemWithType(int type) {
        openItemType(type, true);
    }

    public void openItemType(int type, boolean createNew) {
        // The current field loses focus before the new item is added or opened. Every path that
        // doesn't return early ends in edit mode.
        EditText editText = getCurrentEditText();
        if(editText != null) {
            editText.clearFocus();
        }
        switch(type) {
            case SubmemoData.TEXTIMAGE:
                // A new text-image request first shows the type dialog. Default items are added
                // directly with their data created using the value 2.
                if(createNew) {
                    showSubmemoTypes();
                }
                else {
                    getOrAddItem(SubmemoData.TEXTIMAGE, -1, new TextImageData(memo, 2));
                }
                return;
            case SubmemoData.DIARY:
            case SubmemoData.TODO: {
                SubmemoView item = findItem(type);
                if(item != null) {
                    if(createNew) {
                        item.open();
                    }
                    break;
                }
                getOrAddItem(type, type == SubmemoData.DIARY ? 0 : -1, null);
                break;
            }
            case SubmemoData.PHOTO: {
                // A photo item asks for storage permission before picking, but only when it was
                // created on request.
                PhotoSubmemo imageItem = (PhotoSubmemo) getOrAddItem(SubmemoData.PHOTO, -1, null);
                if(imageItem != null && createNew) {
                    requestAccess(
                        Permissions.STORAGE,
                        getString(R.string.reqAccessPermissionExtStorageReadPhoto),
                        new PictureGranted(this),
                        null);
                }
                break;
            }
            case SubmemoData.TABLE:
            case SubmemoData.AUDIO:
            case SubmemoData.CASH:
            case SubmemoData.SHOPPING:
            case SubmemoData.TASK:
                getOrAddItem(type, -1, null);
                break;
            case SubmemoData.LOCATION: {
                // On request, a location item opens the map screen under request 539, handled by
                // onMapResult.
                LocationSubmemo mapItem = (LocationSubmemo) getOrAddItem(SubmemoData.LOCATION, -1, null);
                if(mapItem != null && createNew) {
                    AmznMapV2Activity.start(this, 539);
                }
                break;
            }
            case SubmemoData.ATTACH: {
                // At most one attachment item is added from here. A new one starts the file picker
                // when created on request.
                SubmemoView item = findItem(type);
                if(item != null) {
                    if(createNew) {
                        item.open();
                    }
                    break;
                }
                getOrAddItem(type, -1, null);
                if(createNew) {
                    AmznFilePickerActivity.start(this);
                }
                break;
            }
            default:
                break;
        }
        setEditMode(true, true);
    }

    /** Creates the item view for a type; without data a new empty data object is made. */
    public SubmemoView addItem(int type, int position, boolean updateUI, SubmemoData data) {
        SubmemoView item;

        // Types outside the listed ones make no item and return null, and the list stays
        // unchanged.
        switch(type) {
            case SubmemoData.TEXT:
                item = new TextSubmemo(data == null ? new TextData(memo) : data);
                break;
            case SubmemoData.TEXTIMAGE:
                item = new TextImageSubmemo(data == null ? new TextImageData(memo) : data);
                break;
            case SubmemoData.DIARY:
                item = new DiarySubmemo(data == null ? new DiaryData(memo) : data);
                break;
            case SubmemoData.PHOTO:
                item = new PhotoSubmemo(data == null ? new PhotoData(memo) : data);
                break;
            case SubmemoData.TODO:
                item = new TodoSubmemo(data == null ? new TodoData(memo) : data);
                break;
            case SubmemoData.TABLE:
                item = new TableSubmemo(data == null ? new TableData(memo) : data);
                break;
            case SubmemoData.AUDIO:
                item = new AudioSubmemo(data == null ? new AudioData(memo) : data);
                break;
            case SubmemoData.LOCATION:
                item = new LocationSubmemo(data == null ? new LocationData(memo) : data);
                break;
            case SubmemoData.CASH:
                item = new CashSubmemo(data == null ? new CashData(memo) : data);
                break;
            case SubmemoData.SHOPPING:
                item = new ShoppingSubmemo(data == null ? new ShoppingData(memo) : data);
                break;
            case SubmemoData.ATTACH:
                item = new AttachSubmemo(data == null ? new AttachData(memo) : data);
                break;
            case SubmemoData.TASK:
                item = new TaskSubmemo(data == null ? new TaskData(memo) : data);
                break;
            default:
                item = null;
        }
        if(item != null) {
            // The view position is one more than the list index, e.g. list index 0 gives position
            // 1. Appending passes -1.
            item.setPosition(position >= 0 ? position + 1 : -1);
            item.refresh();

            if(position < 0) {
                items.add(item);
            }
            else {
                items.add(position, item);
            }
            // With UI updates the item is selected, and opened unless it is type 16. A newly
            // created non-text item that has an edit text gets focus, and message 4 carries its
            // list index after 500 ms.
            if(updateUI) {
                item.setSelected(true);
                if(type != 16) {
                    item.open();
                }
                if(data == null && item.getType() != 1) {
                    EditText editText = item.getEditText();
                    if(editText != null) {
                        editText.requestFocus();
                        editText.performClick();

                        Message message = Message.obtain(handler, 4, items.indexOf(item), 0);
                        handler.sendMessageDelayed(message, 500L);
                    }
                }
            }
        }
        return item;
    }

    public SubmemoView appendItem(int type, boolean updateUI) {
        return addItem(type, -1, updateUI, null);
    }

    protected void initTitleBar() {
        // Icons follow the mode at creation, and setEditMode swaps them later. The bar sits at the
        // top of bodyLayout at TitleBar.titleBarHeight.
        titleBar = new TitleBar(this, this);
        titleBar.inflateBar();
        titleBar.setTitle(memo.getDisplayTitle());

        titleBar.setLeftIcon(R.drawable.ic_arrow_back_black_48dp);

        if(editMode) {
            titleBar.setLeftInnerIcon(R.drawable.ic_check_black_48dp);

            titleBar.setRightInnerIcon(R.drawable.ic_swap_vert_black_48dp);

            titleBar.setRightIcon(R.drawable.ic_edit_black_48dp);
        }
        else {
            titleBar.setRightIcon(R.drawable.ic_visibility_black_48dp);

            titleBar.setRightInnerIcon(R.drawable.ic_fullscreen_black_48dp);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                TitleBar.titleBarHeight);

        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        bodyLayout.addView(
                titleBar.getBar(),
                params);
    }

    protected void saveMemo(boolean finishNow) {
        // Search and the reorder bar are closed first. With finishNow false and no changes, the
        // screen finishes without saving. Otherwise the save runs.
        closeSearch();
        setBarExpanded(false);

        if(!finishNow && !modified) {
            finishWithoutSave();
        }
        else {
            saveAndFinish();
        }
    }

    public void moveScrollToViewBottom(View target) {
        // Posted to the scroll view so the scroll runs after the pending layout pass.
        scrollView.post(new ScrollToBottom(this, target));
    }

    public void moveScrollToViewTop(View target) {
        scrollView.post(new ScrollToTop(this, target));
    }

    /** Reverts unsaved item changes of a stored memo. */
    public void releaseItems() {
        // New memos have nothing stored to go back to, so only stored memos revert.
        if(items != null && memo.isStored()) {
            for(SubmemoView item : items) {
                item.revert();
            }
        }
    }

    public boolean isLastOfType(int type) {
        // False on an empty list.
        return (
                !items.isEmpty()
                    && items.get(items.size() - 1).getType() == type);
    }

    protected void releaseState() {
        // Items are destroyed before the memo is released, and the statics are reset last so the
        // next editor starts clean.
        ProgressOverlay.hide();

        if(hanjaCandidates != null) {
            hanjaCandidates.clear();
            hanjaCandidates = null;
        }
        if(evernote != null) {
            EvernoteSession.release();
            evernote = null;
        }
        clearItems();

        SubmemoView.releaseAll();

        if(memo != null) {
            memo.release();
            memo = null;
        }
        group = null;
        reminder = null;
        location = null;
        pendingFileName = null;
        if(shareData != null) {
            shareData.release();
            shareData = null;
        }
        pendingPicture = null;

        resetStatics();
    }

    @Override
    protected void onActivityResult(int request, int result, Intent intent) {
        // A result the shared handler consumes doesn't reach the switch.
        if(handleCommonResult(intent)) {
            return;
        }

        switch(request) {
            case 22:
                // Memo info screen
                if(result == RESULT_OK) {
                    // The memo info screen reports what changed through boolean extras. The title,
                    // the tags and the header are each refreshed only when their flag is set.
                    if(intent.getBooleanExtra("4118431901", false)) {
                        titleBar.setTitle(memo.getDisplayTitle());
                    }
                    if(intent.getBooleanExtra("4118431904", false)) {
                        tagBar.clearTags();
                        ArrayList<Tag> tags = memo.getTags();
                        if(tags != null && !tags.isEmpty()) {
                            for(Tag tag : tags) {
                                tagBar.addTag(tag.name);
                            }
                        }
                    }
                    if(intent.getBooleanExtra("4118431902", false)
                            || intent.getBooleanExtra("4118431903", false)
                            || intent.getBooleanExtra("4118431905", false)
                            || intent.getBooleanExtra("4118431902", false)) {
                        memoHeader.setMemo(memo);
                    }
                }
                break;
            case 24:
                if(result == RESULT_OK) {
                    reloadTags();
                }
                break;
            case 69:
                // Group selection
                if(result == RESULT_OK) {
                    // A group id of 0 or the current group is ignored. A new group replaces the
                    // tags with its defaults, sets its theme on text and text-image items (mask
                    // 3), and repaints the background and the header.
                    int groupId = intent.getIntExtra("3171652821", 0);
                    if(groupId > 0 && group.getId() != groupId) {
                        MemoGroup group = groupManager.getGroup(groupId);
                        if(group != null) {
                            this.group = group;
                            memo.setGroup(group);
                            loadTags();
                            SubmemoView.setTheme(this.group.getTheme());
                            ArrayList<SubmemoView> themed = findItems(3);
                            if(themed != null) {
                                for(SubmemoView item : themed) {
                                    item.applyTheme();
                                }
                            }
                            updateBackground();
                            memoHeader.refreshCategory();
                        }
                    }
                }
                break;
            case 82:
            // Request 538 is the drawing screen started by the start action. OK saves and
            // finishes, and any other result leaves without saving.
            case 538:
                if(result == RESULT_OK) {
                    saveMemo(true);
                }
                else {
                    cancelEdit();
                }
                break;
            case 84:
                // Barcode scan
                if(result == RESULT_OK) {
                    String contents = intent.getStringExtra("SCAN_RESULT");
                    String format = intent.getStringExtra("SCAN_RESULT_FORMAT");
                    if(contents != null) {
                        String text;
                        // The text is the format line, then the contents. It goes into the last
                        // edited field, or else into the last text item and is committed. Without
                        // either, only a toast is shown.
                        if(format != null) {
                            text = format + "\n" + contents;
                        }
                        else {
                            text = contents;
                        }
                        if(appendTextInternal(text, null) == null) {
                            TextSubmemo textItem = (TextSubmemo) getLastItem(1);
                            if(textItem != null) {
                                textItem.appendText(text);
                                textItem.commit();
                            }
                            else {
                                ToastUtils.showAt(this, R.string.msg_copy_clipboard, Gravity.TOP);
                            }
                        }
                        int idx = contents.indexOf("http://");
                        if(idx >= 0) {
                            String link = contents.substring(idx);
                            showConfirmDialog(R.string.word_notice,
                                    R.string.msg_verify_barcode_scan_by_web,
                                    new BarcodeOpen(this, link),
                                    null);
                        }
                    }
                }
                break;
            case 145:
                // Evernote login
                if(result == RESULT_OK && (evernote = EvernoteSession.getInstance(this)).isLoggedIn()) {
                    saveMemo(true);
                }
                EvernoteSession.release();
                evernote = null;
                break;
            case 545: {
                TodoSubmemo todoItem;
                if(focusedItem != null && focusedItem instanceof TodoSubmemo) {
                    todoItem = (TodoSubmemo) focusedItem;
                }
                else {
                    todoItem = (TodoSubmemo) findItem(SubmemoData.TODO);
                }
                if(todoItem != null) {
                    if(result == RESULT_OK) {
                        todoItem.setRepeat(AmznTodoRepeatActivity.getRepeat());
                    }
                    else {
                        todoItem.cancelRepeat();
                    }
                }
                break;
            }
            case 548:
                if(result == RESULT_OK) {
                    // The reorder screen holds both the task item and the new order as statics,
                    // which are read here.
                    AmznTaskItemReorderActivity.getTaskSubmemo().applyOrder(AmznTaskItemReorderActivity.getOrder());
                }
                break;
            case 550:
                if(result == RESULT_OK) {
                    AudioPick selection = AmznAudioPickerActivity.getSelection();
                    if(selection != null) {
                        // The picked audio goes only to a focused audio item (type 64).
                        AudioSubmemo audioItem = (AudioSubmemo) getCurrentItemOfType(64);
                        if(audioItem != null) {
                            audioItem.setAudio(selection.path, selection.name);
                        }
                    }
                }
                break;
            case 600:
                if(result == RESULT_OK) {
                    readContact(intent);
                }
                break;
            case 27:
                if(result == RESULT_OK) {
                    String url = intent.getStringExtra("46416461727");
                    if(url != null) {
                        // A returned macro URL is inserted with a notice that shows it shortened
                        // to 12 characters. The field is then set to wrap its content so it grows
                        // to fit.
                        EditText editText = appendTextInternal(
                                url,
                                DrawableLoader.getString(R.string.msg_copy_clipboard)
                                        + "("
                                        + ParseUtil.ellipsize(url, 12, "..")
                                        + ")");
                        if(editText != null) {
                            editText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            editText.requestLayout();
                        }
                    }
                }
                break;
            case 28:
                if(result == RESULT_OK) {
                    String text = intent.getStringExtra("321598191");
                    if(text != null) {
                        EditText editText = appendText("\n" + text,
                                R.string.msg_copy_clipboard);
                        if(editText != null) {
                            editText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            editText.requestLayout();
                        }
                    }
                }
                break;
            case 15:
                // Locking needs a verified passcode result. Unlocking only needs an OK result.
                if(result == RESULT_OK && PasscodeData.isVerified(intent)) {
                    memo.setLocked(true, true);
                    memoHeader.setLockVisible(true);
                }
                break;
            case 16:
                if(result == RESULT_OK) {
                    memo.setLocked(false, true);
                }
                break;
            case 17:
                // Passcode screen
                if(result == RESULT_OK) {
                    scheduleReopen();
                    break;
                }
                if(gateAction == 2 && navigator.getCount() > 0) {
                    if(intent != null && IntentHelper.handleResult(this, intent)) {
                        break;
                    }
                    scheduleReopen();
                    break;
                }
                if(intent != null) {
                    IntentHelper.handleResult(this, intent);
                    break;
                }
                finishWithoutSave();
                break;
            case 500:
                if(result == RESULT_OK) {
                    // The file is copied into the picked folder, with a '/' added when it is
                    // missing, e.g. "/data/out" and "a.jpg" give "/data/out/a.jpg".
                    String newDir = intent.getStringExtra("4001634164");
                    if(FileUtil.exists(newDir, true)) {
                        String target = (newDir.charAt(newDir.length() - 1) != '/'
                                ? newDir + "/" : newDir) + FileUtil.getFileName(pendingFileName);
                        FileUtil.copyFile(pendingFileName, target);
                    }
                }
                pendingFileName = null;
                break;
            case 501:
            case 502: {
                AttachSubmemo attachItem = (AttachSubmemo) findItem(SubmemoData.ATTACH);
                if(attachItem != null && result == RESULT_OK && intent != null) {
                    String path;
                    // Request 502 returns a Uri, resolved to a path with the raw Uri path as
                    // fallback. Request 501 returns the path in an extra.
                    if(request == 502) {
                        Uri data = intent.getData();
                        path = FileUtil.getPath(this, data);
                        if(path == null) {
                            path = data.getPath();
                        }
                    }
                    else {
                        path = intent.getStringExtra("4001634165");
                    }
                    attachItem.addFile(path);
                }
                break;
            }
            case 530:
                onCameraPermissionResult(result, intent);
                break;
            case 531:
                onCropResult(result, intent);
                break;
            case 532:
                onCameraResult(result, intent);
                break;
            case 534:
                onPicturePickerResult(result, intent);
                break;
            case 535:
                onGalleryResult(result, intent);
                break;
            case 536:
                onSketchResult(result, intent);
                break;
            case 539:
                onMapResult(result, intent);
                break;
            case 540:
                if(result == RESULT_OK) {
                    ParseUtil.refreshGps();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the search, then leaves fullscreen, then collapses the reorder bar.
        // Only when none of these applies does it run the save or discard flow.
        if(searchBar != null) {
            closeSearch();
            return;
        }

        if(fullscreen) {
            setFullscreen(false, false);
        }
        else if(barExpanded) {
            collapseEdit();
        }
        else {
            handleBack();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The move and remove controls carry their SubmemoView as the view tag.
        if(id == R.id.imgMoveUp) {
            moveItem((SubmemoView) view.getTag(), 1);
            return;
        }
        else if(id == R.id.imgMoveDown) {
            moveItem((SubmemoView) view.getTag(), 2);
            return;
        }
        else if(id == R.id.imgRemove) {
            removeItem((SubmemoView) view.getTag());
            return;
        }

        // Title Bar
        if(id == R.id.imgTitBarLeft
                || id == R.id.imgTitBarLeftIn
                || id == R.id.imgTitBarRight
                || id == R.id.imgTitBarRightIn
                || id == R.id.txtTitBarTitle) {
            onTitleBarClick(id);
        }
        // Header
        else if(id == R.id.imgHeaderGroup
                || id == R.id.txtHeaderGroup
                || id == R.id.txtHeaderDate
                || id == R.id.txtHeaderLunarDate
                || id == R.id.txtHeaderTime
                || id == R.id.imgHeaderAMPM) {
            // Any open keyboard popup is dismissed after a header tap.
            onHeaderClick(id);
            KbdPopups.dismiss();
        }
        // Tag
        else if(id == R.id.btnTagList
                || id == R.id.btnTagAdd
                || id == R.id.imgPinPoint
                || id == R.id.txtPinPoint) {
            onTagClick(id);
        }
        // Footer
        else if(id == R.id.btnFooterPrev
                || id == R.id.btnFooterOption
                || id == R.id.btnFooterAdd
                || id == R.id.btnFooterShare
                || id == R.id.btnFooterNext) {
            onFooterClick(id);
        }
        // Submemo types
        else if(id == R.id.btnSubmemoTxtImg
                || id == R.id.btnSubmemoDiary
                || id == R.id.btnSubmemoPhoto
                || id == R.id.btnSubmemoSpen
                || id == R.id.btnSubmemoTodo
                || id == R.id.btnSubmemoTask
                || id == R.id.btnSubmemoLocation
                || id == R.id.btnSubmemoCash
                || id == R.id.btnSubmemoShopping
                || id == R.id.btnSubmemoAttach
                || id == R.id.btnSubmemoTable
                || id == R.id.btnSubmemoRecord) {
            onSubmemoClick(id);
        }
        // General Options
        else if(id == R.id.btnMemoOptionDetailInfo
                || id == R.id.btnMemoOptionDelete
                || id == R.id.btnMemoOptionLock
                || id == R.id.btnMemoOptionBackground
                || id == R.id.btnMemoOptionChngGroup
                || id == R.id.btnMemoOptionAlarm
                || id == R.id.btnMemoOptionSetDate
                || id == R.id.btnMemoOptionSetTime
                || id == R.id.btnMemoOptionSetPhone
                || id == R.id.btnMemoOptionSearch) {
            onOptionClick(id);
        }
        // Sharing
        else if(id == R.id.btnMemoShareSend
                || id == R.id.btnMemoShareShortcut
                || id == R.id.btnMemoShareEvernote
                || id == R.id.btnMemoShareClipboard) {
            onShareClick(id);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // During a recreation the base class handles the screen, and no memo is set up again.
        if(AmznBaseActivity.recreating) {
            return;
        }

        try {
            initState();
            initViews();

            loadItems();

            // With pinpoint on, processIntent is left to the permission callbacks. Any exception
            // during setup is logged and the screen is closed through finishOnError.
            if(pinpointEnabled) {
                requestAccess(
                    Permissions.LOCATION,
                    DrawableLoader.getString(
                            R.string.reqAccessPermissionLocation2),
                    new LocationGranted(this),
                    new LocationDenied(this));
            }
            else {
                processIntent();
            }
        } catch(Exception e) {
            LogUtils.error(e);
            ActivityLauncher.finishOnError(this);
        }
    }

    /** The menu key toggles fullscreen mode. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the system menu from showing, so the key only hides the keyboard
        // and toggles fullscreen.
        EditText editText = getCurrentEditText();
        if(editText != null) {
            ParseUtil.hideKeyboard(this, editText);
        }
        setFullscreen(fullscreen == false, true);
        return false;
    }

    @Override
    protected void onDestroy() {
        releaseState();
        // The location tracker is stopped after the state is released.
        if(locationTracker != null) {
            locationTracker.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Items are paused and the search is closed whenever the screen leaves the foreground.
        pauseMemos();

        closeSearch();

        super.onPause();
    }

    @Override
    protected void onResume() {
        // If the screen was killed and its items were never loaded, pendingRestore is dropped
        // before the base class resumes.
        if(wasKilled && items == null) {
            pendingRestore = null;
        }
        super.onResume();
    }

    protected void closeSearch() {
        // Hides the search keyboard and dismisses the bar. Ends the MemoSearch, so the next search
        // starts fresh.
        if(searchBar != null) {
            ParseUtil.hideKeyboard(this, searchBar.getEditText());
            searchBar.dismiss();
            searchBar = null;

            MemoSearch.clear();
            MemoSearch.end();
        }
    }

    public void removeItem(SubmemoView item) {
        // Null items and items whose layout isn't in contentLayout are ignored. Otherwise the
        // layout and the list entry go, the focus references are cleared if they pointed at it,
        // its data leaves the memo, and the indices are renumbered.
        if(item == null) {
            return;
        }
        LinearLayout child = item.getLayout();
        int index = contentLayout.indexOfChild(child);
        if(index < 0) {
            return;
        }
        contentLayout.removeViewAt(index);

        items.remove(item);

        if(focusedItem == item) {
            SubmemoView.closeActive();

            if(focusedItem == lastEditItem) {
                lastEditItem = null;
            }
            focusedItem = null;
        }
        memo.removeSubmemo(item.getData());

        item.setReorderMode(false);
        item.destroy();

        updateIndices();
    }

    public void commitCurrent() {
        // Commits only the focused item, and does nothing when none is focused.
        if(focusedItem != null) {
            focusedItem.commit();
        }
    }

    protected void clearItems() {
        // Destroys every item view and drops the list and both focus references. Items must be
        // loaded again before use.
        if(items != null) {
            for(SubmemoView item : items) {
                item.destroy();
            }
            items.clear();
            items = null;

            lastEditItem = null;
            focusedItem = null;
        }
    }

    public void clearFocusItem() {
        // The active item is closed even when nothing is focused.
        SubmemoView.closeActive();
        if(focusedItem != null) {
            focusedItem.setSelected(false);
            focusedItem = null;
        }
    }

    protected void resetStatics() {
        // The keyboard bar single instance is reset and unlinked from the text item classes only
        // when this screen created it.
        if(kbdBar != null) {
            kbdBar = null;
            KbdBar.resetInstance();
            TextImageSubmemo.keyboardBar = null;
            TextSubmemo.keyboardBar = null;
        }
        closeSearch();
    }

    public SubmemoView findItem(int type) {
        // Returns the first item of the exact type, or null when none matches or items is empty or
        // null.
        if(items != null && !items.isEmpty()) {
            for(SubmemoView item : items) {
                if(item.getType() == type) {
                    return item;
                }
            }
        }
        return null;
    }

    /** Returns the items whose type has any of the given bits. */
    public ArrayList<SubmemoView> findItems(int typeMask) {
        // Returns null rather than an empty list when nothing matches. E.g. mask 3 returns the
        // text and text-image items in list order.
        ArrayList<SubmemoView> list = null;
        for(SubmemoView item : items) {
            if((item.getType() & typeMask) > 0) {
                if(list == null) {
                    list = new ArrayList<>();
                }
                list.add(item);
            }
        }
        return list;
    }

    public void setEditMode(boolean inEditMode, boolean showToast) {
        // Does nothing when the mode doesn't change. Leaving edit mode closes the reorder bar,
        // swaps the icons and hides the keyboard for every field. Entering it marks the memo
        // modified. Toasts appear only when setting 13 is 1, and every item is then refreshed for
        // the new mode.
        if(editMode != inEditMode) {
            editMode = inEditMode;

            if(modeSetting == 0) {
                modeSetting = Prefs.getSetting(13, 1);
            }
            if(!inEditMode) {
                setBarExpanded(false);
                titleBar.setLeftInnerIcon(0);

                titleBar.setRightIcon(R.drawable.ic_visibility_black_48dp);
                titleBar.setRightInnerIcon(R.drawable.ic_fullscreen_black_48dp);
                if(items != null && !items.isEmpty()) {
                    for(SubmemoView item : items) {
                        EditText[] textfields = item.getEditTexts();
                        if(textfields != null && textfields.length > 0) {
                            ParseUtil.hideKeyboardForAll(this, textfields);
                        }
                    }
                }
                if(showToast && modeSetting == 1) {
                    ToastUtils.showAt(this, R.string.word_viewmode, Gravity.CENTER);
                }
            }
            else {
                modified = true;
                titleBar.setLeftInnerIcon(R.drawable.ic_check_black_48dp);
                titleBar.setRightInnerIcon(R.drawable.ic_swap_vert_black_48dp);
                titleBar.setRightIcon(R.drawable.ic_edit_black_48dp);
                if(showToast && modeSetting == 1) {
                    ToastUtils.showAt(this, R.string.word_editmode, Gravity.TOP);
                }
            }
            SubmemoView.setEditMode(inEditMode);
            for(SubmemoView item : items) {
                item.refresh();
            }
        }
    }

    public void saveAndFinish() {
        LogUtils.debug(" ");

        // Skipped while finishing or before items are loaded. Focus is cleared before the
        // SaveThread starts under the progress overlay.
        if(!isFinishing() && items != null) {
            clearFocusItem();

            ProgressOverlay.showProgress(
                    this,
                    R.string.word_processing,
                    R.string.msg_saving_plzwait);

            new SaveThread(this).start();
        }
    }

    public void setBarExpanded(boolean expanded) {
        // Every item enters or leaves reorder mode. Collapsing makes sure the list still ends with
        // a text item, and a message 1 follows after 250 ms.
        if(barExpanded != expanded) {
            barExpanded = expanded;
            if(items != null && !items.isEmpty()) {
                for(SubmemoView item : items) {
                    item.setReorderMode(expanded);
                }
            }
            if(!expanded && !isLastOfType(1)) {
                // Keep an empty text item at the end
                appendItem(1, false);
            }
            handler.sendEmptyMessageDelayed(1, 250L);
        }
    }

    public EditText getCurrentEditText() {
        // Null when no item is focused or the focused item has no edit text.
        return (focusedItem != null ? focusedItem.getEditText() : null);
    }

    public SubmemoView getCurrentItemOfType(int type) {
        // The focused item counts only if its type matches exactly. Otherwise the result is null,
        // even when another item has that type.
        return (focusedItem != null && focusedItem.getType() == type ?
            focusedItem : null);
    }

    public void setCurrentItem(SubmemoView item) {
        // Only items with an edit text become lastEditItem, so focusing a photo item keeps the
        // last text target for appendText.
        focusedItem = item;
        if(item != null
                && item.getEditText() != null) {
            lastEditItem = item;
        }
    }
}
