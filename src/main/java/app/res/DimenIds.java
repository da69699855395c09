/*
 * Gives each dimension resource a constant in this package with the same name as its generated
 * R.dimen field, so callers read sizes through these ids without importing that R class.
 */
package app.res;

import app.common.R;

/**
 * Dimension ids, aliases of the generated R.dimen.
 */
public final class DimenIds
{
    public static final int mainFooterHeight = R.dimen.mainFooterHeight;
    public static final int mainGridMenuShowBtnMarginBottom1 = R.dimen.mainGridMenuShowBtnMarginBottom1;
    public static final int mainGridMenuShowBtnMarginBottom2 = R.dimen.mainGridMenuShowBtnMarginBottom2;
    public static final int mainKbdBarHeight = R.dimen.mainKbdBarHeight;
    public static final int memoEditFooterHeight = R.dimen.memoEditFooterHeight;
    public static final int titBarHeight = R.dimen.titBarHeight;
    public static final int titSubBarHeight = R.dimen.titSubBarHeight;
}
