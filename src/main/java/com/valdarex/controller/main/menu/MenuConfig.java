/*
 * Holds the main screen's menu layout. A fixed table maps each item id to a title string id and an
 * icon, and two id lists give the default order of the grid and of the bottom bar. loadLayout
 * reads saved id lists from preferences and builds MenuItem arrays from the table. When nothing
 * usable is saved, it falls back to saveDefaults, which builds the defaults and writes them back.
 * getGridItems loads the layout on first use; both arrays are static, so each later load replaces
 * them for every caller.
 */
package com.valdarex.controller.main.menu;

import android.content.Context;
import android.text.TextUtils;

import app.res.DrawableIds;
import app.res.StringIds2;

import app.lib.core.Prefs;
import app.core.util.DrawableLoader;
import app.core.util.LogUtils;

import com.valdarex.controller.AmznApplication;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MenuConfig {
    /**
     * Built grid items; null until a layout is loaded or built, and it stays null if the only
     * saved grid list is empty.
     */
    private static MenuItem[] gridItems;
    /**
     * Bottom bar items, five slots once built; a slot is null when the saved list is shorter or
     * names an unknown id.
     */
    private static MenuItem[] bottomItems;

    /**
     * Maps each boxed id to its row {id, title string id, icon id}; int ids passed to get autobox
     * to Integer, so they match the keys put here.
     */
    private static final HashMap itemMap;
    /**
     * Default bottom bar order; its five ids fill the five slots exactly.
     */
    public static final int[] bottomItemIds = {65, 35, 26, 27, 10};
    /**
     * Default grid order of 29 ids; at 12 per page they span pages 0, 1 and 2, and the last page
     * holds five. Table ids absent here, such as 25 or 50, appear only if a saved layout lists
     * them.
     */
    public static final int[] gridItemIds = {
            1, 4, 2,

            11, 12, 13, 14, 15, 16, 17, 54, 0,

            36, 37, 40, 41, 38, 45,

            46, 47, 48, 53, 3, 51, 30, 31, 32, 33, 34
    };

    static {
        // Each row is read by position as {id, title string id, icon id}. Priority rows 30 to 34
        // share one icon.
        final Object[][] items = {
                {0, StringIds2.word_quickmemo, DrawableIds.mainitem00_write_quick_g},
                {1, StringIds2.word_group_list, DrawableIds.mainitem01_group_list_g},
                {2, StringIds2.word_tag_list, DrawableIds.mainitem02_tag_list_g},
                {3, StringIds2.word_theme_management2, DrawableIds.mainitem03_thema_list_g},
                {4, StringIds2.word_group_management2, DrawableIds.mainitem04_group_mgr_g},

                {10, StringIds2.word_write_all, DrawableIds.mainitem10_write_memos_g},
                {11, StringIds2.word_write_daily, DrawableIds.mainitem11_write_daily_g},
                {12, StringIds2.word_write_photo, DrawableIds.mainitem12_write_photo_g},
                {13, StringIds2.word_write_todo, DrawableIds.mainitem13_write_todo_g},
                {14, StringIds2.word_write_voice, DrawableIds.mainitem14_write_voice_g},
                {15, StringIds2.word_write_location, DrawableIds.mainitem15_write_location_g},
                {16, StringIds2.word_write_cash, DrawableIds.mainitem16_write_cash_g},
                {17, StringIds2.word_write_shopping, DrawableIds.mainitem17_write_shopping_g},

                {25, StringIds2.word_list_normal, DrawableIds.mainitem25_list_normal_g},
                {26, StringIds2.word_list_detail, DrawableIds.mainitem26_list_detail_g},
                {27, StringIds2.word_list_thumb, DrawableIds.mainitem27_list_thumb_g},
                {30, StringIds2.word_list_priority1, DrawableIds.mainitem28_priority_g},
                {31, StringIds2.word_list_priority2, DrawableIds.mainitem28_priority_g},
                {32, StringIds2.word_list_priority3, DrawableIds.mainitem28_priority_g},
                {33, StringIds2.word_list_priority4, DrawableIds.mainitem28_priority_g},
                {34, StringIds2.word_list_priority5, DrawableIds.mainitem28_priority_g},

                {35, StringIds2.word_calendar_all, DrawableIds.mainitem35_calendar_memos_g},
                {36, StringIds2.word_calendar_daily, DrawableIds.mainitem36_calendar_daily_g},
                {37, StringIds2.word_calendar_photo, DrawableIds.mainitem37_calendar_photo_g},
                {38, StringIds2.word_calendar_location, DrawableIds.mainitem38_calendar_location_g},
                {39, StringIds2.word_calendar_voice, DrawableIds.mainitem39_calendar_voice_g},
                {40, StringIds2.word_calendar_cash, DrawableIds.mainitem40_calendar_cash_g},
                {41, StringIds2.word_calendar_shopping, DrawableIds.mainitem41_calendar_shopping_g},

                {45, StringIds2.word_gallery, DrawableIds.mainitem45_gallery_g},
                {46, StringIds2.word_misc_check_calendar, DrawableIds.mainitem46_check_calendar_g},
                {47, StringIds2.word_misc_dday, DrawableIds.mainitem47_dday_g},
                {48, StringIds2.word_misc_familyevent, DrawableIds.mainitem48_familyevt_g},
                {50, StringIds2.search, DrawableIds.mainitem51_search_detail_g},
                {51, StringIds2.word_misc_search_detail, DrawableIds.mainitem51_search_detail_g},

                {52, StringIds2.word_evernote, DrawableIds.mainitem52_evernote_g},
                {53, StringIds2.mission_statement_item_title, DrawableIds.mainitem53_missionstmt_g},
                {54, StringIds2.spen, DrawableIds.mainitem54_spen_g},
                // bottom only
                {65, StringIds2.word_config, DrawableIds.ic_tune_black_48dp}
        };

        // Keyed by column 0 of each row; a repeated id would keep only the later row.
        itemMap = new HashMap(items.length);
        for (final Object[] item: items) {
            itemMap.put(item[0], item);
        }
    }

    /**
     * Rebuilds both arrays from the default id lists and saves those ids as a JSON object with
     * "gridItemIds" and "bottomItemIds" arrays. If anything throws, it logs the error and returns
     * false, and the arrays may be left partly filled.
     */
    private static boolean saveDefaults() {
        gridItems = new MenuItem[gridItemIds.length];
        bottomItems = new MenuItem[5];
        try {
            final JSONObject json = new JSONObject();

            int page;
            int id;
            Object[] item;
            JSONArray idArray = new JSONArray();
            for (int i = 0; i < gridItemIds.length; i++) {
                id = gridItemIds[i];
                item = (Object[]) itemMap.get(id);
                // 12 items per page
                page = i == 0 ? 0 : (i / 12);
                // Worked example: index 11 gives page 0, index 12 gives page 1 and index 28 gives
                // page 2.
                gridItems[i] = new MenuItem(page, (int) item[0], DrawableLoader.getString((int) item[1]), (int) item[2]);
                // Only ids are stored; titles and icons are looked up in the table again on each
                // load.
                idArray.put(id);
            }
            json.put("gridItemIds", idArray);

            idArray = new JSONArray();
            for (int i = 0; i < bottomItemIds.length; i++) {
                id = bottomItemIds[i];
                item = (Object[]) itemMap.get(id);
                bottomItems[i] = new MenuItem(0, (int) item[0], DrawableLoader.getString((int) item[1]), (int) item[2]);
                idArray.put(id);
            }
            json.put("bottomItemIds", idArray);

            // Same key that loadLayout reads, so the next load takes the saved path.
            Prefs.putString("57852895656", json.toString());
            return true;

        } catch (Exception e) {
            LogUtils.error(e);
            return false;
        }
    }

    /**
     * Loads only while gridItems is null; later calls return the cached array even if preferences
     * change.
     */
    public static MenuItem[] getGridItems(final Context context) {
        if (gridItems == null) {
            loadLayout(context);
        }
        return gridItems;
    }

    /**
     * Returns true whenever a saved layout with both lists is found, even if parsing fails
     * part-way; the error is logged and any array assigned before it is kept. In every other case
     * it returns what saveDefaults returns.
     */
    public static boolean loadLayout(final Context context) {
        // Changes the shared row for id 54 before any item is built, so the saved and the default
        // paths both use the alternate title; the change stays in the table afterwards.
        if (!AmznApplication.getInstance().isSpenSupported()) {
            ((Object[]) itemMap.get(54))[1] = StringIds2.apen;
        }
        final String layoutJson = Prefs.getString("57852895656", null);

        // Nothing saved yet (null or empty): build and save the defaults.
        if (TextUtils.isEmpty(layoutJson)) {
            return saveDefaults();
        }

        int page;
        int id;
        Object[] item;
        try {
            final JSONObject json = new JSONObject(layoutJson);
            // A saved object that lacks either list is dropped and replaced by the defaults.
            if (!json.has("gridItemIds")) {
                return saveDefaults();
            }
            if (!json.has("bottomItemIds")) {
                return saveDefaults();
            }
            JSONArray idArray = json.getJSONArray("gridItemIds");
            if (idArray != null) {
                final int length = idArray.length();
                if (length > 0) {
                    // A new array replaces the old one only for a non-empty saved list; an empty
                    // list keeps whatever gridItems held before.
                    gridItems = new MenuItem[length];
                    for (int i = 0; i < length; i++) {
                        id = idArray.getInt(i);
                        item = (Object[]) itemMap.get(id);
                        // An id missing from the table leaves its slot null instead of shifting
                        // later items, so page numbers still follow the saved positions.
                        if (item != null) {
                            page = i == 0 ? 0 : (i / 12);
                            gridItems[i] = new MenuItem(page, (int) item[0], DrawableLoader.getString((int) item[1]), (int) item[2]);
                        }
                    }
                }
            }

            idArray = json.getJSONArray("bottomItemIds");
            if (idArray != null) {
                final int length = idArray.length();
                if (length > 0) {
                    // Only the first five saved ids are used. A shorter list leaves the trailing
                    // slots null, and an unknown id its own slot.
                    final int maxLength = Math.min(5, length);
                    bottomItems = new MenuItem[5];
                    for (int i = 0; i < maxLength; i++) {
                        id = idArray.getInt(i);
                        item = (Object[]) itemMap.get(id);
                        if (item != null) {
                            bottomItems[i] = new MenuItem(0, (int) item[0], DrawableLoader.getString((int) item[1]), (int) item[2]);
                        }
                    }
                }
            }

        } catch (Exception e) {
            LogUtils.error(e);
        }
        return true;
    }
}
