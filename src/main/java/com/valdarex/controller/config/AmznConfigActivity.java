/*
 * Builds and runs the app's settings screen as one scrolling list of seven sections, covering
 * defaults, security lock, notifications, data reset, Google account, backup and about.
 * buildContent first creates one SegmentedControl per section, then each build method fills rows
 * by section index and position and appends its section to the content layout. Every row click
 * comes back through onItemClick, which routes by section id to a handler that either updates
 * Prefs and the row's check or enable state, or opens a dialog or another activity. Passcode,
 * ringtone and account screens report back through onActivityResult, which finishes the pending
 * change. Lock state is kept in lockFlags and passcodeHash and is shared by the build, click and
 * result code.
 */
package com.valdarex.controller.config;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.lib.core.Prefs;
import app.core.base.data.security.passcode.PasscodeData;
import app.core.base.env.AppInfo;
import app.core.base.env.LockSession;
import app.core.base.util.ActivityLauncher;
import app.lib.core.device.Permissions;
import app.core.util.DrawableLoader;
import app.core.util.ParseUtil;
import app.core.dialog.info.AboutDialog;
import app.core.dialog.info.BackupInfoDialog;
import app.core.dialog.info.ContactDialog;
import app.core.ext.ads.AdHelper;
import app.core.ext.market.MarketHelper;
import app.core.res.AnimIds;
import app.res.ArrayIds;
import app.res.RawIds;
import app.res.StringIds2;
import app.res.ViewIds;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdarex.controller.AboutInfo;
import com.valdarex.controller.IntentHelper;
import com.valdarex.controller.AmznPermissionGuideActivity;
import com.valdarex.controller.config.backup.AmznBackupActivity;
import com.valdarex.controller.custom.AmznPasscodeActivity;
import com.valdarex.controller.custom.AmznWebActivity;
import com.valdarex.extern.evernote.EvernoteSession;
import com.valdarex.extern.google.GoogleAccountActivity;
import com.valdarex.extern.webserver.AmznWebServerBackupActivity;
import com.valdarex.view.control.wrapper.SegmentedControl;
import com.valdarex.view.control.wrapper.WrapperClickListener;

// 環境設定
public final class AmznConfigActivity extends AmznAbsConfigActivity implements WrapperClickListener {
	// コントロール
	SegmentedControl[] sectionWrappers;

	// 状態
	private boolean isSimpleMode = false;		// シンプルモードか？

	// セキュリティ
	private byte[] passcodeHash;
	/**
	 * Lock bit set mirrored from Prefs setting 1: bit 1 means lock on, 2 start-up lock, 4
	 * send/backup lock, 8 title, 0x10 search; 0 means lock off.
	 */
	int lockFlags;

	// 選択項目
	String[] languageCodes;

	// スクロール位置
	private int scrollRestorePending;

	/**
	 * Static, so the scroll offset outlives this instance and a later instance can restore it in
	 * onResume.
	 */
	static int scrollPosition;

// ////////////////////////////////////////////////////////////////////////////////////////
//	アクティビティ開始（static）
// ////////////////////////////////////////////////////////////////////////////////////////
	public static void start(Activity activity) {
		// Started for a result with request code 100, sliding up over the caller, which holds its
		// place.
		ActivityLauncher.startForResult(activity, AmznConfigActivity.class, 100, AnimIds.activity_slideup_100_to_0, AnimIds.activity_hold);
	}

	@Override
	protected void saveScrollPosition() {
		final ScrollView view = scrollView;
		// A missing scroll view stores 0, and onResume restores nothing when the stored value is
		// 0.
		scrollPosition = (view != null)? view.getScrollY(): 0;
	}

// ////////////////////////////////////////////////////////////////////////////////////////
//	ライフサイクル
// ////////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base class sets recreating here; the build steps below run only when it is false.
		super.onCreate(savedInstanceState);

