/*
 * Holds the raw resource ids, license texts and web page bodies, as literal int constants; being
 * compile-time constants, they are copied into every class that reads them, so callers see a
 * changed value only once they are rebuilt.
 */
package app.res;

/**
 * Raw resource ids.
 */
public final class RawIds
{
    // R.raw
    public static final int license_autofittextview = 2131558400;
    /**
     * Same rule as the layouts: ten raw resources, 2131558400 through 2131558409, each one apart in
     * name order.
     */
    public static final int license_icon8 = 2131558401;
    public static final int license_materialdatetimepicker = 2131558402;
    public static final int license_materialdialog = 2131558403;
    /**
     * The _ko entry pairs with the name before it, the same suffix AboutInfo.buildUrl appends for
     * Korean locales.
     */
    public static final int webpage_backups = 2131558404;
    public static final int webpage_backups_ko = 2131558405;
    public static final int webpage_error = 2131558406;
    public static final int webpage_home = 2131558407;
    public static final int webpage_message = 2131558408;
    public static final int webpage_upload_form = 2131558409;

}
