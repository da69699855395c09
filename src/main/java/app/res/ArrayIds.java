/*
 * Constant aliases of the generated R.array ids from app.common.R, so code can name string and
 * resource arrays without importing that R class. Each field is a static final copy of the
 * matching R.array value, taken when this class initializes.
 */
package app.res;

import app.common.R;

/**
 * Array ids, aliases of the generated R.array.
 */
public final class ArrayIds
{
    /**
     * The field names keep the resource names exactly, mixed case included, so a field and its
     * array resource are found under the same name.
     */
    public static final int APenAddTooltipOption1 = R.array.APenAddTooltipOption1;
    public static final int APenAddTooltipOption2 = R.array.APenAddTooltipOption2;
    public static final int datareset_modes = R.array.datareset_modes;
    public static final int languageCodes = R.array.languageCodes;
    public static final int languageNames = R.array.languageNames;
    public static final int myapp_global = R.array.myapp_global;
    public static final int myapp_korea = R.array.myapp_korea;
    public static final int notification_icon = R.array.notification_icon;
    public static final int notification_soundmodes = R.array.notification_soundmodes;
    public static final int notification_volumemodes = R.array.notification_volumemodes;
    public static final int photoeditdraw_addimage_options = R.array.photoeditdraw_addimage_options;
    public static final int privacy_and_terms = R.array.privacy_and_terms;
    public static final int recommend_kinds = R.array.recommend_kinds;
    public static final int simple_months = R.array.simple_months;
    public static final int submemoListIcons = R.array.submemoListIcons;
    public static final int tablesubmemo_cell_popup_options = R.array.tablesubmemo_cell_popup_options;
    public static final int tablesubmemo_clear_popup_options = R.array.tablesubmemo_clear_popup_options;
    public static final int tablesubmemo_header_popup_options = R.array.tablesubmemo_header_popup_options;
    public static final int tablesubmemo_setfont_popup_options = R.array.tablesubmemo_setfont_popup_options;
}
