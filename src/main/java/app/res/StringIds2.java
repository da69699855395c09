/*
 * Holds a flat table of named int constants, one per string identifier, each sharing the high half
 * 0x7f0e and differing only in the low half, which starts at 0x0000 and climbs as the declarations
 * go down. The class has no methods and no mutable state, so other code simply reads these fields.
 * Because every field is static, final and set from a literal, the compiler copies each value into
 * the classes that use it. Names are laid out in raw character-code order, capitals before
 * underscore before lowercase. The values mostly follow that same order, so the position of a name
 * in the listing predicts its number.
 */
package app.res;

/**
 * Declared final so no subclass can add or shadow identifiers. No constructor is written, so Java
 * supplies a public no-argument one, but an instance would carry nothing because every member is
 * static. Each field is a constant variable in the Java sense, which has two consequences:
 * changing a number here does not reach callers that were already compiled until they are rebuilt,
 * and any field can serve as a case label in a switch, where two equal values in one switch would
 * fail to compile.
 */
public final class StringIds2
{
    /**
     * Lowest value in the table: 0x7f0e0000, which is 2131623936 in decimal. Every later constant
     * adds a small offset to this base, so a value reads as base plus offset, and this one has
     * offset 0. The top byte 0x7f keeps every number below Integer.MAX_VALUE (2147483647), so all
     * of them are positive and compare with < and > without sign surprises.
     */
    public static final int    APP_PACKAGE_NOTEQ_APP_PACKAGE_FREE = 0x7f0e0000;
    /**
     * Differs from the line above only in the last hex digit, 0x0001 against 0x0000. The two names
     * share a long prefix and differ only in FREE and PRO, so swapping them by mistake still
     * compiles and quietly passes the other number.
     */
    public static final int    APP_PACKAGE_NOTEQ_APP_PACKAGE_PRO = 0x7f0e0001;
    /**
     * About has offset 0x0002 and comes after the APP_ names because the ordering is by raw
     * character code, not case-insensitive: 'P' (0x50) in APP sorts before 'b' (0x62) in About.
     * That same rule is why every capitalised name leads the table.
     */
    public static final int    About = 0x7f0e0002;
    /**
     * The six EZIRCONIA_ constants take the contiguous offsets 0x0003 through 0x0008, so for this
     * group the highest minus the lowest is 5, one less than the count. Nothing in the type ties
     * them together, though: an int parameter meant for one of them accepts any other int just as
     * well.
     */
    public static final int    EZIRCONIA_KEY_CREATION_FAILED = 0x7f0e0003;
    public static final int    EZIRCONIA_LICENSE_MISMATCH = 0x7f0e0004;
    public static final int    EZIRCONIA_NOT_PURCHASED = 0x7f0e0005;
    public static final int    EZIRCONIA_RECEIVE_FAILED = 0x7f0e0006;
    public static final int    EZIRCONIA_SEND_FAILED = 0x7f0e0007;
    public static final int    EZIRCONIA_SERVER_MISMATCH = 0x7f0e0008;
    /**
     * LunarLeapMonthChar and LunarNormalMonthChar are offsets 0x0009 and 0x000a. Lowercase
     * relatives appear much later, for example lunarLeap at 0x017b and lunarmonth_leap at 0x017c.
     * Each of these is a separate number, so choosing a different spelling changes which
     * identifier is passed, and the compiler cannot catch the swap.
     */
    public static final int    LunarLeapMonthChar = 0x7f0e0009;
    public static final int    LunarNormalMonthChar = 0x7f0e000a;
    public static final int    Onestore = 0x7f0e000b;
    public static final int    Pen = 0x7f0e000c;
    public static final int    Rakuten = 0x7f0e000d;
    public static final int    SamsungApps = 0x7f0e000e;
    /**
     * TEXT is offset 0x000f, which is 2131623951 in decimal. A field named by a plain word like
     * this is easy to mistake for a string literal, but it holds only the int. Concatenating it
     * into a message would insert those ten digits, not any text.
     */
    public static final int    TEXT = 0x7f0e000f;
    /**
     * The eight TRIM_MEMORY_ names occupy 0x0010 through 0x0017 in alphabetical order of their
     * suffixes, with BACKGROUND first and UNKNOWN last. Their numeric order therefore follows
     * spelling, not any ranking the suffixes might suggest. Comparing two of them with < or >
     * tells only which one sorts first as text.
     */
    public static final int    TRIM_MEMORY_BACKGROUND = 0x7f0e0010;
    public static final int    TRIM_MEMORY_COMPLETE = 0x7f0e0011;
    public static final int    TRIM_MEMORY_MODERATE = 0x7f0e0012;
    public static final int    TRIM_MEMORY_RUNNING_CRITICAL = 0x7f0e0013;
    public static final int    TRIM_MEMORY_RUNNING_LOW = 0x7f0e0014;
    public static final int    TRIM_MEMORY_RUNNING_MODERATE = 0x7f0e0015;
    public static final int    TRIM_MEMORY_UI_HIDDEN = 0x7f0e0016;
    public static final int    TRIM_MEMORY_UNKNOWN = 0x7f0e0017;
    /**
     * Underscore (0x5f) sorts after every capital and before every lowercase letter. The names
     * starting with _ therefore form their own band, from 0x0018 to 0x0028, between the
     * capitalised section and the lowercase one. _app_name_common (0x0018) and app_name_common
     * (0x0056) differ only by the leading underscore, yet they are different numbers 62 apart.
     */
    public static final int    _app_name_common = 0x7f0e0018;
    public static final int    _calendar_ = 0x7f0e0019;
    public static final int    _camera_ = 0x7f0e001a;
    public static final int    _contact_ = 0x7f0e001b;
    /**
     * _extStorage_Read (0x001c) comes just before _extStorage_ReadWrite (0x001d) because a name
     * that is a whole prefix of another always sorts first. The same rule recurs throughout the
     * table, for example with empty and emptyDateTime, and with search and search_menu_title.
     */
    public static final int    _extStorage_Read = 0x7f0e001c;
    public static final int    _extStorage_ReadWrite = 0x7f0e001d;
    public static final int    _location_InfoAccess = 0x7f0e001e;
    public static final int    _nomedia = 0x7f0e001f;
    public static final int    _phoneManagement_ = 0x7f0e0020;
    /**
     * _png holds 0x7f0e0021 and nothing else; the name is not a string value. Appending this field
     * to a file path would add its decimal form, 2131623969 (the base 2131623936 plus 33), rather
     * than any file suffix.
     */
    public static final int    _png = 0x7f0e0021;
    public static final int    _recordAudio_ = 0x7f0e0022;
    public static final int    _samsungapps_ = 0x7f0e0023;
    /**
     * The three _service_receiver_alarm_ entries run from 0x0024 to 0x0026. They share a long
     * common prefix, so their relative order is decided only by the letters after it. That is easy
     * to misread when scanning for one of them by eye.
     */
    public static final int    _service_receiver_alarm_AmznDDayAlarmReceiver = 0x7f0e0024;
    public static final int    _service_receiver_alarm_AmznMissionStmtAlarmReceiver = 0x7f0e0025;
    public static final int    _service_receiver_alarm_AmznTodoAlarmReceiver = 0x7f0e0026;
    public static final int    _spen_bg = 0x7f0e0027;
    public static final int    _zip = 0x7f0e0028;
    /**
     * The abc_ block runs from 0x0029 (abc_action_bar_home_description) to 0x0047
     * (abc_toolbar_collapse_description), which is 31 values. Within it,
     * abc_action_bar_home_description comes before abc_action_bar_home_description_format by the
     * prefix rule, so the shorter name has the lower number.
     */
    public static final int    abc_action_bar_home_description = 0x7f0e0029;
    public static final int    abc_action_bar_home_description_format = 0x7f0e002a;
    public static final int    abc_action_bar_home_subtitle_description_format = 0x7f0e002b;
    public static final int    abc_action_bar_up_description = 0x7f0e002c;
    public static final int    abc_action_menu_overflow_description = 0x7f0e002d;
    public static final int    abc_action_mode_done = 0x7f0e002e;
    public static final int    abc_activity_chooser_view_see_all = 0x7f0e002f;
    public static final int    abc_activitychooserview_choose_application = 0x7f0e0030;
    public static final int    abc_capital_off = 0x7f0e0031;
    public static final int    abc_capital_on = 0x7f0e0032;
    /**
     * Twelve abc_font_family_ names fill 0x0033 to 0x003e. Digits sort before letters, so body_1
     * and body_2 come before button. display_1 to display_4 sit together at 0x0037 to 0x003a, so
     * display_N equals display_1 plus N minus 1 for N from 1 to 4; for example, display_1 + 2 is
     * 0x0039, display_3.
     */
    public static final int    abc_font_family_body_1_material = 0x7f0e0033;
    public static final int    abc_font_family_body_2_material = 0x7f0e0034;
    public static final int    abc_font_family_button_material = 0x7f0e0035;
    public static final int    abc_font_family_caption_material = 0x7f0e0036;
    public static final int    abc_font_family_display_1_material = 0x7f0e0037;
    public static final int    abc_font_family_display_2_material = 0x7f0e0038;
    public static final int    abc_font_family_display_3_material = 0x7f0e0039;
    public static final int    abc_font_family_display_4_material = 0x7f0e003a;
    public static final int    abc_font_family_headline_material = 0x7f0e003b;
    public static final int    abc_font_family_menu_material = 0x7f0e003c;
    public static final int    abc_font_family_subhead_material = 0x7f0e003d;
    public static final int    abc_font_family_title_material = 0x7f0e003e;
    public static final int    abc_search_hint = 0x7f0e003f;
    public static final int    abc_searchview_description_clear = 0x7f0e0040;
    public static final int    abc_searchview_description_query = 0x7f0e0041;
    public static final int    abc_searchview_description_search = 0x7f0e0042;
    public static final int    abc_searchview_description_submit = 0x7f0e0043;
    public static final int    abc_searchview_description_voice = 0x7f0e0044;
    public static final int    abc_shareactionprovider_share_with = 0x7f0e0045;
    public static final int    abc_shareactionprovider_share_with_application = 0x7f0e0046;
    public static final int    abc_toolbar_collapse_description = 0x7f0e0047;
    public static final int    about_developer = 0x7f0e0048;
    public static final int    alignment = 0x7f0e0049;
    public static final int    amznMemoCalendarWidget = 0x7f0e004a;
    public static final int    amznRootUrl = 0x7f0e004b;
    public static final int    amzrenew_loggedin = 0x7f0e004c;
    public static final int    amzrenew_notloggedin = 0x7f0e004d;
    public static final int    apen = 0x7f0e004e;
    /**
     * appFreePackageName (0x004f) and appProPackageName (0x0050) come before app_hac (0x0051)
     * because capital 'F' and 'P' sort below underscore. Mixed-case names therefore do not group
     * with their snake_case neighbours, even when they share the same first word.
     */
    public static final int    appFreePackageName = 0x7f0e004f;
    public static final int    appProPackageName = 0x7f0e0050;
    /**
     * The four app_h names run from 0x0051 to 0x0054 and the three app_n names from 0x005b to
     * 0x005d, both in plain spelling order. Between them sit app_name and its suffixed forms, so
     * the two short groups are not adjacent to each other.
     */
    public static final int    app_hac = 0x7f0e0051;
    public static final int    app_hdc = 0x7f0e0052;
    public static final int    app_hlc = 0x7f0e0053;
    public static final int    app_hsl = 0x7f0e0054;
    public static final int    app_name = 0x7f0e0055;
    public static final int    app_name_common = 0x7f0e0056;
    /**
     * app_name_free is 0x7f0e0057 and the next line, app_name_pro, is 0x7f0e0059, so no field in
     * the table holds 0x7f0e0058. From this point on, offsets are one higher than a count of the
     * fields before them would give. For example, app_name_free is the 88th field with offset 87
     * (0x0057), while app_name_trial is the 90th field with offset 90 (0x005a).
     */
    public static final int    app_name_free = 0x7f0e0057;
    public static final int    app_name_pro = 0x7f0e0059;
    public static final int    app_name_trial = 0x7f0e005a;
    public static final int    app_nbc = 0x7f0e005b;
    public static final int    app_ncm = 0x7f0e005c;
    public static final int    app_nct = 0x7f0e005d;
    public static final int    appbar_scrolling_view_behavior = 0x7f0e005e;
    public static final int    astaSpaceTexts = 0x7f0e005f;
    /**
     * background1 to background3 are contiguous at 0x0060 to 0x0062, so background1 + 2 equals
     * background3. backgroundSetting follows at 0x0063 because the digits 1 to 3 sort before
     * capital 'S'.
     */
    public static final int    background1 = 0x7f0e0060;
    public static final int    background2 = 0x7f0e0061;
    public static final int    background3 = 0x7f0e0062;
    public static final int    backgroundSetting = 0x7f0e0063;
    public static final int    backupHelpEnUrl = 0x7f0e0064;
    public static final int    backupHelpKoUrl = 0x7f0e0065;
    public static final int    bottom_sheet_behavior = 0x7f0e0066;
    public static final int    brush = 0x7f0e0067;
    public static final int    byebye = 0x7f0e0068;
    public static final int    cannotCreateNewNoteDoc = 0x7f0e0069;
    public static final int    cannotCreateNewSpenSurfaceView = 0x7f0e006a;
    public static final int    cannotInitializeSpen = 0x7f0e006b;
    /**
     * The cashsubmemo_ group has twelve values, 0x006c to 0x0077. Its ordering_ entries come in
     * adjacent pairs: ordering_priceasc is 0x0073 and ordering_pricedesc is 0x0074, and
     * ordering_time_asc is 0x0075 with ordering_time_desc at 0x0076. In each pair the asc form is
     * the lower number only because 'a' sorts before 'd'.
     */
    public static final int    cashsubmemo_column_account = 0x7f0e006c;
    public static final int    cashsubmemo_deleteall = 0x7f0e006d;
    public static final int    cashsubmemo_expense = 0x7f0e006e;
    public static final int    cashsubmemo_income = 0x7f0e006f;
    public static final int    cashsubmemo_itemedit_price = 0x7f0e0070;
    public static final int    cashsubmemo_ordering_expense_income = 0x7f0e0071;
    public static final int    cashsubmemo_ordering_income_expense = 0x7f0e0072;
    public static final int    cashsubmemo_ordering_priceasc = 0x7f0e0073;
    public static final int    cashsubmemo_ordering_pricedesc = 0x7f0e0074;
    public static final int    cashsubmemo_ordering_time_asc = 0x7f0e0075;
    public static final int    cashsubmemo_ordering_time_desc = 0x7f0e0076;
    public static final int    cashsubmemo_select_type = 0x7f0e0077;
    public static final int    changeColor = 0x7f0e0078;
    public static final int    changeObjectImage_continue = 0x7f0e0079;
    public static final int    channel = 0x7f0e007a;
    public static final int    character_counter_pattern = 0x7f0e007b;
    /**
     * chkcal_default1 to chkcal_default4 are 0x007c to 0x007f, four consecutive values, so
     * chkcal_default1 + i gives the next ones for i from 0 to 3. Adding 4 lands on click (0x0080),
     * which has nothing to do with this group.
     */
    public static final int    chkcal_default1 = 0x7f0e007c;
    public static final int    chkcal_default2 = 0x7f0e007d;
    public static final int    chkcal_default3 = 0x7f0e007e;
    public static final int    chkcal_default4 = 0x7f0e007f;
    /**
     * click (0x0080) and clickOnScreen (0x0081) are neighbours, but longClick is at 0x0179 because
     * it sorts under 'l'. Related names that start with different letters end up far apart, so
     * their numbers cannot be derived from one another.
     */
    public static final int    click = 0x7f0e0080;
    public static final int    clickOnScreen = 0x7f0e0081;
    /**
     * The common_ block spans 0x0082 to 0x0093, eighteen values. Its _button, _text and _title
     * triples are ordered by their suffix rather than kept together by purpose. For example, the
     * enable triple sits at 0x0082 to 0x0084 and the install triple at 0x0085 to 0x0087.
     */
    public static final int    common_google_play_services_enable_button = 0x7f0e0082;
    public static final int    common_google_play_services_enable_text = 0x7f0e0083;
    public static final int    common_google_play_services_enable_title = 0x7f0e0084;
    public static final int    common_google_play_services_install_button = 0x7f0e0085;
    public static final int    common_google_play_services_install_text = 0x7f0e0086;
    public static final int    common_google_play_services_install_title = 0x7f0e0087;
    public static final int    common_google_play_services_notification_channel_name = 0x7f0e0088;
    public static final int    common_google_play_services_notification_ticker = 0x7f0e0089;
    public static final int    common_google_play_services_unknown_issue = 0x7f0e008a;
    public static final int    common_google_play_services_unsupported_text = 0x7f0e008b;
    public static final int    common_google_play_services_update_button = 0x7f0e008c;
    public static final int    common_google_play_services_update_text = 0x7f0e008d;
    public static final int    common_google_play_services_update_title = 0x7f0e008e;
    public static final int    common_google_play_services_updating_text = 0x7f0e008f;
    public static final int    common_google_play_services_wear_update_text = 0x7f0e0090;
    public static final int    common_open_on_phone = 0x7f0e0091;
    public static final int    common_signin_button_text = 0x7f0e0092;
    public static final int    common_signin_button_text_long = 0x7f0e0093;
    /**
     * The config_ block runs from config_about_appinfo at 0x0094 to config_record_test_comment at
     * 0x00fb, 104 values. Wherever a name here has a _comment twin, the twin comes right after it
     * and is exactly one higher. For example, config_datareset is 0x00af and
     * config_datareset_comment is 0x00b0, and config_notification_icon is 0x00f8 with its comment
     * at 0x00f9.
     */
    public static final int    config_about_appinfo = 0x7f0e0094;
    public static final int    config_about_buy_proversion = 0x7f0e0095;
    public static final int    config_about_buy_proversion_comment = 0x7f0e0096;
    public static final int    config_about_contact = 0x7f0e0097;
    public static final int    config_about_contact_comment = 0x7f0e0098;
    public static final int    config_about_faq = 0x7f0e0099;
    public static final int    config_about_help = 0x7f0e009a;
    public static final int    config_about_hostory = 0x7f0e009b;
    public static final int    config_about_introduction = 0x7f0e009c;
    public static final int    config_about_otherapp = 0x7f0e009d;
    public static final int    config_about_permission = 0x7f0e009e;
    public static final int    config_about_rate = 0x7f0e009f;
    public static final int    config_about_rate_comment = 0x7f0e00a0;
    public static final int    config_about_recommend = 0x7f0e00a1;
    public static final int    config_about_recommend_comment = 0x7f0e00a2;
    public static final int    config_about_view_proversion = 0x7f0e00a3;
    public static final int    config_account_dropbox = 0x7f0e00a4;
    public static final int    config_account_evernote = 0x7f0e00a5;
    public static final int    config_account_google = 0x7f0e00a6;
    public static final int    config_backup_dropbox = 0x7f0e00a7;
    public static final int    config_backup_dropbox_comment = 0x7f0e00a8;
    public static final int    config_backup_dropbox_empty = 0x7f0e00a9;
    public static final int    config_backup_dropbox_need_auth = 0x7f0e00aa;
    public static final int    config_backup_sdcard = 0x7f0e00ab;
    public static final int    config_backup_sdcard_comment = 0x7f0e00ac;
    public static final int    config_backup_wifi = 0x7f0e00ad;
    public static final int    config_backup_wifi_comment = 0x7f0e00ae;
    public static final int    config_datareset = 0x7f0e00af;
    public static final int    config_datareset_comment = 0x7f0e00b0;
    public static final int    config_default_autolink = 0x7f0e00b1;
    public static final int    config_default_autolink_comment = 0x7f0e00b2;
    public static final int    config_default_calendar = 0x7f0e00b3;
    public static final int    config_default_calendar_comment = 0x7f0e00b4;
    /**
     * config_default_calendar_select (0x00b5) and config_default_calendar_use (0x00b6) come after
     * config_default_calendar_comment (0x00b4). config_default_calendarcolor (0x00b7) follows
     * because '_' (0x5f) sorts below 'c' (0x63), so every underscore-suffixed form of calendar
     * precedes every form that runs straight on with letters.
     */
    public static final int    config_default_calendar_select = 0x7f0e00b5;
    public static final int    config_default_calendar_use = 0x7f0e00b6;
    public static final int    config_default_calendarcolor = 0x7f0e00b7;
    public static final int    config_default_calendarcolor_comment = 0x7f0e00b8;
    public static final int    config_default_calendarlunar = 0x7f0e00b9;
    public static final int    config_default_calendarlunar_comment = 0x7f0e00ba;
    /**
     * config_default_calendartxtsize_comment (0x00bb) is a _comment entry with no base twin in the
     * table. A rule of base plus one therefore cannot be reversed for it: subtracting one gives
     * config_default_calendarlunar_comment (0x00ba).
     */
    public static final int    config_default_calendartxtsize_comment = 0x7f0e00bb;
    public static final int    config_default_calendarwidget_transparent = 0x7f0e00bc;
    public static final int    config_default_calendarwidget_update = 0x7f0e00bd;
    public static final int    config_default_checksave = 0x7f0e00be;
    public static final int    config_default_checksave_comment = 0x7f0e00bf;
    public static final int    config_default_datefmt = 0x7f0e00c0;
    public static final int    config_default_datefmt_comment = 0x7f0e00c1;
    public static final int    config_default_diary = 0x7f0e00c2;
    public static final int    config_default_diary_comment = 0x7f0e00c3;
    public static final int    config_default_editmode_confirm = 0x7f0e00c4;
    public static final int    config_default_editmode_confirm_comment = 0x7f0e00c5;
    public static final int    config_default_editor = 0x7f0e00c6;
    public static final int    config_default_editor_comment = 0x7f0e00c7;
    public static final int    config_default_filepicker = 0x7f0e00c8;
    public static final int    config_default_filepicker_inapp = 0x7f0e00c9;
    public static final int    config_default_filepicker_system = 0x7f0e00ca;
    public static final int    config_default_google_calendar = 0x7f0e00cb;
    public static final int    config_default_google_calendar_comment = 0x7f0e00cc;
    public static final int    config_default_imgpicker = 0x7f0e00cd;
    public static final int    config_default_imgpicker_inapp = 0x7f0e00ce;
    public static final int    config_default_imgpicker_system = 0x7f0e00cf;
    public static final int    config_default_language = 0x7f0e00d0;
    public static final int    config_default_launchmode = 0x7f0e00d1;
    public static final int    config_default_launchmode_comment = 0x7f0e00d2;
    public static final int    config_default_main = 0x7f0e00d3;
    public static final int    config_default_main_comment = 0x7f0e00d4;
    public static final int    config_default_mymacro = 0x7f0e00d5;
    public static final int    config_default_mymacro_comment = 0x7f0e00d6;
    public static final int    config_default_mytemplate = 0x7f0e00d7;
    public static final int    config_default_mytemplate_comment = 0x7f0e00d8;
    public static final int    config_default_newmemo_group = 0x7f0e00d9;
    public static final int    config_default_newmemo_group_comment = 0x7f0e00da;
    public static final int    config_default_newmemo_theme = 0x7f0e00db;
    public static final int    config_default_newmemo_theme_comment = 0x7f0e00dc;
    public static final int    config_default_note = 0x7f0e00dd;
    public static final int    config_default_note_comment = 0x7f0e00de;
    public static final int    config_default_openmemomode = 0x7f0e00df;
    public static final int    config_default_openmemomode_comment = 0x7f0e00e0;
    public static final int    config_default_pinpoint = 0x7f0e00e1;
    public static final int    config_default_pinpoint_comment = 0x7f0e00e2;
    public static final int    config_default_recording = 0x7f0e00e3;
    public static final int    config_default_recording_comment = 0x7f0e00e4;
    public static final int    config_default_shortcut = 0x7f0e00e5;
    public static final int    config_default_shortcut_comment = 0x7f0e00e6;
    public static final int    config_default_timefmt = 0x7f0e00e7;
    public static final int    config_default_timefmt_comment = 0x7f0e00e8;
    public static final int    config_default_underline = 0x7f0e00e9;
    public static final int    config_default_underline_comment = 0x7f0e00ea;
    public static final int    config_default_usermaintext = 0x7f0e00eb;
    /**
     * The config_lock_ names run from 0x00ec to 0x00f5. config_lock_passcode and config_lock_set
     * stand alone, while search, sendorbakcup, start and title each have a _comment one above
     * them, for example config_lock_start at 0x00f2 and config_lock_start_comment at 0x00f3.
     */
    public static final int    config_lock_passcode = 0x7f0e00ec;
    public static final int    config_lock_search = 0x7f0e00ed;
    public static final int    config_lock_search_comment = 0x7f0e00ee;
    public static final int    config_lock_sendorbakcup = 0x7f0e00ef;
    public static final int    config_lock_sendorbakcup_comment = 0x7f0e00f0;
    public static final int    config_lock_set = 0x7f0e00f1;
    public static final int    config_lock_start = 0x7f0e00f2;
    public static final int    config_lock_start_comment = 0x7f0e00f3;
    public static final int    config_lock_title = 0x7f0e00f4;
    public static final int    config_lock_title_comment = 0x7f0e00f5;
    public static final int    config_main_list_sortorder = 0x7f0e00f6;
    public static final int    config_main_list_sortorder_comment = 0x7f0e00f7;
    public static final int    config_notification_icon = 0x7f0e00f8;
    public static final int    config_notification_icon_comment = 0x7f0e00f9;
    public static final int    config_notification_icon_remove = 0x7f0e00fa;
    public static final int    config_record_test_comment = 0x7f0e00fb;
    public static final int    contactus_comment = 0x7f0e00fc;
    public static final int    contactus_mail_footer_comment = 0x7f0e00fd;
    public static final int    contactus_mail_header_comment = 0x7f0e00fe;
    public static final int    contactus_mail_to_recv_answer = 0x7f0e00ff;
    public static final int    copyToClipboard = 0x7f0e0100;
    /**
     * The currency_ block pairs an _abbr and a _mark for each of fourteen codes, from 0x0101 to
     * 0x011c, with each _abbr exactly one below its _mark. For example, currency_usd_abbr is
     * 0x0117 and currency_usd_mark is 0x0118. Because the pairs start at the odd offset 0x0101,
     * every _abbr here ends in an odd hex digit and every _mark in an even one.
     */
    public static final int    currency_aud_abbr = 0x7f0e0101;
    public static final int    currency_aud_mark = 0x7f0e0102;
    public static final int    currency_cad_abbr = 0x7f0e0103;
    public static final int    currency_cad_mark = 0x7f0e0104;
    public static final int    currency_cny_abbr = 0x7f0e0105;
    public static final int    currency_cny_mark = 0x7f0e0106;
    public static final int    currency_dem_abbr = 0x7f0e0107;
    public static final int    currency_dem_mark = 0x7f0e0108;
    public static final int    currency_frf_abbr = 0x7f0e0109;
    public static final int    currency_frf_mark = 0x7f0e010a;
    public static final int    currency_gbp_abbr = 0x7f0e010b;
    public static final int    currency_gbp_mark = 0x7f0e010c;
    public static final int    currency_hkd_abbr = 0x7f0e010d;
    public static final int    currency_hkd_mark = 0x7f0e010e;
    public static final int    currency_itl_abbr = 0x7f0e010f;
    public static final int    currency_itl_mark = 0x7f0e0110;
    public static final int    currency_nzd_abbr = 0x7f0e0111;
    public static final int    currency_nzd_mark = 0x7f0e0112;
    public static final int    currency_rub_abbr = 0x7f0e0113;
    public static final int    currency_rub_mark = 0x7f0e0114;
    public static final int    currency_sgd_abbr = 0x7f0e0115;
    public static final int    currency_sgd_mark = 0x7f0e0116;
    public static final int    currency_usd_abbr = 0x7f0e0117;
    public static final int    currency_usd_mark = 0x7f0e0118;
    public static final int    currency_won_abbr = 0x7f0e0119;
    public static final int    currency_won_mark = 0x7f0e011a;
    public static final int    currency_yen_abbr = 0x7f0e011b;
    public static final int    currency_yen_mark = 0x7f0e011c;
    public static final int    custom = 0x7f0e011d;
    public static final int    d_day = 0x7f0e011e;
    /**
     * datetype_lunar (0x011f) and datetype_solar (0x0120) are adjacent. The lunar one is lower
     * only because 'l' sorts before 's'. The difference of 1 between them comes from spelling and
     * carries no further meaning.
     */
    public static final int    datetype_lunar = 0x7f0e011f;
    public static final int    datetype_solar = 0x7f0e0120;
    /**
     * default_groupname1 to default_groupname5 are five consecutive values, so default_groupname1
     * + 4 is default_groupname5 (0x0125). The next value, 0x0126, belongs to an unrelated name, so
     * stepping past the fifth leaves the group.
     */
    public static final int    default_groupname1 = 0x7f0e0121;
    public static final int    default_groupname2 = 0x7f0e0122;
    public static final int    default_groupname3 = 0x7f0e0123;
    public static final int    default_groupname4 = 0x7f0e0124;
    public static final int    default_groupname5 = 0x7f0e0125;
    public static final int    default_web_client_id = 0x7f0e0126;
    /**
     * Fourteen diarysubmemo_emotion_ values run from 0x0127 to 0x0134, and seven
     * diarysubmemo_weather_ values from 0x0135 to 0x013b. Both runs are in alphabetical order of
     * their last word: crazy first and worried last, cloudy first and sunny last. An offset into
     * either run counts spellings, not any scale.
     */
    public static final int    diarysubmemo_emotion_crazy = 0x7f0e0127;
    public static final int    diarysubmemo_emotion_crying = 0x7f0e0128;
    public static final int    diarysubmemo_emotion_flushed = 0x7f0e0129;
    public static final int    diarysubmemo_emotion_grin = 0x7f0e012a;
    public static final int    diarysubmemo_emotion_joy = 0x7f0e012b;
    public static final int    diarysubmemo_emotion_love = 0x7f0e012c;
    public static final int    diarysubmemo_emotion_relaxed = 0x7f0e012d;
    public static final int    diarysubmemo_emotion_sad = 0x7f0e012e;
    public static final int    diarysubmemo_emotion_sick = 0x7f0e012f;
    public static final int    diarysubmemo_emotion_smile = 0x7f0e0130;
    public static final int    diarysubmemo_emotion_sunglasses = 0x7f0e0131;
    public static final int    diarysubmemo_emotion_surprise = 0x7f0e0132;
    public static final int    diarysubmemo_emotion_triumph = 0x7f0e0133;
    public static final int    diarysubmemo_emotion_worried = 0x7f0e0134;
    public static final int    diarysubmemo_weather_cloudy = 0x7f0e0135;
    public static final int    diarysubmemo_weather_fickle = 0x7f0e0136;
    public static final int    diarysubmemo_weather_overcast = 0x7f0e0137;
    public static final int    diarysubmemo_weather_shower = 0x7f0e0138;
    public static final int    diarysubmemo_weather_snow = 0x7f0e0139;
    public static final int    diarysubmemo_weather_stormy = 0x7f0e013a;
    public static final int    diarysubmemo_weather_sunny = 0x7f0e013b;
    public static final int    doNotPermissionNotBeAbleToUseApp = 0x7f0e013c;
    public static final int    doYouWantCheckNotice = 0x7f0e013d;
    public static final int    dropbox = 0x7f0e013e;
    /**
     * empty (0x013f) comes before emptyDateTime, emptyStar and emptyTimeHourMin (0x0140 to 0x0142)
     * because it is a whole prefix of each of them. The capitalised second words then order the
     * rest: 'D' before 'S' before 'T'.
     */
    public static final int    empty = 0x7f0e013f;
    public static final int    emptyDateTime = 0x7f0e0140;
    public static final int    emptyStar = 0x7f0e0141;
    public static final int    emptyTimeHourMin = 0x7f0e0142;
    public static final int    errmsgThumbFailWithSaveMemo = 0x7f0e0143;
    public static final int    errmsgstartActivityWithFunctionId = 0x7f0e0144;
    public static final int    errorReport = 0x7f0e0145;
    /**
     * The esdk__ entries have a doubled underscore and run from 0x0146 to 0x014c, seven values.
     * They sort after errorReport because 's' follows 'r', which puts them between the err and
     * exception names rather than at any boundary of their own.
     */
    public static final int    esdk__err_api_setup = 0x7f0e0146;
    public static final int    esdk__err_authentication = 0x7f0e0147;
    public static final int    esdk__err_protocol_version = 0x7f0e0148;
    public static final int    esdk__evernote = 0x7f0e0149;
    public static final int    esdk__evernote_login_failed = 0x7f0e014a;
    public static final int    esdk__evernote_login_successful = 0x7f0e014b;
    public static final int    esdk__loading = 0x7f0e014c;
    public static final int    evernoteNotebooks = 0x7f0e014d;
    public static final int    exceptionOccurred = 0x7f0e014e;
    public static final int    failedToSaveTheFile = 0x7f0e014f;
    public static final int    fileNotfound = 0x7f0e0150;
    public static final int    fillStar = 0x7f0e0151;
    public static final int    fingerDrawMode = 0x7f0e0152;
    public static final int    firebase_database_url = 0x7f0e0153;
    /**
     * fmtYearMonthDayDayOfWeek (0x0154) and its _ja and _ko variants are consecutive, so the
     * variants are the base plus 1 and the base plus 2. A caller picking a variant still has to
     * name the field, because the table offers no lookup by suffix.
     */
    public static final int    fmtYearMonthDayDayOfWeek = 0x7f0e0154;
    public static final int    fmtYearMonthDayDayOfWeek_ja = 0x7f0e0155;
    public static final int    fmtYearMonthDayDayOfWeek_ko = 0x7f0e0156;
    public static final int    gcm_defaultSenderId = 0x7f0e0157;
    public static final int    goToSettings = 0x7f0e0158;
    public static final int    googlePlay = 0x7f0e0159;
    public static final int    google_api_key = 0x7f0e015a;
    public static final int    google_app_id = 0x7f0e015b;
    public static final int    google_crash_reporting_api_key = 0x7f0e015c;
    public static final int    google_maps_key = 0x7f0e015d;
    public static final int    google_storage_bucket = 0x7f0e015e;
    /**
     * The group_, grouplist_ and groupset_ names form one stretch from 0x015f to 0x016b, ordered
     * by the character after 'group'. '_' sorts below both 'l' and 's', so the four group_ entries
     * come first, then the five grouplist_ entries, then the four groupset_ entries.
     */
    public static final int    group_bgpatternpicker_title = 0x7f0e015f;
    public static final int    group_default_title = 0x7f0e0160;
    public static final int    group_delete_title = 0x7f0e0161;
    public static final int    group_iconpicker_title = 0x7f0e0162;
    public static final int    grouplist_deleteconfirm = 0x7f0e0163;
    public static final int    grouplist_deletemode = 0x7f0e0164;
    public static final int    grouplist_manager_title = 0x7f0e0165;
    public static final int    grouplist_select_title = 0x7f0e0166;
    public static final int    grouplist_title = 0x7f0e0167;
    public static final int    groupset_add_title = 0x7f0e0168;
    public static final int    groupset_exist_name = 0x7f0e0169;
    public static final int    groupset_input_name = 0x7f0e016a;
    public static final int    groupset_title = 0x7f0e016b;
    public static final int    guideToAllowPermissions = 0x7f0e016c;
    public static final int    holidayAnniversaryNoHandJeolgi = 0x7f0e016d;
    public static final int    inkPenFullName = 0x7f0e016e;
    public static final int    invalidImageFile = 0x7f0e016f;
    public static final int    koreaAnniversarySettings = 0x7f0e0170;
    /**
     * valdarex has the value 0x7f0e0171 (decimal 2131624305), one above koreaAnniversarySettings
     * and one below license_check. Its value matches its place in the listing, not the spelling of
     * its name. A binary search by name over this listing would therefore not find it reliably.
     */
    public static final int    valdarex = 0x7f0e0171;
    /**
     * license_check (0x0172) comes before its three suffixed forms, license_check_apperr,
     * license_check_fail_and_retry and license_check_failed, at 0x0173 to 0x0175. Among those
     * three, 'a' sorts before 'f', and fail_ precedes failed because '_' sorts below 'e'.
     */
    public static final int    license_check = 0x7f0e0172;
    public static final int    license_check_apperr = 0x7f0e0173;
    public static final int    license_check_fail_and_retry = 0x7f0e0174;
    public static final int    license_check_failed = 0x7f0e0175;
    public static final int    locationSearchFailed = 0x7f0e0176;
    public static final int    locationsubmemo_dialog_gpsenable_message = 0x7f0e0177;
    public static final int    locationsubmemo_dialog_gpsenable_title = 0x7f0e0178;
    public static final int    longClick = 0x7f0e0179;
    /**
     * lunarFirstChar (0x017a) and lunarLeap (0x017b) sort before lunarmonth_leap and
     * lunarmonth_normal (0x017c, 0x017d) because the capitals 'F' and 'L' sort below lowercase
     * 'm'. The two lunarmonth_ forms are adjacent, leap first.
     */
    public static final int    lunarFirstChar = 0x7f0e017a;
    public static final int    lunarLeap = 0x7f0e017b;
    public static final int    lunarmonth_leap = 0x7f0e017c;
    public static final int    lunarmonth_normal = 0x7f0e017d;
    public static final int    mainActivityName = 0x7f0e017e;
    public static final int    map_mylocation = 0x7f0e017f;
    public static final int    map_type_normal = 0x7f0e0180;
    public static final int    map_type_satellite = 0x7f0e0181;
    public static final int    marker = 0x7f0e0182;
    /**
     * The md_ entries (0x0183 to 0x018a) precede the mdtp_ entries because '_' (0x5f) sorts below
     * 't' (0x74). The mdtp_ run covers 0x018b to 0x01ae, 36 values, so a range test from mdtp_am
     * to mdtp_year_picker_description inclusive matches exactly the mdtp_ names of this table.
     */
    public static final int    md_back_label = 0x7f0e0183;
    public static final int    md_cancel_label = 0x7f0e0184;
    public static final int    md_choose_label = 0x7f0e0185;
    public static final int    md_custom_label = 0x7f0e0186;
    public static final int    md_done_label = 0x7f0e0187;
    public static final int    md_error_label = 0x7f0e0188;
    public static final int    md_presets_label = 0x7f0e0189;
    public static final int    md_storage_perm_error = 0x7f0e018a;
    public static final int    mdtp_am = 0x7f0e018b;
    /**
     * Despite the word multiplier in its name, this field is an int identifier, 0x7f0e018c or
     * 2131624332 in decimal. Used as a numeric factor, it would scale by about two billion, and
     * any factor above 1 would already overflow int. The same holds for every other _multiplier
     * name in the mdtp_ run.
     */
    public static final int    mdtp_ampm_circle_radius_multiplier = 0x7f0e018c;
    public static final int    mdtp_cancel = 0x7f0e018d;
    public static final int    mdtp_circle_radius_multiplier = 0x7f0e018e;
    public static final int    mdtp_circle_radius_multiplier_24HourMode = 0x7f0e018f;
    public static final int    mdtp_date = 0x7f0e0190;
    public static final int    mdtp_date_v1_monthyear = 0x7f0e0191;
    public static final int    mdtp_date_v2_daymonthyear = 0x7f0e0192;
    public static final int    mdtp_day_of_week_label_typeface = 0x7f0e0193;
    public static final int    mdtp_day_picker_description = 0x7f0e0194;
    public static final int    mdtp_deleted_key = 0x7f0e0195;
    public static final int    mdtp_done_label = 0x7f0e0196;
    public static final int    mdtp_hour_picker_description = 0x7f0e0197;
    public static final int    mdtp_item_is_selected = 0x7f0e0198;
    public static final int    mdtp_minute_picker_description = 0x7f0e0199;
    public static final int    mdtp_numbers_radius_multiplier_inner = 0x7f0e019a;
    public static final int    mdtp_numbers_radius_multiplier_normal = 0x7f0e019b;
    public static final int    mdtp_numbers_radius_multiplier_outer = 0x7f0e019c;
    public static final int    mdtp_ok = 0x7f0e019d;
    public static final int    mdtp_pm = 0x7f0e019e;
    public static final int    mdtp_radial_numbers_typeface = 0x7f0e019f;
    public static final int    mdtp_sans_serif = 0x7f0e01a0;
    public static final int    mdtp_second_picker_description = 0x7f0e01a1;
    public static final int    mdtp_select_day = 0x7f0e01a2;
    public static final int    mdtp_select_hours = 0x7f0e01a3;
    public static final int    mdtp_select_minutes = 0x7f0e01a4;
    public static final int    mdtp_select_seconds = 0x7f0e01a5;
    public static final int    mdtp_select_year = 0x7f0e01a6;
    public static final int    mdtp_selection_radius_multiplier = 0x7f0e01a7;
    public static final int    mdtp_text_size_multiplier_inner = 0x7f0e01a8;
    public static final int    mdtp_text_size_multiplier_normal = 0x7f0e01a9;
    public static final int    mdtp_text_size_multiplier_outer = 0x7f0e01aa;
    public static final int    mdtp_time = 0x7f0e01ab;
    public static final int    mdtp_time_placeholder = 0x7f0e01ac;
    public static final int    mdtp_time_separator = 0x7f0e01ad;
    public static final int    mdtp_year_picker_description = 0x7f0e01ae;
    /**
     * memokind_ has ten consecutive values from attachment (0x01b0) to voice (0x01b9). The
     * submemo_title_ run further down has eleven, 0x02fa to 0x0304, because it includes task, so
     * the offset between matching names is not constant. For cash the gap is 0x014a (0x01b1 to
     * 0x02fb), but for voice it is 0x014b (0x01b9 to 0x0304).
     */
    public static final int    memo_new_title = 0x7f0e01af;
    public static final int    memokind_attachment = 0x7f0e01b0;
    public static final int    memokind_cash = 0x7f0e01b1;
    public static final int    memokind_daily = 0x7f0e01b2;
    public static final int    memokind_location = 0x7f0e01b3;
    public static final int    memokind_photo = 0x7f0e01b4;
    public static final int    memokind_shopping = 0x7f0e01b5;
    public static final int    memokind_table = 0x7f0e01b6;
    public static final int    memokind_textimg = 0x7f0e01b7;
    public static final int    memokind_todo = 0x7f0e01b8;
    public static final int    memokind_voice = 0x7f0e01b9;
    /**
     * mimeTypeTextPlain (0x01bc) and mimetype (0x01bd) differ in the case of one letter. Capital
     * 'T' sorts before lowercase 't', which fixes their order, and they are distinct numbers, so
     * using one for the other passes a different identifier.
     */
    public static final int    mimeAudio = 0x7f0e01ba;
    public static final int    mimeImage = 0x7f0e01bb;
    public static final int    mimeTypeTextPlain = 0x7f0e01bc;
    public static final int    mimetype = 0x7f0e01bd;
    /**
     * mission_statement and mission_statement_item_title (0x01be, 0x01bf) come before the
     * missionstmt_ names (0x01c0 to 0x01c4) because '_' sorts below 's'. The two spellings of the
     * same first word therefore form two separate runs rather than one.
     */
    public static final int    mission_statement = 0x7f0e01be;
    public static final int    mission_statement_item_title = 0x7f0e01bf;
    public static final int    missionstmt_add_confirm = 0x7f0e01c0;
    public static final int    missionstmt_description = 0x7f0e01c1;
    public static final int    missionstmt_hint = 0x7f0e01c2;
    public static final int    missionstmt_personal = 0x7f0e01c3;
    public static final int    missionstmt_title = 0x7f0e01c4;
    public static final int    mono = 0x7f0e01c5;
    public static final int    moved = 0x7f0e01c6;
    /**
     * The msg_ block has the most names of any prefix here: 175 values from
     * msg_agree_to_use_location_content at 0x01c7 to msg_wifibackup_title at 0x0275. Within it,
     * names are grouped only by shared leading words, such as msg_backup_ and msg_config_notify_,
     * so related messages with different second words are not adjacent.
     */
    public static final int    msg_agree_to_use_location_content = 0x7f0e01c7;
    public static final int    msg_agree_to_use_location_title = 0x7f0e01c8;
    public static final int    msg_agree_to_use_pinpoint_content = 0x7f0e01c9;
    public static final int    msg_agree_to_use_pinpoint_title = 0x7f0e01ca;
    public static final int    msg_app_for_that_feature_not_install = 0x7f0e01cb;
    public static final int    msg_authenticate_fail = 0x7f0e01cc;
    public static final int    msg_authenticate_ok = 0x7f0e01cd;
    public static final int    msg_backup_days_have_passed = 0x7f0e01ce;
    public static final int    msg_backup_db_data = 0x7f0e01cf;
    public static final int    msg_backup_done = 0x7f0e01d0;
    public static final int    msg_backup_only_db = 0x7f0e01d1;
    public static final int    msg_backup_please = 0x7f0e01d2;
    public static final int    msg_backup_restore_data = 0x7f0e01d3;
    public static final int    msg_backup_restore_data_guide = 0x7f0e01d4;
    public static final int    msg_backup_restore_db = 0x7f0e01d5;
    public static final int    msg_backup_restore_db_data1 = 0x7f0e01d6;
    public static final int    msg_backup_restore_db_data2 = 0x7f0e01d7;
    public static final int    msg_backup_restore_db_guide = 0x7f0e01d8;
    public static final int    msg_backup_restore_db_only = 0x7f0e01d9;
    public static final int    msg_backup_restore_dropbox = 0x7f0e01da;
    public static final int    msg_backup_restore_except_data = 0x7f0e01db;
    public static final int    msg_backup_restore_mount_sdcard = 0x7f0e01dc;
    public static final int    msg_backup_restore_option = 0x7f0e01dd;
    /**
     * msg_backup_restore_precaution1 to 3 are consecutive at 0x01de to 0x01e0.
     * msg_backup_restore_precautions follows at 0x01e1 because digits sort before 's'. Counting
     * one past precaution3 therefore reaches that plural entry, not a fourth numbered one.
     */
    public static final int    msg_backup_restore_precaution1 = 0x7f0e01de;
    public static final int    msg_backup_restore_precaution2 = 0x7f0e01df;
    public static final int    msg_backup_restore_precaution3 = 0x7f0e01e0;
    public static final int    msg_backup_restore_precautions = 0x7f0e01e1;
    public static final int    msg_backup_restore_range = 0x7f0e01e2;
    public static final int    msg_backup_restore_sdcard = 0x7f0e01e3;
    public static final int    msg_backup_restore_title = 0x7f0e01e4;
    public static final int    msg_backup_restore_type = 0x7f0e01e5;
    public static final int    msg_backup_restore_wifi = 0x7f0e01e6;
    public static final int    msg_barcode_scan_install = 0x7f0e01e7;
    public static final int    msg_based_on_cdatetime = 0x7f0e01e8;
    public static final int    msg_based_on_udatetime = 0x7f0e01e9;
    public static final int    msg_can_select_only_once = 0x7f0e01ea;
    public static final int    msg_cancel_editmemo = 0x7f0e01eb;
    public static final int    msg_cancel_without_saving = 0x7f0e01ec;
    public static final int    msg_cant_addmore = 0x7f0e01ed;
    public static final int    msg_cant_delete_default_group = 0x7f0e01ee;
    public static final int    msg_change_to_editmode = 0x7f0e01ef;
    public static final int    msg_check_license = 0x7f0e01f0;
    public static final int    msg_check_setdayofweek = 0x7f0e01f1;
    public static final int    msg_check_setperiod_start_and_end = 0x7f0e01f2;
    public static final int    msg_check_update = 0x7f0e01f3;
    public static final int    msg_choose_email = 0x7f0e01f4;
    public static final int    msg_complet_change = 0x7f0e01f5;
    public static final int    msg_config_notify_method = 0x7f0e01f6;
    public static final int    msg_config_notify_repeat = 0x7f0e01f7;
    public static final int    msg_config_notify_repeat_comment = 0x7f0e01f8;
    public static final int    msg_config_notify_sounddata = 0x7f0e01f9;
    public static final int    msg_config_notify_soundmode = 0x7f0e01fa;
    public static final int    msg_config_notify_soundmode_comment = 0x7f0e01fb;
    public static final int    msg_config_notify_vibrate_always = 0x7f0e01fc;
    public static final int    msg_config_notify_vibrate_in_mute = 0x7f0e01fd;
    /**
     * The four volumeN_ entries carry the digits 0 to 3 in their names and sit on 0x01ff to
     * 0x0202, so msg_config_notify_volume0_noti + N is the volumeN_ entry for N from 0 to 3. The
     * plain msg_config_notify_volume sits one below them at 0x01fe.
     */
    public static final int    msg_config_notify_volume = 0x7f0e01fe;
    public static final int    msg_config_notify_volume0_noti = 0x7f0e01ff;
    public static final int    msg_config_notify_volume1_alrm = 0x7f0e0200;
    public static final int    msg_config_notify_volume2_bell = 0x7f0e0201;
    public static final int    msg_config_notify_volume3_media = 0x7f0e0202;
    public static final int    msg_copy_clipboard = 0x7f0e0203;
    public static final int    msg_create_shortcut_confirm = 0x7f0e0204;
    public static final int    msg_create_shortcut_done = 0x7f0e0205;
    public static final int    msg_current_viewmode = 0x7f0e0206;
    public static final int    msg_data_backup_comment = 0x7f0e0207;
    public static final int    msg_data_connection_unavailable = 0x7f0e0208;
    public static final int    msg_data_restore_comment = 0x7f0e0209;
    public static final int    msg_data_restore_warnning_comment = 0x7f0e020a;
    public static final int    msg_delete_confirm = 0x7f0e020b;
    public static final int    msg_delete_target_confirm = 0x7f0e020c;
    public static final int    msg_delete_target_done = 0x7f0e020d;
    public static final int    msg_dont_ask_me_again = 0x7f0e020e;
    public static final int    msg_dont_show_again = 0x7f0e020f;
    public static final int    msg_download_ok = 0x7f0e0210;
    public static final int    msg_downloading = 0x7f0e0211;
    public static final int    msg_during_the_backup = 0x7f0e0212;
    public static final int    msg_during_the_restore = 0x7f0e0213;
    public static final int    msg_empty_item_confirm = 0x7f0e0214;
    public static final int    msg_empty_search_result = 0x7f0e0215;
    public static final int    msg_empty_target_confirm = 0x7f0e0216;
    public static final int    msg_evnote_err_api_setup = 0x7f0e0217;
    public static final int    msg_evnote_err_authentication = 0x7f0e0218;
    public static final int    msg_evnote_err_creating_note = 0x7f0e0219;
    public static final int    msg_evnote_err_protocol_version = 0x7f0e021a;
    public static final int    msg_evnote_failed_create_notebook = 0x7f0e021b;
    public static final int    msg_evnote_failed_load_notebooks = 0x7f0e021c;
    public static final int    msg_evnote_need_auth = 0x7f0e021d;
    public static final int    msg_exceed_input_range = 0x7f0e021e;
    public static final int    msg_exit_if_press_backbtn = 0x7f0e021f;
    public static final int    msg_export_pdf_plzwait = 0x7f0e0220;
    public static final int    msg_failed_obtain_location = 0x7f0e0221;
    public static final int    msg_file_not_exist = 0x7f0e0222;
    public static final int    msg_input_ealier_date = 0x7f0e0223;
    public static final int    msg_input_fail_exist = 0x7f0e0224;
    public static final int    msg_input_future_date = 0x7f0e0225;
    public static final int    msg_input_name = 0x7f0e0226;
    public static final int    msg_input_new_item = 0x7f0e0227;
    public static final int    msg_input_new_item_message = 0x7f0e0228;
    public static final int    msg_input_text = 0x7f0e0229;
    public static final int    msg_input_title = 0x7f0e022a;
    public static final int    msg_inputtext_empty_or_invalid_target = 0x7f0e022b;
    public static final int    msg_install_sample1 = 0x7f0e022c;
    public static final int    msg_install_sample2 = 0x7f0e022d;
    public static final int    msg_license_invalid = 0x7f0e022e;
    public static final int    msg_license_invalid_guide_buy = 0x7f0e022f;
    public static final int    msg_load_complete = 0x7f0e0230;
    public static final int    msg_login_first = 0x7f0e0231;
    public static final int    msg_main_search_emptyword = 0x7f0e0232;
    public static final int    msg_make_backup = 0x7f0e0233;
    public static final int    msg_make_backup_confirm = 0x7f0e0234;
    public static final int    msg_memo_lockoff = 0x7f0e0235;
    public static final int    msg_memo_lockon = 0x7f0e0236;
    public static final int    msg_memo_plz_unlock = 0x7f0e0237;
    public static final int    msg_must_save_note = 0x7f0e0238;
    public static final int    msg_nextmonth_data_not_exist = 0x7f0e0239;
    public static final int    msg_no_data_backup = 0x7f0e023a;
    public static final int    msg_no_data_backuped = 0x7f0e023b;
    public static final int    msg_not_allow_setting_value = 0x7f0e023c;
    public static final int    msg_not_connected_network = 0x7f0e023d;
    public static final int    msg_not_enough_memory = 0x7f0e023e;
    public static final int    msg_not_exsit_date = 0x7f0e023f;
    public static final int    msg_not_exsit_leapmonth = 0x7f0e0240;
    public static final int    msg_not_exsit_lunardate = 0x7f0e0241;
    public static final int    msg_notice_first_memo = 0x7f0e0242;
    public static final int    msg_notice_last_memo = 0x7f0e0243;
    public static final int    msg_out_of_memory = 0x7f0e0244;
    /**
     * The four msg_passcode_ values, input, invalid, reinput and reset, are consecutive from
     * 0x0245 to 0x0248. reinput precedes reset because 'i' sorts before 's', even though both
     * start with re.
     */
    public static final int    msg_passcode_input = 0x7f0e0245;
    public static final int    msg_passcode_invalid = 0x7f0e0246;
    public static final int    msg_passcode_reinput = 0x7f0e0247;
    public static final int    msg_passcode_reset = 0x7f0e0248;
    public static final int    msg_plz_enter_target = 0x7f0e0249;
    public static final int    msg_plz_try_again = 0x7f0e024a;
    public static final int    msg_plzwait = 0x7f0e024b;
    public static final int    msg_processing_completed = 0x7f0e024c;
    public static final int    msg_recent_no_search_result = 0x7f0e024d;
    public static final int    msg_remind_me_later = 0x7f0e024e;
    public static final int    msg_reset_confirm = 0x7f0e024f;
    public static final int    msg_restart = 0x7f0e0250;
    public static final int    msg_restore_backup_done = 0x7f0e0251;
    public static final int    msg_restore_confirm = 0x7f0e0252;
    public static final int    msg_save_confirm = 0x7f0e0253;
    public static final int    msg_saving_plzwait = 0x7f0e0254;
    public static final int    msg_sdcard_not_mount_for_init = 0x7f0e0255;
    public static final int    msg_searching_plzwait = 0x7f0e0256;
    public static final int    msg_select_ctg_cant = 0x7f0e0257;
    public static final int    msg_select_earlier_date_than_current = 0x7f0e0258;
    public static final int    msg_select_google_account = 0x7f0e0259;
    public static final int    msg_select_item_tomove = 0x7f0e025a;
    public static final int    msg_select_limit = 0x7f0e025b;
    public static final int    msg_select_user_calendar = 0x7f0e025c;
    public static final int    msg_set_default_group = 0x7f0e025d;
    public static final int    msg_set_today = 0x7f0e025e;
    public static final int    msg_sortby_created_date = 0x7f0e025f;
    public static final int    msg_sortby_modified_date = 0x7f0e0260;
    /**
     * msg_start_init (0x0261) has no digit while its sibling ends in 2. The unnumbered one is the
     * lower value, so msg_start_init + 1 equals msg_start_init2 (0x0262).
     */
    public static final int    msg_start_init = 0x7f0e0261;
    public static final int    msg_start_init2 = 0x7f0e0262;
    public static final int    msg_turn_on_device_location_service = 0x7f0e0263;
    public static final int    msg_upload_confirm = 0x7f0e0264;
    public static final int    msg_upload_fail = 0x7f0e0265;
    public static final int    msg_upload_ok = 0x7f0e0266;
    public static final int    msg_uploading = 0x7f0e0267;
    public static final int    msg_verify_barcode_scan_by_web = 0x7f0e0268;
    public static final int    msg_version_updated = 0x7f0e0269;
    public static final int    msg_voice_sourc_notfound = 0x7f0e026a;
    public static final int    msg_want_to_cancel = 0x7f0e026b;
    public static final int    msg_warnning_devoption_detected = 0x7f0e026c;
    public static final int    msg_warnning_devoption_finish_activity = 0x7f0e026d;
    /**
     * Eight msg_wifibackup_ values, 0x026e to 0x0275, close the msg_ block. Their last entry,
     * msg_wifibackup_title, is the highest msg_ value, and noData follows at 0x0276.
     */
    public static final int    msg_wifibackup_guide_content = 0x7f0e026e;
    public static final int    msg_wifibackup_guide_precautions = 0x7f0e026f;
    public static final int    msg_wifibackup_guide_title = 0x7f0e0270;
    public static final int    msg_wifibackup_port_error = 0x7f0e0271;
    public static final int    msg_wifibackup_restore_data = 0x7f0e0272;
    public static final int    msg_wifibackup_server_fail = 0x7f0e0273;
    public static final int    msg_wifibackup_server_start = 0x7f0e0274;
    public static final int    msg_wifibackup_title = 0x7f0e0275;
    public static final int    noData = 0x7f0e0276;
    public static final int    notFoundHanja = 0x7f0e0277;
    public static final int    notSupportCompoundType = 0x7f0e0278;
    public static final int    notSupportSpen_drawFinger = 0x7f0e0279;
    public static final int    notSupportedLineType = 0x7f0e027a;
    public static final int    notSupportedShapeType = 0x7f0e027b;
    public static final int    notebooks = 0x7f0e027c;
    /**
     * notiChannelAlarm (0x027d) and notiChannelNotificationBar (0x027e) precede notice (0x027f)
     * because capital 'C' sorts below lowercase 'c'. noticeCheckUrl and noticeUrl then follow at
     * 0x0280 and 0x0281, again by capital letter.
     */
    public static final int    notiChannelAlarm = 0x7f0e027d;
    public static final int    notiChannelNotificationBar = 0x7f0e027e;
    public static final int    notice = 0x7f0e027f;
    public static final int    noticeCheckUrl = 0x7f0e0280;
    public static final int    noticeUrl = 0x7f0e0281;
    /**
     * off (0x0282) and on (0x0283) are adjacent, so on - off is 1. They are neighbours only
     * because 'f' sorts below 'n', with no other name between them.
     */
    public static final int    off = 0x7f0e0282;
    public static final int    on = 0x7f0e0283;
    public static final int    openSourceLicense = 0x7f0e0284;
    public static final int    optimization = 0x7f0e0285;
    public static final int    optional = 0x7f0e0286;
    public static final int    optionalPermissionsCanBeUsedToService = 0x7f0e0287;
    /**
     * The four pairsubmemo_ suffixes run in alphabetical order ii, it, ti, tt, at 0x0288 to
     * 0x028b. Reading i as 0 and t as 1 turns the suffixes into 00, 01, 10 and 11, which matches
     * their offsets of 0 to 3 from pairsubmemo_ii.
     */
    public static final int    pairsubmemo_ii = 0x7f0e0288;
    public static final int    pairsubmemo_it = 0x7f0e0289;
    public static final int    pairsubmemo_ti = 0x7f0e028a;
    public static final int    pairsubmemo_tt = 0x7f0e028b;
    public static final int    penColor = 0x7f0e028c;
    public static final int    pen_stroke_width = 0x7f0e028d;
    public static final int    permissionExtStorageReadWriteDesc = 0x7f0e028e;
    public static final int    permissionGuide = 0x7f0e028f;
    public static final int    permissionGuideSettings = 0x7f0e0290;
    public static final int    permissionSettings = 0x7f0e0291;
    public static final int    phoneManagement = 0x7f0e0292;
    public static final int    photoeditdraw_edit_cancel = 0x7f0e0293;
    public static final int    photoeditdraw_image_option = 0x7f0e0294;
    public static final int    photoeditdraw_input_tooltip_title = 0x7f0e0295;
    public static final int    photoeditdraw_toolip_option = 0x7f0e0296;
    public static final int    photoeditdraw_warning_process_image = 0x7f0e0297;
    public static final int    photoeditdraw_warning_process_tooltip = 0x7f0e0298;
    public static final int    play = 0x7f0e0299;
    public static final int    playing__ = 0x7f0e029a;
    public static final int    plzInputValue = 0x7f0e029b;
    public static final int    plzSelectDrawMode = 0x7f0e029c;
    public static final int    priority = 0x7f0e029d;
    public static final int    priorityStarEmpty = 0x7f0e029e;
    public static final int    priorityStarFill = 0x7f0e029f;
    public static final int    privacyPolicyUrl = 0x7f0e02a0;
    public static final int    project_id = 0x7f0e02a1;
    public static final int    recording = 0x7f0e02a2;
    public static final int    recording__max_10sec = 0x7f0e02a3;
    /**
     * The sixteen reqAccessPermission names run from 0x02a4 to 0x02b3. Numbered pairs such as
     * Camera1 (0x02a6) and Camera2 (0x02a7) are adjacent, but the unnumbered ExtStorage,
     * ImportFile and MoveFile entries fall between pairs. Location1 (0x02ae) is therefore eight
     * above Camera1, not a fixed multiple of two.
     */
    public static final int    reqAccessPermissionCalendarReadWrite1 = 0x7f0e02a4;
    public static final int    reqAccessPermissionCalendarReadWrite2 = 0x7f0e02a5;
    public static final int    reqAccessPermissionCamera1 = 0x7f0e02a6;
    public static final int    reqAccessPermissionCamera2 = 0x7f0e02a7;
    public static final int    reqAccessPermissionContact1 = 0x7f0e02a8;
    public static final int    reqAccessPermissionContact2 = 0x7f0e02a9;
    public static final int    reqAccessPermissionExtStorageReadPhoto = 0x7f0e02aa;
    public static final int    reqAccessPermissionExtStorageReadWrite = 0x7f0e02ab;
    public static final int    reqAccessPermissionExtStorageWrite = 0x7f0e02ac;
    public static final int    reqAccessPermissionImportFile = 0x7f0e02ad;
    public static final int    reqAccessPermissionLocation1 = 0x7f0e02ae;
    public static final int    reqAccessPermissionLocation2 = 0x7f0e02af;
    public static final int    reqAccessPermissionMoveFile = 0x7f0e02b0;
    public static final int    reqAccessPermissionReadCalendar = 0x7f0e02b1;
    public static final int    reqAccessPermissionRecord1 = 0x7f0e02b2;
    public static final int    reqAccessPermissionRecord2 = 0x7f0e02b3;
    /**
     * required (0x02b4) and optional (0x0286) are far apart because each sorts under its own
     * initial letter. The difference, 46, is an accident of spelling and cannot be used to map one
     * to the other.
     */
    public static final int    required = 0x7f0e02b4;
    public static final int    restoreDatabase = 0x7f0e02b5;
    public static final int    review_guide = 0x7f0e02b6;
    public static final int    review_message = 0x7f0e02b7;
    public static final int    review_title = 0x7f0e02b8;
    public static final int    rotate = 0x7f0e02b9;
    /**
     * s1 to s7 are seven consecutive values, 0x02ba to 0x02c0, so s1 + (n - 1) is the n-th one for
     * n from 1 to 7. s7 + 1 is sample (0x02c1).
     */
    public static final int    s1 = 0x7f0e02ba;
    public static final int    s2 = 0x7f0e02bb;
    public static final int    s3 = 0x7f0e02bc;
    public static final int    s4 = 0x7f0e02bd;
    public static final int    s5 = 0x7f0e02be;
    public static final int    s6 = 0x7f0e02bf;
    public static final int    s7 = 0x7f0e02c0;
    /**
     * sampleRate (0x02c2) precedes the three sample_ names because capital 'R' (0x52) sorts below
     * '_' (0x5f). sample itself, being a prefix of all of them, comes first at 0x02c1.
     */
    public static final int    sample = 0x7f0e02c1;
    public static final int    sampleRate = 0x7f0e02c2;
    public static final int    sample_jeju = 0x7f0e02c3;
    public static final int    sample_jeju_addr = 0x7f0e02c4;
    public static final int    sample_jejudo = 0x7f0e02c5;
    public static final int    samsung = 0x7f0e02c6;
    public static final int    samsungAppsPaidLicenseGuide1 = 0x7f0e02c7;
    public static final int    samsungAppsPaidLicenseGuide2 = 0x7f0e02c8;
    public static final int    samsungAppsPaidLicenseGuide3 = 0x7f0e02c9;
    public static final int    samsungAppsUrl = 0x7f0e02ca;
    public static final int    search = 0x7f0e02cb;
    public static final int    search_menu_title = 0x7f0e02cc;
    public static final int    sec = 0x7f0e02cd;
    public static final int    selectColor = 0x7f0e02ce;
    public static final int    selectFilePathFrom = 0x7f0e02cf;
    public static final int    selectPathFrom = 0x7f0e02d0;
    public static final int    selectPhoto = 0x7f0e02d1;
    public static final int    selectPicture = 0x7f0e02d2;
    public static final int    selectTheNotes = 0x7f0e02d3;
    public static final int    sendToDeveloper = 0x7f0e02d4;
    public static final int    setPermissions = 0x7f0e02d5;
    public static final int    setting_privacy_policy = 0x7f0e02d6;
    public static final int    setting_privacy_terms = 0x7f0e02d7;
    public static final int    setting_privacy_terms_desc = 0x7f0e02d8;
    public static final int    setting_terms_and_conditions = 0x7f0e02d9;
    public static final int    shape_line = 0x7f0e02da;
    public static final int    shareSettingsTextCode = 0x7f0e02db;
    /**
     * The shoppingsubmemo_ group holds nineteen values from 0x02dc to 0x02ee. column_ctg1 and
     * column_ctg2 are adjacent (0x02df, 0x02e0), and column_kind (0x02e1) precedes
     * column_kind_count_unit (0x02e2) by the prefix rule. item_name, item_unit and item_unitprice
     * follow in the same way.
     */
    public static final int    shoppingsubmemo_add_buyitem = 0x7f0e02dc;
    public static final int    shoppingsubmemo_column_buyout = 0x7f0e02dd;
    public static final int    shoppingsubmemo_column_count_unit = 0x7f0e02de;
    public static final int    shoppingsubmemo_column_ctg1 = 0x7f0e02df;
    public static final int    shoppingsubmemo_column_ctg2 = 0x7f0e02e0;
    public static final int    shoppingsubmemo_column_kind = 0x7f0e02e1;
    public static final int    shoppingsubmemo_column_kind_count_unit = 0x7f0e02e2;
    public static final int    shoppingsubmemo_column_unitprice = 0x7f0e02e3;
    public static final int    shoppingsubmemo_column_unitprice_x_count = 0x7f0e02e4;
    public static final int    shoppingsubmemo_deleteall = 0x7f0e02e5;
    public static final int    shoppingsubmemo_edit_buyitem = 0x7f0e02e6;
    public static final int    shoppingsubmemo_inputplace = 0x7f0e02e7;
    public static final int    shoppingsubmemo_item_name = 0x7f0e02e8;
    public static final int    shoppingsubmemo_item_unit = 0x7f0e02e9;
    public static final int    shoppingsubmemo_item_unitprice = 0x7f0e02ea;
    public static final int    shoppingsubmemo_select_ctg = 0x7f0e02eb;
    public static final int    shoppingsubmemo_select_unit = 0x7f0e02ec;
    public static final int    shoppingsubmemo_shoppingplace = 0x7f0e02ed;
    public static final int    shoppingsubmemo_totalsum = 0x7f0e02ee;
    /**
     * solarFirstChar (0x02ef) matches lunarFirstChar (0x017a) in form, but the two lie 0x0175
     * (373) values apart because each sorts under its own initial letter. Code that needs both has
     * to name both fields.
     */
    public static final int    solarFirstChar = 0x7f0e02ef;
    public static final int    spen = 0x7f0e02f0;
    public static final int    spenDrawMode = 0x7f0e02f1;
    public static final int    spen_edit_cancel = 0x7f0e02f2;
    public static final int    spen_imagefilter_cant_undo = 0x7f0e02f3;
    public static final int    spen_insteadof_amazingpen = 0x7f0e02f4;
    public static final int    spen_license = 0x7f0e02f5;
    public static final int    spen_support_condition = 0x7f0e02f6;
    public static final int    status_bar_notification_info_overflow = 0x7f0e02f7;
    public static final int    stereo = 0x7f0e02f8;
    public static final int    stop = 0x7f0e02f9;
    /**
     * submemo_title_attach opens the eleven submemo_title_ values at 0x02fa. The run ends with
     * submemo_title_voice at 0x0304, and support_by_pro_version follows at 0x0305.
     */
    public static final int    submemo_title_attach = 0x7f0e02fa;
    public static final int    submemo_title_cash = 0x7f0e02fb;
    public static final int    submemo_title_daily = 0x7f0e02fc;
    public static final int    submemo_title_location = 0x7f0e02fd;
    public static final int    submemo_title_photo = 0x7f0e02fe;
    public static final int    submemo_title_shopping = 0x7f0e02ff;
    public static final int    submemo_title_table = 0x7f0e0300;
    public static final int    submemo_title_task = 0x7f0e0301;
    public static final int    submemo_title_todo = 0x7f0e0302;
    public static final int    submemo_title_txtimg = 0x7f0e0303;
    public static final int    submemo_title_voice = 0x7f0e0304;
    public static final int    support_by_pro_version = 0x7f0e0305;
    public static final int    support_only_pro_version = 0x7f0e0306;
    public static final int    symbol_plus = 0x7f0e0307;
    public static final int    table = 0x7f0e0308;
    /**
     * The seven tablesubmemo_ values run from 0x0309 to 0x030f. The popup_ entries come before the
     * toast_ entries, and toast_addcol precedes toast_addrow because 'c' sorts before 'r'.
     */
    public static final int    tablesubmemo_popup_delete_all = 0x7f0e0309;
    public static final int    tablesubmemo_popup_edit_cell_title = 0x7f0e030a;
    public static final int    tablesubmemo_popup_edit_headercell_title = 0x7f0e030b;
    public static final int    tablesubmemo_popup_ime_title = 0x7f0e030c;
    public static final int    tablesubmemo_popup_setfont_title = 0x7f0e030d;
    public static final int    tablesubmemo_toast_addcol = 0x7f0e030e;
    public static final int    tablesubmemo_toast_addrow = 0x7f0e030f;
    /**
     * tagEndNotice (0x0310) and tagStartNotice (0x0311) precede tag_delete_failed (0x0312) because
     * the capitals 'E' and 'S' sort below '_'. End sorts before Start, so the end entry has the
     * smaller number.
     */
    public static final int    tagEndNotice = 0x7f0e0310;
    public static final int    tagStartNotice = 0x7f0e0311;
    public static final int    tag_delete_failed = 0x7f0e0312;
    public static final int    taglist_input_fail_exist = 0x7f0e0313;
    public static final int    taglist_input_message = 0x7f0e0314;
    public static final int    taglist_input_title = 0x7f0e0315;
    public static final int    tagselect_title = 0x7f0e0316;
    public static final int    tapCanvasToInsertText = 0x7f0e0317;
    public static final int    termsPolicyUrl = 0x7f0e0318;
    public static final int    textStyle = 0x7f0e0319;
    public static final int    textattributedialog_bgtextcolor = 0x7f0e031a;
    public static final int    textattributedialog_fgtextcolor = 0x7f0e031b;
    public static final int    textattributedialog_sampletext = 0x7f0e031c;
    public static final int    textattributedialog_textsize = 0x7f0e031d;
    public static final int    themelist_sampletext = 0x7f0e031e;
    public static final int    themeset_new_title = 0x7f0e031f;
    public static final int    themeset_update_title = 0x7f0e0320;
    public static final int    thisFeatureHasDeprecated = 0x7f0e0321;
    public static final int    titleBarSubTitMore = 0x7f0e0322;
    public static final int    todosubmemo_confirm_repeaton = 0x7f0e0323;
    public static final int    todosubmemo_grouptable_title_allday = 0x7f0e0324;
    public static final int    todosubmemo_grouptable_title_end = 0x7f0e0325;
    public static final int    todosubmemo_grouptable_title_notify = 0x7f0e0326;
    public static final int    todosubmemo_grouptable_title_repeat = 0x7f0e0327;
    public static final int    todosubmemo_grouptable_title_setperiod = 0x7f0e0328;
    public static final int    todosubmemo_grouptable_title_start = 0x7f0e0329;
    public static final int    todosubmemo_notify_spinner_prompt = 0x7f0e032a;
    public static final int    todosubmemo_repeat_day = 0x7f0e032b;
    public static final int    todosubmemo_repeat_filter_day = 0x7f0e032c;
    public static final int    todosubmemo_repeat_filter_dayofweek = 0x7f0e032d;
    public static final int    todosubmemo_repeat_filter_month = 0x7f0e032e;
    public static final int    todosubmemo_repeat_filter_week = 0x7f0e032f;
    public static final int    todosubmemo_repeat_month = 0x7f0e0330;
    public static final int    todosubmemo_repeat_week = 0x7f0e0331;
    public static final int    todosubmemo_repeat_year = 0x7f0e0332;
    public static final int    todosubmemo_repeattype = 0x7f0e0333;
    public static final int    todosubmemo_select_day = 0x7f0e0334;
    public static final int    todosubmemo_select_endday = 0x7f0e0335;
    public static final int    todosubmemo_select_endday1 = 0x7f0e0336;
    public static final int    todosubmemo_select_endday2 = 0x7f0e0337;
    public static final int    todosubmemo_set_repeat = 0x7f0e0338;
    public static final int    todosubmemo_state_spinner_prompt = 0x7f0e0339;
    public static final int    todosubmemo_todoctg_input_fail_exist = 0x7f0e033a;
    public static final int    todosubmemo_todoctg_input_message = 0x7f0e033b;
    public static final int    todosubmemo_todoctg_input_title = 0x7f0e033c;
    public static final int    todosubmemo_todoctg_title = 0x7f0e033d;
    public static final int    type = 0x7f0e033e;
    public static final int    ucan_draw_spen = 0x7f0e033f;
    public static final int    unknownError = 0x7f0e0340;
    public static final int    uploadBackupFile = 0x7f0e0341;
    public static final int    version = 0x7f0e0342;
    public static final int    versionCheckUrl = 0x7f0e0343;
    public static final int    versionHistoryUrl = 0x7f0e0344;
    /**
     * The four voicesubmemo_ values run from 0x0345 to 0x0348. The three recstop_reached_ forms
     * follow max_rectime in the order filesize, max, unknown.
     */
    public static final int    voicesubmemo_max_rectime = 0x7f0e0345;
    public static final int    voicesubmemo_recstop_reached_filesize = 0x7f0e0346;
    public static final int    voicesubmemo_recstop_reached_max = 0x7f0e0347;
    public static final int    voicesubmemo_recstop_reached_unknown = 0x7f0e0348;
    public static final int    widget_calendar = 0x7f0e0349;
    public static final int    widget_launcher = 0x7f0e034a;
    /**
     * woman_guide1 to woman_guide6 are consecutive, 0x034b to 0x0350, so woman_guide1 + 5 is
     * woman_guide6. word_a_gift_money follows at 0x0351.
     */
    public static final int    woman_guide1 = 0x7f0e034b;
    public static final int    woman_guide2 = 0x7f0e034c;
    public static final int    woman_guide3 = 0x7f0e034d;
    public static final int    woman_guide4 = 0x7f0e034e;
    public static final int    woman_guide5 = 0x7f0e034f;
    public static final int    woman_guide6 = 0x7f0e0350;
    /**
     * The word_ block is the last and largest prefix: 304 values from 0x0351 to 0x0480. It holds
     * several smaller runs that share a third word, each in spelling order, so an offset from the
     * start of the block means nothing by itself.
     */
    public static final int    word_a_gift_money = 0x7f0e0351;
    public static final int    word_about = 0x7f0e0352;
    public static final int    word_account = 0x7f0e0353;
    public static final int    word_add = 0x7f0e0354;
    public static final int    word_add_item = 0x7f0e0355;
    public static final int    word_alarm = 0x7f0e0356;
    /**
     * A _space2 name is usually its plain twin plus one: word_alarm is 0x0356 and
     * word_alarm_space2 is 0x0357. The rule breaks for word_delete_space2 (0x039d), which is two
     * above word_delete because word_delete_simple sits between them, and for word_title_space2
     * (0x045f), three above word_title. word_ctg_space2 and word_status_space2 have no plain twin.
     */
    public static final int    word_alarm_space2 = 0x7f0e0357;
    public static final int    word_all = 0x7f0e0358;
    public static final int    word_all_list = 0x7f0e0359;
    public static final int    word_allmemos = 0x7f0e035a;
    /**
     * word_am_lower (0x035b) is one below word_am_upper (0x035c), and word_pm_lower (0x0419) is
     * one below word_pm_upper (0x041a). In both pairs _lower comes first because 'l' sorts before
     * 'u'.
     */
    public static final int    word_am_lower = 0x7f0e035b;
    public static final int    word_am_upper = 0x7f0e035c;
    public static final int    word_anniversary = 0x7f0e035d;
    public static final int    word_apply = 0x7f0e035e;
    public static final int    word_authentication = 0x7f0e035f;
    public static final int    word_babyfirstbirthday = 0x7f0e0360;
    public static final int    word_back = 0x7f0e0361;
    public static final int    word_background = 0x7f0e0362;
    public static final int    word_backup = 0x7f0e0363;
    public static final int    word_backup_restore = 0x7f0e0364;
    public static final int    word_backup_start = 0x7f0e0365;
    public static final int    word_barcode = 0x7f0e0366;
    public static final int    word_birthday = 0x7f0e0367;
    public static final int    word_buy_app = 0x7f0e0368;
    public static final int    word_by_category = 0x7f0e0369;
    public static final int    word_by_category_list = 0x7f0e036a;
    public static final int    word_calendar = 0x7f0e036b;
    public static final int    word_calendar_all = 0x7f0e036c;
    public static final int    word_calendar_cash = 0x7f0e036d;
    public static final int    word_calendar_daily = 0x7f0e036e;
    public static final int    word_calendar_display_filter = 0x7f0e036f;
    public static final int    word_calendar_google_etc = 0x7f0e0370;
    public static final int    word_calendar_location = 0x7f0e0371;
    public static final int    word_calendar_photo = 0x7f0e0372;
    public static final int    word_calendar_shopping = 0x7f0e0373;
    public static final int    word_calendar_voice = 0x7f0e0374;
    public static final int    word_camera = 0x7f0e0375;
    public static final int    word_cancel = 0x7f0e0376;
    public static final int    word_category = 0x7f0e0377;
    public static final int    word_category_space2 = 0x7f0e0378;
    public static final int    word_change = 0x7f0e0379;
    public static final int    word_char_limit = 0x7f0e037a;
    public static final int    word_check_new_version = 0x7f0e037b;
    public static final int    word_clear = 0x7f0e037c;
    public static final int    word_close = 0x7f0e037d;
    public static final int    word_comment = 0x7f0e037e;
    public static final int    word_comment_space2 = 0x7f0e037f;
    public static final int    word_condolence_money = 0x7f0e0380;
    public static final int    word_config = 0x7f0e0381;
    public static final int    word_config_space2 = 0x7f0e0382;
    public static final int    word_congratulatory_money = 0x7f0e0383;
    public static final int    word_contact = 0x7f0e0384;
    public static final int    word_content = 0x7f0e0385;
    public static final int    word_content_space2 = 0x7f0e0386;
    public static final int    word_count = 0x7f0e0387;
    public static final int    word_createdate = 0x7f0e0388;
    public static final int    word_ctg_space2 = 0x7f0e0389;
    public static final int    word_current_version = 0x7f0e038a;
    public static final int    word_data_backup = 0x7f0e038b;
    public static final int    word_data_restore = 0x7f0e038c;
    public static final int    word_datareset = 0x7f0e038d;
    public static final int    word_date = 0x7f0e038e;
    public static final int    word_date_space2 = 0x7f0e038f;
    public static final int    word_day = 0x7f0e0390;
    public static final int    word_day_lower = 0x7f0e0391;
    /**
     * word_dayofweek0 to word_dayofweek7 are eight consecutive values, 0x0392 to 0x0399, so
     * word_dayofweek0 + n is the one numbered n for n from 0 to 7. A seven-step range starting at
     * 0 and one starting at 1 select different sets from these eight.
     */
    public static final int    word_dayofweek0 = 0x7f0e0392;
    public static final int    word_dayofweek1 = 0x7f0e0393;
    public static final int    word_dayofweek2 = 0x7f0e0394;
    public static final int    word_dayofweek3 = 0x7f0e0395;
    public static final int    word_dayofweek4 = 0x7f0e0396;
    public static final int    word_dayofweek5 = 0x7f0e0397;
    public static final int    word_dayofweek6 = 0x7f0e0398;
    public static final int    word_dayofweek7 = 0x7f0e0399;
    public static final int    word_default = 0x7f0e039a;
    public static final int    word_delete = 0x7f0e039b;
    public static final int    word_delete_simple = 0x7f0e039c;
    public static final int    word_delete_space2 = 0x7f0e039d;
    public static final int    word_deletemode = 0x7f0e039e;
    public static final int    word_detail_info = 0x7f0e039f;
    public static final int    word_doing = 0x7f0e03a0;
    public static final int    word_done = 0x7f0e03a1;
    public static final int    word_draggingmode = 0x7f0e03a2;
    public static final int    word_drawingmode = 0x7f0e03a3;
    public static final int    word_edit_goal = 0x7f0e03a4;
    public static final int    word_edit_item = 0x7f0e03a5;
    public static final int    word_editmode = 0x7f0e03a6;
    public static final int    word_email = 0x7f0e03a7;
    public static final int    word_emotion = 0x7f0e03a8;
    public static final int    word_error = 0x7f0e03a9;
    public static final int    word_etc = 0x7f0e03aa;
    public static final int    word_event = 0x7f0e03ab;
    public static final int    word_evernote = 0x7f0e03ac;
    /**
     * word_everyday, everymonth, everyweek and everyyear (0x03ad to 0x03b0) and word_per_day to
     * word_per_year (0x0410 to 0x0413) both follow the order day, month, week, year. Matching
     * names are therefore always 0x0063 (99) apart, for example 0x03ad to 0x0410 for day.
     */
    public static final int    word_everyday = 0x7f0e03ad;
    public static final int    word_everymonth = 0x7f0e03ae;
    public static final int    word_everyweek = 0x7f0e03af;
    public static final int    word_everyyear = 0x7f0e03b0;
    public static final int    word_exit = 0x7f0e03b1;
    public static final int    word_expense = 0x7f0e03b2;
    public static final int    word_export = 0x7f0e03b3;
    public static final int    word_export_image = 0x7f0e03b4;
    public static final int    word_export_pdf = 0x7f0e03b5;
    public static final int    word_fail = 0x7f0e03b6;
    public static final int    word_fullscreen_mode_off = 0x7f0e03b7;
    public static final int    word_fullscreen_mode_on = 0x7f0e03b8;
    public static final int    word_gallery = 0x7f0e03b9;
    public static final int    word_give = 0x7f0e03ba;
    public static final int    word_goals = 0x7f0e03bb;
    public static final int    word_group = 0x7f0e03bc;
    public static final int    word_group_add = 0x7f0e03bd;
    public static final int    word_group_change = 0x7f0e03be;
    public static final int    word_group_list = 0x7f0e03bf;
    /**
     * word_group_management1 and 2 (0x03c0, 0x03c1) and word_theme_management1 and 2 (0x045a,
     * 0x045b) are consecutive pairs. In each pair, the name ending in 1 is the lower number.
     */
    public static final int    word_group_management1 = 0x7f0e03c0;
    public static final int    word_group_management2 = 0x7f0e03c1;
    public static final int    word_group_select = 0x7f0e03c2;
    public static final int    word_groupmode_group = 0x7f0e03c3;
    public static final int    word_groupmode_tag = 0x7f0e03c4;
    public static final int    word_groupmode_yymm = 0x7f0e03c5;
    public static final int    word_groupmode_yymmdd = 0x7f0e03c6;
    public static final int    word_hour = 0x7f0e03c7;
    public static final int    word_humidity = 0x7f0e03c8;
    public static final int    word_icon = 0x7f0e03c9;
    public static final int    word_id = 0x7f0e03ca;
    public static final int    word_image = 0x7f0e03cb;
    public static final int    word_import = 0x7f0e03cc;
    public static final int    word_income = 0x7f0e03cd;
    public static final int    word_init = 0x7f0e03ce;
    public static final int    word_input = 0x7f0e03cf;
    public static final int    word_input_date = 0x7f0e03d0;
    public static final int    word_input_phonenum = 0x7f0e03d1;
    public static final int    word_input_time = 0x7f0e03d2;
    public static final int    word_inputtext = 0x7f0e03d3;
    public static final int    word_install_shortcut = 0x7f0e03d4;
    public static final int    word_item_add = 0x7f0e03d5;
    public static final int    word_kind = 0x7f0e03d6;
    public static final int    word_latitude = 0x7f0e03d7;
    public static final int    word_linespacing = 0x7f0e03d8;
    public static final int    word_list_detail = 0x7f0e03d9;
    public static final int    word_list_normal = 0x7f0e03da;
    /**
     * word_list_priority1 to word_list_priority5 are five consecutive values, 0x03db to 0x03df, so
     * priority1 + 4 is priority5. word_list_thumb follows at 0x03e0.
     */
    public static final int    word_list_priority1 = 0x7f0e03db;
    public static final int    word_list_priority2 = 0x7f0e03dc;
    public static final int    word_list_priority3 = 0x7f0e03dd;
    public static final int    word_list_priority4 = 0x7f0e03de;
    public static final int    word_list_priority5 = 0x7f0e03df;
    public static final int    word_list_thumb = 0x7f0e03e0;
    public static final int    word_listgroup = 0x7f0e03e1;
    public static final int    word_listmode = 0x7f0e03e2;
    public static final int    word_lock = 0x7f0e03e3;
    public static final int    word_lock_space2 = 0x7f0e03e4;
    public static final int    word_login = 0x7f0e03e5;
    public static final int    word_logout = 0x7f0e03e6;
    public static final int    word_longitude = 0x7f0e03e7;
    public static final int    word_memo = 0x7f0e03e8;
    public static final int    word_minute = 0x7f0e03e9;
    public static final int    word_minute_simple = 0x7f0e03ea;
    public static final int    word_misc_check_calendar = 0x7f0e03eb;
    public static final int    word_misc_dday = 0x7f0e03ec;
    public static final int    word_misc_familyevent = 0x7f0e03ed;
    public static final int    word_misc_familyevent_title = 0x7f0e03ee;
    public static final int    word_misc_search_detail = 0x7f0e03ef;
    public static final int    word_mms = 0x7f0e03f0;
    public static final int    word_mms_sms = 0x7f0e03f1;
    public static final int    word_model = 0x7f0e03f2;
    public static final int    word_modify = 0x7f0e03f3;
    public static final int    word_monetary_gift = 0x7f0e03f4;
    public static final int    word_month = 0x7f0e03f5;
    public static final int    word_monthly = 0x7f0e03f6;
    public static final int    word_more = 0x7f0e03f7;
    public static final int    word_more__ = 0x7f0e03f8;
    public static final int    word_move = 0x7f0e03f9;
    public static final int    word_move_space2 = 0x7f0e03fa;
    public static final int    word_move_up = 0x7f0e03fb;
    public static final int    word_mymacros = 0x7f0e03fc;
    public static final int    word_name = 0x7f0e03fd;
    public static final int    word_name_space2 = 0x7f0e03fe;
    public static final int    word_new_goal = 0x7f0e03ff;
    public static final int    word_new_version = 0x7f0e0400;
    public static final int    word_no = 0x7f0e0401;
    public static final int    word_none = 0x7f0e0402;
    public static final int    word_noperiod = 0x7f0e0403;
    public static final int    word_notag = 0x7f0e0404;
    public static final int    word_notice = 0x7f0e0405;
    public static final int    word_notice_space2 = 0x7f0e0406;
    public static final int    word_notification = 0x7f0e0407;
    public static final int    word_ok = 0x7f0e0408;
    public static final int    word_once_a_day = 0x7f0e0409;
    public static final int    word_option = 0x7f0e040a;
    public static final int    word_option_space2 = 0x7f0e040b;
    public static final int    word_or = 0x7f0e040c;
    public static final int    word_passwd = 0x7f0e040d;
    public static final int    word_pdf = 0x7f0e040e;
    public static final int    word_peopleby = 0x7f0e040f;
    public static final int    word_per_day = 0x7f0e0410;
    public static final int    word_per_month = 0x7f0e0411;
    public static final int    word_per_week = 0x7f0e0412;
    public static final int    word_per_year = 0x7f0e0413;
    public static final int    word_period_end = 0x7f0e0414;
    public static final int    word_period_start = 0x7f0e0415;
    public static final int    word_peroid = 0x7f0e0416;
    public static final int    word_peroid_none = 0x7f0e0417;
    public static final int    word_pinpoint = 0x7f0e0418;
    public static final int    word_pm_lower = 0x7f0e0419;
    public static final int    word_pm_upper = 0x7f0e041a;
    public static final int    word_priority = 0x7f0e041b;
    public static final int    word_processing = 0x7f0e041c;
    public static final int    word_quickmemo = 0x7f0e041d;
    public static final int    word_reminder = 0x7f0e041e;
    public static final int    word_rename = 0x7f0e041f;
    public static final int    word_reorder = 0x7f0e0420;
    public static final int    word_reordermode = 0x7f0e0421;
    public static final int    word_repeat = 0x7f0e0422;
    public static final int    word_repeated_every_year = 0x7f0e0423;
    public static final int    word_reset = 0x7f0e0424;
    public static final int    word_restore = 0x7f0e0425;
    public static final int    word_restore_start = 0x7f0e0426;
    public static final int    word_restoring = 0x7f0e0427;
    public static final int    word_retry = 0x7f0e0428;
    public static final int    word_save = 0x7f0e0429;
    public static final int    word_screen = 0x7f0e042a;
    public static final int    word_search_detail = 0x7f0e042b;
    public static final int    word_search_in_doc = 0x7f0e042c;
    public static final int    word_search_normal = 0x7f0e042d;
    public static final int    word_search_recent_word = 0x7f0e042e;
    public static final int    word_search_start = 0x7f0e042f;
    public static final int    word_search_word = 0x7f0e0430;
    public static final int    word_searchresult = 0x7f0e0431;
    public static final int    word_second = 0x7f0e0432;
    public static final int    word_second_simple = 0x7f0e0433;
    public static final int    word_security = 0x7f0e0434;
    public static final int    word_select = 0x7f0e0435;
    public static final int    word_send = 0x7f0e0436;
    public static final int    word_send_space2 = 0x7f0e0437;
    public static final int    word_server = 0x7f0e0438;
    public static final int    word_set_dayofweeks = 0x7f0e0439;
    public static final int    word_setperiod = 0x7f0e043a;
    public static final int    word_shadowcolor = 0x7f0e043b;
    public static final int    word_share = 0x7f0e043c;
    public static final int    word_share_space2 = 0x7f0e043d;
    /**
     * word_sortmode_ holds eight values, 0x043e to 0x0445, as four asc/desc pairs: cdatetime,
     * prior, title and udatetime. In each pair, desc is asc + 1, so word_sortmode_title_desc is
     * 0x0443.
     */
    public static final int    word_sortmode_cdatetime_asc = 0x7f0e043e;
    public static final int    word_sortmode_cdatetime_desc = 0x7f0e043f;
    public static final int    word_sortmode_prior_asc = 0x7f0e0440;
    public static final int    word_sortmode_prior_desc = 0x7f0e0441;
    public static final int    word_sortmode_title_asc = 0x7f0e0442;
    public static final int    word_sortmode_title_desc = 0x7f0e0443;
    public static final int    word_sortmode_udatetime_asc = 0x7f0e0444;
    public static final int    word_sortmode_udatetime_desc = 0x7f0e0445;
    /**
     * The four word_sound_ values, alarm, bell, noti and system, run from 0x0446 to 0x0449 in
     * spelling order. They follow the same order as the sound word in
     * msg_config_notify_volume1_alrm and volume2_bell only where the spellings agree.
     */
    public static final int    word_sound_alarm = 0x7f0e0446;
    public static final int    word_sound_bell = 0x7f0e0447;
    public static final int    word_sound_noti = 0x7f0e0448;
    public static final int    word_sound_system = 0x7f0e0449;
    public static final int    word_start = 0x7f0e044a;
    public static final int    word_status_space2 = 0x7f0e044b;
    public static final int    word_sum = 0x7f0e044c;
    public static final int    word_sync = 0x7f0e044d;
    public static final int    word_tag = 0x7f0e044e;
    public static final int    word_tag_add = 0x7f0e044f;
    public static final int    word_tag_default = 0x7f0e0450;
    public static final int    word_tag_list = 0x7f0e0451;
    public static final int    word_take = 0x7f0e0452;
    public static final int    word_temperature = 0x7f0e0453;
    public static final int    word_template = 0x7f0e0454;
    public static final int    word_textcolor = 0x7f0e0455;
    public static final int    word_textsize = 0x7f0e0456;
    public static final int    word_theme = 0x7f0e0457;
    public static final int    word_theme_add = 0x7f0e0458;
    public static final int    word_theme_list = 0x7f0e0459;
    public static final int    word_theme_management1 = 0x7f0e045a;
    public static final int    word_theme_management2 = 0x7f0e045b;
    public static final int    word_title = 0x7f0e045c;
    public static final int    word_title_and_content = 0x7f0e045d;
    public static final int    word_title_none = 0x7f0e045e;
    public static final int    word_title_space2 = 0x7f0e045f;
    public static final int    word_tooltip = 0x7f0e0460;
    /**
     * word_total_give, word_total_sum and word_total_take are consecutive at 0x0461 to 0x0463. sum
     * lies between give and take only because 's' sorts between 'g' and 't'.
     */
    public static final int    word_total_give = 0x7f0e0461;
    public static final int    word_total_sum = 0x7f0e0462;
    public static final int    word_total_take = 0x7f0e0463;
    public static final int    word_uncheck = 0x7f0e0464;
    public static final int    word_uninstall_shortcut = 0x7f0e0465;
    public static final int    word_unlock = 0x7f0e0466;
    public static final int    word_update = 0x7f0e0467;
    public static final int    word_updatedate = 0x7f0e0468;
    public static final int    word_upgrade_info = 0x7f0e0469;
    public static final int    word_viewmode = 0x7f0e046a;
    public static final int    word_viewmode_detail = 0x7f0e046b;
    public static final int    word_viewmode_normal = 0x7f0e046c;
    public static final int    word_viewmode_thumb = 0x7f0e046d;
    public static final int    word_warnning = 0x7f0e046e;
    public static final int    word_weather = 0x7f0e046f;
    /**
     * word_week1 to word_week5 are five consecutive values, 0x0470 to 0x0474, so word_week1 + 4 is
     * word_week5. word_widget follows at 0x0475.
     */
    public static final int    word_week1 = 0x7f0e0470;
    public static final int    word_week2 = 0x7f0e0471;
    public static final int    word_week3 = 0x7f0e0472;
    public static final int    word_week4 = 0x7f0e0473;
    public static final int    word_week5 = 0x7f0e0474;
    public static final int    word_widget = 0x7f0e0475;
    public static final int    word_within_days = 0x7f0e0476;
    /**
     * The eight word_write_ values run from 0x0477 to 0x047e. Their gap to the matching
     * word_calendar_ name is not constant: for all it is 0x010b (0x036c to 0x0477), but for
     * location it is 0x0109 (0x0371 to 0x047a), because the two runs hold different members.
     */
    public static final int    word_write_all = 0x7f0e0477;
    public static final int    word_write_cash = 0x7f0e0478;
    public static final int    word_write_daily = 0x7f0e0479;
    public static final int    word_write_location = 0x7f0e047a;
    public static final int    word_write_photo = 0x7f0e047b;
    public static final int    word_write_shopping = 0x7f0e047c;
    public static final int    word_write_todo = 0x7f0e047d;
    public static final int    word_write_voice = 0x7f0e047e;
    /**
     * word_yes is declared before word_year yet holds the larger value: 0x7f0e0480 against
     * 0x7f0e047f. The numbers follow spelling ('a' in year sorts below 's' in yes) while the
     * declaration order does not. 0x7f0e0480, decimal 2131625088, is the highest number in the
     * table.
     */
    public static final int    word_yes = 0x7f0e0480;
    /**
     * word_year, the last field declared, holds 0x7f0e047f (decimal 2131625087). Taking the final
     * field of the class as the upper bound of the table would come out one short of the true
     * maximum, which belongs to word_yes on the line above.
     */
    public static final int    word_year = 0x7f0e047f;
}
