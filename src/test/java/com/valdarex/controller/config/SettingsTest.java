/*
 * Drives the settings screen end to end under Robolectric, with one test per group of rows.
 * @Before starts the launcher, opens the settings from its footer, taps the lock row and sets the
 * passcode CODE through the passcode screen, so every test begins with the lock on and a passcode
 * stored. The helpers find rows by view id, tap them and drain the main looper, read their labels
 * and check marks, catch the activity a tap starts, and hand a passcode screen's result back to
 * the activity that asked for it. The dialog helpers always act on the dialog shown most recently,
 * so each call must follow the tap that opened that dialog.
 */
package com.valdarex.controller.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarex.controller.AmznPermissionGuideActivity;
import com.valdarex.controller.config.backup.AmznBackupActivity;
import com.valdarex.controller.custom.AmznPasscodeActivity;
import com.valdarex.controller.custom.AmznWebActivity;
import com.valdarex.controller.main.AmznMainLauncherActivity;
import com.valdarex.extern.google.GoogleAccountActivity;
import com.valdarex.extern.webserver.AmznWebServerBackupActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.common.R;
import app.common.core.data.group.GroupManager;
import app.common.core.data.memo.Memo;
import app.core.base.data.security.passcode.PasscodeData;
import app.core.base.env.LockSession;
import app.lib.core.Prefs;
import app.lib.core.device.Permissions;
import app.res.StringIds2;
import app.res.ViewIds;

