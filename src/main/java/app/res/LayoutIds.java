/*
 * Holds one public static final int per layout resource, with no methods and no state, so it is
 * only a table of names and values. All 247 constants have names in alphabetical order, and their
 * values rise by exactly one from each entry to the next, so no two constants share a value. These
 * are compile-time constants, so Java copies their values into any class that reads them when that
 * class is compiled; a new value here reaches a reader only after the reader is recompiled.
 * Because they are constant ints they can also serve as switch case labels, which compile only
 * while the values stay distinct.
 */
package app.res;

/**
 * Layout resource ids.
 */
public final class LayoutIds
{
    // R.layout
    public static final int abc_action_bar_title_item = 2131361792;
    /**
     * One more than the entry above it: 2131361792 + 1 = 2131361793. Each later entry keeps this
     * step of one, so an entry added in the middle of the list would push every value after it up
     * by one.
     */
    public static final int abc_action_bar_up_container = 2131361793;
    public static final int abc_action_bar_view_list_nav_layout = 2131361794;
    public static final int abc_action_menu_item_layout = 2131361795;
    public static final int abc_action_menu_layout = 2131361796;
    public static final int abc_action_mode_bar = 2131361797;
    public static final int abc_action_mode_close_item_material = 2131361798;
    public static final int abc_activity_chooser_view = 2131361799;
    public static final int abc_activity_chooser_view_list_item = 2131361800;
    public static final int abc_alert_dialog_button_bar_material = 2131361801;
    public static final int abc_alert_dialog_material = 2131361802;
    public static final int abc_dialog_title_material = 2131361803;
    public static final int abc_expanded_menu_layout = 2131361804;
    public static final int abc_list_menu_item_checkbox = 2131361805;
    public static final int abc_list_menu_item_icon = 2131361806;
    public static final int abc_list_menu_item_layout = 2131361807;
    public static final int abc_list_menu_item_radio = 2131361808;
    public static final int abc_popup_menu_header_item_layout = 2131361809;
    public static final int abc_popup_menu_item_layout = 2131361810;
    public static final int abc_screen_content_include = 2131361811;
    public static final int abc_screen_simple = 2131361812;
    public static final int abc_screen_simple_overlay_action_mode = 2131361813;
    public static final int abc_screen_toolbar = 2131361814;
    public static final int abc_search_dropdown_item_icons_2line = 2131361815;
    public static final int abc_search_view = 2131361816;
    public static final int abc_select_dialog_material = 2131361817;
    /**
     * The alphabetical order still holds where the names change their first word: the abc_ entries
     * all come before about_dialog, and this value follows 2131361817 by one.
     */
    public static final int about_dialog = 2131361818;
    public static final int ad_message_dialog = 2131361819;
    public static final int amzrenew_ad_banner = 2131361820;
    public static final int amzrenew_imagepicker_activity = 2131361821;
    public static final int apen_draw_activity = 2131361822;
    public static final int audio_picker_list_activity = 2131361823;
    public static final int audio_picker_list_row = 2131361824;
    public static final int backup_sdcard_activity = 2131361825;
    public static final int calendar_activity = 2131361826;
    public static final int calendar_filter_dialog_layout = 2131361827;
    public static final int calendar_header_layout = 2131361828;
    public static final int camera_activity = 2131361829;
    public static final int checktask_calendar_activity = 2131361830;
    public static final int checktask_item_activity = 2131361831;
    public static final int checktask_list_activity = 2131361832;
    public static final int checktask_list_row = 2131361833;
    public static final int chkcal_input_task_layout = 2131361834;
    public static final int color_pick_dialog = 2131361835;
    public static final int com_adbanner = 2131361836;
    public static final int com_bottom_1buttons = 2131361837;
    public static final int com_bottom_2buttons = 2131361838;
    public static final int com_bottom_3buttons = 2131361839;
    public static final int com_divider_section = 2131361840;
    public static final int common_ad_banner = 2131361841;
    public static final int contactus_layout = 2131361842;
    public static final int custom_dialog = 2131361843;
    public static final int datepicker_dialog = 2131361844;
    public static final int dday_calendar_activity = 2131361845;
    public static final int dday_item_activity = 2131361846;
    public static final int dday_list_activity = 2131361847;
    /**
     * A name that starts with another name's prefix may still sort after a longer name:
     * ddayctg_list_activity comes after this line because '_' sorts before 'c' in character order.
     */
    public static final int dday_list_row = 2131361848;
    public static final int ddayctg_list_activity = 2131361849;
    public static final int ddayctg_list_row = 2131361850;
    public static final int design_bottom_navigation_item = 2131361851;
    public static final int design_bottom_sheet_dialog = 2131361852;
    public static final int design_layout_snackbar = 2131361853;
    public static final int design_layout_snackbar_include = 2131361854;
    public static final int design_layout_tab_icon = 2131361855;
    public static final int design_layout_tab_text = 2131361856;
    public static final int design_menu_item_action_area = 2131361857;
    public static final int design_navigation_item = 2131361858;
    public static final int design_navigation_item_header = 2131361859;
    public static final int design_navigation_item_separator = 2131361860;
    public static final int design_navigation_item_subheader = 2131361861;
    public static final int design_navigation_menu = 2131361862;
    public static final int design_navigation_menu_item = 2131361863;
    public static final int design_text_input_password_icon = 2131361864;
    public static final int dialog_shapes = 2131361865;
    public static final int dialog_shapes_properties = 2131361866;
    public static final int dropbox_auth_activity = 2131361867;
    public static final int esdk__webview = 2131361868;
    public static final int evernote_auth_activity = 2131361869;
    public static final int evernote_data_activity = 2131361870;
    public static final int evernote_export_activity = 2131361871;
    public static final int evernote_export_list_row = 2131361872;
    public static final int evernote_import_activity = 2131361873;
    public static final int evernote_import_list_row = 2131361874;
    public static final int familyevent_bottom_layout = 2131361875;
    public static final int familyevent_item_layout = 2131361876;
    public static final int familyevt_item_activity = 2131361877;
    public static final int familyevt_list_month_row = 2131361878;
    public static final int familyevt_list_person_row = 2131361879;
    public static final int familyevt_money_list_activity = 2131361880;
    public static final int familyevt_person_list_activity = 2131361881;
    public static final int filepicker_activity = 2131361882;
    public static final int filepicker_list_row = 2131361883;
    public static final int gallery_activity = 2131361884;
    public static final int gallery_list_row = 2131361885;
    public static final int group_list_activity = 2131361886;
    public static final int group_list_row = 2131361887;
    public static final int group_setting_activity = 2131361888;
    public static final int groupmgr_list_activity = 2131361889;
    public static final int groupmgr_list_row = 2131361890;
    public static final int groupname_editext = 2131361891;
    public static final int icon_gridpick_activity = 2131361892;
    public static final int input_text_dialog = 2131361893;
    public static final int intro_activity = 2131361894;
    public static final int list_select_dialog = 2131361895;
    public static final int list_select_item = 2131361896;
    public static final int lunar_datepicker_dialog = 2131361897;
    public static final int main_activity = 2131361898;
    public static final int main_gridmenu = 2131361899;
    public static final int main_kbdbar_items_layout = 2131361900;
    public static final int main_kbdbar_layout = 2131361901;
    public static final int main_menu_gridview = 2131361902;
    public static final int main_menuitem = 2131361903;
    public static final int main_searchbar_layout = 2131361904;
    public static final int map_activity = 2131361905;
    public static final int map_layout = 2131361906;
    /**
     * md_ names sort before the mdtp_ names below them because '_' comes before 't'. The step of
     * one still holds across that change, from 2131361928 on the last md_ entry to 2131361929 on
     * the first mdtp_ entry.
     */
    public static final int md_dialog_basic = 2131361907;
    public static final int md_dialog_colorchooser = 2131361908;
    public static final int md_dialog_custom = 2131361909;
    public static final int md_dialog_input = 2131361910;
    public static final int md_dialog_list = 2131361911;
    public static final int md_dialog_progress = 2131361912;
    public static final int md_dialog_progress_indeterminate = 2131361913;
    public static final int md_dialog_progress_indeterminate_horizontal = 2131361914;
    public static final int md_listitem = 2131361915;
    public static final int md_listitem_multichoice = 2131361916;
    public static final int md_listitem_singlechoice = 2131361917;
    public static final int md_preference_custom = 2131361918;
    public static final int md_simplelist_item = 2131361919;
    public static final int md_stub_actionbuttons = 2131361920;
    public static final int md_stub_colorchooser_custom = 2131361921;
    public static final int md_stub_colorchooser_grid = 2131361922;
    public static final int md_stub_inputpref = 2131361923;
    public static final int md_stub_progress = 2131361924;
    public static final int md_stub_progress_indeterminate = 2131361925;
    public static final int md_stub_progress_indeterminate_horizontal = 2131361926;
    public static final int md_stub_titleframe = 2131361927;
    public static final int md_stub_titleframe_lesspadding = 2131361928;
    public static final int mdtp_date_picker_dialog = 2131361929;
    public static final int mdtp_date_picker_dialog_v2 = 2131361930;
    public static final int mdtp_date_picker_header_view = 2131361931;
    public static final int mdtp_date_picker_header_view_v2 = 2131361932;
    public static final int mdtp_date_picker_selected_date = 2131361933;
    public static final int mdtp_date_picker_selected_date_v2 = 2131361934;
    public static final int mdtp_date_picker_view_animator = 2131361935;
    public static final int mdtp_date_time_picker_dialog = 2131361936;
    public static final int mdtp_done_button = 2131361937;
    public static final int mdtp_time_header_label = 2131361938;
    public static final int mdtp_time_picker_dialog = 2131361939;
    public static final int mdtp_time_picker_dialog_v2 = 2131361940;
    public static final int mdtp_time_title_view = 2131361941;
    public static final int mdtp_time_title_view_v2 = 2131361942;
    public static final int mdtp_year_label_text_view = 2131361943;
    public static final int memo_editview_activity = 2131361944;
    public static final int memo_info_activity = 2131361945;
    public static final int memo_list_activity = 2131361946;
    public static final int memo_list_row_ctnt = 2131361947;
    public static final int memo_tasksubmemo_editext = 2131361948;
    public static final int mission_edit_activity = 2131361949;
    public static final int mission_item_row = 2131361950;
    public static final int mission_list_activity = 2131361951;
    public static final int mission_list_row = 2131361952;
    public static final int mission_view_activity = 2131361953;
    public static final int mymacro_list_activity = 2131361954;
    public static final int mymacro_list_row = 2131361955;
    public static final int notice_dialog_layout = 2131361956;
    public static final int notification_action = 2131361957;
    public static final int notification_action_tombstone = 2131361958;
    public static final int notification_media_action = 2131361959;
    public static final int notification_media_cancel_action = 2131361960;
    public static final int notification_template_big_media = 2131361961;
    public static final int notification_template_big_media_custom = 2131361962;
    public static final int notification_template_big_media_narrow = 2131361963;
    public static final int notification_template_big_media_narrow_custom = 2131361964;
    public static final int notification_template_custom_big = 2131361965;
    public static final int notification_template_icon_group = 2131361966;
    public static final int notification_template_lines_media = 2131361967;
    public static final int notification_template_media = 2131361968;
    public static final int notification_template_media_custom = 2131361969;
    public static final int notification_template_part_chronometer = 2131361970;
    public static final int notification_template_part_time = 2131361971;
    /**
     * This value, 2131361972, is 180 above the first entry's 2131361792, which makes this the
     * 181st constant in the class.
     */
    public static final int passcode_activity = 2131361972;
    public static final int permission_activity = 2131361973;
    public static final int record_setting_activity = 2131361974;
    public static final int schedule_activity = 2131361975;
    public static final int search_activity = 2131361976;
    public static final int select_dialog_item_material = 2131361977;
    public static final int select_dialog_multichoice_material = 2131361978;
    public static final int select_dialog_singlechoice_material = 2131361979;
    public static final int settings_activity = 2131361980;
    public static final int shape_gridview_item = 2131361981;
    public static final int spen_draw_activity = 2131361982;
    public static final int spen_mspinner = 2131361983;
    public static final int spen_mspinnertext = 2131361984;
    public static final int spen_mspinnertext_tablet = 2131361985;
    public static final int submemo_reorder = 2131361986;
    public static final int submm_cash_content = 2131361987;
    public static final int submm_cash_content_item = 2131361988;
    public static final int submm_cash_content_item_edit = 2131361989;
    public static final int submm_cash_content_sum = 2131361990;
    public static final int submm_diary_content = 2131361991;
    public static final int submm_diary_content_temper_hudt = 2131361992;
    public static final int submm_file_content = 2131361993;
    public static final int submm_file_content_item = 2131361994;
    public static final int submm_location_content = 2131361995;
    public static final int submm_pair_content = 2131361996;
    public static final int submm_photo_content = 2131361997;
    public static final int submm_shopping_content = 2131361998;
    public static final int submm_shopping_content_item = 2131361999;
    /**
     * The values climb through a round thousand here without breaking the step: 2131361999 on the
     * line above, then 2131362000, then 2131362001 on the next line.
     */
    public static final int submm_shopping_content_sum = 2131362000;
    public static final int submm_shopping_item_edit = 2131362001;
    public static final int submm_table_content = 2131362002;
    public static final int submm_task_content = 2131362003;
    public static final int submm_task_content_item = 2131362004;
    public static final int submm_task_content_item_reorder_activity = 2131362005;
    public static final int submm_task_content_item_reorder_row = 2131362006;
    public static final int submm_todo_content = 2131362007;
    public static final int submm_voice_content = 2131362008;
    public static final int support_simple_spinner_dropdown_item = 2131362009;
    public static final int tag_list_activity = 2131362010;
    public static final int tag_list_row = 2131362011;
    public static final int tag_select_activity = 2131362012;
    public static final int tag_select_row = 2131362013;
    public static final int template_edit_activity = 2131362014;
    public static final int template_list_activity = 2131362015;
    public static final int template_list_row = 2131362016;
    public static final int text_color_size_dialog = 2131362017;
    public static final int theme_list_activity = 2131362018;
    public static final int theme_list_row = 2131362019;
    public static final int theme_settings_activity = 2131362020;
    public static final int timepicker_dialog = 2131362021;
    public static final int title_headerbar = 2131362022;
    public static final int title_subheaderbar = 2131362023;
    public static final int todo_repeat_activity = 2131362024;
    public static final int todoctg_list_activity = 2131362025;
    public static final int todoctg_list_row = 2131362026;
    public static final int ui_actionsheet_dialog = 2131362027;
    public static final int ui_actionsheet_line = 2131362028;
    public static final int ui_circle_progress = 2131362029;
    public static final int ui_tabbar2 = 2131362030;
    public static final int ui_tabbar3 = 2131362031;
    public static final int ui_tabbar4 = 2131362032;
    public static final int update_dialog_layout = 2131362033;
    public static final int webbackup_layout = 2131362034;
    public static final int webview_activity = 2131362035;
    public static final int widget_calendar_layout = 2131362036;
    public static final int widget_launcher_layout = 2131362037;
    /**
     * The last constant: 2131362038 − 2131361792 = 246 steps of one after the first value, which
     * gives the 247 constants in all.
     */
    public static final int woman_userinfo = 2131362038;

}