		// 起動できるか
		if (!recreating) {
			// リソースの更新
			DrawableLoader.reloadResources();

			// The layout has to exist before the title bar, content and bottom button are added to
			// it.
			initLayout(this);

			// タイトルバーの設定
			setupTitleBar(StringIds2.word_config_space2, 0);

			// コンテンツを生成
			buildContent();

			// 閉じるボタンの設定
			setupBottomButton(StringIds2.word_close);

			// 広告表示
			AdHelper.showBanner(this, ViewIds.adBanner);
		}
	}

	/**
	 * Content built in onCreate is released after the base teardown.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		releaseContent();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 起動できるか
		if (!recreating) {
			// Clears any pending restore before a new one may be posted.
			scrollRestorePending = 0;
			final ScrollView view = scrollView;
			// Posting defers the restore until the view has been laid out, so there is content
			// height to scroll into.
			if ((view != null) && (scrollPosition != 0)) {
				// スクロール位置を復帰する
				view.post(new ScrollRestoreRunnable(this));
			}
		}
	}

// ////////////////////////////////////////////////////////////////////////////////////////
//	コンテンツ部を生成
// ////////////////////////////////////////////////////////////////////////////////////////
	protected void buildContent() {
		// スクロールコンテナを生成
		scrollView = new ScrollView(this);
		// All section titles and rows stack vertically in this layout, which is the scroll view's
		// only child.
		contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(contentLayout);

		// セクションID
		final int[] ids = new int[]{1000, 1100, 1200, 1400, 1300, 1500, 1600};
		// セクション別の項目数
		final int fullAboutRows = (DrawableLoader.isKorean())? 10: 9;
		// In simple mode the about section has 3 rows; otherwise it has 10 in Korean and 9
		// elsewhere, because the privacy-terms row is added only for Korean.
		final int aboutRows = (isSimpleMode)? 3: fullAboutRows;
		// Row counts line up with ids by index. The about entry must equal the rows
		// buildAboutSection fills, because addItem looks up buttons by position.
		final int[] rowCounts = new int[]{7, 6, 7, 1, 1, 3, aboutRows};
		// Every control has to exist before the build methods run, because addItem and
		// setItemEnabled reach rows through this array.
		sectionWrappers = new SegmentedControl[7];
		for (int i = 0; i < 7; i++) {
			// セグメントコントロールを生成
			sectionWrappers[i] = new SegmentedControl(this, ids[i], rowCounts[i]);
			// Each control sends clicks to onItemClick, which switches on the section id passed to
			// its constructor.
			sectionWrappers[i].setClickListener(this);
			sectionWrappers[i].layoutButtons(
				-1, SegmentedControl.spacing, SegmentedControl.spacing, true
			);
		}

		// セクションを生成
		buildDefaultSection();
		// Sections appear on screen in call order, not array order, so security (index 1) comes
		// before notification (index 2) and data reset (index 3) before account (index 4).
		buildSecuritySection();
		buildNotificationSection();
		buildDataResetSection();
		buildAccountSection();
		buildBackupSection();
		buildAboutSection();

		// Called only after every section has been attached.
		finishContent();
	}

	// セクション: デフォルト設定
	protected void buildDefaultSection() {
		// Rows 0 to 6 fill all 7 rows counted for section index 0.
		addSectionTitle(StringIds2.word_config);
		addItem(
			0, 0, 3, StringIds2.config_default_main, StringIds2.config_default_main_comment, false
		);
		addItem(
			0, 1, 3, StringIds2.config_default_note, StringIds2.config_default_note_comment, false
		);
		addItem(
			0, 2, 3, StringIds2.config_default_editor, StringIds2.config_default_editor_comment, false
		);
		addItem(
			0, 3, 3, StringIds2.config_default_calendar, StringIds2.config_default_calendar_comment, false
		);
		addItem(
			0, 4, 9, StringIds2.config_default_shortcut, StringIds2.config_default_shortcut_comment, false
		);
		// Reads the stored flag so the row's check and the icon refresh below both use it.
		final boolean notiBarIcon = Prefs.getBoolean("noti_bar_icon", false);
		if (notiBarIcon) {
			// 確認日が変わった場合のみ常駐アイコンを再表示します
			if (AppInfo.today != Prefs.getInt("noti_bar_icon_chkdate", 0)) {
				// The date is stored first, so the icon is shown at most once per day while the
				// option stays on.
				Prefs.putInt("noti_bar_icon_chkdate", AppInfo.today);
				ParseUtil.showNotificationIcon(this, Prefs.getInt("noti_bar_icon_launchaction", 0));
			}
		} else {
			// Resetting to 0 makes the next day check fail after the option is turned back on, so
			// the icon is shown again at once.
			Prefs.putInt("noti_bar_icon_chkdate", 0);
		}
		addItem(
			0, 5, 5, StringIds2.config_notification_icon, StringIds2.config_notification_icon_comment, notiBarIcon
		);
		addItem(
			0, 6, 8, StringIds2.config_default_language, 0, false
		);

		// セクションを添付
		sectionWrappers[0].attachTo(contentLayout);
	}

	// セクション: 通知設定
	protected void buildNotificationSection() {
		// Rows 0 to 6 fill all 7 rows counted for section index 2.
		addSectionTitle(StringIds2.word_notification);

		// 通知方法
		final boolean enableNotify = Prefs.getBoolean("enable_alrm", true);
		addItem(
			2, 0, 4, StringIds2.msg_config_notify_method, 0, enableNotify
		);

		// 再アラーム設定
		final boolean repeatNotify = Prefs.getBoolean("repeat_alrm", false);
		addItem(
			2, 1, 4, StringIds2.msg_config_notify_repeat,
			StringIds2.msg_config_notify_repeat_comment, repeatNotify
		);

		// サウンドモード
		final int soundMode = Prefs.getInt("sndmode_alrm", 1);
		int soundStrId;
		// Unknown stored values fall through to case 1 and show the notification sound label.
		switch (soundMode) {
			default:
			case 1: soundStrId = StringIds2.word_sound_noti; break;
			case 2: soundStrId = StringIds2.word_sound_alarm; break;
			case 3: soundStrId = StringIds2.word_sound_bell; break;
		}
		addItem(
			2, 2, 9, StringIds2.msg_config_notify_soundmode, soundStrId, false
		);

		// サウンドデータ
		addItem(
			2, 3, 8, StringIds2.msg_config_notify_sounddata, 0, false
		);

		// 音量
		final int volumeMode = Prefs.getInt("volmode_alrm", 0);
		// A positive mode picks the label at a resource id offset from the first volume label; for
		// example, mode 2 gives msg_config_notify_volume0_noti + 1, so those ids must stay
		// consecutive. Mode 0 leaves the row without a subtitle.
		if (volumeMode > 0) {
			addItem(
				2, 4, 9, StringIds2.msg_config_notify_volume,
				(StringIds2.msg_config_notify_volume0_noti + (volumeMode - 1)), false
			);
		} else {
			addItem(
				2, 4, 9, StringIds2.msg_config_notify_volume, 0, false
			);
		}

		// マナーモードでバイブするか
		final boolean vibmute = Prefs.getBoolean("vibmute_alrm", false);
		addItem(
			2, 5, 4, StringIds2.msg_config_notify_vibrate_in_mute, 0, vibmute
		);

		// バイブを常にするか
		final boolean vibalways = Prefs.getBoolean("vibalways_alrm", false);
		addItem(
			2, 6, 4, StringIds2.msg_config_notify_vibrate_always, 0, vibalways
		);

		// 通知方法オフの場合、各項目を無効に
		if (!enableNotify) {
			// Row 0, the master switch, stays active so notifications can be turned back on.
			for (int i = 1; i < 7; i++) {
				setItemEnabled(sectionWrappers[2].getButton(i), false);
			}
		}

		// セクションを添付
		sectionWrappers[2].attachTo(contentLayout);
	}

	// セクション: セキュリティ設定
	protected void buildSecuritySection() {
		// Rows 0 to 5 fill the 6 rows counted for section index 1.
		addSectionTitle(StringIds2.word_security);

		// パスコードがない場合はロック設定を解除
		passcodeHash = Prefs.getIndexedBytes(2, null);
		lockFlags = Prefs.getSetting(1, 0);
		// Lock flags cannot stay set without a passcode, so they are cleared both here and in
		// Prefs.
		if ((passcodeHash == null) && (lockFlags != 0)) {
			lockFlags = 0;
			Prefs.putIndexedInt(1, 0);
		}

		// アプリの内容を保護
		addItem(
			1, 0, 4, StringIds2.config_lock_set, 0, (lockFlags != 0)
		);

		// パスコード再設定
		addItem(
			1, 1, 2, StringIds2.config_lock_passcode, 0, false
		);

		// アプリ起動時のロック
		addItem(
			1, 2, 5, StringIds2.config_lock_start, StringIds2.config_lock_start_comment, ((lockFlags & 2) > 0)
		);

		// 送信・バックアップ時のロック
		addItem(
			1, 3, 5, StringIds2.config_lock_sendorbakcup, StringIds2.config_lock_sendorbakcup_comment, ((lockFlags & 4) > 0)
		);

		// タイトル
		addItem(
			1, 4, 5, StringIds2.config_lock_title, StringIds2.config_lock_title_comment, ((lockFlags & 8) > 0)
		);

		// 検索
		addItem(
			1, 5, 5, StringIds2.config_lock_search, StringIds2.config_lock_search_comment, ((lockFlags & 0x10) > 0)
		);

		// ロック無効の場合、各項目を無効に
		if (lockFlags == 0) {
			// Only the master row stays active while the lock is off, which matches
			// onSecurityItemClick ignoring the other rows in that case.
			for (int i = 1; i < 6; i++) {
				setItemEnabled(sectionWrappers[1].getButton(i), false);
			}
		}

		// セクションを添付
		sectionWrappers[1].attachTo(contentLayout);
	}

	// セクション: データリセット
	protected void buildDataResetSection() {
		// The single row reopens the reset-mode dialog on click.
		addSectionTitle(StringIds2.word_datareset);
		addItem(
			3, 0, 9, StringIds2.config_datareset, StringIds2.config_datareset_comment, false
		);

		// セクションを添付
		sectionWrappers[3].attachTo(contentLayout);
	}

	// セクション: アカウント設定
	protected void buildAccountSection() {
		// Section index 4 has one row, so only the Google account row is added.
		addSectionTitle(StringIds2.word_account);

		// アカウント
		String googleName = Prefs.getString("google_account_name", null);
		// Reads the stored guid to choose between the logged-in and not-logged-in strings.
		String evernoteName = DrawableLoader.getString((Prefs.getString("evernote_amznb_guid", null) != null)? StringIds2.amzrenew_loggedin: StringIds2.amzrenew_notloggedin);

		// Googleアカウント
		addItemWithText(4, 0, 9, DrawableLoader.getString(StringIds2.config_account_google), googleName, false);

		// セクションを添付
		sectionWrappers[4].attachTo(contentLayout);
	}

	// セクション: バックアップ設定
	protected void buildBackupSection() {
		// Row 0 is a label with no click action of its own in runMenuAction other than the info
		// dialog.
		addSectionTitle(StringIds2.word_backup_restore);

		// ラベル
		addItem(
			5, 0, 0, StringIds2.msg_backup_restore_title, 0, false
		);
		// Tints the row 0 label text, which setItemTextColor finds as the row's first child.
		setItemTextColor(5, 0, Color.rgb(0x2B, 0xBC, 0xEF));
		// SDカードへバックアップ・復元
		addItem(
			5, 1, 9,
			StringIds2.config_backup_sdcard, StringIds2.config_backup_sdcard_comment, false
		);
		// WIFIでバックアップ・復元
		addItem(
			5, 2, 9,
			StringIds2.config_backup_wifi, StringIds2.config_backup_wifi_comment, false
		);

		// セクションを添付
		sectionWrappers[5].attachTo(contentLayout);
	}

	// セクション: アプリケーション情報
	protected void buildAboutSection() {
		// Row ids follow the section id 1600 plus position, and onAboutItemClick relies on that.
		addSectionTitle(StringIds2.word_about);

		// 通常・シンプルモードそれぞれの項目を追加
		final int credits = AboutInfo.getTitleRes(this);
		// Simple mode shows three rows; onAboutItemClick maps their positions 1 and 2 onto the
		// full-mode contact and recommend ids.
		if (isSimpleMode) {
			addItem(6, 0, 2, credits, 0, false);
			addItem(6, 1, 2, StringIds2.config_about_contact, StringIds2.config_about_contact_comment, false);
			addItem(6, 2, 2, StringIds2.config_about_recommend, StringIds2.config_about_recommend, false);
		} else {
			// The 0 at index 3 is a slot that the loop below fills with the pro-version text. A -1
			// at index 9 marks a row that is left empty outside Korean.
			final int[] titles = new int[]{
				credits,
				StringIds2.permissionSettings,
				StringIds2.config_about_hostory,
				0,
				StringIds2.config_about_contact,
				StringIds2.config_about_rate,
				StringIds2.config_about_recommend,
				StringIds2.config_about_otherapp,
				StringIds2.openSourceLicense,
				(DrawableLoader.isKorean())? StringIds2.setting_privacy_terms: -1,
			};
			// A nonzero comment switches the row to adjustRight 3 instead of 2 in the loop below.
			final int[] comments = new int[]{
				0,
				StringIds2.permissionGuideSettings,
				0,
				0,
				StringIds2.config_about_contact_comment,
				StringIds2.config_about_rate_comment,
				StringIds2.config_about_recommend,
				0,
				0,
				0,
			};
			// 項目を追加
			for (int i = 0; i < 10; i++) {
				// Row 3 shows either the installed pro label or an invitation to view the pro
				// version, so it needs plain text instead of a resource id.
				if (i == 3) {
					addItemWithText(6, i, (comments[i] != 0)? 3: 2,
						(AppInfo.isProVersion())? MarketHelper.getProVersionLabel(): getString(StringIds2.config_about_view_proversion), null, false
					);
				} else {
					// Skipping -1 keeps position 9 unused, which matches the 9-row count that
					// buildContent gives outside Korean.
					if (titles[i] != -1) {
						addItem(6, i, (comments[i] != 0)? 3: 2, titles[i], comments[i], false);
					}
				}
			}
			// 項目の文字色を設定
			setItemTextColor(6, 3, 0xff2bbcef);
			setItemTextColor(6, 4, 0xff2bbcef);
		}

		// セクションを添付
		sectionWrappers[6].attachTo(contentLayout);
	}

// /////////////////////////////////// ////////////////////////////////////////////////////////////
//	セクション項目を生成向け処理
// /////////////////////////////////// ////////////////////////////////////////////////////////////
	// 項目を設定（文字列リソースIDから）
	protected RelativeLayout addItem(int section, int pos, int adjustRight, int text1ResId, int text2ResId, boolean hasCheck) {
		// Resource ids of 0 or less become null, so a row gets no title or subtitle text for them.
		return addItemWithText(section, pos, adjustRight,
			(text1ResId > 0)? DrawableLoader.getString(text1ResId): null, (text2ResId > 0)? DrawableLoader.getString(text2ResId): null, hasCheck
		);
	}

	// 項目を設定（文字列から）
	protected RelativeLayout addItemWithText(int section, int pos, int adjustRight, String text1, String text2, boolean hasCheck) {
		// Rows are fixed by the SegmentedControl; this only fills the row at the given position,
		// so pos must be below that section's row count.
		final RelativeLayout button = sectionWrappers[section].getButton(pos);
		setupItem(button, adjustRight, text1, text2, hasCheck);
		return button;
	}

	// 指定項目に色を設定
	protected void setItemTextColor(int section, int pos, int color) {
		final RelativeLayout button = sectionWrappers[section].getButton(pos);
		// The first child of a row is expected to be its title TextView.
		final TextView tv = (TextView)button.getChildAt(0);
		if (tv != null) {
			tv.setTextColor(color);
		}
	}

	// 指定項目を有効化・無効化
	protected void setItemEnabled(RelativeLayout button, boolean enabled) {
		final TextView tv1 = (TextView)button.getChildAt(0);
		// The title is always recolored. The second child is either a subtitle, whose following
		// child is the check image, or the check image itself when the row has no subtitle.
		tv1.setTextColor((enabled)? LABEL_COLOR_1ST: LABEL_COLOR_DISABLED);
		final int childs = button.getChildCount();
		if (childs >= 2) {
			final View sub = button.getChildAt(1);
			if (sub instanceof TextView) {
				final TextView tv2 = (TextView)sub;
				tv2.setTextColor((enabled)? LABEL_COLOR_2ND: LABEL_COLOR_DISABLED);
				if (childs >= 3) {
					button.getChildAt(2).setVisibility((enabled)? View.VISIBLE: View.INVISIBLE);
				}
			} else {
				// With no subtitle, the second child is the indicator, so it is hidden instead of
				// recolored.
				sub.setVisibility((enabled)? View.VISIBLE: View.INVISIBLE);
			}
		}
	}

// /////////////////////////////////// ////////////////////////////////////////////////////////////
//	各セクション向け項目クリック
// /////////////////////////////////// ////////////////////////////////////////////////////////////
	@Override
	public void onItemClick(SegmentedControl control, RelativeLayout button) {
		// These section ids are the ones passed in buildContent; 1300 is account and 1400 is data
		// reset, matching array indexes 4 and 3.
		switch (control.getSection()) {
			case 1000: onDefaultItemClick(button); break;
			case 1100: onSecurityItemClick(button); break;
			case 1200: onNotificationItemClick(button); break;
			case 1300: onAccountItemClick(button); break;
			case 1400: onDataResetItemClick(button); break;
			case 1500: onBackupItemClick(button); break;
			case 1600: onAboutItemClick(button); break;
		}
	}

	// デフォルト項目
	protected void onDefaultItemClick(final RelativeLayout button) {
		// Button ids are the section id plus the row position, so 1000 to 1006 are rows 0 to 6.
		switch (button.getId()) {
			// デフォルトメイン
			case 1000: {
				ActivityLauncher.start(this, AmznConfigMainActivity.class, 0);
			}
			break;

			// デフォルトノート
			case 1001: {
				ActivityLauncher.start(this, AmznConfigNoteActivity.class, 0);
			}
			break;

			// デフォルトエディタ
			case 1002: {
				ActivityLauncher.start(this, AmznConfigEditorActivity.class, 0);
			}
			break;

			// デフォルトカレンダ
			case 1003: {
				// The calendar settings open only through the permission listeners; what happens
				// when access is granted or denied is decided there.
				requestAccess(
					Permissions.CALENDAR, DrawableLoader.getString(StringIds2.reqAccessPermissionReadCalendar),
					new CalendarGrantedListener(this),
					new CalendarDeniedListener(this)
				);
			}
			break;

			// ショートカット作成
			case 1004: {
				showConfirmDialog(
					StringIds2.msg_create_shortcut_confirm,
					new ShortcutConfirmListener(this),
					null
				);
			}
			break;

			// 通知バーに常駐アイコン
			case 1005: {
				// When the option is off, the icon starts only after a launch action is picked in
				// the dialog. When it is on, it is removed, and the preference and check are
				// updated at once.
				if (!Prefs.getBoolean("noti_bar_icon", false)) {
					new MaterialDialog.Builder(this)
						.title(StringIds2.config_notification_icon)
						.items(ArrayIds.notification_icon)
						.itemsCallback(new NotificationIconCallback(this))
						.show();
				} else {
					ParseUtil.hideNotificationIcon(this);
					Prefs.putBoolean("noti_bar_icon", false);
					setItemChecked(sectionWrappers[0].getButton(5), false);
				}
			}
			break;

			// デフォルト言語
			case 1006: {
				final String[] names = DrawableLoader.getStringArray(ArrayIds.languageNames);
				// Kept in a field so the selection callback can map the chosen index to a code.
				languageCodes = DrawableLoader.getStringArray(ArrayIds.languageCodes);
				new MaterialDialog.Builder(this)
					.title(StringIds2.config_default_language)
					.items(names)
					.itemsCallbackSingleChoice(0, new LanguageSelectCallback(this))
					.positiveText(StringIds2.word_ok)
					.negativeText(StringIds2.word_cancel)
					.show();
			}
			break;

			default: break;
		}
	}

	// セキュリティ項目
	protected void onSecurityItemClick(RelativeLayout button) {
		final int id = button.getId();
		// Uses a copy of the flags taken before any change, so each bit test below sees the state
		// as it was at the click.
		final int flags = lockFlags;
		// While the lock is off, only the master row (1100) responds.
		if ((flags == 0) && (id != 1100)) {
			return;
		}
		int pos = 4;
		boolean checked = false;
		switch (id) {
			// セキュリティ設定
			case 1100: {
				// Turning the lock on needs a passcode first. If one exists, flags become 1 and a
				// temporary unlock is granted so the user is not locked out right away.
				if (flags == 0) {
					if (passcodeHash == null) {
						// パスコードを設定
						AmznPasscodeActivity.startSetup(this);
					} else {
						// 設定を有効化する
						setLockEnabled(true);
						LockSession.grantTemporaryUnlock();
					}
				} else {
					// Turning the lock off needs an unlocked session. Otherwise verification
					// starts with code 1, and onActivityResult case 17 then calls
					// setLockEnabled(false).
					if (!LockSession.isUnlocked()) {
						// アプリロックの解除を認証
						AmznPasscodeActivity.startVerify(this, PasscodeData.getPasscode(), 1);
						return;
					}
					// 設定を無効化する
					setLockEnabled(false);
				}
			}
			// Returns instead of breaking, because setLockEnabled has already saved the flags and
			// updated the rows.
			return;

			// パスコード再設定
			case 1101: {
				// Resetting is possible only when a passcode is stored.
				if (passcodeHash != null) {
					AmznPasscodeActivity.startReset(this, PasscodeData.getPasscode());
				}
			}
			return;

			// アプリ起動時
			case 1102: {
				// checked is the new state: true when bit 2 was clear, so the click sets the bit.
				checked = (flags & 2) == 0;
				if (checked) {
					// 設定を有効化する
					lockFlags = flags | 2;
					LockSession.grantTemporaryUnlock();
				} else {
					// Clearing the start-up lock needs an unlocked session. Otherwise verification
					// starts with code 2, and the result handler clears bit 2.
					if (!LockSession.isUnlocked()) {
						// 起動時ロックの解除を認証
						AmznPasscodeActivity.startVerify(this, PasscodeData.getPasscode(), 2);
						return;
					}
					// 設定を無効化する
					lockFlags &= ~2;
				}
				pos = 2;
			}
			break;

			// 送信・バックアップ時
			case 1103: {
				// Worked example: flags 5 (on plus send/backup) gives checked false, so lockFlags
				// becomes 1 and row 3 is unchecked.
				checked = (flags & 4) == 0;
				if (checked) {
					lockFlags = flags | 4;
				} else {
					lockFlags = flags & ~4;
				}
				pos = 3;
			}
			break;

			// タイトル
			case 1104: {
				// pos keeps its initial 4, which is this title row's position.
				checked = (flags & 8) == 0;
				if (checked) {
					lockFlags = flags | 8;
				} else {
					lockFlags = flags & ~8;
				}
			}
			break;

			// 検索
			case 1105: {
				checked = (flags & 0x10) == 0;
				if (checked) {
					lockFlags = flags | 0x10;
				} else {
					lockFlags = flags & ~0x10;
				}
				pos = 5;
			}
			break;

			default: return;
		}
		if (pos >= 0) {
			// 反映（状態を保存してチェック表示を更新）
			Prefs.putIndexedInt(1, lockFlags);
			setItemChecked(sectionWrappers[1].getButton(pos), checked);
		}
	}

	// セキュリティ設定
	private void setLockEnabled(boolean enabled) {
		// Only bit 1 is kept or cleared. For example, disabling with flags 0x17 leaves 0 and drops
		// every sub-option bit.
		lockFlags = (enabled)? 1: 0;
		for (int i = 1; i < 6; i++) {
			RelativeLayout button = sectionWrappers[1].getButton(i);
			setItemEnabled(button, enabled);
			if (!enabled) {
				// Rows 2 to 5 are checkbox rows whose third child is the check image; row 1, the
				// passcode reset, has none.
				if (i >= 2) {
					((ImageView)button.getChildAt(2)).setBackgroundDrawable(uncheckedDrawable);
				}
			}
		}
		// The master row's check follows the new state, and the flags are saved last.
		setItemChecked(sectionWrappers[1].getButton(0), enabled);
		Prefs.putIndexedInt(1, lockFlags);
	}

	// 通知設定項目
	protected void onNotificationItemClick(RelativeLayout button) {
		switch (button.getId()) {
			// 通知設定の有効化
			case 1200: {
				// Toggles against the stored value, with an unsaved preference counting as on.
				final boolean enable = !Prefs.getBoolean("enable_alrm", true);
				Prefs.putBoolean("enable_alrm", enable);
				setItemChecked(sectionWrappers[2].getButton(0), enable);

				// 詳細設定ボタン
				for (int i = 1; i < 7; i++) {
					RelativeLayout button2 = sectionWrappers[2].getButton(i);
					setItemEnabled(button2, enable);
					if (!enable) {
						// Rows 5 and 6 have no subtitle, so their second child is the check image
						// and is shown as unchecked while disabled.
						if (i >= 5) {
							((ImageView)button2.getChildAt(1)).setBackgroundDrawable(uncheckedDrawable);
						}
					} else if (i >= 5) {
						// Back on, they show their stored choice again.
						setItemChecked(button2, Prefs.getBoolean((i == 5)? "vibmute_alrm": "vibalways_alrm", false));
					}
				}
			}
			break;

			// 再アラームの有効化
			case 1201: {
				final boolean enable = !Prefs.getBoolean("repeat_alrm", false);
				Prefs.putBoolean("repeat_alrm", enable);
				setItemChecked(sectionWrappers[2].getButton(1), enable);
			}
			break;

			// サウンドモード
			case 1202: {
				// Stored modes run from 1 to 3, and the dialog index is zero-based, so a stored 3
				// preselects item 2.
				final int mode = Prefs.getInt("sndmode_alrm", 1) - 1;
				new MaterialDialog.Builder(this)
					.title(StringIds2.msg_config_notify_soundmode)
					.items(ArrayIds.notification_soundmodes)
					.itemsCallbackSingleChoice(mode, new SoundModeCallback(this))
					.positiveText(StringIds2.word_ok)
					.negativeText(StringIds2.word_cancel)
					.show();
			}
			break;

			// サウンドデータ
			case 1203: {
				// The current sound, if any, is passed to the picker as the starting selection.
				final String alrm = Prefs.getString("media_alrm", null);
				Uri uri = null;
				if (alrm != null) {
					uri = Uri.parse(alrm);
				}
				final int soundMode = Prefs.getInt("sndmode_alrm", 1);
				int strId; int ringType;
				// The sound type follows the stored mode the same way the row label does, with
				// unknown values treated as notification.
				switch (soundMode) {
					default:
					case 1: ringType = RingtoneManager.TYPE_NOTIFICATION; strId = StringIds2.word_sound_noti; break;
					case 2: ringType = RingtoneManager.TYPE_ALARM; strId = StringIds2.word_sound_alarm; break;
					case 3: ringType = RingtoneManager.TYPE_RINGTONE; strId = StringIds2.word_sound_bell; break;
				}
				// The picked sound comes back as request 511 in onActivityResult.
				IntentHelper.pickRingtone(this, DrawableLoader.getString(strId), ringType, uri);
			}
			break;

			// 音量
			case 1204: {
				// The dialog index is the stored mode minus one.
				final int mode = Prefs.getInt("volmode_alrm", 1) - 1;
				new MaterialDialog.Builder(this)
					.title(StringIds2.msg_config_notify_volume)
					.items(ArrayIds.notification_volumemodes)
					.itemsCallbackSingleChoice(mode, new VolumeModeCallback(this))
					.positiveText(StringIds2.word_ok)
					.negativeText(StringIds2.word_cancel)
					.show();
			}
			break;

			// マナーモードでバイブ
			case 1205: {
				final boolean enable = !Prefs.getBoolean("vibmute_alrm", false);
				Prefs.putBoolean("vibmute_alrm", enable);
				setItemChecked(sectionWrappers[2].getButton(5), enable);
			}
			break;

			// バイブを常にする
			case 1206: {
				final boolean enable = !Prefs.getBoolean("vibalways_alrm", false);
				Prefs.putBoolean("vibalways_alrm", enable);
				setItemChecked(sectionWrappers[2].getButton(6), enable);
			}
			break;
		}
	}

	// 再初期化項目
	protected void onDataResetItemClick(RelativeLayout button) {
		// Opens with nothing preselected; DataResetCallback handles the chosen mode.
		new MaterialDialog.Builder(this)
			.title(StringIds2.config_datareset)
			.items(ArrayIds.datareset_modes)
			.itemsCallbackSingleChoice(-1, new DataResetCallback(this))
			.positiveText(StringIds2.word_ok)
			.negativeText(StringIds2.word_cancel)
			.show();
	}

	// アカウント項目
	protected void onAccountItemClick(RelativeLayout button) {
		switch (button.getId()) {
			// Googleアカウント
			case 1300: {
				// A stored name means signed in, so a click signs out by clearing the name and
				// token. Otherwise account selection starts, and its result arrives as request
				// 512.
				if (Prefs.getString("google_account_name", null) != null) {
					// 保存情報をクリア
					Prefs.setStringApply("google_account_name", null, false);
					Prefs.setStringApply("google_auth_token", null, true);
					// 表示だけ更新
					setItemSubText(sectionWrappers[4].getButton(0), null);
				} else {
					GoogleAccountActivity.start(this);
				}
			}
			break;
		}
	}

	// バックアップ項目
	protected void onBackupItemClick(RelativeLayout button) {
		final int id = button.getId();
		final int flags = lockFlags;
		// Verification applies only when the lock is on, the send/backup bit is set, and the
		// session is still locked.
		if ((flags & 1) != 0) {
			int pos = 4;
			if (((flags & 4) != 0) && !LockSession.isUnlocked()) {
				switch (id) {
					// The info row needs no verification and opens at once.
					case 1500: BackupInfoDialog.show(this); return;

					// SDカードへバックアップ・復元
					case 1501: pos = 3; break;

					// WIFIでバックアップ・復元
					case 1502: break;

					// Other ids skip verification and go straight to runMenuAction.
					default: pos = -1; break;
				}
				if (pos != -1) {
					// 送信・バックアップ時ロックの解除を認証
					AmznPasscodeActivity.startVerify(this, PasscodeData.getPasscode(), pos);
					return;
				}
			}
		}
		runMenuAction(id);
	}

	// アプリケーション情報項目
	protected void onAboutItemClick(RelativeLayout button) {
		int id = button.getId();
		if (isSimpleMode) {
			// Simple-mode positions 1 and 2 are remapped to the full-mode ids so the same switch
			// handles them; position 0 already equals 1600.
			final int pos = id - 1600;
			if (pos == 1) {
				id = 1604;		// お問い合わせ
			} else if (pos == 2) {
				id = 1606;		// このソフトを推薦
			}
		}

		switch (id) {
			// このアプリについて
			case 1600: {
				new AboutDialog(this).show();
			}
			break;

			// パーミッション設定
			case 1601: {
				// The arguments are passed unchanged to the guide screen.
				AmznPermissionGuideActivity.start(this, 1, 1000);
			}
			break;

			// 更新履歴
			case 1602: {
				AmznWebActivity.start(
					this,
					getString(StringIds2.config_about_hostory),
					AboutInfo.buildUrl(getString(StringIds2.versionHistoryUrl))
				);
			}
			break;

			// プロ版の案内
			case 1603: {
				MarketHelper.showProVersion(this);
			}
			break;

			// お問い合わせ
			case 1604: {
				ContactDialog.show(this);
			}
			break;

			// 評価する
			case 1605: {
				// After the fixed day threshold, a guide dialog is shown first; before it, the
				// rating page opens directly.
				if (AppInfo.today > 20210803) {
					showGuideDialog(
						StringIds2.config_about_rate, StringIds2.review_guide,
						new RateConfirmListener(this)
					);
				} else {
					MarketHelper.openRating(this);
				}
			}
			break;

			// このソフトを推薦
			case 1606: {
				new MaterialDialog.Builder(this)
					.title(StringIds2.config_about_recommend)
					.items(ArrayIds.recommend_kinds)
					.itemsCallback(new RecommendCallback(this))
					.show();
			}
			break;

			// その他のアプリ
			case 1607:
				showOtherApps();
				break;

			// ライセンス
			case 1608:
				showLicenses();
				break;

			// プライバシーポリシーと利用規約
			case 1609:
				showPrivacyTerms();
				break;

			// その他
			default: break;
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////////////
	//	バックアップメニューのアクションを実行
	// ////////////////////////////////////////////////////////////////////////////////////////
	private void runMenuAction(int id) {
		// ボタンIDによって処理を振り分け
		switch (id) {
			// Also reached after a passcode check through onActivityResult case 17.
			case 1500: BackupInfoDialog.show(this); break;

			// SDカードへバックアップ・復元
			case 1501: AmznBackupActivity.start(this); break;

			// WIFIでバックアップ・復元
			case 1502: AmznWebServerBackupActivity.start(this); break;

			default: break;
		}
	}

	// ライセンス項目を表示
	private void showLicenses() {
		// ライセンス文字列を生成
		int[] licenseStr = new int[]{
			RawIds.license_icon8,
			RawIds.license_materialdialog,
			RawIds.license_materialdatetimepicker,
			RawIds.license_autofittextview,
		};
		// Stays null until the first readable text. Each later text gets a separator line in front
		// of it, and unreadable entries are skipped.
		StringBuilder sb = null;
		for (int i = 0; i < licenseStr.length; i++) {
			String html = DrawableLoader.readRawText(licenseStr[i]);
			if (html != null) {
				// HTMLを連結
				if (sb == null) {
					sb = new StringBuilder();
				} else {
					sb.append("<br><br>------------------------<br>");
				}
				sb.append(html);
			}
		}
		// 表示
		MaterialDialog dlg =
				new MaterialDialog.Builder(this)
				.title(StringIds2.openSourceLicense)
				.content(Html.fromHtml(sb.toString()))
				.positiveText(StringIds2.word_ok).build();
		// The content view is taken after show(), and link handling is turned on so links in the
		// license HTML can be tapped.
		dlg.show();
		TextView tv = dlg.getContentView();
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv.setClickable(true);
	}

	// その他のアプリの表示
	private void showOtherApps() {
		// アプリタイトルを生成
		String[] global = DrawableLoader.getStringArray(ArrayIds.myapp_global);
		// Names, packages and store URLs are parallel arrays; each locale's string array must
		// match their order and length.
		final String[] globalPakages = new String[] {
				"com.example.apps.ncm",
				"com.example.apps.nctfree",
				"com.example.apps.nbc",
		};
		final String[] globalUrls = new String[] {
				"https://play.google.com/store/apps/details?id=com.example.apps.ncm",
				"https://play.google.com/store/apps/details?id=com.example.apps.nctfree",
				"https://play.google.com/store/apps/details?id=com.example.apps.nbc",
		};
		String[] korea = DrawableLoader.getStringArray(ArrayIds.myapp_korea);
		final String[] koreaPakages = new String[] {
				"com.example.apps.ncm",
				"com.example.apps.hlcfree",
				"com.example.apps.hsl",
				"com.example.apps.hdcfree",
				"com.example.apps.hac",
				"com.example.apps.nctfree",
				"com.example.apps.nbc",
		};
		final String[] koreaUrls = new String[] {
				"https://play.google.com/store/apps/details?id=com.example.apps.ncm",
				"https://play.google.com/store/apps/details?id=com.example.apps.hlcfree",
				"https://play.google.com/store/apps/details?id=com.example.apps.hsl",
				"https://play.google.com/store/apps/details?id=com.example.apps.hdcfree",
				"https://play.google.com/store/apps/details?id=com.example.apps.hac",
				"https://play.google.com/store/apps/details?id=com.example.apps.nctfree",
				"https://play.google.com/store/apps/details?id=com.example.apps.nbc",
		};
		// The Korean list is longer, and the callback gets the arrays that match the names shown.
		final boolean kor = DrawableLoader.isKorean();
		final String[] apps = (kor)? korea: global;
		final String[] pkgs = (kor)? koreaPakages: globalPakages;
		final String[] urls = (kor)? koreaUrls: globalUrls;
		// 表示
		new MaterialDialog.Builder(this)
				.title(StringIds2.config_about_otherapp)
				.items(apps)
				.itemsCallback(new OtherAppsCallback(this, pkgs, urls))
				.show();
	}

	// プライバシーポリシーと利用規約項目を表示
	private void showPrivacyTerms() {
		// PrivacyTermsCallback handles the chosen item.
		new MaterialDialog.Builder(this)
			.title(StringIds2.setting_privacy_terms)
			.items(ArrayIds.privacy_and_terms)
			.itemsCallback(new PrivacyTermsCallback(this))
			.show();
	}

// /////////////////////////////////// ////////////////////////////////////////////////////////////
//		アクティビティ結果を処理
// /////////////////////////////////// ////////////////////////////////////////////////////////////
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 共通の結果処理で処理済みか
		if (handleCommonResult(data)) {
			// A result handled by the shared handler is not handled again below.
			return;
		}
		switch (requestCode) {
			// パスコードの処理
			case 15: {
				// Result of passcode setup or reset. passcodeHash still holds the value read
				// before this result, so null here means first setup, which turns the lock on with
				// flags 1.
				if ((resultCode == Activity.RESULT_OK) && PasscodeData.isVerified(data)) {
					// A null hash here means first-time setup.
					if (passcodeHash == null) {
						// 初回設定
						Prefs.putIndexedInt(1, 1);
						lockFlags = 1;
					} else {
						// Reset keeps the existing flags, so they are reloaded from Prefs.
						lockFlags = Prefs.getSetting(1, 0);
					}
					// Refreshed so later clicks see the new passcode.
					passcodeHash = Prefs.getIndexedBytes(2, null);
					final boolean enabled = (lockFlags != 0);
					setItemChecked(sectionWrappers[1].getButton(0), lockFlags != 0);

					// 設定項目を有効化
					for (int i = 1; i < 6; i++) {
						setItemEnabled(sectionWrappers[1].getButton(i), enabled);
					}
				}
			}
			break;

			// パスコード認証の結果
			case 17: {
				if (resultCode == Activity.RESULT_OK) {
					// The int extra selects the action that was waiting on verification; codes 1
					// to 4 match those passed to startVerify in this class.
					switch (data.getIntExtra("643228150185", 0)) {
						case 1: {
							setLockEnabled(false);
						}
						break;

						case 2: {
							// The bit is cleared in the field and the result is saved in one step.
							Prefs.putIndexedInt(1, lockFlags &= ~2);
							setItemChecked(sectionWrappers[1].getButton(2), false);
						}
						break;

						case 3: {
							runMenuAction(1501);
						}
						break;

						case 4: {
							runMenuAction(1502);
						}
						break;

						default: {
							// Any other code restarts passcode setup.
							AmznPasscodeActivity.startSetup(this);
						}
						break;
					}
				} else {
					if (data != null) {
						IntentHelper.handleResult(this, data);
					}
				}
			}
			break;

			case 101:
			case 103: {
				// These request codes go to the base class.
				super.onActivityResult(requestCode, resultCode, data);
			}
			break;

			// Evernoteアカウント
			case 145: {
				final int login = (EvernoteSession.getInstance(this).isLoggedIn())? StringIds2.amzrenew_loggedin: StringIds2.amzrenew_notloggedin;
				setItemSubText(sectionWrappers[4].getButton(2), DrawableLoader.getString(login));
			}
			break;

			// アラーム通知音
			case 511: {
				if (resultCode == Activity.RESULT_OK) {
					final Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
					// A result without a URI leaves the saved sound unchanged.
					if (uri != null) {
						Prefs.putString("media_alrm", uri.toString());
					}
				}
			}
			break;

			// Googleアカウントの選択
			case 512: {
				if (resultCode == Activity.RESULT_OK) {
					// ユーザー名を取得
					final String userName = Prefs.getString("google_account_name", null);
					// The account screen stores the name in Prefs, so it is read back from there.
					// An empty name leaves the row as it was.
					if (!TextUtils.isEmpty(userName)) {
						// 表示だけ更新
						setItemSubText(sectionWrappers[4].getButton(0), userName);
					}
				}
			}
			break;

			default: {
				// Request codes not listed go to the base class.
				super.onActivityResult(requestCode, resultCode, data);
			}
			break;
		}
	}
}
