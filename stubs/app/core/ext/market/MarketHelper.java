/*
 * Stands in for the app store's billing and store pages, which cannot be had here. It answers
 * that the pro version is not bought; only a test's own call to setPurchased changes that.
 */
package app.core.ext.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import app.core.util.DrawableLoader;
import app.res.StringIds2;

public final class MarketHelper {

    private static boolean purchased;

    private MarketHelper() {
    }

    public static boolean isPurchased() {
        return purchased;
    }

    /** For tests only. */
    public static void setPurchased(boolean value) {
        purchased = value;
    }

    public static String getProVersionLabel() {
        return DrawableLoader.getString(StringIds2.app_name_pro);
    }

    /** Tells about the pro version; there is no store to buy it from. */
    public static void showProVersion(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(StringIds2.config_about_buy_proversion)
                .setMessage(StringIds2.config_about_buy_proversion_comment)
                .setPositiveButton(StringIds2.word_ok, null)
                .show();
    }

    /** Opens this app's page in a store app, when one is installed. */
    public static void openRating(Activity activity) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