/**
 * Issue 11: every row of the settings screen, opened from the main screen's footer item of
 * function 65. Each test begins behind the app lock: the user has set a passcode through the
 * lock row and the passcode screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final String CODE = "2580";

    private AmznMainLauncherActivity main;
    /**
     * Kept so a test can take the settings screen through pause, stop and destroy and then open a
     * fresh one.
     */
    private ActivityController<AmznConfigActivity> controller;
    /**
     * The settings activity the row helpers search; it is replaced every time openSettings runs.
     */
    private AmznConfigActivity config;

    @Before
    public void openSettingsBehindTheLock() {
        // setup() takes the launcher through create, start and resume, so its footer is laid out
        // before openSettings clicks it.
        main = Robolectric.buildActivity(AmznMainLauncherActivity.class).setup().get();
        openSettings();
        // With no passcode stored, tapping the lock row starts the passcode screen under request
        // 15, where the new code is typed twice.
        tap(1100);
        // Once the result is handed back, config stores the passcode and sets bit 1 of setting 1,
        // which the lock tests read.
        enterPasscode(config, forResult(15), CODE, CODE);
    }

    // The footer item tagged 65 on the main screen opens the settings (request 100); once a
    // passcode is set, it is asked for first.
    private void openSettings() {
        // Lets the launcher finish any posted work before its footer is clicked.
        ShadowLooper.idleMainLooper();
        main.findViewById(ViewIds.lytFooterItem1).performClick();
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // During @Before no passcode exists yet, so the settings open directly; after that, every
        // call goes through verification first.
        if (PasscodeData.getPasscode() != null) {
            // Verification comes under request 17. One correct entry finishes the passcode screen,
            // and its result lets the launcher go on to start the settings.
            assertEquals(17, started.requestCode);
            enterPasscode(main, started, CODE);
            started = shadowOf(main).getNextStartedActivityForResult();
        }
        // The settings themselves always arrive under request 100, with or without the passcode
        // step.
        assertEquals(100, started.requestCode);
        // Building from the started intent keeps whatever extras the launcher put on it.
        controller = Robolectric.buildActivity(AmznConfigActivity.class, started.intent).setup();
        config = controller.get();
    }

    /**
     * As the tests use them, the row ids share a hundreds digit within a section, from 1000 for
     * the default rows to 1600 for the about rows.
     */
    private RelativeLayout row(int id) {
        return (RelativeLayout) config.findViewById(id);
    }

    private void tap(int id) {
        row(id).performClick();
        // Draining the looper lets dialogs, posted updates and started activities settle before
        // the test asserts anything.
        ShadowLooper.idleMainLooper();
    }

    /**
     * child is the index of a TextView inside the row; in the rows read here, index 0 is the label
     * and index 1 is the value.
     */
    private String text(int id, int child) {
        return ((TextView) row(id).getChildAt(child)).getText().toString();
    }

    private boolean checked(int id) {
        RelativeLayout row = row(id);
        // A row counts as checked when its last child shows the activity's checkedDrawable object.
        // The comparison is by identity, so a different drawable instance reads as unchecked.
        return row.getChildAt(row.getChildCount() - 1).getBackground() == config.checkedDrawable;
    }

    /**
     * Takes the next activity started for a result, so each call sees a different entry, and fails
     * when its request code differs.
     */
    private IntentForResult forResult(int requestCode) {
        IntentForResult started = shadowOf(config).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    /**
     * Returns and removes the next activity started without a result, or null when none is left.
     */
    private Intent started() {
        return shadowOf(config).getNextStartedActivity();
    }

    // Types each code into the passcode screen and hands its result back to the screen that asked.
    private AmznPasscodeActivity enterPasscode(Activity asker, IntentForResult started, String... codes) {
        // The passcode screen is built from the intent the asker started, so it runs in the mode
        // the asker chose.
        AmznPasscodeActivity screen = Robolectric.buildActivity(AmznPasscodeActivity.class, started.intent).setup().get();
        // Each code is typed and confirmed in turn: @Before passes two codes, the passcode reset
        // passes three.
        for (String code : codes) {
            ((EditText) screen.findViewById(R.id.edtPasscode)).setText(code);
            screen.findViewById(R.id.btnPasscodeOk).performClick();
        }
        // Only a finished passcode screen has a result. After a wrong code the screen stays up and
        // nothing is reported to the asker.
        if (screen.isFinishing()) {
            shadowOf(asker).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
        return screen;
    }

    /**
     * The latest dialog shown anywhere during the test, not necessarily one that config opened.
     */
    private AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Clicks an item of the latest dialog by its position in the list.
     */
    private void choose(int item) {
        shadowOf(dialog()).clickOnItem(item);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Presses the positive button, then drains the looper so that whatever follows, a second
     * dialog or a restart, has been posted.
     */
    private void ok() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String dialogTitle() {
        return shadowOf(dialog()).getTitle().toString();
    }

    // Job 1: seven sections, their rows shown from the stored settings, the scroll position kept.
    @Test
    public void screenShowsTheStoredSettingsAndKeepsItsScrollPosition() {
        // These values are stored while the screen is already open; the rows show them only after
        // the screen is destroyed and opened again.
        Prefs.putBoolean("repeat_alrm", true);
        Prefs.putInt("sndmode_alrm", 3);
        Prefs.putInt("volmode_alrm", 4);
        Prefs.putString("google_account_name", "me@example.com");
        // This scroll offset must survive the destroy and reopen; it is checked at the end of the
        // test.
        config.scrollView.scrollTo(0, 300);
        // Ends the screen; because a passcode is stored, openSettings verifies it again before the
        // new screen is built.
        controller.pause().stop().destroy();
        openSettings();

        assertEquals(14, config.contentLayout.getChildCount());
        assertEquals(config.getString(StringIds2.config_default_main), text(1000, 0));
        // The lock row is on because of @Before. Row 1201 follows repeat_alrm, stored as true, and
        // 1205 stays off because nothing set it.
        assertTrue(checked(1100));
        assertTrue(checked(1201));
        assertFalse(checked(1205));
        // The value 3 stored under sndmode_alrm reads as the bell word, and the value 4 under
        // volmode_alrm reads as the media volume label.
        assertEquals(config.getString(StringIds2.word_sound_bell), text(1202, 1));
        assertEquals(config.getString(StringIds2.msg_config_notify_volume3_media), text(1204, 1));
        assertEquals("me@example.com", text(1300, 1));
        assertEquals(config.getString(StringIds2.config_about_view_proversion), text(1603, 0));
        // Row 1609 exists only in Korean, as the about test shows; in the default locale
        // findViewById returns null.
        assertNull(config.findViewById(1609));
        assertEquals(View.GONE, config.findViewById(ViewIds.adBanner).getVisibility());
        // Drains the main looper so that a scroll restore posted during setup has run before the
        // offset is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300, config.scrollView.getScrollY());
        // The bottom button finishes the settings screen.
        config.findViewById(R.id.btnConfigBottom).performClick();
        assertTrue(config.isFinishing());
    }

    // Job 2: the default rows: sub-screens, calendar behind its permission, shortcut, status-bar
    // icon on and off, language.
    @Test
    public void defaultRowsOpenTheirScreensAndApplyTheirChoice() {
        // Rows 1000 to 1002 open these three screens, in this order.
        Class<?>[] screens = {AmznConfigMainActivity.class, AmznConfigNoteActivity.class, AmznConfigEditorActivity.class};
        for (int i = 0; i < 3; i++) {
            tap(1000 + i);
            Intent next = started();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Setting up each screen from the intent it was started with checks that the screen
            // can be created from that intent.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup();
        }

        tap(1003);
        // Row 1003 asks for the calendar permissions before it opens the calendar screen.
        PermissionsRequest request = shadowOf(config).getLastRequestedPermission();
        assertArrayEquals(Permissions.CALENDAR, request.requestedPermissions);
        // Clears the list of started activities, so the null check below shows that the denial
        // started nothing.
        shadowOf(config).clearNextStartedActivities();
        // The result is delivered directly with both permissions denied; the screen answers with a
        // toast and opens no calendar screen.
        config.onRequestPermissionsResult(request.requestCode, Permissions.CALENDAR,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(config.getString(StringIds2.reqAccessPermissionReadCalendar), ShadowToast.getTextOfLatestToast());
        assertNull(started());
        // With the permissions granted beforehand, the next tap goes straight to the calendar
        // screen without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.CALENDAR);
        tap(1003);
        assertEquals(AmznConfigCalendarActivity.class.getName(), started().getComponent().getClassName());

        tap(1004);
        // The shortcut is pinned only after the positive button of the dialog that row 1004 opens.
        ok();
        assertEquals(1, config.getSystemService(ShortcutManager.class).getPinnedShortcuts().size());
        assertEquals(config.getString(StringIds2.msg_create_shortcut_done), ShadowToast.getTextOfLatestToast());

        NotificationManager notifications = (NotificationManager) config.getSystemService(Context.NOTIFICATION_SERVICE);
        tap(1005);
        // Turning the status-bar icon on goes through a dialog whose first item turns it on;
        // turning it off below is a single tap with no dialog.
        choose(0);
        assertTrue(Prefs.getBoolean("noti_bar_icon", false));
        assertTrue(checked(1005));
        // One notification exists while the icon setting is on, and none after it is turned off.
        assertEquals(1, shadowOf(notifications).size());
        tap(1005);
        assertFalse(Prefs.getBoolean("noti_bar_icon", true));
        assertFalse(checked(1005));
        assertEquals(0, shadowOf(notifications).size());

        tap(1006);
        // Item 2 of the language list stores ko under app_language.
        choose(2);
        ok();
        assertEquals("ko", Prefs.getString("app_language", null));
        // The application's resources switch to Korean at once, not only on the next start.
        assertEquals("ko", config.getApplicationContext().getResources().getConfiguration().locale.getLanguage());
        assertTrue(config.isFinishing());
        // The screen finishes and starts the app again with FLAG_ACTIVITY_CLEAR_TASK, so the new
        // language applies in a fresh task.
        assertTrue((started().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    // Job 3: the lock set up in @Before, its four flags, passcode reset, and off after verify.
    @Test
    public void lockKeepsItsFlagsAndTurnsOffAfterVerify() {
        // Setting 1 is a bit mask. Bit 1 is the lock itself, and rows 1102 to 1105 add 2, 4, 8 and
        // 0x10.
        assertEquals(1, Prefs.getSetting(1, 0));
        assertTrue(checked(1100));
        int[] first = PasscodeData.getPasscode();
        assertNotNull(first);

        // Each of these rows sets its own bit; all four together with the lock give 1 | 2 | 4 | 8
        // | 0x10 = 31.
        for (int id = 1102; id <= 1105; id++) {
            tap(id);
            assertTrue(checked(id));
        }
        assertEquals(1 | 2 | 4 | 8 | 0x10, Prefs.getSetting(1, 0));
        // The search row's bit makes the main screen's search find whole words only.
        assertEquals("Search finds whole words only", text(1105, 1));

        // Row 1101 resets the passcode under request 15: the current code is typed first, then the
        // new one twice.
        tap(1101);
        enterPasscode(config, forResult(15), CODE, "1397", "1397");
        assertFalse(Arrays.equals(first, PasscodeData.getPasscode()));
        // A passcode reset keeps every flag bit.
        assertEquals(1 | 2 | 4 | 8 | 0x10, Prefs.getSetting(1, 0));

        // Once the unlock that the launch lock granted has run out, turning off asks the passcode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        // idleFor moves the looper clock six minutes ahead, which this test treats as past that
        // unlock, so the tap asks for verification under request 17.
        tap(1100);
        enterPasscode(config, forResult(17), "1397");
        // Turning the lock off clears the whole mask, the four flag bits included, so their rows
        // read unchecked.
        assertEquals(0, Prefs.getSetting(1, 0));
        assertFalse(checked(1100));
        assertFalse(checked(1102));
    }

    // Lock at start: once the unlock it granted has run out, the launcher asks for the passcode
    // first; the right code leaves the main screen showing, back on the passcode screen closes it.
    @Test
    public void lockAtStartAsksForThePasscodeBeforeTheMainScreen() {
        // Turns the launch lock on. The loop then tries a correct code first and back second, each
        // time six minutes later, so the unlock has run out.
        tap(1102);
        for (String code : new String[] {CODE, null}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
            // A new launcher stands for a new start of the app; it asks for verification under
            // request 17.
            main = Robolectric.buildActivity(AmznMainLauncherActivity.class).setup().get();
            IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(17, asked.requestCode);
            AmznPasscodeActivity screen = Robolectric.buildActivity(AmznPasscodeActivity.class, asked.intent).setup().get();
            if (code != null) {
                ((EditText) screen.findViewById(R.id.edtPasscode)).setText(code);
                screen.findViewById(R.id.btnPasscodeOk).performClick();
            } else {
                // Back leaves the result the passcode screen sets on back; the launcher finishes
                // and the session stays locked.
                screen.onBackPressed();
            }
            shadowOf(main).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            assertEquals(code == null, main.isFinishing());
            assertEquals(code != null, LockSession.isUnlocked());
        }
    }

    // Job 4: the notification rows, each stored under its key.
    @Test
    public void notificationRowsStoreTheirChoice() {
        // Row 1200 turns notifications off; while they are off, a dependent row such as 1201 shows
        // its label in LABEL_COLOR_DISABLED.
        tap(1200);
        assertFalse(Prefs.getBoolean("enable_alrm", true));
        assertEquals(AmznAbsConfigActivity.LABEL_COLOR_DISABLED, ((TextView) row(1201).getChildAt(0)).getCurrentTextColor());
        tap(1200);
        assertTrue(Prefs.getBoolean("enable_alrm", false));
        assertTrue(checked(1200));

        tap(1201);
        assertTrue(Prefs.getBoolean("repeat_alrm", false));

        tap(1202);
        // Sound mode stores the chosen position plus one: item 1 stores 2, shown as the alarm
        // word, just as 3 showed as the bell word in the first test.
        choose(1);
        ok();
        assertEquals(2, Prefs.getInt("sndmode_alrm", 0));
        assertEquals(config.getString(StringIds2.word_sound_alarm), text(1202, 1));

        tap(1203);
        // Row 1203 opens the system ringtone picker for alarm tones under request 511.
        IntentForResult picker = forResult(511);
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        assertEquals(RingtoneManager.TYPE_ALARM, picker.intent.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, 0));
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        // The picked URI is stored as a string under media_alrm once the picker returns RESULT_OK.
        shadowOf(config).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        assertEquals(tone.toString(), Prefs.getString("media_alrm", null));

        tap(1204);
        // Volume mode follows the same rule as sound mode: item 2 stores 3.
        choose(2);
        ok();
        assertEquals(3, Prefs.getInt("volmode_alrm", 0));
        assertEquals(config.getString(StringIds2.msg_config_notify_volume2_bell), text(1204, 1));

        // Rows 1205 and 1206 are plain toggles with no dialog.
        tap(1205);
        tap(1206);
        assertTrue(Prefs.getBoolean("vibmute_alrm", false) && Prefs.getBoolean("vibalways_alrm", false));
        assertTrue(checked(1205) && checked(1206));
    }

    // Job 5: "delete all data" after its confirmation: memos and settings (the passcode too) go,
    // and the app starts again.
    @Test
    public void dataResetDeletesMemosAndSettings() {
        // A memo saved in the default group, to show that the full reset removes memos as well.
        Memo memo = new Memo(GroupManager.getInstance(config).getDefaultGroup());
        memo.setTitle("groceries", false);
        memo.save(new ArrayList<>(), null);
        assertNotNull(Memo.load(config, memo.getId(), false));

        tap(1400);
        // Item 1 of the reset dialog deletes everything. The first OK confirms that choice and the
        // second OK answers the dialog that follows.
        choose(1);
        ok();
        ok();
        assertNull(Memo.load(config, memo.getId(), false));
        // The passcode goes with the settings, so the lock set in @Before is gone.
        assertNull(PasscodeData.getPasscode());
        assertTrue(config.isFinishing());
        assertTrue((started().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    // Job 6: linking a Google account of the device, then unlinking it.
    @Test
    public void googleAccountLinksAndUnlinks() {
        // Robolectric's AccountManager shadow gives the device one Google account for the account
        // screen to list.
        shadowOf(AccountManager.get(config)).addAccount(new Account("me@example.com", "com.google"));
        tap(1300);
        // With no account linked, row 1300 opens the account screen under request 512.
        IntentForResult started = forResult(512);
        GoogleAccountActivity accounts = Robolectric.buildActivity(GoogleAccountActivity.class, started.intent).setup().get();
        // The account list is the second child of the content view; clicking position 0 picks the
        // only account, and that screen's result is handed back to config.
        ListView list = (ListView) ((android.view.ViewGroup) shadowOf(accounts).getContentView()).getChildAt(1);
        shadowOf(list).performItemClick(0);
        shadowOf(config).receiveResult(started.intent, shadowOf(accounts).getResultCode(), shadowOf(accounts).getResultIntent());
        assertEquals("me@example.com", Prefs.getString("google_account_name", null));
        assertEquals("me@example.com", text(1300, 1));

        // A second tap on a linked row unlinks it at once, with no dialog, and empties the value
        // text.
        tap(1300);
        assertNull(Prefs.getString("google_account_name", null));
        assertEquals("", text(1300, 1));
    }

    // Job 7: backup info, SD card and Wi-Fi; with the send/backup lock on, Wi-Fi asks the passcode.
    @Test
    public void backupRowsOpenTheirScreensBehindTheSendLock() {
        // Row 1500 only shows an information dialog.
        tap(1500);
        assertEquals(config.getString(StringIds2.word_backup_restore), dialogTitle());
        tap(1501);
        assertEquals(AmznBackupActivity.class.getName(), started().getComponent().getClassName());

        // Row 1103 turns on the send lock, so the Wi-Fi row first starts the passcode screen.
        tap(1103);
        tap(1502);
        assertEquals(AmznPasscodeActivity.class.getName(), started().getComponent().getClassName());
        enterPasscode(config, forResult(17), CODE);
        // After a correct code the Wi-Fi backup screen is started; setting it up checks that it
        // can be created from that intent.
        Intent next = started();
        assertEquals(AmznWebServerBackupActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(AmznWebServerBackupActivity.class, next).setup();
    }

    // Job 8, in Korean (which adds the privacy and terms row): every about row.
    @Test
    @Config(qualifiers = "ko")
    public void aboutRowsShowTheirDialogsAndPages() {
        // Row 1600 shows an information dialog titled with the free app name.
        tap(1600);
        assertEquals(config.getString(StringIds2.app_name_free), dialogTitle());
        tap(1601);
        // The permission guide is opened for a result, under request 1000.
        assertEquals(AmznPermissionGuideActivity.class.getName(), forResult(1000).intent.getComponent().getClassName());

        tap(1602);
        Intent page = started();
        assertEquals(AmznWebActivity.class.getName(), page.getComponent().getClassName());
        // In Korean the version history address gets _ko appended and is passed to the web screen
        // as an extra.
        assertEquals(config.getString(StringIds2.versionHistoryUrl) + "_ko", page.getStringExtra("8317402552"));

        assertEquals(config.getString(StringIds2.config_about_view_proversion), text(1603, 0));
        tap(1603);
        assertEquals(config.getString(StringIds2.config_about_buy_proversion), dialogTitle());

        tap(1604);
        assertEquals(config.getString(StringIds2.config_about_contact), dialogTitle());
        ok();
        // The started intent wraps the mail intent under EXTRA_INTENT, and the wrapped intent has
        // the ACTION_SENDTO action.
        assertEquals(Intent.ACTION_SENDTO, ((Intent) started().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // Registers a store app that resolves the market link for this package, so the review row
        // has an app to open it with.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + config.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.packageName = store.activityInfo.applicationInfo.packageName = "com.example.store";
        store.activityInfo.name = "Store";
        shadowOf(config.getPackageManager()).addResolveInfoForIntent(market, store);
        tap(1605);
        assertEquals(config.getString(StringIds2.review_guide), shadowOf(dialog()).getMessage().toString());
        ok();
        // After OK on the review dialog, the market link itself is started.
        assertEquals(market.getData(), started().getData());

        tap(1606);
        // Item 0 of the share dialog sends a text that contains the package name.
        choose(0);
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(config.getPackageName()));

        tap(1607);
        // Item 1 of row 1607 opens a store page by its web address.
        choose(1);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.apps.hlcfree", started().getDataString());

        tap(1608);
        // The licence dialog's custom view holds the licence text as its first child.
        String licences = ((TextView) ((android.view.ViewGroup) shadowOf(dialog()).getView()).getChildAt(0)).getText().toString();
        assertTrue(licences.contains("Icons8") && licences.contains("Material Dialogs"));

        tap(1609);
        // Row 1609 exists only in Korean; item 0 opens the privacy policy page in the web screen.
        choose(0);
        assertEquals(config.getString(StringIds2.privacyPolicyUrl), started().getStringExtra("8317402552"));
    }

    // Faults: OK without a choice resets nothing; "reset settings" keeps the memos.
    @Test
    public void dataResetIgnoresNoChoiceAndKeepsMemosOnSettingsReset() {
        // A memo is saved to show that a settings-only reset leaves memos in place.
        Memo memo = new Memo(GroupManager.getInstance(config).getDefaultGroup());
        memo.save(new ArrayList<>(), null);
        tap(1400);
        AlertDialog modes = dialog();
        // OK with no item chosen leaves the same dialog showing, and nothing is reset.
        ok();
        assertSame(modes, dialog());
        assertNotNull(PasscodeData.getPasscode());
        assertFalse(config.isFinishing());

        tap(1400);
        // Item 0 resets only the settings: the passcode is removed and the memo remains.
        choose(0);
        ok();
        ok();
        assertNull(PasscodeData.getPasscode());
        assertNotNull(Memo.load(config, memo.getId(), false));
    }

    // Faults: a wrong or too short passcode keeps the passcode screen up and the lock on.
    @Test
    public void passcodeVerifyFailsOnAWrongCode() {
        tap(1100);
        // A wrong four-digit code and then a two-digit one are both rejected; the screen stays
        // open, so enterPasscode reports nothing back.
        AmznPasscodeActivity screen = enterPasscode(config, forResult(17), "1111", "25");
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(StringIds2.msg_passcode_invalid),
                ((TextView) screen.findViewById(R.id.txtPasscodeMessage)).getText().toString());
        // The mask stays at 1, so the lock is still on.
        assertEquals(1, Prefs.getSetting(1, 0));
        assertTrue(checked(1100));
    }

    // Faults: the flag bits, the unlock window that turning the launch lock on grants, and the
    // rows ignored while the lock is off.
    @Test
    public void lockFlagBitsFollowTheUnlockWindow() {
        // Turning the launch lock on needs no passcode and sets bit 2, giving a mask of 3.
        tap(1102);
        assertEquals(1 | 2, Prefs.getSetting(1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        // Turning it off after the unlock has run out asks for the passcode under request 17.
        tap(1102);
        enterPasscode(config, forResult(17), CODE);
        assertEquals(1, Prefs.getSetting(1, 0));
        assertFalse(checked(1102));

        // Right after that verification, the send lock toggles bit 4 on and off with no further
        // prompt.
        tap(1103);
        assertEquals(1 | 4, Prefs.getSetting(1, 0));
        tap(1103);
        assertEquals(1, Prefs.getSetting(1, 0));

        tap(1102);
        // With the launch lock just turned on and its unlock still running, turning the whole lock
        // off starts no passcode screen and drops the mask to 0.
        tap(1100);
        assertNull(shadowOf(config).getNextStartedActivityForResult());
        assertEquals(0, Prefs.getSetting(1, 0));
        // While the lock is off, row 1104 changes nothing.
        tap(1104);
        assertEquals(0, Prefs.getSetting(1, 0));
        // Turning the lock on again sets only bit 1; the launch-lock bit cleared earlier does not
        // come back.
        tap(1100);
        assertEquals(1, Prefs.getSetting(1, 0));
        assertFalse(checked(1102));
    }
}
